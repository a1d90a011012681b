package com.google.android.things.pio;

/**
 * Static helper for {@link GpioCallback}.
 */
public abstract class GpioCallbackHelpers {

    /**
     * Hands an event for the given pin to the callback.
     */
    public static void dispatchEvent(GpioCallback callback, Gpio gpio, int i) { throw new RuntimeException("Stub!"); }
}
