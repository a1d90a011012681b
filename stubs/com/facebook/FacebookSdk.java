/* Stand-in for the Facebook login and share SDK: a sign-in service, not rebuilt; reports no account, and sharing is not available. */
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
    private FacebookSdk() {
    }

    public static void sdkInitialize(Context context) {
    }

    public static String getClientToken() {
        return null;
    }
}
