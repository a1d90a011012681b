/*
 * Registers a receiver for the connectivity broadcast between onStart and onStop. On each
 * broadcast it compares the active network with the last state seen. It calls the listener only
 * when the connected flag or the connected network type changes. While disconnected, it reports
 * proxyType as the type; isFast is true only on Wi-Fi.
 */
package com.evvolin.networkcheck.internal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.evvolin.networkcheck.Monitor;

/**
 * Reports each change of connectivity (connected or not, and its type) from the system broadcast.
 */
public class DefaultMonitor implements Monitor {
    private final Context context;
    private final ConnectivityListener listener;
    private final int proxyType;
    private boolean registered;
    /**
     * Starting as true means a first broadcast that finds a connection reports nothing.
     */
    private boolean wasConnected = true;
    private Integer wasType;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context c, Intent intent) {
            NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            boolean connected = info != null && info.isConnected();
            int type = connected ? info.getType() : proxyType;
            // wasType is null until the first broadcast, so no type change is seen then. After a
            // disconnect, wasType holds proxyType (e.g. -1), so reconnecting on any network also
            // counts as a type change.
            boolean typeChanged = connected && wasType != null && type != wasType;
            wasType = type;
            if (connected != wasConnected || typeChanged) {
                wasConnected = connected;
                listener.onConnectivityChanged(type, connected,
                        connected && info.getType() == ConnectivityManager.TYPE_WIFI);
            }
        }
    };

    public DefaultMonitor(Context context, ConnectivityListener listener, int proxyType) {
        this.context = context.getApplicationContext();
        this.listener = listener;
        this.proxyType = proxyType;
    }

    @Override
    public void onStart() {
        if (!registered) {
            context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            registered = true;
        }
    }

    @Override
    public void onStop() {
        if (registered) {
            context.unregisterReceiver(receiver);
            registered = false;
        }
    }
}
