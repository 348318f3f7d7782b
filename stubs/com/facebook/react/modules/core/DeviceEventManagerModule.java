package com.facebook.react.modules.core;

/**
 * Stand-in for React Native, which cannot run here (see README).
 */
public class DeviceEventManagerModule {

    public interface RCTDeviceEventEmitter {

        void emit(String eventName, Object data);
    }
}
