package com.google.android.things.pio;

/**
 * Static helpers for {@link UartDevice}.
 */
public abstract class f_2 {

    /**
     * Returns a string for the given device.
     */
    public static String a(UartDevice device) { throw new RuntimeException("Stub!"); }

    /**
     * Associates the given callback with the device.
     */
    public static void b(UartDevice device, UartDeviceCallback callback) { throw new RuntimeException("Stub!"); }
}
