package com.google.android.things.pio;

/**
 * Static helper for {@link I2cDevice}.
 */
public abstract class c_2 {

    /**
     * Returns a string for the given device.
     */
    public static String a(I2cDevice device) { throw new RuntimeException("Stub!"); }
}
