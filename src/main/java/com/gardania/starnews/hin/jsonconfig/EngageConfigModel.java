package com.gardania.starnews.hin.jsonconfig;

/**
 * A block of the app config: the engage (poll) card's settings; the poll rows show its picture.
 */
public class EngageConfigModel {
    private String thumbnail;

    public String getThumbnail() {
        return thumbnail;
    }
}
