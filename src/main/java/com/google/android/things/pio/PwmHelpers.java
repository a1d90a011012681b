package com.google.android.things.pio;

/**
 * Static helper for {@link Pwm}.
 */
public abstract class PwmHelpers {

    /**
     * Returns a string for the given pin.
     */
    public static String describe(Pwm pwm) { throw new RuntimeException("Stub!"); }
}
