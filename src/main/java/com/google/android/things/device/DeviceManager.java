package com.google.android.things.device;

import android.os.LocaleList;

/**
 * Provides interface for control of device level configuration and operations.
 */
public class DeviceManager {

    /**
     * Package-private, so code outside this package cannot construct a DeviceManager directly. As
     * written it throws RuntimeException.
     */
    DeviceManager() { throw new RuntimeException("Stub!"); }

    /**
     * As written, every call throws RuntimeException, so no instance is returned and none of the
     * methods below run.
     */
    public static DeviceManager getInstance() { throw new RuntimeException("Stub!"); }

    /**
     * Locale preference.
     *
     * @param locales system locale list in order of preference
     */
    public void setSystemLocales(LocaleList locales) { throw new RuntimeException("Stub!"); }

    /**
     * Reboots the device.
     */
    public void reboot() { throw new RuntimeException("Stub!"); }

    /**
     * Triggers performing a factory data reset of the user data of the device.
     *
     * @param wipeData true if the external storage should also be wiped
     */
    public void factoryReset(boolean wipeData) { throw new RuntimeException("Stub!"); }
}
