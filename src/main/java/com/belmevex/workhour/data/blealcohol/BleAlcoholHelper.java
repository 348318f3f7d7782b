package com.belmevex.workhour.data.blealcohol;

import com.belmevex.workhour.data.blealcohol.model.BatteryVoltage;
import com.belmevex.workhour.data.blealcohol.model.MeasureData;

/**
 * Reads the tester's frames, split at "-" so that index 2 is the command byte and each element is
 * one hex byte. The layout after the command:
 * <ul>
 * <li>16 usage count: bytes 3-4, one 16-bit number</li>
 * <li>11 heating count: byte 3</li>
 * <li>17 battery: byte 3 a percent (it may read above 100), byte 4 the low-battery flag</li>
 * <li>10 measure: alcohol in the low 7 bits of byte 4</li>
 * <li>14 auto-calibration: flag in byte 3</li>
 * <li>15 temperature: check in bytes 6-7, now in bytes 8-9, 12 bits each</li>
 * </ul>
 */
public class BleAlcoholHelper {

    public int getUsageCount(String[] listData) {
        return Integer.parseInt(listData[3] + listData[4], 16);
    }

    public int getHeatingCount(String[] listData) {
        return Integer.parseInt(listData[3], 16);
    }

    public BatteryVoltage getBatteryVoltage(String[] listData) {
        return new BatteryVoltage(Integer.parseInt(listData[3], 16), Integer.parseInt(listData[4], 16));
    }

    public MeasureData getMeasureData(String[] listData) {
        return new MeasureData(Integer.parseInt(listData[4], 16) & 0x7f);
    }

    public int getFlagForAutoCalibration(String[] listData) {
        return Integer.parseInt(listData[3], 16);
    }
}
