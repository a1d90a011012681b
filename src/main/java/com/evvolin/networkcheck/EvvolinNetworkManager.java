/*
 * Keeps a single manager per application context and at most one running Monitor. Each Monitor is
 * built by DefaultMonitorFactory for the listener passed to monitor().
 */
package com.evvolin.networkcheck;

import android.content.Context;

import com.evvolin.networkcheck.internal.DefaultMonitorFactory;

/**
 * One connectivity watcher for the application: monitor() starts it for a listener, stop() ends it.
 */
public class EvvolinNetworkManager {
    private static EvvolinNetworkManager instance;
    private final Context context;
    private Monitor monitor;

    private EvvolinNetworkManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized EvvolinNetworkManager from(Context context) {
        // The manager keeps only the application context, so Activities of the same app resolve to
        // the same instance.
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new EvvolinNetworkManager(context);
        }
        return instance;
    }

    public void monitor(Monitor.ConnectivityListener listener) {
        // Stopping first means a second monitor() call replaces the earlier listener instead of
        // running two monitors.
        stop();
        monitor = new DefaultMonitorFactory().create(context, -1, listener);
        monitor.onStart();
    }

    public void stop() {
        if (monitor != null) {
            monitor.onStop();
            monitor = null;
        }
    }
}
