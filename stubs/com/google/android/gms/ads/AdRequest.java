/* Stand-in for Google Mobile Ads (not served; ads are a service not rebuilt here): no ad is ever filled. */
package com.google.android.gms.ads;

public class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
