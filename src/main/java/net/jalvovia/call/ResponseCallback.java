/*
 * Receives an asynchronous Call's outcome: an IOException on failure, or the Response.
 */
package net.jalvovia.call;

import java.io.IOException;

import okhttp3.Response;

public interface ResponseCallback {
    void onFailure(Call call, IOException exception);

    void onResponse(Call call, Response response);
}
