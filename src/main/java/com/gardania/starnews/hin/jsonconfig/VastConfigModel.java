package com.gardania.starnews.hin.jsonconfig;

/**
 * The video ad (VAST) settings of the channel config; kept with the config.
 */
public class VastConfigModel {
    private Android android;

    public Android getAndroid() {
        return android;
    }

    /** The Android players' ad tags: before a live stream, and before and within a video. */
    public static class Android {
        private String preroll;
        private String premidroll;

        public String getPreroll() {
            return preroll;
        }

        public String getPremidroll() {
            return premidroll;
        }
    }
}
