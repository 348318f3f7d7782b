/*
 * Parses hex-text notification lines from a BLE alcohol tester into updates on the shared alcohol
 * data and calls on the view. processData splits each line on "-", checks its prefix and
 * dispatches on the third token as a command code. Three fields carry state between calls.
 * maxAlcohol holds the peak reading of a measurement, checkslop holds a threshold taken from a
 * "21" frame, and fristTime makes the first measure frame after a reset not count toward the peak.
 * A heating-count frame clears the peak, measure frames raise it, a "20" frame may zero it, and a
 * max-alcohol frame reports it.
 */
package com.belmevex.workhour.activities.ble;

import android.util.Log;

import com.belmevex.workhour.activities.base.BasePresenterImpl;
import com.belmevex.workhour.activities.base.IBaseView;
import com.belmevex.workhour.data.blealcohol.model.BatteryVoltage;
import com.belmevex.workhour.data.blealcohol.model.MeasureData;

import java.util.Arrays;

public class BlePresenterImpl<T extends IBaseView> extends BasePresenterImpl<T> implements IBlePresenter {

    private static final String CMD_AUTO_CALIBRATION = "14";
    private static final String CMD_BATTERY_VOLTAGE = "17";
    private static final String CMD_END_MEASURE = "1A";
    private static final String CMD_FIRMWARE_END = "1F";
    private static final String CMD_HEATING_COUNT = "11";
    private static final String CMD_MAX_ALCOHOL = "12";
    private static final String CMD_MEASURE = "10";
    private static final String CMD_NO_BLOW = "1B";
    private static final String CMD_TEMPERATURE = "15";
    private static final String CMD_USAGE_COUNT = "16";
    private static final String CMD_WARNING_CATCH_ALCOHOL_HEATING = "13";
    /**
     * A usage count strictly above this value triggers the warning; exactly 2000 does not.
     */
    private static final int MAX_USAGE_COUNT = 2000;
    private IBleView iBleView;

    /**
     * Peak masked alcohol value seen in measure frames since the last heating-count frame.
     */
    int maxAlcohol = 0;
    /**
     * Threshold set by a "21" frame and cleared after each "20" frame, so each slope check uses
     * the threshold received before it.
     */
    int checkslop = 0;
    /**
     * When true, the next measure frame is shown but left out of the peak.
     */
    boolean fristTime = true;
    protected BlePresenterImpl(T view, IBleView iBleView) {
        super(view);
        this.iBleView = iBleView;
    }

    @Override
    public void init() {

    }

    @Override
    public void processData(String data) {
        // Header 0x(0)xEA 0xEB
        if(data.startsWith("(0x) EA-E5")) {
            // For a line such as "(0x) EA-E5-16-..." the split gives ["(0x) EA", "E5", "16", ...],
            // so index 2 holds the command code.
            String[] listData = data.split("-");
            if(listData.length < 3) return;
            switch (listData[2]) {
                case CMD_USAGE_COUNT: {
                    // Each length guard makes sure the helper or the parsing below has enough
                    // tokens; a shorter frame is dropped without notifying the view.
                    if (listData.length < 5) break;
                    int usageCount = dataManager.getBleAlcolholHelper().getUsageCount(listData);
                    userData.getAlcoholData().setUsageCount(usageCount);
                    iBleView.updateUsageCount(usageCount, data);
                    if (usageCount > MAX_USAGE_COUNT) {
                        iBleView.warningUsageCount();
                    }
                    break;
                }
                case CMD_HEATING_COUNT: {
                    if (listData.length < 4) break;
                    userData.getAlcoholData().setEnterCalibrationMode(false);
                    int heatingCount = dataManager.getBleAlcolholHelper().getHeatingCount(listData);
                    // Integer division turns the count into steps of ten, for example 29 gives (59
                    // - 29) / 10 = 3; counts above 59 give a negative value.
                    iBleView.waitingCount((59 - heatingCount) / 10);
                    // Warm-up starts a new measurement, so the previous peak is discarded.
                    maxAlcohol = 0;
                    break;
                }
                case CMD_BATTERY_VOLTAGE: {
                    if (listData.length < 5) break;
                    BatteryVoltage batteryVoltage = dataManager.getBleAlcolholHelper().getBatteryVoltage(listData);
                    // Clamps the reported percentage so the view never gets more than 100.
                    if (batteryVoltage.getBattery() > 100) {
                        batteryVoltage.setBattery(100);
                    }
                    userData.getAlcoholData().setBatteryVoltage(batteryVoltage);
                    if (batteryVoltage.getFlag() == 1) {
                        iBleView.warningBatteryVoltageLow();
                    }
                    iBleView.updateBatteryPercent(batteryVoltage.getBattery());
                    break;
                }
                case CMD_END_MEASURE: {
                    iBleView.endMeasureAlcohol();
                    break;
                }
                case CMD_MAX_ALCOHOL: {
                    // Peaks of 10 or less are reported as 0, so 10 gives 0 and 11 gives 11.
                    if(maxAlcohol<=10) maxAlcohol = 0;
                    iBleView.resultMeasureAlcohol(maxAlcohol);
                    break;
                }
                case CMD_WARNING_CATCH_ALCOHOL_HEATING: {
                    iBleView.warningCatchAlcoholHeating();
                    break;
                }
                case CMD_FIRMWARE_END: {
                    iBleView.endFirmWareAlcohol();
                    break;
                }
                case CMD_TEMPERATURE: {
                    if (listData.length < 10) break;
                    // Joins two tokens into four hex digits and keeps the low 12 bits, for example
                    // "81" + "2C" = 0x812C gives 0x12C = 300.
                    int checkTemp = Integer.parseInt(listData[6] + listData[7], 16) & Integer.parseInt("0FFF", 16);
                    userData.getAlcoholData().setCheckTemp(checkTemp);
                    int nowTemp = Integer.parseInt(listData[8] + listData[9], 16) & Integer.parseInt("0FFF", 16);
                    userData.getAlcoholData().setNowTemp(nowTemp);
                    System.out.println("######checkTemp:"+checkTemp+"######nowtemp:"+nowTemp);
                    System.out.println("&&&&&&Temp:"+ Arrays.toString(listData));
                    break;
                }
                case CMD_NO_BLOW: {
                    iBleView.warningNoBlow();
                    break;
                }
                case CMD_MEASURE: {
                    if(listData.length > 4) {
                        MeasureData measureData = dataManager.getBleAlcolholHelper().getMeasureData(listData);
                        iBleView.updateMeasure(measureData);
                        // Keeps the low 7 bits of token 4, so the value is 0 to 127, for example
                        // "85" gives 5.
                        int alcohol = Integer.parseInt(listData[4], 16) & 0x7f;
                        if(fristTime) fristTime = false;
                        else {
                            System.out.println("######Alcohol:" + alcohol);
                            System.out.println("&&&&&&Alcohol:" + Arrays.toString(listData));
                            if (maxAlcohol < alcohol) maxAlcohol = alcohol;
                        }
                    }
                    break;
                }
                case CMD_AUTO_CALIBRATION: {
                    if (listData.length < 4) break;
                    int flag = dataManager.getBleAlcolholHelper().getFlagForAutoCalibration(listData);
                    if (flag == 1) {
                        userData.getAlcoholData().setEnterCalibrationMode(true);
                        iBleView.enterCalibrationMode();
                    }
                    break;
                }
                default:
            };
        }

        // Checked on its own rather than as an else branch; a line cannot start with both
        // prefixes, so at most one block runs.
        if(data.startsWith("(0x) EB-E4")) {
            String[] listData = data.split("-");
            if(listData.length < 3) return;
            if(listData[2].equals("1C") && listData.length > 5) {
                Log.d("alcoholXXXXXX", "3:" + listData[3]+ " 4:" + listData[4]+" 5:" + listData[5]);
            } else if(listData[2].equals("21") && listData.length > 4){ //checkSlop
                // Two tokens form a 12-bit value that is scaled by 0.6 and rounded, for example
                // "00" + "64" = 100 gives 60.
                checkslop = (int)Math.round((Integer.parseInt(listData[3] + listData[4], 16) & Integer.parseInt("0FFF", 16))*0.6);
                userData.getAlcoholData().setCheckSlop(checkslop);
                System.out.println("&&&&&&checkSlop:"+ Arrays.toString(listData));
            } else  if(listData[2].equals("20") && listData.length > 8){  //nowSlop
                // Absolute difference between the 12-bit values in tokens 7–8 and 5–6.
                int slop = (Integer.parseInt(listData[7] + listData[8], 16) & Integer.parseInt("0FFF", 16)) -
                                (Integer.parseInt(listData[5] + listData[6], 16) & Integer.parseInt("0FFF", 16));
                if (slop<0) slop = -slop;
                // A slope below the threshold clears the peak only when the peak is under 13.
                if(slop<checkslop && maxAlcohol<13) maxAlcohol = 0;
                userData.getAlcoholData().setNowSlop(slop);
                // Resets the threshold and the first-frame skip for the next measurement cycle.
                checkslop = 0;
                fristTime=true;
                System.out.println("&&&&&&nowSlop:"+ Arrays.toString(listData));
            } else if(listData[2].equals("27")){
                iBleView.IsLoading();
            }
        }
    }

    @Override
    public void setDeviceName(String deviceName) {
        System.out.println("!!!@@@#################:"+deviceName);
        userData.getAlcoholData().setDeviceName(deviceName);
    }
}
