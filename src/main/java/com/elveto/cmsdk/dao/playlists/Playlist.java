package com.elveto.cmsdk.dao.playlists;

import com.elveto.cmsdkCore.CMSDKTypes.ContentType;

import java.util.ArrayList;

/**
 * A playlist of the user. A playlist made by the app has no id until the server created it; the
 * changes of its name and items are tracked so that an update sends only what changed.
 */
public class Playlist {

    long id = -1L;
    private String name;
    private final ContentType type;
    private final long dateCreated;
    private int contentCount;
    private ArrayList<PlaylistItem> items;

    boolean nameChanged;
    boolean itemsChanged;

    /** A new playlist, to be created with CMSDKManager.createPlaylist. */
    public Playlist(String name, ContentType type) {
        this(-1L, name, type, 0L, 0);
    }

    public Playlist(long id, String name, ContentType type, Long dateCreated, int contentCount) {
        this.id = id;
        this.name = name;
        this.type = type;
        this.dateCreated = dateCreated != null ? dateCreated : 0L;
        this.contentCount = contentCount;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
        nameChanged = true;
    }

    public ContentType getType() {
        return type;
    }

    /** Creation time in ms. */
    public long getDateCreated() {
        return dateCreated;
    }

    public int getContentCount() {
        return contentCount;
    }

    /** The items, once fetched with CMSDKManager.fetchPlaylistContent or set by the app. */
    public ArrayList<PlaylistItem> getItems() {
        return items;
    }

    public void setItems(ArrayList<PlaylistItem> items) {
        this.items = items;
        this.contentCount = items != null ? items.size() : 0;
        itemsChanged = true;
    }
}
