/*
 * Static helpers, one for each BluetoothConnectionCallback method, each taking the callback, the
 * device and that method's argument. Every body only throws RuntimeException("Stub!"), so no
 * callback is invoked and any call fails at run time.
 */
package com.google.android.things.bluetooth;

import android.bluetooth.BluetoothDevice;

public abstract class BluetoothConnectionNotifier {
  public static void notifyConnected(BluetoothConnectionCallback callback, BluetoothDevice device, int status) { throw new RuntimeException("Stub!"); }

  public static void notifyConnectionRequestCancelled(BluetoothConnectionCallback callback, BluetoothDevice device, int status) { throw new RuntimeException("Stub!"); }

  public static void notifyConnectionRequested(BluetoothConnectionCallback callback, BluetoothDevice device, ConnectionParams params) { throw new RuntimeException("Stub!"); }

  public static void notifyDisconnected(BluetoothConnectionCallback callback, BluetoothDevice device, int status) { throw new RuntimeException("Stub!"); }
}
