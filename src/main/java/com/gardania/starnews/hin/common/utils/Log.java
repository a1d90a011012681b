package com.gardania.starnews.hin.common.utils;

/**
 * The app's log: debug lines go to the Android log.
 */
public final class Log {

    private Log() {
    }

    public static void d(String tag, String message) {
        android.util.Log.d(tag, String.valueOf(message));
    }
}
