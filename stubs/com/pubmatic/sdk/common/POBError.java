/* Stand-in for the PubMatic OpenWrap SDK (not served; ads are not rebuilt): a banner load fails with no ads. */
package com.pubmatic.sdk.common;

public class POBError {
    public static final int NO_ADS_AVAILABLE = 1002;

    private final int errorCode;
    private final String errorMessage;

    public POBError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    @Override
    public String toString() {
        return "POBError{" + errorCode + ": " + errorMessage + "}";
    }
}
