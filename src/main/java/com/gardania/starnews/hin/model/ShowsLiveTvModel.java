/*
 * Describes one row of the live TV and videos tabs. The row is either the live stream, through its
 * URL, title and website URL, or a video story in featuredNews, and rowNewsType tells callers
 * which to read. Three flags record what is playing: the live stream, audio, and whether to show a
 * now-playing marker.
 */
package com.gardania.starnews.hin.model;

/**
 * A row of the live TV and videos tabs: the live stream (its URLs and title) or a video story,
 * rowNewsType saying which, and what is playing.
 */
public class ShowsLiveTvModel {
    private FeaturedNews featuredNews;
    /**
     * An int code whose values this class does not define; it is 0 until set.
     */
    private int rowNewsType;
    private String liveTvUrl;
    private String liveTvTitle;
    private String liveTvWebSiteUrl;
    /**
     * Has a setter but no getter, so nothing reads it through this class.
     */
    private String videoUrl;
    /**
     * These three booleans are independent and default to false. Nothing here stops several rows
     * being marked as playing, so callers must clear the old row's flags when playback moves.
     */
    private boolean liveTvPlaying;
    private boolean audioPlaying;
    private boolean showNowPlaying;

    public FeaturedNews getFeaturedNews() {
        return featuredNews;
    }

    public void setFeaturedNews(FeaturedNews featuredNews) {
        this.featuredNews = featuredNews;
    }

    public int getRowNewsType() {
        return rowNewsType;
    }

    public void setRowNewsType(int rowNewsType) {
        this.rowNewsType = rowNewsType;
    }

    public String getLiveTvUrl() {
        return liveTvUrl;
    }

    public void setLiveTvUrl(String liveTvUrl) {
        this.liveTvUrl = liveTvUrl;
    }

    public String getLiveTvTitle() {
        return liveTvTitle;
    }

    public void setLiveTvTitle(String liveTvTitle) {
        this.liveTvTitle = liveTvTitle;
    }

    public String getLiveTvWebSiteUrl() {
        return liveTvWebSiteUrl;
    }

    public void setLiveTvWebSiteUrl(String liveTvWebSiteUrl) {
        this.liveTvWebSiteUrl = liveTvWebSiteUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public boolean isLiveTvPlaying() {
        return liveTvPlaying;
    }

    public void setLiveTvPlaying(boolean liveTvPlaying) {
        this.liveTvPlaying = liveTvPlaying;
    }

    public boolean isAudioPlaying() {
        return audioPlaying;
    }

    public void setAudioPlaying(boolean audioPlaying) {
        this.audioPlaying = audioPlaying;
    }

    public boolean isShowNowPlaying() {
        return showNowPlaying;
    }

    public void setShowNowPlaying(boolean showNowPlaying) {
        this.showNowPlaying = showNowPlaying;
    }
}
