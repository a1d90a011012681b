package com.google.android.things.pio;

import java.io.Closeable;
import java.io.IOException;

/**
 * Representation of an {@code SPI} device.
 */
public interface SpiDevice extends Closeable {

    /**
     * Release the {@code SPI} device
     * Operations on this device are not guaranteed after close is called
     */
    @Override
    void close() throws IOException;

    /**
     * Get the name of the device.
     *
     * @return Name of the device
     */
    String getName();

    /**
     * Set the clock frequency for the SPI Interface.
     *
     * @param speed in Hz
     * @throws IOException
     */
    void setFrequency(int speed) throws IOException;

    /**
     * Mode0 is the most common mode, where clock is normally low and changes to high on rising edge
     */
    static final int MODE0 = 0x0;

    /**
     * Mode1 is sometimes used, where clock is normally low and changes to high on falling edge
     */

    static final int MODE1 = 0x1;
    /**
     * Mode2 clock is normally high and goes low on the rising edge.
     */
    static final int MODE2 = 0x2;

    /**
     * In Mode3 clock is normally high and goes high on the falling edge
     */
    static final int MODE3 = 0x3;

    /**
     * Set the SPI mode.
     *
     * @param mode One of {@link #MODE0}, {@link #MODE1}, {@link #MODE2}, {@link #MODE3}
     * @throws IOException
     */
    void setMode(int mode) throws IOException;

    /**
     * <code>MSB first</code> is the most common bit order. In this mode, the MSB of each word is
     * transmitted first.
     */
    static final int BIT_JUSTIFICATION_MSB_FIRST = 0x0;

    /**
     * In <code>LSB first</code> mode, the LSB of each word is transmitted first.
     */
    static final int BIT_JUSTIFICATION_LSB_FIRST = 0x1;

    /**
     * Set the transfer bit order
     *
     * @param bitJustification either {@link #BIT_JUSTIFICATION_LSB_FIRST} or
     * {@link #BIT_JUSTIFICATION_MSB_FIRST}
     * @throws IOException
     */
    void setBitJustification(int bitJustification) throws IOException;

    /**
     * Set the number of bits per transfer word
     *
     * @param bitsPerWord number of bits per word
     * @throws IOException
     */
    void setBitsPerWord(int bitsPerWord) throws IOException;

    /**
     * Sets the CS delay in microseconds
     *
     * @param delayUsecs delay for the chip select line to stay in active state after the
     * transfer
     * @throws IOException
     */
    void setDelay(int delayUsecs) throws IOException;

    /**
     * Specifies whether to keep or release the chip select line during each message
     *
     * @param csChange Set {@code true} to release chip select line, {@code false} to keep it
     * active for the next transfer
     * @throws IOException
     */
    void setCsChange(boolean csChange) throws IOException;

    /**
     * Read an arbitrary, contiguous sequence of bytes from the device.
     *
     * @param buffer   Array that will be filled with bytes read from the device
     * @param length   Number of bytes to read from the device
     */
    void read(byte[] buffer, int length) throws IOException;

    /**
     * Write an arbitrary, contiguous sequence of bytes to the device.
     *
     * @param buffer   Array containing the bytes to be written.
     * @param length   Number of bytes to write
     */
    void write(byte[] buffer, int length) throws IOException;

    /**
     * Full-duplex SPI transfer.
     *
     * @param tx   Array containing the bytes to be written
     * @param rx   Array that will be filled with bytes read.
     * @param length Number of bytes to transfer
     */
    void transfer(byte[] tx, byte[] rx, int length) throws IOException;
}
