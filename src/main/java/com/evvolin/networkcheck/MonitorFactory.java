/*
 * Makes a Monitor for a context and a listener; EvvolinNetworkManager passes -1 as proxyType.
 */
package com.evvolin.networkcheck;

import android.content.Context;

import androidx.annotation.NonNull;

public interface MonitorFactory {
    @NonNull
    Monitor create(@NonNull Context context, int proxyType, @NonNull Monitor.ConnectivityListener listener);
}
