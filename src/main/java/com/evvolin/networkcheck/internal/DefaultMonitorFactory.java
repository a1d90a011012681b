/*
 * Chooses the Monitor implementation at call time. When the app holds the network-state
 * permission, create returns a DefaultMonitor wired to the listener and proxy type. Otherwise it
 * returns a NoopMonitor, which receives neither the context nor the listener.
 */
package com.evvolin.networkcheck.internal;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.evvolin.networkcheck.Monitor;
import com.evvolin.networkcheck.MonitorFactory;

public class DefaultMonitorFactory implements MonitorFactory {

  public static final String ACCESS_NETWORK_PERMISSION = "android.permission.ACCESS_NETWORK_STATE";

  @Override
  @NonNull
  public Monitor create(
      @NonNull final Context context,
      final int proxyType,
      @NonNull final Monitor.ConnectivityListener listener) {
    // The permission is checked on every create call, so a permission granted later takes effect
    // on the next call.
    if (ContextCompat.checkSelfPermission(context, ACCESS_NETWORK_PERMISSION) == PackageManager.PERMISSION_GRANTED)
      return new DefaultMonitor(context, listener, proxyType);
    return new NoopMonitor();
  }

}
