/*
 * Holds a TV show for the video screens: id, name, channel, header title and date, website URL, an
 * int news type, the list of episodes and one chosen episode in video. Both this class and Video
 * implement Serializable, so an instance can travel in an Intent extra, and every non-transient
 * field, including the episode list, goes with it. The nested Video is an episode, and a video
 * story can also be turned into one.
 */
package com.gardania.starnews.hin.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A TV show as the video screens list it: its name and header, and its episodes (Video), one of
 * them picked; passed between screens in an Intent.
 */
public class TvShowsModel implements Serializable {
    /**
     * No serialVersionUID is declared, so the runtime derives one from the class's shape. Adding
     * or removing fields changes it, and copies serialized under the old shape then fail to read
     * back.
     */
    private String showId;
    private String showName;
    /**
     * channelId has a setter only; nothing in this class reads it back.
     */
    private String channelId;
    private String headerTitle;
    private String headerDate;
    private String websiteUrl;
    /**
     * An int code set by callers; it is 0 until set.
     */
    private int newsType;
    /**
     * video is the chosen episode and videos the full list. The class does not check that video is
     * one of videos, and either can be null.
     */
    private Video video;
    private ArrayList<Video> videos;

    public String getShowId() {
        return showId;
    }

    public void setShowId(String showId) {
        this.showId = showId;
    }

    public String getShowName() {
        return showName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getHeaderTitle() {
        return headerTitle;
    }

    public void setHeaderTitle(String headerTitle) {
        this.headerTitle = headerTitle;
    }

    public String getHeaderDate() {
        return headerDate;
    }

    public void setHeaderDate(String headerDate) {
        this.headerDate = headerDate;
    }

    public String getWebsiteUrl() {
        return websiteUrl;
    }

    public void setWebsiteUrl(String websiteUrl) {
        this.websiteUrl = websiteUrl;
    }

    public int getNewsType() {
        return newsType;
    }

    public void setNewsType(int newsType) {
        this.newsType = newsType;
    }

    public Video getVideo() {
        return video;
    }

    public void setVideo(Video video) {
        this.video = video;
    }

    public ArrayList<Video> getVideos() {
        return videos;
    }

    public void setVideos(ArrayList<Video> videos) {
        this.videos = videos;
    }

    /** An episode of a show, or a video story made into one: its urls, titles, dates and flags. */
    public static class Video implements Serializable {
        /**
         * Video is a static nested class, so it holds no reference to an outer TvShowsModel and
         * each Video serializes on its own.
         */
        private String id;
        /**
         * title has a getter but no setter, unlike episodeTitle, so it keeps the value it had when
         * the object was built.
         */
        private String title;
        private String episodeTitle;
        /**
         * created, date_published, date_modified and time are four separate date strings. Nothing
         * here derives one from another, so each must be set on its own.
         */
        private String created;
        private String duration;
        private String url;
        /**
         * url and hlsUrl are separate stream addresses with their own accessors. The class does
         * not fall back from one to the other.
         */
        private String hlsUrl;
        private String websiteUrl;
        /**
         * thumbnail_url has a getter only, while imgUrl has both. The two picture fields are
         * filled independently.
         */
        private String thumbnail_url;
        private String imgUrl;
        private String section;
        /**
         * section_name_english, author, category, both date fields and tagsNames have setters but
         * no getters here. Values written to them are only carried along, for example through
         * serialization.
         */
        private String section_name_english;
        private String section_url;
        private String author;
        private String category;
        private String date_published;
        private String date_modified;
        private String time;
        private ArrayList<String> tagsNames;
        /**
         * Has a getter but no setter, so it stays 0 unless it was set when the object was built.
         */
        private int list_in_postion;
        private int tambolaReqnumber;
        /**
         * A boolean here, unlike the String in LiveBlogModel. It has no setter and defaults to
         * false, so isAd_disable is false unless the object was built with it true.
         */
        private boolean ad_disable;
        /**
         * Each Video keeps its own flag. Nothing here limits the list to one selected episode, so
         * callers must clear the previous one when the selection moves.
         */
        private boolean selected;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public String getEpisodeTitle() {
            return episodeTitle;
        }

        public void setEpisodeTitle(String episodeTitle) {
            this.episodeTitle = episodeTitle;
        }

        public String getCreated() {
            return created;
        }

        public String getDuration() {
            return duration;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getHlsUrl() {
            return hlsUrl;
        }

        public void setHlsUrl(String hlsUrl) {
            this.hlsUrl = hlsUrl;
        }

        public String getWebsiteUrl() {
            return websiteUrl;
        }

        public void setWebsiteUrl(String websiteUrl) {
            this.websiteUrl = websiteUrl;
        }

        public String getThumbnail_url() {
            return thumbnail_url;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getSection() {
            return section;
        }

        public void setSection(String section) {
            this.section = section;
        }

        public void setSection_name_english(String section_name_english) {
            this.section_name_english = section_name_english;
        }

        public String getSection_url() {
            return section_url;
        }

        public void setSection_url(String section_url) {
            this.section_url = section_url;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public void setDate_published(String date_published) {
            this.date_published = date_published;
        }

        public void setDate_modified(String date_modified) {
            this.date_modified = date_modified;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public void setTagsNames(ArrayList<String> tagsNames) {
            this.tagsNames = tagsNames;
        }

        public int getList_in_postion() {
            return list_in_postion;
        }

        public int getTambolaReqnumber() {
            return tambolaReqnumber;
        }

        public void setTambolaReqnumber(int tambolaReqnumber) {
            this.tambolaReqnumber = tambolaReqnumber;
        }

        public boolean isAd_disable() {
            return ad_disable;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
