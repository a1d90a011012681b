/* Stand-in for the App42 push SDK (not served): a push service, not rebuilt; keeps tokens and channel subscriptions in memory and delivers nothing. */
package com.shephertz.app42.paas.sdk.android;

public interface App42CallBack {
    void onSuccess(Object response);

    void onException(Exception ex);
}
