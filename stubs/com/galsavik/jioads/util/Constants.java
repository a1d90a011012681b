/* Stand-in for the ad SDK's constants (ads are a service not rebuilt here): the values its pieces name. */
package com.galsavik.jioads.util;

public final class Constants {
    /** The ad video types the player plays. */
    public static final java.util.List<String> SupportedMimeTypes = java.util.Arrays.asList("video/mp4", "video/3gpp",
            "video/webm", "application/x-mpegURL", "application/vnd.apple.mpegurl");

    public enum AdPodVariant { DEFAULT_ADPOD, INFINITE_AD_DURATION_WITH_LOOP }

    public enum ResponseHeaderKeys {
        JIO_DATA("jio-data"), JIO_VCE("jio-vce"), Jio_AD_ORIENTATION("jio-ad-orientation"), Jio_OPEN_IN_APP("jio-open-in-app"),
        Jio_SKIP_DURATION("jio-skip-duration"), PGM_EXPIRY("pgm-expiry");

        private final String responseHeader;

        ResponseHeaderKeys(String responseHeader) {
            this.responseHeader = responseHeader;
        }

        public String getResponseHeader() {
            return responseHeader;
        }
    }
}
