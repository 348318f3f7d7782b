/*
 * Keeps the back handler from the latest onHostResume for back presses, and has a React context
 * only once a root view starts an app.
 */
package com.facebook.react;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.util.Log;

import com.facebook.react.bridge.ReactContext;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;

import java.util.List;

/**
 * Stand-in for React Native, which cannot run here (see README).
 * Logs each thing that the host hands to React Native. With no JS to take a back press, it goes
 * straight to the host's default handler.
 */
public class ReactInstanceManager {

    static final String TAG = "ReactNative";
    private ReactContext currentReactContext;
    private DefaultHardwareBackBtnHandler defaultBackButtonHandler;

    public static Builder builder() {
        return new Builder();
    }

    public ReactContext getCurrentReactContext() {
        return currentReactContext;
    }

    void createReactContext() {
        currentReactContext = new ReactContext();
    }

    public void onHostResume(Activity activity, DefaultHardwareBackBtnHandler defaultBackButtonImpl) {
        defaultBackButtonHandler = defaultBackButtonImpl;
        Log.d(TAG, "onHostResume");
    }

    public void onHostPause(Activity activity) {
        Log.d(TAG, "onHostPause");
    }

    public void onHostDestroy(Activity activity) {
        Log.d(TAG, "onHostDestroy");
    }

    public void onBackPressed() {
        defaultBackButtonHandler.invokeDefaultOnBackPressed();
    }

    /**
     * Empty here; React Native's manager opens its developer menu when developer support is on.
     */
    public void showDevOptionsDialog() {
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult " + requestCode + " " + resultCode + " " + data);
    }

    public static class Builder {

        private String jsBundleFile;

        public Builder setApplication(Application application) {
            return this;
        }

        public Builder setCurrentActivity(Activity activity) {
            return this;
        }

        public Builder setBundleAssetName(String bundleAssetName) {
            return this;
        }

        public Builder setJSMainModulePath(String jsMainModulePath) {
            return this;
        }

        public Builder addPackages(List<ReactPackage> reactPackages) {
            return this;
        }

        public Builder setUseDeveloperSupport(boolean useDeveloperSupport) {
            return this;
        }

        public Builder setInitialLifecycleState(LifecycleState initialLifecycleState) {
            return this;
        }

        public Builder setJSBundleFile(String jsBundleFile) {
            this.jsBundleFile = jsBundleFile;
            return this;
        }

        public ReactInstanceManager build() {
            Log.d(TAG, "build " + jsBundleFile);
            return new ReactInstanceManager();
        }
    }
}
