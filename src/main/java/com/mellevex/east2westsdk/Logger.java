/*
 * Thin wrapper over android.util.Log under a single tag; the one-argument LOGI always writes, the
 * others write only when show is true.
 */
package com.mellevex.east2westsdk;

import android.util.Log;

/** The SDK's log, tag "east2west". The boolean says whether the line is written. */
public class Logger {
    private static final String TAG = "east2west";

    public static void LOGI(String msg) {
        LOGI(msg, true);
    }

    public static void LOGI(String msg, boolean show) {
        if (show) Log.i(TAG, msg);
    }

    public static void LOGE(String msg, boolean show) {
        if (show) Log.e(TAG, msg);
    }
}
