/*
 * Starts the React Native host screen with chosen extras and checks what it hands to the stubbed
 * React Native. The stub logs each call under the tag ReactNative, and the tests read those logs
 * back as text. They cover initial props, orientation and root size per page, broadcasts forwarded
 * as JS events only while resumed, back press, lifecycle order, permission results and activity
 * results.
 */
package com.belmevex.workhour.activities.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.belmevex.workhour.data.global.Setting;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class RnActivityTest {

    @Before
    public void giveNativeLibraryDir() throws Exception {
        RuntimeEnvironment.getApplication().getApplicationInfo().nativeLibraryDir =
                Files.createTempDirectory("lib").toString();
    }

    /**
     * Setting is process-wide, so without this a country set by one test would reach later ones.
     */
    @After
    public void resetCountry() {
        Setting.getInstance().setcountry(Setting.cType.TW);
    }

    /**
     * Extras come as name, value pairs, so an odd count makes extras[i + 1] throw. setup() runs
     * the activity through create, start and resume.
     */
    private static ActivityController<RnActivity> start(String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RnActivity.class);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return Robolectric.buildActivity(RnActivity.class, intent).setup();
    }

    /**
     * Each message ends with a newline, which the exact-sequence checks rely on.
     */
    private static String reactLog() {
        StringBuilder log = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ReactNative")) {
            log.append(item.msg).append('\n');
        }
        return log.toString();
    }

    @Test
    public void launchExtrasAndCountryBecomeInitialProps() {
        Setting.getInstance().setcountry(Setting.cType.VN);
        start("Language", "en", "pageName", "Dispatch", "cust_ID", "C7");
        String log = reactLog();
        assertTrue(log.contains("build assets://index.android.bundle"));
        assertTrue(log.contains("startReactApplication MyReactNativeApp"));
        // Language arrives as language and pageName as tmsPage; country comes from Setting, not
        // from an extra.
        for (String prop : new String[] {"language=en", "tmsPage=Dispatch", "cust_ID=C7", "country=VN"}) {
            assertTrue(prop, log.contains(prop));
        }
        // DriverID was not given, yet it still appears with an empty value: preceded by { or a
        // space and followed by a comma or }.
        assertTrue(log.matches("(?s).*[{ ]DriverID=[,}].*"));
    }

    @Test
    public void clearManagerIsLandscapeAndOtherPagesPortrait() {
        RnActivity landscape = start("pageName", "ClearManager").get();
        RnActivity portrait = start("pageName", "Dispatch").get();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, landscape.getRequestedOrientation());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, portrait.getRequestedOrientation());
        ViewGroup.LayoutParams wide = rootView(landscape).getLayoutParams();
        ViewGroup.LayoutParams tall = rootView(portrait).getLayoutParams();
        // The landscape width equals the portrait height, so the two pages swap the same two
        // sizes.
        assertTrue(wide.width > wide.height);
        assertTrue(tall.width < tall.height);
        assertEquals(wide.width, tall.height);
    }

    private static ViewGroup rootView(Activity activity) {
        return (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void pushBroadcastsReachJsOnlyWhileResumed() {
        ActivityController<RnActivity> controller = start();
        LocalBroadcastManager broadcasts = LocalBroadcastManager.getInstance(controller.get());
        // DispatchHint has no extra, so its refreshDispatch payload prints empty.
        broadcasts.sendBroadcast(new Intent("MessageComplete").putExtra("remoteMessage", "new job"));
        broadcasts.sendBroadcast(new Intent("DispatchHint"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(reactLog().contains("emit [receiveFcmData, new job]\nemit [refreshDispatch, ]"));

        // The log is cleared after the pause, so only an emit from the late broadcast could match.
        controller.pause();
        ShadowLog.clear();
        broadcasts.sendBroadcast(new Intent("MessageComplete").putExtra("remoteMessage", "late"));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(reactLog().contains("emit"));
    }

    @Test
    public void backClosesScreenWhenJsDoesNotTakeIt() {
        RnActivity activity = start().get();
        // The stubbed manager sends every back press to the handler the activity gave at resume.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void lifecycleReachesReactNative() {
        ActivityController<RnActivity> controller = start();
        assertTrue(controller.get().onKeyUp(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU)));
        controller.pause().stop().destroy();
        // stop adds nothing to the log, and unmount must follow onHostDestroy.
        assertTrue(reactLog().endsWith("onHostResume\nonHostPause\nonHostDestroy\nunmountReactApplication\n"));
    }

    @Test
    public void permissionResultReachesListenerAfterResumeUntilItReturnsTrue() {
        ActivityController<RnActivity> controller = start();
        RnActivity activity = controller.get();
        String[] permissions = {"android.permission.CAMERA"};
        int[] calls = {0};
        // The listener counts its calls and returns true on the second one.
        activity.requestPermissions(permissions, 7, (requestCode, perms, grantResults) -> ++calls[0] == 2);
        assertEquals(7, shadowOf(activity).getLastRequestedPermission().requestCode);
        Runnable result = () -> activity.onRequestPermissionsResult(7, permissions, new int[] {0});
        result.run();
        // A result that arrives while resumed is not delivered until the next resume.
        assertEquals(0, calls[0]);
        controller.pause().resume();
        assertEquals(1, calls[0]);
        result.run();
        controller.pause().resume();
        assertEquals(2, calls[0]);
        result.run();
        controller.pause().resume();
        // Once the listener has returned true, it gets no further results.
        assertEquals(2, calls[0]);
    }

    @Test
    public void activityResultReachesReactNative() {
        // RESULT_OK is -1, and the null Intent prints as null.
        start().get().onActivityResult(3, Activity.RESULT_OK, null);
        assertTrue(reactLog().contains("onActivityResult 3 -1 null"));
    }
}
