/* Stand-in for Google Mobile Ads (DFP; not served): loads no ad and reports no fill. */
package com.google.android.gms.ads.doubleclick;

public final class PublisherAdRequest {
    private PublisherAdRequest() {
    }

    /** Whether the device is a registered test device: none is. */
    public boolean isTestDevice(android.content.Context context) {
        return false;
    }

    public static final class Builder {
        public PublisherAdRequest build() {
            return new PublisherAdRequest();
        }
    }
}
