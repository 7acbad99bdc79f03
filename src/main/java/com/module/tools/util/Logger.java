/*
 * Writes debug and error messages to Logcat under one fixed tag; String.valueOf turns a null
 * message into "null" so the call doesn't fail.
 */
package com.module.tools.util;

import android.util.Log;

/**
 * 日志, under one tag
 */
public class Logger {
    private static final String TAG = "Logger";

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
