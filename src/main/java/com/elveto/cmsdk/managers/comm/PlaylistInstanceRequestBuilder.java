/*
 * Builds the Create, Update or Delete call of the "Playlist" web service for one playlist,
 * choosing the method name once in the constructor from the mode. createDescriptor starts from the
 * base class's descriptor. Delete sends only the playlist ID, and create sends the name and the
 * full media list. Update sends the ID, plus the name and the media list only when
 * CMSDKInternalPlaylistUtils reports that each has changed.
 */
package com.elveto.cmsdk.managers.comm;

import com.elveto.cmsdk.dao.playlists.CMSDKInternalPlaylistUtils;
import com.elveto.cmsdk.dao.playlists.Playlist;
import com.elveto.cmsdk.dao.playlists.PlaylistItem;
import com.elveto.cmsdkCore.managers.comm.base.RequestBuilder;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class represents a specific webservice. In this case Playlist WS.
 */
public class PlaylistInstanceRequestBuilder extends RequestBuilder {

    public static final String PLAYLIST_ID = "playlist_id";

    private static final String WEB_SERVICE_NAME = "Playlist";
    private static final String WEB_SERVICE_METHOD_CREATE = "Create";
    private static final String WEB_SERVICE_METHOD_UPDATE = "Update";
    private static final String WEB_SERVICE_METHOD_DELETE = "Delete";

    private final String method;
    private Playlist playlist;
    /**
     * Read again in createDescriptor to decide which fields are included.
     */
    private PlaylistInstanceMode mode;

    public enum PlaylistInstanceMode {
        CREATE,
        UPDATE,
        DELETE
    }

    public PlaylistInstanceRequestBuilder(Playlist playlist, PlaylistInstanceMode mode) {
        this.playlist = playlist;
        this.mode = mode;

        // Any mode other than CREATE or DELETE maps to "Update"; a null mode throws
        // NullPointerException at the switch.
        switch (mode) {
            case CREATE:
                method = WEB_SERVICE_METHOD_CREATE;
                break;
            case DELETE:
                method = WEB_SERVICE_METHOD_DELETE;
                break;
            default:
                method = WEB_SERVICE_METHOD_UPDATE;
        }
    }

    @Override
    public Map<Object, Object> createDescriptor() {
        Map<Object, Object> descriptor = super.createDescriptor();

        if (mode == PlaylistInstanceMode.DELETE) {
            descriptor.put(PLAYLIST_ID, playlist.getId());
        } else {

            if (mode == PlaylistInstanceMode.UPDATE ) {
                descriptor.put(PLAYLIST_ID, playlist.getId());
            }

            // CREATE always sends the name and items; UPDATE sends each one only if it changed, so
            // an update with no changes carries just playlist_id.
            if (mode == PlaylistInstanceMode.CREATE || (mode == PlaylistInstanceMode.UPDATE && CMSDKInternalPlaylistUtils.nameChanged(playlist))) {
                descriptor.put("playlist_name", playlist.getName());
            }

            if (mode == PlaylistInstanceMode.CREATE || (mode == PlaylistInstanceMode.UPDATE && CMSDKInternalPlaylistUtils.itemsChanged(playlist))) {
                ArrayList<PlaylistItem> items = playlist.getItems();
                JSONArray array = new JSONArray();

                // Null or empty items still produce an empty "medialist", so an update whose items
                // changed to none sends an empty list.
                if (items != null && !items.isEmpty()) {
                    for (PlaylistItem item : items) {
                        JSONObject json = new JSONObject();
                        try {
                            json.put("media_id", item.getId());
                            json.put("kind", item.getContentType().toString());

                            array.put(json);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                descriptor.put("medialist", array);
            }
        }

        return descriptor;
    }

    @Override
    public String getMethod() {
        return method;
    }

    @Override
    public String getWsName() {
        return WEB_SERVICE_NAME;
    }
}
