package com.gardania.starnews.hin.model.liveblogs;

/** A live blog entry showing a place on a map; either coordinate may be missing. */
public class GMapModel extends CommonValues {
    private Double latitude;
    private Double longitude;
    private String formatted_address;

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public String getFormatted_address() {
        return formatted_address;
    }
}
