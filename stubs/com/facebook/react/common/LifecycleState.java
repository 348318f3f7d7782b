package com.facebook.react.common;

/**
 * Stand-in for React Native, which cannot run here (see README).
 */
public enum LifecycleState {
    RESUMED
}
