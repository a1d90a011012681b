/*
 * Gson model of one video entry with stream URLs in several formats; channelTitle is read from the
 * "ChannelTitle" key, and isFbAd is set through the constructor and defaults to false.
 */
package com.gardania.starnews.hin.vidfy.model;

import com.google.gson.annotations.SerializedName;

public class VidfyItem {
    public String mediaId;
    public String title;
    public String thumbnail;
    public String rtmpUrl;
    public String hlsUrl;
    public String httpUrl;
    @SerializedName("ChannelTitle")
    public String channelTitle;
    public String created;
    public String metaDescription;
    public boolean isFbAd = false;

    public VidfyItem(boolean isFbAd) {
        this.isFbAd = isFbAd;
    }
}
