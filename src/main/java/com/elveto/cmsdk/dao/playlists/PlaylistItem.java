package com.elveto.cmsdk.dao.playlists;

import com.elveto.cmsdkCore.CMSDKTypes.ContentType;

/**
 * A media item of a playlist; items read from the server also carry their name and third-party
 * (hub) id and type.
 */
public class PlaylistItem {

    private final long id;
    private final ContentType contentType;
    String name;
    long hubId;
    String hubType;

    public PlaylistItem(long id, ContentType contentType) {
        this.id = id;
        this.contentType = contentType;
    }

    public long getId() {
        return id;
    }

    public ContentType getContentType() {
        return contentType;
    }

    public String getName() {
        return name;
    }

    public long getHubId() {
        return hubId;
    }

    public String getHubType() {
        return hubType;
    }
}
