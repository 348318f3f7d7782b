/*
 * Hosts a React Native screen inside an activity. onCreate builds the ReactInstanceManager, copies
 * the launch intent's extras and a country code into the initial props, and gives the root view a
 * fixed landscape or portrait size based on the page name. A local broadcast receiver is
 * registered in onResume and removed in onPause. It forwards "MessageComplete" and "DispatchHint"
 * broadcasts to JavaScript as device events. Lifecycle changes, back presses, the menu key and
 * activity results are passed to the manager, and a permission result is held as a callback that
 * the next onResume delivers to the stored listener.
 */
package com.belmevex.workhour.activities.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.ViewGroup;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.belmevex.workhour.data.global.Setting;
import com.facebook.react.PackageList;
import com.facebook.react.ReactActivity;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactPackage;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.Callback;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.facebook.react.modules.core.PermissionAwareActivity;
import com.facebook.react.modules.core.PermissionListener;
import com.facebook.soloader.SoLoader;
import com.microsoft.codepush.react.CodePush;

import java.util.ArrayList;
import java.util.Objects;

import javax.annotation.Nullable;

public class RnActivity extends ReactActivity implements DefaultHardwareBackBtnHandler, PermissionAwareActivity {

    private ReactInstanceManager mReactInstanceManager;
    private ReactRootView mReactRootView;
    @Nullable
    private Callback mPermissionsCallback;
    @Nullable
    private PermissionListener mPermissionListener;
    /**
     * Created in onCreate; the same instance is registered in onResume and unregistered in
     * onPause, so events arrive only while the activity is in the foreground.
     */
    private BroadcastReceiver pushMessageBroadCastReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Loads native libraries for React Native before the root view and instance manager are
        // created below.
        SoLoader.init(this, false);

        pushMessageBroadCastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                final String action = intent.getAction();
                // A broadcast without an action is ignored.
                if (action == null) {
                    return;
                } else if ("MessageComplete".equals(intent.getAction())) {
                    Bundle bundle = intent.getExtras();
                    if (bundle != null) {
                        // Logs every extra, printing "NULL" for null values, before the message is
                        // forwarded.
                        for (String key : bundle.keySet()) {
                            Object value = bundle.get(key);
                            Log.e("key", key + " : " + (value != null ? bundle.get(key) : "NULL"));
                        }
                    }
                    try {
                        String remoteMessage = intent.getStringExtra("remoteMessage");
                        // If the React context is not ready, getCurrentReactContext returns null;
                        // that exception and any other are logged and the event is dropped.
                        mReactInstanceManager.getCurrentReactContext()
                                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                                .emit("receiveFcmData", remoteMessage);
                    } catch (Exception e) {
                        Log.e("ReactNative", "Caught Exception: " + e.getMessage());
                    }
                } else {
                    // Any other action is ignored, and "DispatchHint" emits "refreshDispatch" with
                    // an empty payload.
                    switch(action) {
                        case "DispatchHint":
                            try {
                                mReactInstanceManager.getCurrentReactContext()
                                        .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                                        .emit("refreshDispatch", "");
                            } catch (Exception e) {
                                Log.e("ReactNative", "Caught Exception: " + e.getMessage());
                            }
                            break;
                        default:
                    }
                }
            }
        };


        mReactRootView = new ReactRootView(this);

        // The package list that React Native builds for the app's linked native modules.
        ArrayList<ReactPackage> packages = new PackageList(getApplication()).getPackages();

        // Objects.toString with a default turns a missing extra into "", so no prop below is ever
        // null.
        String Language = Objects.toString(getIntent().getStringExtra("Language"),"");
        String Token = Objects.toString(getIntent().getStringExtra("Token"),"");
        String DriverID = Objects.toString(getIntent().getStringExtra("DriverID"),"");
        String CarNumber = Objects.toString(getIntent().getStringExtra("carNumber"),"");
        String DriverName = Objects.toString(getIntent().getStringExtra("DriverName"),"");
        String carUnicode = Objects.toString(getIntent().getStringExtra("car_unicode"),"");
        String listCar = Objects.toString(getIntent().getStringExtra("listCar"),"");
        String page = Objects.toString(getIntent().getStringExtra("pageName"),"");
        String custID = Objects.toString(getIntent().getStringExtra("cust_ID"),"");
        String TeamID = Objects.toString(getIntent().getStringExtra("TeamID"),"");
        String jsonObject = Objects.toString(getIntent().getStringExtra("jsonObject"),"");

        if (page.equals("ClearManager")) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }


        // Stays "TW" for any country value other than the four checked.
        String country = "TW";
        if(Setting.getInstance().getcountry() == Setting.cType.TW) country = "TW";
        else if(Setting.getInstance().getcountry() == Setting.cType.TH) country ="TH";
        else if(Setting.getInstance().getcountry() == Setting.cType.MY) country = "MY";
        else if(Setting.getInstance().getcountry() == Setting.cType.VN) country = "VN";

        // Runs without developer support and starts in the resumed state, and CodePush supplies
        // the path of the JS bundle.
        mReactInstanceManager = ReactInstanceManager.builder()
                .setApplication(getApplication())
                .setCurrentActivity(this)
                .setBundleAssetName("index.android.bundle")
                .setJSMainModulePath("index")
                .addPackages(packages)
                .setUseDeveloperSupport(false)
                .setInitialLifecycleState(LifecycleState.RESUMED)
                .setJSBundleFile(CodePush.getJSBundleFile("index.android.bundle"))
                .build();


        // Some keys differ from the intent extras: "Language" becomes "language" and "pageName"
        // becomes "tmsPage", so JavaScript must read these names.
        Bundle bundle = new Bundle();
        bundle.putString("language", Language);

        bundle.putString("Token",Token  );
        bundle.putString("DriverID",DriverID  );
        bundle.putString("carNumber",CarNumber  );
        bundle.putString("DriverName",DriverName );

        bundle.putString("country", country);
        bundle.putString("car_unicode",carUnicode);
        bundle.putString("listCar", listCar);
        bundle.putString("tmsPage", page);

        bundle.putString("cust_ID",custID  );
        bundle.putString("TeamID",TeamID  );
        bundle.putString("jsonObject", jsonObject);


        // The name must match the component registered on the JavaScript side, or nothing renders.
        mReactRootView.startReactApplication(mReactInstanceManager, "MyReactNativeApp", bundle);

        // Uses the whole physical display rather than the window, so the size does not depend on
        // the current orientation.
        int systemheight = Resources.getSystem().getDisplayMetrics().heightPixels;
        int systemwidth = Resources.getSystem().getDisplayMetrics().widthPixels;

        // The view's size in landscape: the long and short sides of the physical display. On a
        // 1080x2340 screen, width = 2340 and height = 1080.
        int width = systemwidth>systemheight ? systemwidth : systemheight;
        int height = systemwidth>systemheight ? systemheight : systemwidth;
        // Landscape for ClearManager, portrait otherwise
        if(!page.equals("ClearManager")) {
            // For portrait the sides are swapped, so a 2340x1080 display gives width 1080 and
            // height 2340.
            int swap = width;
            width = height;
            height = swap;
        }

        // The root view gets this exact pixel size instead of matching its parent.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width,height);

        setContentView(mReactRootView,layoutParams);
    }

    @Override
    public void invokeDefaultOnBackPressed() {
        // Called by React Native when JavaScript does not handle a back press, so the activity
        // closes.
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // One unregister call removes both filters registered in onResume.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(pushMessageBroadCastReceiver);
        if (mReactInstanceManager != null) {
            mReactInstanceManager.onHostPause(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The same receiver is registered twice with a separate filter for each action, and both
        // registrations deliver to the one onReceive.
        LocalBroadcastManager.getInstance(this).registerReceiver(pushMessageBroadCastReceiver, new IntentFilter("DispatchHint"));
        LocalBroadcastManager.getInstance(this).registerReceiver(pushMessageBroadCastReceiver, new IntentFilter("MessageComplete"));

        if (mReactInstanceManager != null) {
            mReactInstanceManager.onHostResume(this, this);
        }

        // A permission result saved while the activity was paused is delivered here, after the
        // manager has resumed, and at most once.
        if (mPermissionsCallback != null) {
            mPermissionsCallback.invoke();
            mPermissionsCallback = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mReactInstanceManager != null) {
            mReactInstanceManager.onHostDestroy(this);
        }
        if (mReactRootView != null) {
            mReactRootView.unmountReactApplication();
        }
    }

    @Override
    public void onBackPressed() {
        if (mReactInstanceManager != null) {
            // Back presses go to JavaScript first; if it does not handle them,
            // invokeDefaultOnBackPressed finishes the activity.
            mReactInstanceManager.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The menu key is consumed whenever the manager exists and is not passed to the
        // superclass.
        if (keyCode == KeyEvent.KEYCODE_MENU && mReactInstanceManager != null) {
            mReactInstanceManager.showDevOptionsDialog();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public int checkPermission(String permission, int pid, int uid) {
        return super.checkPermission(permission, pid, uid);
    }

    @Override
    public int checkSelfPermission(String permission) {
        return super.checkSelfPermission(permission);
    }

    @Override
    public boolean shouldShowRequestPermissionRationale(String permission) {
        return super.shouldShowRequestPermissionRationale(permission);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Passes every result to the manager so the native modules waiting on it get the response.
        mReactInstanceManager.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void requestPermissions(String[] permissions, int requestCode, PermissionListener listener) {
        // Keeps the listener so the later onRequestPermissionsResult can reach it through
        // mPermissionsCallback.
        this.mPermissionListener = listener;
        this.requestPermissions(permissions, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        // The listener is not called at once; the result is wrapped and run in onResume, and the
        // listener is cleared only when it returns true.
        mPermissionsCallback = new Callback() {
            @Override
            public void invoke(Object... args) {
                if (mPermissionListener != null &&
                        mPermissionListener.onRequestPermissionsResult(requestCode, permissions, grantResults)) {
                    mPermissionListener = null;
                }
            }
        };
    }
}
