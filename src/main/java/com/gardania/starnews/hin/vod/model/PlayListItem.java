/*
 * One playlist entry with its snippet; the only constructor takes isFbAd, so any code that builds
 * one must set that flag.
 */
package com.gardania.starnews.hin.vod.model;

public class PlayListItem {

    public boolean isFbAd = false;
    public String kind;
    public String etag;
    public String id;
    public Snippet snippet;

    public PlayListItem(boolean isFbAd) {
        this.isFbAd = isFbAd;
    }

}
