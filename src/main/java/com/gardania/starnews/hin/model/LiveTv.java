package com.gardania.starnews.hin.model;

/**
 * The live TV row of the home feed: the stream and the video section it links to.
 */
public class LiveTv {
    private String live_tv_url;
    private String video_section_url;

    public String getLive_tv_url() {
        return live_tv_url;
    }

    public void setLive_tv_url(String live_tv_url) {
        this.live_tv_url = live_tv_url;
    }

    public String getVideo_section_url() {
        return video_section_url;
    }

    public void setVideo_section_url(String video_section_url) {
        this.video_section_url = video_section_url;
    }
}
