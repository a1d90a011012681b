/* Stand-in for Google Mobile Ads (DFP; not served): loads no ad and reports no fill. */
package com.google.android.gms.ads;

public final class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;
}
