/*
 * Maps a CastMediaItem to a Cast MediaQueueItem. The URI string becomes the content id, the MIME
 * type is set as the content type, and a generic metadata object carries the title.
 */
package com.evvolin.livemidroll.evvolinExoCast;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.MediaQueueItem;

/**
 * Turns a CastMediaItem into the queue item a cast session plays.
 */
public final class DefaultMediaItemConverter {
    public MediaQueueItem toMediaQueueItem(CastMediaItem item) {
        MediaMetadata metadata = new MediaMetadata(MediaMetadata.MEDIA_TYPE_GENERIC);
        // A null title leaves the metadata without a title.
        if (item.title != null) {
            metadata.putString(MediaMetadata.KEY_TITLE, item.title);
        }
        // item.uri must be set, since toString is called on it.
        MediaInfo info = new MediaInfo.Builder(item.uri.toString()).setContentType(item.mimeType).setMetadata(metadata).build();
        return new MediaQueueItem.Builder(info).build();
    }
}
