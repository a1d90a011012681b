/* Stand-in for the App42 push SDK (not served): a push service, not rebuilt; keeps tokens and channel subscriptions in memory and delivers nothing. */
package com.shephertz.app42.paas.sdk.android;

import android.content.Context;

import com.shephertz.app42.paas.sdk.android.push.PushNotificationService;

public final class App42API {
    private static String sLoggedInUser;

    private App42API() {
    }

    public static void initialize(Context context, String apiKey, String secretKey) {
    }

    public static void setLoggedInUser(String user) {
        sLoggedInUser = user;
    }

    public static String getLoggedInUser() {
        return sLoggedInUser;
    }

    public static PushNotificationService buildPushNotificationService() {
        return new PushNotificationService();
    }
}
