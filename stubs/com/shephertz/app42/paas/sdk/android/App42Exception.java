/* Stand-in for the App42 push SDK (not served): a push service, not rebuilt; keeps tokens and channel subscriptions in memory and delivers nothing. */
package com.shephertz.app42.paas.sdk.android;

public class App42Exception extends RuntimeException {
    private final int mAppErrorCode;

    public App42Exception(String message, int appErrorCode) {
        super(message);
        mAppErrorCode = appErrorCode;
    }

    public int getAppErrorCode() {
        return mAppErrorCode;
    }
}
