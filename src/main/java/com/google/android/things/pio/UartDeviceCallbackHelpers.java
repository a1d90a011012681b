package com.google.android.things.pio;

/**
 * Static helper for {@link UartDeviceCallback}.
 */
public abstract class UartDeviceCallbackHelpers {

    /**
     * Hands an event for the given device to the callback.
     */
    public static void dispatchEvent(UartDeviceCallback callback, UartDevice device, int i) { throw new RuntimeException("Stub!"); }
}
