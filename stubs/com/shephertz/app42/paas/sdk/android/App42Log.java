/* Stand-in for the App42 push SDK (not served): a push service, not rebuilt; keeps tokens and channel subscriptions in memory and delivers nothing. */
package com.shephertz.app42.paas.sdk.android;

public final class App42Log {
    private App42Log() {
    }

    public static void setDebug(boolean debug) {
    }
}
