package com.google.android.things.device;

/**
 * Provides an interface for control of a device's timezone, time, and NTP.
 */
public class TimeManager {

    /**
     * Use a 12-hour time format.
     * @see #setTimeFormat(int)
     */
    public static final int FORMAT_12 = 12;

    /**
     * Use a 24-hour time format.
     * @see #setTimeFormat(int)
     */
    public static final int FORMAT_24 = 24;

    /**
     * Package-private, so code outside this package cannot construct a TimeManager directly. As
     * written it throws RuntimeException.
     */
    TimeManager() { throw new RuntimeException("Stub!"); }

    /**
     * This is the only public way to get a TimeManager. As written it throws RuntimeException on
     * every call, as do all the setters below, so FORMAT_12 and FORMAT_24 are never applied.
     */
    public static TimeManager getInstance() { throw new RuntimeException("Stub!"); }

    /**
     * @param enabled {@code true} to enable NTP, {@code false} to disable automatic time.
     */
    public void setAutoTimeEnabled(boolean enabled) { throw new RuntimeException("Stub!"); }

    /**
     * Sets the current time.
     *
     * @param time the new time in milliseconds since epoch
     */
    public void setTime(long time) { throw new RuntimeException("Stub!"); }

    /**
     * Sets the system timezone.
     *
     * @param timezone the olson id of the new timezone
     */
    public void setTimeZone(String timezone) { throw new RuntimeException("Stub!"); }

    /**
     * Sets the system time format.
     *
     * @param timeFormat One of {@link #FORMAT_12} or {@link #FORMAT_24}
     */
    public void setTimeFormat(int timeFormat) { throw new RuntimeException("Stub!"); }
}
