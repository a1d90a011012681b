package com.google.android.things.pio;

/**
 * Static helper for {@link Pwm}.
 */
public abstract class d_2 {

    /**
     * Returns a string for the given pin.
     */
    public static String a(Pwm pwm) { throw new RuntimeException("Stub!"); }
}
