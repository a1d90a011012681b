/* Stand-in for Google Cast (not served; casting needs a device, not rebuilt here): no cast device is ever found. */
package com.google.android.gms.cast;

public class MediaInfo {
    private final String contentId;
    private String contentType;

    private MediaInfo(String contentId) {
        this.contentId = contentId;
    }

    public String getContentId() {
        return contentId;
    }

    public String getContentType() {
        return contentType;
    }

    public static class Builder {
        private final MediaInfo info;

        public Builder(String contentId) {
            info = new MediaInfo(contentId);
        }

        public Builder setContentType(String contentType) {
            info.contentType = contentType;
            return this;
        }

        public MediaInfo build() {
            return info;
        }
    }
}
