/*
 * Caches the device's most recent location in one shared instance. register() subscribes this
 * object as a listener to the passive provider, and close() removes it. Between the two calls,
 * onLocationChanged keeps mLastLocation current. getLastKnownLocation() returns the cached fix,
 * and when nothing is cached yet it asks the provider for its last known one. Every method that
 * touches the two fields is synchronized on the instance.
 */
package com.elveto.cmsdkCore.logic.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.elveto.cmsdkCore.configuration.Configuration;
import com.elveto.cmsdkCore.util.Logger;
import com.elveto.cmsdkCore.util.Utils;

/**
 * Keeps the device's last known coarse location for the events, listening passively (to the
 * locations other apps ask for) while registered. Nothing happens without the location permission.
 */
public class LocationFetchManager implements LocationListener {

    private static final String TAG = "LocationFetchManager";

    /**
     * volatile, so the double-checked lazy creation in getInstance hands other threads a fully
     * built instance.
     */
    private static volatile LocationFetchManager mInstance;

    /**
     * Null until either onLocationChanged or getLastKnownLocation supplies a fix.
     */
    private Location mLastLocation;
    /**
     * Stops a second subscription of the same listener, and lets close() skip the work when
     * nothing was registered.
     */
    private boolean mRegistered;

    public static LocationFetchManager getInstance() {
        if (mInstance == null) {
            synchronized (LocationFetchManager.class) {
                if (mInstance == null) mInstance = new LocationFetchManager();
            }
        }
        return mInstance;
    }

    /**
     * Null before Configuration.GLOBALCONTEXT is set, so every caller checks for null.
     */
    private LocationManager locationManager() {
        Context context = Configuration.GLOBALCONTEXT;
        return context == null ? null : (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    @SuppressLint("MissingPermission")
    public synchronized void register() {
        if (mRegistered || !Configuration.isLocationFetchingOn() || !Utils.checkCoarseLocationPermission()) return;
        LocationManager manager = locationManager();
        if (manager == null) return;
        try {
            // The listener gets updates at least 60_000 ms and 100 m apart, and they are delivered
            // on the main looper whichever thread called register.
            manager.requestLocationUpdates(LocationManager.PASSIVE_PROVIDER, 60_000L, 100f, this, Looper.getMainLooper());
            // Set only after the request succeeds, so if it throws, a later register() tries
            // again.
            mRegistered = true;
        } catch (RuntimeException e) {
            Logger.log(TAG, "register", e);
        }
    }

    public synchronized void close() {
        if (!mRegistered) return;
        LocationManager manager = locationManager();
        // Without a context the removal is skipped, but the flag is still cleared.
        if (manager != null) manager.removeUpdates(this);
        mRegistered = false;
    }

    @SuppressLint("MissingPermission")
    public synchronized Location getLastKnownLocation() {
        // Once a location is cached, it is returned as is without checking permission again.
        if (mLastLocation == null && Utils.checkCoarseLocationPermission()) {
            LocationManager manager = locationManager();
            if (manager != null) {
                try {
                    // Can yield null when the provider has no fix, and then the next call queries
                    // again.
                    mLastLocation = manager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
                } catch (RuntimeException e) {
                    Logger.log(TAG, "getLastKnownLocation", e);
                }
            }
        }
        return mLastLocation;
    }

    @Override
    public synchronized void onLocationChanged(Location location) {
        mLastLocation = location;
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
