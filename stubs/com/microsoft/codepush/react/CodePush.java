package com.microsoft.codepush.react;

/**
 * Stand-in for CodePush, whose update server cannot be reached here. No update is ever
 * downloaded, so the bundle is always the packaged asset.
 */
public class CodePush {

    public static String getJSBundleFile(String assetsBundleFileName) {
        return "assets://" + assetsBundleFileName;
    }
}
