package com.facebook.react;

import android.app.Activity;

/**
 * Stand-in for React Native, which cannot run here (see README).
 * A plain Activity.
 */
public class ReactActivity extends Activity {
}
