/*
 * Builds the "Read" call of the "InventorySelect" web service as a table query. Without a playlist
 * it reads the "playlist" table (name, item count, id, creation date), up to the configured
 * playlist limit. With a playlist it reads "playlist_track" rows filtered by that playlist's ID,
 * up to the configured content limit. The content-type constructor keeps the "playlist" table but
 * adds an item_type equality filter. Every query is ordered by id descending from offset 0.
 */
package com.elveto.cmsdk.managers.comm;

import com.elveto.cmsdk.dao.playlists.Playlist;
import com.elveto.cmsdkCore.CMSDKTypes;
import com.elveto.cmsdkCore.configuration.Configuration;
import com.elveto.cmsdkCore.managers.comm.base.RequestBuilder;
import com.elveto.cmsdkCore.util.JSONBuilderUtil;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class represents a specific webservice. In this case InventorySelect WS.
 */
public class PlaylistsFetchRequestBuilder extends RequestBuilder {

    public static final String WEB_SERVICE_NAME = "InventorySelect";
    public static final String WEB_SERVICE_METHOD = "Read";
    /**
     * Set only by the two constructors that take arguments; the no-argument constructor sends no
     * filter.
     */
    private boolean includeFilter = false;
    private Playlist playlist = null;
    private CMSDKTypes.ContentType contentType;


    public PlaylistsFetchRequestBuilder() {
    }
    public PlaylistsFetchRequestBuilder(Playlist playlist) {
        includeFilter = true;
        this.playlist = playlist;
    }

    public PlaylistsFetchRequestBuilder(CMSDKTypes.ContentType contentType) {
        includeFilter = true;
        this.contentType=contentType;
    }

    @Override
    public Map<Object, Object> createDescriptor() {
        Map<Object, Object> commMap = super.createDescriptor();

        commMap.put("table", this.playlist == null ? "playlist" : "playlist_track");
        commMap.put("order_dir", "desc");
        commMap.put("order_col", "id" );

        JSONObject limit = new JSONObject();
        JSONArray data = new JSONArray();
        JSONObject filter = null;

        try {

             limit.put("count", this.playlist == null ? Configuration.getPlaylistsMaxNumber() : Configuration.getPlaylistsMaxContentNumber());
             limit.put("offset", 0);
             data = JSONBuilderUtil.createJSONArray(this.playlist == null ? new String[]{"name", "item_count", "id", "date_created"} : new String[]{"name", "id", "kind"});

            if(includeFilter ) {
                 filter = new JSONObject();
                 filter.put("op", "=");

                // A playlist takes precedence; the else branch relies on the content-type
                // constructor having set contentType.
                if(this.playlist != null) {
                    filter.put("name", "playlist_id");
                    filter.put("value", this.playlist.getId());
                } else {
                    filter.put("name", "item_type");
                    filter.put("value", this.contentType.toString());
                }
            }

        } catch (JSONException e ) {
            e.printStackTrace();
        }

        commMap.put("limit", limit);
        commMap.put("columns", data);

        if(filter != null) {
           commMap.put("filter", filter);
        }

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
