/*
 * Shows the alcohol tester's state in four text views. onCreate inflates the layout, finds the
 * views, makes the presenter with the activity and calls init; from then on the presenter drives
 * the screen through the IBleView callbacks. Most callbacks write one formatted string into the
 * shared status view, so each status message replaces the one before it. The measure, usage count
 * and battery views each take one kind of value, and getPresenter lets tests and the launcher feed
 * frames as the Bluetooth link would.
 */
package com.belmevex.workhour.activities.ble;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.belmevex.workhour.R;
import com.belmevex.workhour.activities.base.IBaseView;
import com.belmevex.workhour.data.blealcohol.model.MeasureData;

/**
 * The alcohol test screen. The Bluetooth link hands the tester's name and frames to its presenter,
 * which calls back here.
 */
public class BleActivity extends Activity implements IBaseView, IBleView {

    /**
     * Null until onCreate runs.
     */
    private IBlePresenter presenter;
    private TextView tvStatus;
    private TextView tvMeasure;
    private TextView tvUsageCount;
    private TextView tvBattery;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ble);
        tvStatus = findViewById(R.id.tv_status);
        tvMeasure = findViewById(R.id.tv_measure);
        tvUsageCount = findViewById(R.id.tv_usage_count);
        tvBattery = findViewById(R.id.tv_battery);
        // Created only after the four views are found, so callbacks from init or from later frames
        // have their views to write to.
        presenter = new BlePresenterImpl<>(this, this);
        presenter.init();
    }

    public IBlePresenter getPresenter() {
        return presenter;
    }

    @Override
    public void updateUsageCount(int usageCount, String data) {
        // For the frame 16-07-D1 the tests expect "Tester used 2001 times".
        tvUsageCount.setText(getString(R.string.ble_usage_count, usageCount));
    }

    @Override
    public void warningUsageCount() {
        tvStatus.setText(R.string.ble_usage_warning);
    }

    @Override
    public void waitingCount(int count) {
        tvStatus.setText(getString(R.string.ble_waiting, count));
    }

    @Override
    public void warningBatteryVoltageLow() {
        tvStatus.setText(R.string.ble_battery_low);
    }

    @Override
    public void updateBatteryPercent(int battery) {
        tvBattery.setText(getString(R.string.ble_battery, battery));
    }

    @Override
    public void endMeasureAlcohol() {
        tvStatus.setText(R.string.ble_end_measure);
    }

    @Override
    public void resultMeasureAlcohol(int alcohol) {
        // The tests expect a peak of 10 or less to arrive here as 0.
        tvStatus.setText(getString(R.string.ble_result, alcohol));
    }

    @Override
    public void warningCatchAlcoholHeating() {
        tvStatus.setText(R.string.ble_alcohol_heating);
    }

    @Override
    public void endFirmWareAlcohol() {
        tvStatus.setText(R.string.ble_firmware_end);
    }

    @Override
    public void warningNoBlow() {
        tvStatus.setText(R.string.ble_no_blow);
    }

    @Override
    public void updateMeasure(MeasureData measureData) {
        tvMeasure.setText(getString(R.string.ble_measure, measureData.getAlcohol()));
    }

    @Override
    public void enterCalibrationMode() {
        tvStatus.setText(R.string.ble_calibration);
    }

    @Override
    public void IsLoading() {
        tvStatus.setText(R.string.ble_loading);
    }
}
