/*
 * Drives one screen under Robolectric from -D system properties and prints what it shows,
 * asserting nothing. rn builds the React Native screen's intent from whichever named properties
 * are set, starts it through resume, prints its orientation and root view size, and may deliver
 * one local broadcast. ble names the tester and feeds frames one at a time, printing the four text
 * views after each.
 */
package com.belmevex.workhour;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.belmevex.workhour.activities.ble.BleActivity;
import com.belmevex.workhour.activities.main.RnActivity;
import com.belmevex.workhour.data.global.Setting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.nio.file.Files;

/**
 * Starts one screen as Android would, with what the command line gives (see README). Not a test:
 * the default test run skips it.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    /**
     * Only the names set as system properties are copied, each as a String extra under the same
     * name.
     */
    private static final String[] RN_EXTRAS = {"Language", "Token", "DriverID", "carNumber", "DriverName",
            "car_unicode", "listCar", "pageName", "cust_ID", "TeamID", "jsonObject"};

    @Test
    public void rn() throws Exception {
        // Prints log output, including the stubbed React Native calls, to stdout.
        ShadowLog.stream = System.out;
        RuntimeEnvironment.getApplication().getApplicationInfo().nativeLibraryDir =
                Files.createTempDirectory("lib").toString();
        // valueOf takes only an exact constant name such as VN; any other value throws
        // IllegalArgumentException.
        Setting.getInstance().setcountry(Setting.cType.valueOf(System.getProperty("country", "TW")));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RnActivity.class);
        for (String extra : RN_EXTRAS) {
            if (System.getProperty(extra) != null) {
                intent.putExtra(extra, System.getProperty(extra));
            }
        }
        RnActivity activity = Robolectric.buildActivity(RnActivity.class, intent).setup().get();
        ViewGroup.LayoutParams root =
                ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0).getLayoutParams();
        System.out.println("requested orientation " + activity.getRequestedOrientation()
                + ", root view " + root.width + " x " + root.height);
        String broadcast = System.getProperty("broadcast");
        if (broadcast != null) {
            LocalBroadcastManager.getInstance(activity).sendBroadcast(
                    new Intent(broadcast).putExtra("remoteMessage", System.getProperty("remoteMessage")));
            // Local broadcasts are posted to the main looper, so idling it runs the receivers
            // before the method returns.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void ble() {
        BleActivity activity = Robolectric.setupActivity(BleActivity.class);
        activity.getPresenter().setDeviceName(System.getProperty("device", ""));
        // Without a frames property the split yields one empty string, so processData is still
        // called once with "".
        for (String frame : System.getProperty("frames", "").split(";")) {
            activity.getPresenter().processData(frame);
            StringBuilder texts = new StringBuilder(frame + " ->");
            for (int id : new int[] {R.id.tv_status, R.id.tv_measure, R.id.tv_usage_count, R.id.tv_battery}) {
                texts.append(" | ").append(((TextView) activity.findViewById(id)).getText());
            }
            System.out.println(texts);
        }
    }
}
