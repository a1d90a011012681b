/*
 * Holds the data every recorded event shares (a timestamp string, a location and a map of string
 * extras) and sets out how subclasses persist and send it. The timestamp constructor reads the
 * last known location when location fetching is on and coarse permission is granted. Otherwise
 * latitude and longitude keep a sentinel outside the valid ranges, so returnObjectMap leaves them
 * out. Extras always enter through addExtraData, which creates the map and then calls the
 * overridable addValidatedExtraData hook, so subclasses can rename reserved keys.
 */
package com.elveto.cmsdkCore.events;

import android.content.Context;
import android.location.Location;
import android.text.TextUtils;

import com.elveto.cmsdkCore.configuration.Configuration;
import com.elveto.cmsdkCore.db.Itemable;
import com.elveto.cmsdkCore.logic.location.LocationFetchManager;
import com.elveto.cmsdkCore.managers.markers.MarkerManager;
import com.elveto.cmsdkCore.util.Logger;
import com.elveto.cmsdkCore.util.Utils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Abstract super class for all events.
 */
public abstract class Event implements Serializable {

    private static final long serialVersionUID = -372566030966285846L;
    private static final String TAG = Event.class.getSimpleName();

    protected static final String TIMESTAMP = "timestamp";
    /**
     * Key under which returnObjectMap stores the timestamp; ConsumptionEvent removes it and sends
     * the same value under TIMESTAMP instead.
     */
    protected static final String EVENT_TIME = "event_time";

    /**
     * Timestamp at which the object was recorded. It is going to be sent to the server.
     */
    protected String timestamp;

    /**
     * Latitude where this event was recorded.
     */
    protected double latitude = Double.MAX_VALUE; // default value to be greater than largest value from [-90, 90] degrees range, in case no location fetching is enabled
    /**
     * Longitude where this event was recorded.
     */
    protected double longitude = Double.MAX_VALUE; // default value to be greater than largest value from [-180, 180] degrees range, in case no location fetching is enabled

    /**
     * Stays null until the first addExtraData call; addValidatedExtraData stores nothing while it
     * is null.
     */
    protected HashMap<String, String> extraData;

    /**
     * Leaves the timestamp null and the location at the sentinel, without any location lookup.
     */
    public Event() {}

    protected Event(String timestamp) {
        this.timestamp = timestamp;
        setLocationData();
    }

    /**
     * Uses the given coordinates and skips setLocationData, so no permission check or location
     * lookup takes place.
     */
    protected Event(String timestamp, double latitude, double longitude) {
        this.timestamp = timestamp;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    protected void setLocationData() {
        final Context context = Configuration.GLOBALCONTEXT;
        // With no global context, fetching off, missing permission or no last fix, the sentinel
        // coordinates remain.
        if(context != null && Configuration.isLocationFetchingOn()) {
            // LOCATION COARSE
            if (Utils.checkCoarseLocationPermission()) {
                final Location loc = LocationFetchManager.getInstance().getLastKnownLocation();
                if (loc != null) {
                    latitude = loc.getLatitude();
                    longitude = loc.getLongitude();
                }
            } else {
                Logger.log(TAG, "Event: permission ACCESS_COARSE_LOCATION has NOT been granted!");
            }
        }
    }

    protected void setMarkersData() {
        Map<String, String> markers = MarkerManager.getInstance().fetchCurrentMarkers();
        // A null or empty marker map adds nothing and leaves extraData null; each non-empty value
        // goes through addExtraData, so subclass key renaming applies to markers too.
        if(markers != null && !markers.isEmpty()) {
            for(String key : markers.keySet()) {
                String value = markers.get(key);
                if(!TextUtils.isEmpty(value)) {
                    addExtraData(key, value);
                }
            }
        }
    }

    /**
     * used when saving data to db
     */
    public abstract String getLogDescription();

    public String getTimestamp() {
        return timestamp;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public abstract String getTableName();

    public abstract String getWebService();

    public Map<Object, Object> returnObjectMap(boolean includeFlaggedForAutoSend) {
        Map<Object, Object> paramsMap = new HashMap<>();
        paramsMap.put(EVENT_TIME, timestamp);
        // The Double.MAX_VALUE defaults fail the range check, so an event without a fix sends no
        // latitude or longitude keys.
        Event.putLatitudeLongitudeValuesIfValid(paramsMap, latitude, longitude);
        return paramsMap;
    }

    public static boolean containsValidLatitudeLongitudeValues(double latitude, double longitude) {
        // Bounds are inclusive: latitude 90 with longitude -180 passes, while latitude 90.5 fails;
        // NaN also fails because any comparison with NaN is false.
        return Math.abs(latitude) <= 90 && Math.abs(longitude) <= 180;
    }

    public static void putLatitudeLongitudeValuesIfValid(Map<Object, Object> paramsMap, double latitude, double longitude) {
        if (!containsValidLatitudeLongitudeValues(latitude, longitude)) {
            return;
        }
        paramsMap.put("latitude", latitude);
        paramsMap.put("longitude", longitude);
    }


    /**
     * A null map is ignored; each entry is added in turn, so it overwrites any value already
     * stored under the same key. Returns this for chaining.
     */
    public Event setExtraData(Map<String, String> extraData) {
        if (extraData != null) {
            for (String key : extraData.keySet()) {
                addExtraData(key, extraData.get(key));
            }
        }
        return this;
    }

    /**
     * @param extraData any custom data provided by the integrator
     * @return the builder for chaining data
     */
    public Event addExtraData(String extraData, String value) {
        // The map is created before the hook runs so that the default hook and the overrides have
        // somewhere to store the value.
        if (this.extraData == null) {
            this.extraData = new HashMap<>();
        }
        addValidatedExtraData(extraData, value);
        return this;
    }

    protected void addValidatedExtraData(String key, String value) {
        if (this.extraData != null) {
            this.extraData.put(key, value);
        }
    }

    /**
     * The base default is false; a subclass may override it.
     */
    public boolean requiresSpecialFlush() {
        return false;
    }

    public abstract void saveToDb(Context c, long generatedId);

    public abstract Itemable getItemableExample();

    public abstract Itemable getItemableIfProvided();
}
