/*
 * Immutable cast payload assembled by its Builder; DefaultMediaItemConverter turns it into a Cast
 * queue item.
 */
package com.evvolin.livemidroll.evvolinExoCast;

import android.net.Uri;

/**
 * What is sent to a cast device: the stream, its title and MIME type.
 */
public final class CastMediaItem {
    public final Uri uri;
    public final String title;
    public final String mimeType;

    private CastMediaItem(Uri uri, String title, String mimeType) {
        this.uri = uri;
        this.title = title;
        this.mimeType = mimeType;
    }

    /**
     * Fields start null and build() checks nothing, so an item built without a URI reaches the
     * converter with a null uri.
     */
    public static final class Builder {
        private Uri uri;
        private String title;
        private String mimeType;

        public Builder setUri(Uri uri) {
            this.uri = uri;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMimeType(String mimeType) {
            this.mimeType = mimeType;
            return this;
        }

        /**
         * Each call makes a new item from the builder's current values, so one builder can produce
         * several items.
         */
        public CastMediaItem build() {
            return new CastMediaItem(uri, title, mimeType);
        }
    }
}
