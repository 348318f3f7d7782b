/*
 * Callbacks through which the presenter tells the alcohol test screen what each tester frame
 * meant; the implementer only turns the given numbers into text, with one method per kind of event
 * or warning.
 */
package com.belmevex.workhour.activities.ble;

import com.belmevex.workhour.data.blealcohol.model.MeasureData;

/**
 * What the alcohol test screen shows for the tester's frames.
 */
public interface IBleView {

    void updateUsageCount(int usageCount, String data);

    void warningUsageCount();

    void waitingCount(int count);

    void warningBatteryVoltageLow();

    void updateBatteryPercent(int battery);

    void endMeasureAlcohol();

    void resultMeasureAlcohol(int alcohol);

    void warningCatchAlcoholHeating();

    void endFirmWareAlcohol();

    void warningNoBlow();

    void updateMeasure(MeasureData measureData);

    void enterCalibrationMode();

    void IsLoading();
}
