package com.google.android.things.pio;

/**
 * Static helper for {@link UartDeviceCallback}.
 */
public abstract class g_2 {

    /**
     * Hands an event for the given device to the callback.
     */
    public static void a(UartDeviceCallback callback, UartDevice device, int i) { throw new RuntimeException("Stub!"); }
}
