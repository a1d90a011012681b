package com.google.android.things.pio;

import java.io.Closeable;
import java.io.IOException;

/**
 * Representation of an I2C device.
 *
 * <p>This interface is not thread-safe. The caller must ensure that only one thread at a time
 * uses this interface.
 */
public interface I2cDevice extends Closeable {
    /**
     * Release any resources allocated by this device interface.
     * Operations on this device interface after close are undefined.
     */
    @Override
    void close() throws IOException;

    /**
     * Gets the name of the device.
     *
     * @return Name of the device
     */
    String getName();

    /**
     * Read an arbitrary, contiguous sequence of bytes from the device.
     * The requested number of bytes must fit into the given byte array.
     *
     * @param buffer   Array of at least {@code length} bytes where the read data will be stored
     * @param length   Number of bytes to read
     */
    void read(byte[] buffer, int length) throws IOException;

    /**
     * Read an arbitrary, contiguous sequence of bytes from a register on the device.
     * The requested number of bytes must fit into the given byte array.
     *
     * @param reg      Register to read (0-255)
     * @param buffer   Array of at least {@code length} bytes where the read data will be stored
     * @param length   Number of bytes to read
     */
    void readRegBuffer(int reg, byte[] buffer, int length) throws IOException;

    /**
     * Read a single byte from a register on the device.
     *
     * @param reg      Register to read (0-255)
     * @return the read byte
     */
    byte readRegByte(int reg) throws IOException;

    /**
     * Read a two-byte word from a register on the device.
     *
     * @param reg Register to read (0-255)
     * @return value stored in the device register
     */
    short readRegWord(int reg) throws IOException;

    /**
     * Write an arbitrary, contiguous sequence of bytes to the device.
     * The bytes are transferred in the order they appear in the given byte array.
     *
     * @param buffer   Array containing the bytes to be written.
     * @param length   Number of bytes to write
     */
    void write(byte[] buffer, int length) throws IOException;

    /**
     * Write an arbitrary, contiguous sequence of bytes to a register on the device.
     * The bytes are transferred in the order they appear in the given byte array.
     *
     * @param reg      Register to write (0-255)
     * @param buffer   Array containing the bytes to be written.
     * @param length   Number of bytes to write
     */
    void writeRegBuffer(int reg, byte[] buffer, int length) throws IOException;

    /**
     * Write a single byte to a register on the device.
     *
     * @param reg      Register to write (0-255)
     * @param value    Value to be written
     */
    void writeRegByte(int reg, byte value) throws IOException;

    /**
     * Write a two-byte word to a register on the device.
     *
     * @param reg Register to write (0-255)
     * @param value Value to be written
     */
    void writeRegWord(int reg, short value) throws IOException;
}
