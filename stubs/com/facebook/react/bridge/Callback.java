package com.facebook.react.bridge;

/**
 * Stand-in for React Native, which cannot run here (see README).
 */
public interface Callback {

    void invoke(Object... args);
}
