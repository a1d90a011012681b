package com.elveto.cmsdkCore.tags;

import android.content.Context;

import com.elveto.cmsdkCore.CMSDKTypes.ContentType;
import com.elveto.cmsdkCore.dao.DbMediaTag;
import com.elveto.cmsdkCore.db.CMSDKDatabaseFetcher;

import java.util.Map;

/**
 * A tag on a media item. A row keeps the media id as key, the tag as value, the content type and,
 * for a tag that is set, the app's own media id; a removal has no app media id.
 */
public class MediaTag extends BaseTag {

    static final String WS = "MediaTag";

    private final String mediaId;
    private final String contentType;
    private final String tagValue;
    private final String clientMediaId;
    private final long userId;

    public MediaTag(String mediaId, ContentType contentType, String tagValue, int clientMediaId) {
        this(mediaId, contentType, tagValue, String.valueOf(clientMediaId));
    }

    /** A removal of the tag from the media item. */
    public MediaTag(String mediaId, ContentType contentType, String tagValue, boolean delete) {
        this(mediaId, contentType, tagValue, (String) null);
    }

    private MediaTag(String mediaId, ContentType contentType, String tagValue, String clientMediaId) {
        this.mediaId = mediaId;
        this.contentType = contentType != null ? contentType.toString() : null;
        this.tagValue = tagValue;
        this.clientMediaId = clientMediaId;
        this.userId = -1L;
    }

    public MediaTag(DbMediaTag row) {
        this.mediaId = row.getKey();
        this.tagValue = row.getValue();
        this.contentType = row.getContentTag();
        this.clientMediaId = row.getExtraText();
        this.userId = row.getUserId();
        this.itemable = row;
    }

    @Override
    public boolean isDelete() {
        return clientMediaId == null;
    }

    @Override
    public String getTagClassKey() {
        return WS;
    }

    @Override
    public long saveToDb(Context context, long userId) {
        return new CMSDKDatabaseFetcher(context).insertMediaTag(userId, mediaId, tagValue, contentType, clientMediaId, true);
    }

    @Override
    protected long getUserId() {
        return userId;
    }

    @Override
    protected void putFields(Map<Object, Object> descriptor) {
        descriptor.put("media_id", mediaId);
        if (contentType != null) descriptor.put("media_kind", contentType);
        descriptor.put("tag_value", tagValue);
        if (!isDelete()) descriptor.put("client_media_id", clientMediaId);
    }
}
