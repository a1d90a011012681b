/*
 * Callback for a BluetoothDevice's connection events: a request with ConnectionParams, plus
 * cancellation, connection and disconnection, each with an int status.
 */
package com.google.android.things.bluetooth;

import android.bluetooth.BluetoothDevice;

public interface BluetoothConnectionCallback {
  void onConnected(BluetoothDevice device, int status);
  void onConnectionRequestCancelled(BluetoothDevice device, int status);
  void onConnectionRequested(BluetoothDevice device, ConnectionParams params);
  void onDisconnected(BluetoothDevice device, int status);
}
