package com.gardania.starnews.hin.model.notification;

import com.google.gson.annotations.SerializedName;

/** One entry of the notification centre's list: a story (by content id) or a sales link. */
public class Data {
    private String title;
    @SerializedName(value = "imageUrl", alternate = "thumbnail_image_url")
    private String imageUrl;
    private String type;
    /** The story's content id (a feed row's "id"). */
    @SerializedName(value = "cntId", alternate = "id")
    private String cntId;
    private String url;
    private String lang;

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getType() {
        return type;
    }

    public String getCntId() {
        return cntId;
    }

    public String getUrl() {
        return url;
    }

    public String getLang() {
        return lang;
    }
}
