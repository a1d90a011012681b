package com.gardania.starnews.hin.model.liveblogs;

/** A live blog entry playing a YouTube video, with its description. */
public class YoutubeModel extends CommonValues {
    private String data_videoId;
    private String data_description;

    public String getData_videoId() {
        return data_videoId;
    }

    public String getData_description() {
        return data_description;
    }
}
