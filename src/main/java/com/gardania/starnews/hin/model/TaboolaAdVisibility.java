package com.gardania.starnews.hin.model;

/**
 * Where the channel config shows the recommendation widget (under an article, a video, a live blog); kept with the config.
 */
public class TaboolaAdVisibility {
    public boolean article_detail;
    public boolean video_detail;
    public boolean live_blog;
}
