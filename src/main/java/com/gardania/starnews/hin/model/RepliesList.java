package com.gardania.starnews.hin.model;

/** A reply to a comment: its author, avatar and text. */
public class RepliesList {
    private String name;
    private String comment;
    private String avatarUrl;

    public String getName() {
        return name;
    }

    public String getComment() {
        return comment;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }
}
