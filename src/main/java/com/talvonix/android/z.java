package com.talvonix.android;

import android.util.Log;

/**
 * The agent's log: a() writes debug lines while i.c().h (setDebugEnabled) is on, b() writes errors.
 * a() with no text marks the start of an init.
 */
class z {
    private static final String TAG = "TalvoNix";

    static void a() {
        a("PAgent " + PAgent.getVersion() + " init");
    }

    static void a(String msg) {
        if (i.c().h) {
            Log.d(TAG, msg);
        }
    }

    static void a(String msg, Throwable e) {
        if (i.c().h) {
            Log.d(TAG, msg, e);
        }
    }

    static void b(String msg) {
        Log.e(TAG, msg);
    }
}
