package com.google.android.things.pio;

/**
 * Static helpers for {@link UartDevice}.
 */
public abstract class UartDeviceHelpers {

    /**
     * Returns a string for the given device.
     */
    public static String describe(UartDevice device) { throw new RuntimeException("Stub!"); }

    /**
     * Associates the given callback with the device.
     */
    public static void registerCallback(UartDevice device, UartDeviceCallback callback) { throw new RuntimeException("Stub!"); }
}
