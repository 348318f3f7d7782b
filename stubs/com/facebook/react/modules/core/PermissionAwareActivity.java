package com.facebook.react.modules.core;

/**
 * Stand-in for React Native, which cannot run here (see README).
 */
public interface PermissionAwareActivity {

    void requestPermissions(String[] permissions, int requestCode, PermissionListener listener);
}
