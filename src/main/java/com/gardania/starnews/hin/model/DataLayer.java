package com.gardania.starnews.hin.model;

/**
 * What an analytics screen view reports about the screen: its page and its type, the article or
 * video on it, the language, and how the reader came (referral, hop count).
 */
public class DataLayer {
    public String pageName = "";
    public String pageType = "";
    public String category = "";
    public String language = "";
    public String showName = "";
    public String articleID = "";
    public String articleWordCount = "";
    public String articleType = "";
    public String articleTags = "";
    public String articlePublishDate = "";
    public String articleModifiedDate = "";
    public String authorName = "";
    public String videoType = "";
    public String streamType = "";
    public String fixedAdUnits = "";
    public String hopCount = "";
    public String referral = "";
}
