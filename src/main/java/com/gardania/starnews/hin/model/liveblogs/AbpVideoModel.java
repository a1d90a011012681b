package com.gardania.starnews.hin.model.liveblogs;

/** A live blog entry playing one of the channel's own videos, by id, with its title and thumbnail. */
public class AbpVideoModel extends CommonValues {
    private String data_videoid;
    private String data_videotitle;
    private String data_videoimg;

    public String getData_videoid() {
        return data_videoid;
    }

    public String getData_videotitle() {
        return data_videotitle;
    }

    public String getData_videoimg() {
        return data_videoimg;
    }
}
