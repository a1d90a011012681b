/* Stand-in for the IMA SDK (ads are a service not rebuilt here): no ad is ever loaded. */
package com.google.ads.interactivemedia.v3.api;

public class AdError extends Exception {
    public enum AdErrorCode { VAST_EMPTY_RESPONSE }

    private final AdErrorCode code;

    public AdError(AdErrorCode code, String message) {
        super(message);
        this.code = code;
    }

    public AdErrorCode getErrorCode() {
        return code;
    }
}
