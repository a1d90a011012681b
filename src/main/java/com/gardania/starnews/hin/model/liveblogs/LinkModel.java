package com.gardania.starnews.hin.model.liveblogs;

/** A live blog entry linking a page: its title, domain, image and URL. */
public class LinkModel extends CommonValues {
    private String data_title;
    private String data_domain;
    private String data_image;
    private String url;

    public String getData_title() {
        return data_title;
    }

    public String getData_domain() {
        return data_domain;
    }

    public String getData_image() {
        return data_image;
    }

    public String getUrl() {
        return url;
    }
}
