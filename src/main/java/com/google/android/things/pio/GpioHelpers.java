package com.google.android.things.pio;

/**
 * Static helpers for {@link Gpio}.
 */
public abstract class GpioHelpers {

    /**
     * Returns a string for the given pin.
     */
    public static String describe(Gpio gpio) { throw new RuntimeException("Stub!"); }

    /**
     * Associates the given callback with the pin.
     */
    public static void registerCallback(Gpio gpio, GpioCallback callback) { throw new RuntimeException("Stub!"); }
}
