package com.evvolin.livemidroll.evvolinExoCast;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaQueueItem;

/**
 * Turns a CastMediaItem into the queue item a cast session plays.
 */
public final class DefaultMediaItemConverter {
    public MediaQueueItem toMediaQueueItem(CastMediaItem item) {
        MediaInfo info = new MediaInfo.Builder(item.uri.toString()).setContentType(item.mimeType).build();
        return new MediaQueueItem.Builder(info).build();
    }
}
