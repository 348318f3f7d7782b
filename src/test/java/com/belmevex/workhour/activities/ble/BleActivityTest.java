/*
 * Feeds hex frames through the real screen's presenter and checks the text views and the shared
 * AlcoholData. Frames beginning "(0x) EA-E5" or "(0x) EB-E4" carry a command at index 2 after
 * splitting at "-"; other prefixes are expected to do nothing. stored is the process-wide
 * instance, so its values persist from one test to the next.
 */
package com.belmevex.workhour.activities.ble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.belmevex.workhour.R;
import com.belmevex.workhour.data.blealcohol.model.AlcoholData;
import com.belmevex.workhour.data.global.UserData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class BleActivityTest {

    /**
     * Command 11; the tests expect it to clear calibration mode.
     */
    private static final String HEATING = "(0x) EA-E5-11-14";
    private static final String MAX_ALCOHOL = "(0x) EA-E5-12";
    private static final String CHECK_SLOP_60 = "(0x) EB-E4-21-00-64";
    private static final String NOW_SLOP_GAP_10 = "(0x) EB-E4-20-00-00-80-0A-80-14";

    /**
     * No test resets it, so a test that reads a value it did not write must set that value first.
     */
    private final AlcoholData stored = UserData.getInstance().getAlcoholData();
    private BleActivity activity;

    @Before
    public void start() {
        // setupActivity runs onCreate, so the presenter exists and init has run.
        activity = Robolectric.setupActivity(BleActivity.class);
    }

    private void feed(String... frames) {
        for (String frame : frames) {
            activity.getPresenter().processData(frame);
        }
    }

    /**
     * measure(48) gives byte 4 = 0xB0; the helper's 0x7f mask drops the top bit, so the reading is
     * 48 again.
     */
    private static String measure(int alcohol) {
        return String.format("(0x) EA-E5-10-00-%02X", 0x80 | alcohol);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void alcoholTestFromHeatingToResult() {
        stored.setEnterCalibrationMode(true);
        feed(HEATING);
        assertEquals("Heating, please wait 3", text(R.id.tv_status));
        assertFalse(stored.isEnterCalibrationMode());
        feed(measure(48), measure(21), measure(12));
        assertEquals("Measuring 12", text(R.id.tv_measure));
        feed(MAX_ALCOHOL);
        // 48, the first measure after heating, is not the result here; 21 is.
        assertEquals("Result: 21", text(R.id.tv_status));
        feed("(0x) EA-E5-1A");
        assertEquals("Measure ended", text(R.id.tv_status));
        // Reports 15 after the end frame, so the earlier 21 does not carry over into the new
        // measure.
        feed(HEATING, measure(15), MAX_ALCOHOL);
        assertEquals("Result: 15", text(R.id.tv_status));
    }

    @Test
    public void slopeFramesAreStored() {
        feed(CHECK_SLOP_60, "(0x) EB-E4-20-00-00-80-64-80-C8");
        assertEquals(60, stored.getCheckSlop());
        assertEquals(100, stored.getNowSlop());
        feed("(0x) EB-E4-27");
        assertEquals("Loading", text(R.id.tv_status));
        feed("(0x) EB-E4-1C-01-02-03");
        // Command 1C logs bytes 3 to 5 as index:value pairs under the tag alcoholXXXXXX.
        assertEquals("3:01 4:02 5:03", ShadowLog.getLogsForTag("alcoholXXXXXX").get(0).msg);
    }

    @Test
    public void testerStatusIsStoredAndShown() {
        // 07-D1 is read as one number, 0x07D1 = 2001, which is above the 2000 limit, so the usage
        // warning shows.
        feed("(0x) EA-E5-16-07-D1");
        assertEquals(2001, stored.getUsageCount());
        assertEquals("Tester used 2001 times", text(R.id.tv_usage_count));
        assertEquals("The tester has passed its usage limit", text(R.id.tv_status));
        // 0x50 = 80 percent; flag 01 means low battery, and its message replaces the usage warning
        // on the status line.
        feed("(0x) EA-E5-17-50-01");
        assertEquals(80, stored.getBatteryVoltage().getBattery());
        assertEquals("Battery 80%", text(R.id.tv_battery));
        assertEquals("Tester battery low", text(R.id.tv_status));
        feed("(0x) EA-E5-15-00-00-00-81-2C-F0-64");
        assertEquals(300, stored.getCheckTemp());
        assertEquals(100, stored.getNowTemp());
        // Cleared first so the assertion below sees only this frame's effect.
        stored.setEnterCalibrationMode(false);
        feed("(0x) EA-E5-14-01");
        assertTrue(stored.isEnterCalibrationMode());
        assertEquals("Calibration mode", text(R.id.tv_status));
    }

    @Test
    public void testerWarningsAreShown() {
        feed("(0x) EA-E5-1B");
        assertEquals("No blow, please blow again", text(R.id.tv_status));
        feed("(0x) EA-E5-13");
        assertEquals("Alcohol caught while heating", text(R.id.tv_status));
        feed("(0x) EA-E5-1F");
        assertEquals("Firmware end", text(R.id.tv_status));
    }

    @Test
    public void deviceNameIsStored() {
        activity.getPresenter().setDeviceName("AT-0042");
        assertEquals("AT-0042", stored.getDeviceName());
    }

    @Test
    public void nowSlopClearsPeakOnlyUnderCheckSlopWithPeakUnder13() {
        // Cleared, and the measure right after the nowSlop is left out of the peak.
        feed(HEATING, measure(0), measure(12), CHECK_SLOP_60, NOW_SLOP_GAP_10, measure(40), MAX_ALCOHOL);
        assertEquals("Result: 0", text(R.id.tv_status));
        // No checkSlop since the last nowSlop.
        feed(HEATING, measure(12), NOW_SLOP_GAP_10, MAX_ALCOHOL);
        assertEquals("Result: 12", text(R.id.tv_status));
        feed(HEATING, measure(0), measure(13), CHECK_SLOP_60, NOW_SLOP_GAP_10, MAX_ALCOHOL);
        assertEquals("Result: 13", text(R.id.tv_status));
    }

    @Test
    public void peakOfTenOrLessIsReportedAsZero() {
        // A peak of 10 shows as 0, while 11 is reported as is.
        feed(HEATING, measure(0), measure(10), MAX_ALCOHOL);
        assertEquals("Result: 0", text(R.id.tv_status));
        feed(measure(11), MAX_ALCOHOL);
        assertEquals("Result: 11", text(R.id.tv_status));
    }

    @Test
    public void usageWarnsOnlyAbove2000AndBatteryIsCappedAt100() {
        // 0x07D0 = 2000 does not warn, and 0x78 = 120 percent is capped to 100.
        feed("(0x) EA-E5-16-07-D0", "(0x) EA-E5-17-78-00");
        assertEquals("", text(R.id.tv_status));
        assertEquals(100, stored.getBatteryVoltage().getBattery());
        assertEquals("Battery 100%", text(R.id.tv_battery));
    }

    @Test
    public void framesThatChangeNothing() {
        stored.setEnterCalibrationMode(false);
        // With calibration already off, 14-00 leaves it off, and the EC-E5 and EA-E4 frames
        // carrying 1B show no message.
        feed("(0x) EA-E5-14-00", "(0x) EC-E5-1B", "(0x) EA-E4-1B");
        assertFalse(stored.isEnterCalibrationMode());
        assertEquals("", text(R.id.tv_status));
    }
}
