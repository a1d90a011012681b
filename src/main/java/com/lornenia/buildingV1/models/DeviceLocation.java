/*
 * One shared holder for the place; its fields stay null until they are set. ApiCall.toJson reads
 * city, state and country from it and passes each one through LorneniaUtil.getJsonValue. Latitude
 * and longitude are kept here, but toJson does not read them.
 */
package com.lornenia.buildingV1.models;

/**
 * The device's last known place, filled from the geocoder and sent with each request.
 */
public class DeviceLocation {
    private static final DeviceLocation instance = new DeviceLocation();
    private String city;
    private String country;
    private String state;
    private String lat;
    private String lng;

    public static DeviceLocation getInstance() {
        return instance;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    /**
     * The lng field is read and written through getLong and setLong.
     */
    public String getLong() {
        return lng;
    }

    public void setLong(String lng) {
        this.lng = lng;
    }
}
