package com.evvolin.model;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of a channel's token API: the full HLS URL, or a token to append to the live URL.
 */
public class TokenAuthApiModel {
    @SerializedName("hls")
    private String hls;
    @SerializedName("video_token")
    private String videoToken;

    public String getHls() {
        return hls;
    }

    public String getVideoToken() {
        return videoToken;
    }
}
