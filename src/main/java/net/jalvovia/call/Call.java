/*
 * A cancellable call for an AdStateHolder request, executed synchronously for an OkHttp Response
 * or queued with a ResponseCallback.
 */
package net.jalvovia.call;

import ads.nativead.AdStateHolder;

import okhttp3.Response;

public interface Call extends Cloneable {
    interface CallFactory {
        Call newCall(AdStateHolder adStateHolder);
    }

    AdStateHolder request();

    Response execute();

    void enqueue(ResponseCallback responseCallback);

    void cancel();

    boolean isCanceled();
}
