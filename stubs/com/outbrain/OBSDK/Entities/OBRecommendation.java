/* Stand-in for the Outbrain SDK (not served): a recommendation service, not rebuilt; every fetch fails. */
package com.outbrain.OBSDK.Entities;

import java.util.Date;

/**
 * Nothing here sets a field, so every getter returns null, unlike Outbrain's parsed
 * recommendations.
 */
public class OBRecommendation {

    public static class OBThumbnail {
        private final String mUrl;

        public OBThumbnail(String url) {
            mUrl = url;
        }

        public String getUrl() {
            return mUrl;
        }
    }

    private String mUrl;
    private String mContent;
    private String mSourceName;
    private Date mPublishDate;
    private OBThumbnail mThumbnail;

    public String getUrl() {
        return mUrl;
    }

    public String getContent() {
        return mContent;
    }

    public String getSourceName() {
        return mSourceName;
    }

    public Date getPublishDate() {
        return mPublishDate;
    }

    public OBThumbnail getThumbnail() {
        return mThumbnail;
    }
}
