/* Stand-in for Google Mobile Ads (not served; ads are a service not rebuilt here): no ad is ever filled. */
package com.google.android.gms.ads;

/** What a failed load reports: here always no fill. */
public class LoadAdError {
    public String getMessage() {
        return "No fill";
    }

    public int getCode() {
        return AdRequest.ERROR_CODE_NO_FILL;
    }

    public String getDomain() {
        return "com.google.android.gms.ads";
    }
}
