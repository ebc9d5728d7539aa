// Stands in for the NoHttp library (com.yanzhenjie.nohttp); written from its callers, not from its maker's code.
package com.yanzhenjie.nohttp;

import android.util.Log;

public class Logger {

    private static final String TAG = "NoHttp";

    /**
     * This stub always logs, while NoHttp's Logger prints only after Logger.setDebug(true).
     */
    public static void d(Object msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void i(Object msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void e(Object msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
