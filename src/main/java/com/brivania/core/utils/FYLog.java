/*
 * Writes debug messages to the Android log under the fixed tag FYLog.
 */
package com.brivania.core.utils;

import android.util.Log;

public class FYLog {
    private static final String TAG = "FYLog";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }
}
