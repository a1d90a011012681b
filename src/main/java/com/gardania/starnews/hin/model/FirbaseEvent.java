/*
 * Holds one event record as five Strings, each with a getter and setter and no checks. time is
 * kept as text, so its format is whatever the caller puts in.
 */
package com.gardania.starnews.hin.model;

/** An app event as the middle generation records it in the realtime database, per device. */
public class FirbaseEvent {
    private String appVersion;
    private String deviceId;
    private String eventType;
    /**
     * The token is stored and returned as given, next to deviceId, so one record ties the event to
     * the device it came from.
     */
    private String firebaseToken;
    private String time;

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public String getFirebaseToken() {
        return firebaseToken;
    }

    public void setFirebaseToken(String firebaseToken) {
        this.firebaseToken = firebaseToken;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
