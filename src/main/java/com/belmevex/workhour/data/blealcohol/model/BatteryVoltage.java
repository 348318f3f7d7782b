package com.belmevex.workhour.data.blealcohol.model;

/**
 * The tester's battery: a percent, and a flag that is 1 when the battery is low.
 */
public class BatteryVoltage {

    private int battery;
    private final int flag;

    public BatteryVoltage(int battery, int flag) {
        this.battery = battery;
        this.flag = flag;
    }

    public int getBattery() {
        return battery;
    }

    public void setBattery(int battery) {
        this.battery = battery;
    }

    public int getFlag() {
        return flag;
    }
}
