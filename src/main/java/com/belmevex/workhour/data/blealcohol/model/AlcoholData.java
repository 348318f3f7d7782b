/*
 * A plain holder with unchecked getters and setters. Its one instance lives in the UserData
 * singleton, so what the presenter writes from frames stays for the whole process and is seen by
 * any screen or test that asks UserData for it.
 */
package com.belmevex.workhour.data.blealcohol.model;

/**
 * What the app keeps of the tester and of its latest alcohol test.
 */
public class AlcoholData {

    private int usageCount;
    private boolean enterCalibrationMode;
    /**
     * Null until the first battery frame is stored.
     */
    private BatteryVoltage batteryVoltage;
    /**
     * Set from a command 15 frame: in 15-00-00-00-81-2C-F0-64, bytes 6-7 (81-2C) keep their low 12
     * bits, 0x12C = 300, and bytes 8-9 (F0-64) give nowTemp 0x064 = 100, as the tests expect.
     */
    private int checkTemp;
    private int nowTemp;
    private int checkSlop;
    private int nowSlop;
    /**
     * Null until a device name is set.
     */
    private String deviceName;

    public int getUsageCount() {
        return usageCount;
    }

    public void setUsageCount(int usageCount) {
        this.usageCount = usageCount;
    }

    public boolean isEnterCalibrationMode() {
        return enterCalibrationMode;
    }

    public void setEnterCalibrationMode(boolean enterCalibrationMode) {
        this.enterCalibrationMode = enterCalibrationMode;
    }

    public BatteryVoltage getBatteryVoltage() {
        return batteryVoltage;
    }

    public void setBatteryVoltage(BatteryVoltage batteryVoltage) {
        this.batteryVoltage = batteryVoltage;
    }

    public int getCheckTemp() {
        return checkTemp;
    }

    public void setCheckTemp(int checkTemp) {
        this.checkTemp = checkTemp;
    }

    public int getNowTemp() {
        return nowTemp;
    }

    public void setNowTemp(int nowTemp) {
        this.nowTemp = nowTemp;
    }

    public int getCheckSlop() {
        return checkSlop;
    }

    public void setCheckSlop(int checkSlop) {
        this.checkSlop = checkSlop;
    }

    public int getNowSlop() {
        return nowSlop;
    }

    public void setNowSlop(int nowSlop) {
        this.nowSlop = nowSlop;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }
}
