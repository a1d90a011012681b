package com.google.android.things.pio;

import java.io.Closeable;
import java.io.IOException;

/**
 * Representation of a Pulse Width Modulation (PWM) pin.
 */
public interface Pwm extends Closeable {
    /**
     * Release any resources allocated by this pin.
     * Operations on this pin after close are undefined.
     */
    @Override
    void close() throws IOException;

    /**
     * Enables or disables PWM output on the pin.
     */
    void setEnabled(boolean enabled) throws IOException;

    /**
     * Sets the desired frequency for PWM operation.
     *
     * @param frequencyHz PWM frequency in Hz
     */
    void setPwmFrequencyHz(double frequencyHz) throws IOException;

    /**
     * Sets the desired duty cycle for PWM operation.
     *
     * @param dutyCycle Duty cycle percentage to set [0, 100]
     */
    void setPwmDutyCycle(double dutyCycle) throws IOException;

    /**
     * Convenience method for querying the name of this resource
     */
    String getName();
}
