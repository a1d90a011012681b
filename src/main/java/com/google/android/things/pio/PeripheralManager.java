package com.google.android.things.pio;

import java.io.IOException;
import java.util.List;

/**
 * This class allows to get access to the peripherals on the board.
 *
 * <section class="tsc-keep">
 * <p>You can list the available peripherals using:
 * <ul>
 * <li> {@link #getGpioList()}
 * <li> {@link #getI2cBusList()}
 * <li> {@link #getPwmList()}
 * <li> {@link #getSpiBusList()}
 * <li> {@link #getUartDeviceList()}
 * </ul></p>
 * <p>Once the name of a peripheral is obtained, you can get an instance using:
 * <ul>
 * <li> {@link #openGpio(String)}
 * <li> {@link #openI2cDevice(String, int)}
 * <li> {@link #openPwm(String)}
 * <li> {@link #openSpiDevice(String)}
 * <li> {@link #openUartDevice(String)}
 * </ul></section>
 *
 */
public class PeripheralManager {

    /**
     * Package-private, so code outside com.google.android.things.pio cannot construct one and must
     * use getInstance. As written it throws RuntimeException.
     */
    PeripheralManager() { throw new RuntimeException("Stub!"); }

    /**
     * As written, every method of this class throws RuntimeException, including this one. The list
     * methods never return a list, and the open methods never return a peripheral or raise the
     * IOException they declare.
     */
    public static PeripheralManager getInstance() { throw new RuntimeException("Stub!"); }

    /**
     * Retrieve the list of available GPIO pins.
     */
    public List<String> getGpioList() { throw new RuntimeException("Stub!"); }

    /**
     * Open the GPIO pin for use.
     */
    public Gpio openGpio(String name) throws IOException { throw new RuntimeException("Stub!"); }

    /**
     * Retrieve the list of available I2C busses.
     */
    public List<String> getI2cBusList() { throw new RuntimeException("Stub!"); }

    /**
     * Open the I2C device for use.
     */
    public I2cDevice openI2cDevice(String name, int address) throws IOException { throw new RuntimeException("Stub!"); }

    /**
     * Retrieve the list of available PWM pins.
     */
    public List<String> getPwmList() { throw new RuntimeException("Stub!"); }

    /**
     * Open the PWM pin for use.
     */
    public Pwm openPwm(String name) throws IOException { throw new RuntimeException("Stub!"); }

    /**
     * Retrieve the list of available SPI busses.
     */
    public List<String> getSpiBusList() { throw new RuntimeException("Stub!"); }

    /**
     * Open the SPI bus for use.
     */
    public SpiDevice openSpiDevice(String name) throws IOException { throw new RuntimeException("Stub!"); }

    /**
     * Retrieve the list of available UART devices.
     */
    public List<String> getUartDeviceList() { throw new RuntimeException("Stub!"); }

    /**
     * Open the UART device for use.
     */
    public UartDevice openUartDevice(String name) throws IOException { throw new RuntimeException("Stub!"); }
}
