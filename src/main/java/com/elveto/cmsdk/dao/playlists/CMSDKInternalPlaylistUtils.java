package com.elveto.cmsdk.dao.playlists;

import com.elveto.cmsdkCore.CMSDKTypes.ContentType;

import java.util.ArrayList;

/**
 * What the SDK sets on playlists that the app cannot: server ids, fetched items, and the change
 * flags.
 */
public final class CMSDKInternalPlaylistUtils {

    private CMSDKInternalPlaylistUtils() {
    }

    public static PlaylistItem createInternalPlaylistItem(long id, String name, ContentType type, long hubId, String hubType) {
        PlaylistItem item = new PlaylistItem(id, type);
        item.name = name;
        item.hubId = hubId;
        item.hubType = hubType;
        return item;
    }

    /** Sets the items read from the server; they are no change of the app's. */
    public static void setInternalPlaylistItems(Playlist playlist, ArrayList<PlaylistItem> items) {
        playlist.setItems(items);
        playlist.itemsChanged = false;
    }

    public static void setPlaylistIdOnCreate(Playlist playlist, long id) {
        playlist.id = id;
    }

    public static void resetPlaylistFlags(Playlist playlist) {
        playlist.nameChanged = false;
        playlist.itemsChanged = false;
    }

    public static boolean nameChanged(Playlist playlist) {
        return playlist.nameChanged;
    }

    public static boolean itemsChanged(Playlist playlist) {
        return playlist.itemsChanged;
    }
}
