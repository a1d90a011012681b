/* Stand-in for Google Cast (not served; casting needs a device, not rebuilt here): no cast device is ever found. */
package com.google.android.gms.cast;

public class MediaQueueItem {
    public static class Builder {
        public Builder(MediaInfo media) {
        }

        public Builder(MediaQueueItem item) {
        }

        public MediaQueueItem build() {
            return new MediaQueueItem();
        }
    }
}
