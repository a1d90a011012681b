package com.talvonix.android;

import android.util.Log;

/**
 * The agent's log: debug() writes debug lines while AgentConfig.get().debug (setDebugEnabled) is on, error() writes errors.
 * initStarted() marks the start of an init.
 */
class AgentLog {
    private static final String TAG = "TalvoNix";

    static void initStarted() {
        debug("PAgent " + PAgent.getVersion() + " init");
    }

    static void debug(String msg) {
        if (AgentConfig.get().debug) {
            Log.d(TAG, msg);
        }
    }

    static void debug(String msg, Throwable e) {
        if (AgentConfig.get().debug) {
            Log.d(TAG, msg, e);
        }
    }

    static void error(String msg) {
        Log.e(TAG, msg);
    }
}
