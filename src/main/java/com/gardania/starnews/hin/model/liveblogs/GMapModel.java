package com.gardania.starnews.hin.model.liveblogs;

/** A live blog entry showing a place on a map. */
public class GMapModel extends CommonValues {
    private double latitude;
    private double longitude;

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
