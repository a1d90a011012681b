package com.elveto.cmsdkCore.tags;

import com.elveto.cmsdkCore.CMSDKTypes.ContentType;

/**
 * A media item whose tags are read: its id and kind.
 */
public class MediaItemHolder {

    private final String mediaId;
    private final ContentType mediaKind;

    public MediaItemHolder(String mediaId, ContentType mediaKind) {
        this.mediaId = mediaId;
        this.mediaKind = mediaKind;
    }

    public String getMediaId() {
        return mediaId;
    }

    public ContentType getMediaKind() {
        return mediaKind;
    }
}
