/*
 * Static helpers for pairing events on a BluetoothPairingCallback: success, an error with a
 * PairingError, a request with PairingParams, and cancellation. Each body only throws
 * RuntimeException("Stub!"), so any call fails at run time without reaching the callback.
 */
package com.google.android.things.bluetooth;

import android.bluetooth.BluetoothDevice;

public abstract class BluetoothPairingNotifier {
  public static void notifyPairingSucceeded(BluetoothPairingCallback callback, BluetoothDevice device) { throw new RuntimeException("Stub!"); }

  public static void notifyPairingError(BluetoothPairingCallback callback, BluetoothDevice device, BluetoothPairingCallback.PairingError error) { throw new RuntimeException("Stub!"); }

  public static void notifyPairingRequested(BluetoothPairingCallback callback, BluetoothDevice device, PairingParams params) { throw new RuntimeException("Stub!"); }

  public static void notifyPairingCancelled(BluetoothPairingCallback callback, BluetoothDevice device) { throw new RuntimeException("Stub!"); }
}
