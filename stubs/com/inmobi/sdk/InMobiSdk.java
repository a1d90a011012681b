/* Stand-in for the InMobi SDK (not served): loads no ad and reports no fill. */
package com.inmobi.sdk;

import android.content.Context;

public final class InMobiSdk {
    private InMobiSdk() {
    }

    public static void init(Context context, String accountId) {
    }
}
