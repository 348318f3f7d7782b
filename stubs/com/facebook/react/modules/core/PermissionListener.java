package com.facebook.react.modules.core;

/**
 * Stand-in for React Native, which cannot run here (see README).
 */
public interface PermissionListener {

    boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
