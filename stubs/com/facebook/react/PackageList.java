package com.facebook.react;

import android.app.Application;

import java.util.ArrayList;

/**
 * Stand-in for React Native, which cannot run here (see README).
 * React Native's build generates this list from the JS app's native modules; here it lists none.
 */
public class PackageList {

    public PackageList(Application application) {
    }

    public ArrayList<ReactPackage> getPackages() {
        return new ArrayList<>();
    }
}
