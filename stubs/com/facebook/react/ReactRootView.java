package com.facebook.react;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.widget.FrameLayout;

/**
 * Stand-in for React Native, which cannot run here (see README).
 * Logs the component that it starts with its initial props; starting it makes a React context
 * current.
 */
public class ReactRootView extends FrameLayout {

    public ReactRootView(Context context) {
        super(context);
    }

    public void startReactApplication(ReactInstanceManager reactInstanceManager, String moduleName, Bundle initialProperties) {
        Log.d(ReactInstanceManager.TAG, "startReactApplication " + moduleName + " " + initialProperties);
        reactInstanceManager.createReactContext();
    }

    public void unmountReactApplication() {
        Log.d(ReactInstanceManager.TAG, "unmountReactApplication");
    }
}
