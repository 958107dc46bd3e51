/*
 * Logs messages at debug or info level under one tag; a null message prints as null.
 */
package com.fentaza.dm.common;

import android.util.Log;

public class Logger {
    private static final String TAG = "DMLog";

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }
}
