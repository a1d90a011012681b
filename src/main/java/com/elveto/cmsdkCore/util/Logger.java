package com.elveto.cmsdkCore.util;

import android.util.Log;

/**
 * The SDK's debug log: every line goes to logcat under the caller's tag.
 */
public final class Logger {

    private Logger() {
    }

    public static void log(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void log(String tag, String message, Throwable t) {
        Log.d(tag, String.valueOf(message), t);
    }
}
