/*
 * Keeps one process-wide country choice, TW until setcountry changes it, after which every later
 * caller sees the new value.
 */
package com.belmevex.workhour.data.global;

/**
 * The app's settings.
 */
public class Setting {

    public enum cType { TW, TH, MY, VN }

    private static final Setting instance = new Setting();
    private cType country = cType.TW;

    public static Setting getInstance() {
        return instance;
    }

    public cType getcountry() {
        return country;
    }

    public void setcountry(cType country) {
        this.country = country;
    }
}
