/*
 * Builds the "AppendMedia" call of the "Playlist" web service, which adds items to an existing
 * playlist. createDescriptor starts from the base class's descriptor and adds the playlist's ID
 * and a "medialist" array with one object per item, each holding media_id and kind.
 */
package com.elveto.cmsdk.managers.comm;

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
public class PlaylistAppendRequestBuilder extends RequestBuilder {

        public static final String WEB_SERVICE_NAME = "Playlist";
        public static final String WEB_SERVICE_METHOD = "AppendMedia";
        private Playlist playlist;
        private ArrayList<PlaylistItem> items;


        public PlaylistAppendRequestBuilder(Playlist playlist, ArrayList<PlaylistItem> items) {

            this.playlist = playlist;
            this.items = items;
        }

        @Override
        public Map<Object, Object> createDescriptor() {

            Map<Object, Object> commMap = super.createDescriptor();


            // playlist must not be null, because getId() is called on it unconditionally.
            commMap.put("playlist_id", playlist.getId());

            JSONArray array = new JSONArray();

            // A null or empty item list still sends an empty "medialist" array.
            if (items != null && !items.isEmpty()) {


                for (PlaylistItem item : items) {
                    JSONObject json = new JSONObject();
                    // If either put throws, that item's object is not added; the exception is
                    // logged and the remaining items are still appended.
                    try {
                        json.put("media_id", item.getId());
                        json.put("kind", item.getContentType().toString());

                        array.put(json);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }

            commMap.put("medialist", array);

            return commMap;
        }

        @Override
        public String getMethod() {
            return WEB_SERVICE_METHOD;
        }

        @Override
        public String getWsName() {
            return WEB_SERVICE_NAME;
        }


}
