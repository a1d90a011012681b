package com.google.android.things.pio;

/**
 * Static helpers for {@link SpiDevice}.
 */
public abstract class SpiDeviceHelpers {

    /**
     * Returns a string for the given device.
     */
    public static String describe(SpiDevice device) { throw new RuntimeException("Stub!"); }

    /**
     * Transfers {@code i} bytes of the buffer with the device.
     */
    public static void b(SpiDevice device, byte[] bs, int i) { throw new RuntimeException("Stub!"); }

    /**
     * Transfers {@code i} bytes of the buffer with the device.
     */
    public static void c(SpiDevice device, byte[] bs, int i) { throw new RuntimeException("Stub!"); }
}
