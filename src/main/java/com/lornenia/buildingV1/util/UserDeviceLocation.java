/*
 * Keeps one shared instance whose readLocation takes the last network-provider fix and passes it
 * to LorneniaUtil.fillDeviceLocation, doing nothing without coarse location permission or without
 * a cached fix.
 */
package com.lornenia.buildingV1.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

/**
 * Reads the last known network location, when the app may, and fills DeviceLocation from it.
 */
public class UserDeviceLocation {

    private static final UserDeviceLocation instance = new UserDeviceLocation();

    public static UserDeviceLocation getInstance() {
        return instance;
    }

    public void readLocation(Context context) {
        // Checked first because getLastKnownLocation needs the permission; without it nothing is
        // read or filled.
        if (context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Only a cached fix is read and no new one is requested, so the result can be null.
        Location location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        if (location != null) {
            LorneniaUtil.fillDeviceLocation(location, context);
        }
    }
}
