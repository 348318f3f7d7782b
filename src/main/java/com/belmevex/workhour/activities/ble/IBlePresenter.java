package com.belmevex.workhour.activities.ble;

/**
 * What the Bluetooth link hands to the alcohol test: the tester's name and each frame it sends.
 */
public interface IBlePresenter {

    void init();

    void processData(String data);

    void setDeviceName(String deviceName);
}
