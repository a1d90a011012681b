package com.gardania.starnews.hin.model.liveblogs;

/** A live blog entry with a news title and its text. */
public class TextModelTitle extends CommonValues {
    private String news_title;
    private String news_text;

    public String getNews_title() {
        return news_title;
    }

    public String getNews_text() {
        return news_text;
    }
}
