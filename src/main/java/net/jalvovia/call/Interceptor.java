/*
 * Intercepts a call through a Chain that exposes the call, its request and its connection, and
 * proceeds with a request.
 */
package net.jalvovia.call;

import ads.nativead.AdStateHolder;

import okhttp3.Response;

public interface Interceptor {
    interface Chain {
        Call call();

        Response proceed(AdStateHolder adStateHolder);

        ProtocolProvider connection();

        AdStateHolder request();
    }

    Response intercept(Chain chain);
}
