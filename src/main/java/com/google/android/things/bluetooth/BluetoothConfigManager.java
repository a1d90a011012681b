/*
 * Declares the API of a Bluetooth configuration manager without any behaviour. The constructor,
 * getInstance and every getter and setter throw RuntimeException("Stub!"), so code can compile
 * against the class but any call fails at run time. Only the constants carry real values.
 */
package com.google.android.things.bluetooth;

import android.bluetooth.BluetoothClass;

public class BluetoothConfigManager {
  /**
   * Integer codes named for IO capabilities. UNKNOWN is 255, outside the 0 to 4 range the others
   * use.
   */
  public static final int IO_CAPABILITY_IN = 2;
  public static final int IO_CAPABILITY_IO = 1;
  public static final int IO_CAPABILITY_KBDISP = 4;
  public static final int IO_CAPABILITY_NONE = 3;
  public static final int IO_CAPABILITY_OUT = 0;
  public static final int IO_CAPABILITY_UNKNOWN = 255;

  BluetoothConfigManager() { throw new RuntimeException("Stub!"); }

  public static synchronized BluetoothConfigManager getInstance() {
    throw new RuntimeException("Stub!");
  }

  public BluetoothClass getBluetoothClass() { throw new RuntimeException("Stub!"); }

  public int getIoCapability() { throw new RuntimeException("Stub!"); }

  public int getLeIoCapability() { throw new RuntimeException("Stub!"); }

  public boolean setBluetoothClass(BluetoothClass btClass) { throw new RuntimeException("Stub!"); }

  public boolean setIoCapability(int capability) { throw new RuntimeException("Stub!"); }

  public boolean setLeIoCapability(int capability) { throw new RuntimeException("Stub!"); }
}
