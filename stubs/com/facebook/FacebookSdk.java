/* Stand-in for the Facebook login and share SDK: a sign-in service, not rebuilt; reports no account, and sharing is not available. */
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
    private static Context applicationContext;

    private FacebookSdk() {
    }

    public static void sdkInitialize(Context context) {
        applicationContext = context.getApplicationContext();
    }

    /** The application's context, as given when the SDK was initialized. */
    public static Context getApplicationContext() {
        return applicationContext;
    }

    public static String getClientToken() {
        return null;
    }
}
