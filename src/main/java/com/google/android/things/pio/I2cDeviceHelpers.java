package com.google.android.things.pio;

/**
 * Static helper for {@link I2cDevice}.
 */
public abstract class I2cDeviceHelpers {

    /**
     * Returns a string for the given device.
     */
    public static String describe(I2cDevice device) { throw new RuntimeException("Stub!"); }
}
