package com.gardania.starnews.hin.AbpNewDesign.Model;

/** The stream of a video in a story. */
public class ArticleVideoInfo {
    private String hlsUrl;

    public String getHlsUrl() {
        return hlsUrl;
    }
}
