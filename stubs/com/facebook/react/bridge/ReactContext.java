package com.facebook.react.bridge;

import android.util.Log;

import java.lang.reflect.Proxy;
import java.util.Arrays;

/**
 * Stand-in for React Native, which cannot run here (see README).
 * Each JS module it hands out logs the calls made on it (for an event emitter, the event's name
 * and payload).
 */
public class ReactContext {

    public <T> T getJSModule(Class<T> jsInterface) {
        return jsInterface.cast(Proxy.newProxyInstance(jsInterface.getClassLoader(), new Class<?>[] {jsInterface},
                (proxy, method, args) -> {
                    Log.d("ReactNative", method.getName() + " " + Arrays.toString(args));
                    return null;
                }));
    }
}
