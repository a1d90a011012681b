package com.google.android.things.pio;

/**
 * Static helpers for {@link Gpio}.
 */
public abstract class a_2 {

    /**
     * Returns a string for the given pin.
     */
    public static String a(Gpio gpio) { throw new RuntimeException("Stub!"); }

    /**
     * Associates the given callback with the pin.
     */
    public static void b(Gpio gpio, GpioCallback callback) { throw new RuntimeException("Stub!"); }
}
