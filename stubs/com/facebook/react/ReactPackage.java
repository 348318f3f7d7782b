package com.facebook.react;

/**
 * Stand-in for React Native, which cannot run here (see README).
 * A native module package handed to the instance.
 */
public interface ReactPackage {
}
