/* Stand-in for the InMobi SDK (not served): loads no ad and reports no fill. */
package com.inmobi.ads;

public class InMobiAdRequestStatus {
    public enum StatusCode { NO_FILL }

    private final StatusCode mCode;

    public InMobiAdRequestStatus(StatusCode code) {
        mCode = code;
    }

    public StatusCode getStatusCode() {
        return mCode;
    }

    public String getMessage() {
        return mCode.name();
    }
}
