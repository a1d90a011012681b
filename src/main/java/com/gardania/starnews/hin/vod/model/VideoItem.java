/*
 * One video's title, thumbnail, link and publish date, all kept as strings.
 */
package com.gardania.starnews.hin.vod.model;

public class VideoItem {

    public String title;
    public String thumbnail;
    public String httpUrl;
    public String pubDate;
}
