package com.gardania.starnews.hin.AbpManch.Model;

/** A Manch user or anchor: display name, id and picture. */
public class Author {
    private final String displayName;
    private final String userId;
    private String imageUrl;

    public Author(String displayName, String userId) {
        this.displayName = displayName;
        this.userId = userId;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
