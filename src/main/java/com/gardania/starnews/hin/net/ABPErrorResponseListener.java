package com.gardania.starnews.hin.net;

import android.os.Bundle;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.gardania.starnews.hin.utils.ABPLogs;

/**
 * Hands a failed request on to a {@link ResponseListener} with its request code, URL and the
 * bundle it was started with (null when none).
 */
public class ABPErrorResponseListener implements Response.ErrorListener {

    private final ResponseListener listener;
    private final String url;
    private final int requestCode;
    private final Bundle bundle;

    public ABPErrorResponseListener(int requestCode, String url, ResponseListener listener) {
        this(requestCode, url, null, listener);
    }

    public ABPErrorResponseListener(int requestCode, String url, Bundle bundle, ResponseListener listener) {
        this.requestCode = requestCode;
        this.url = url;
        this.bundle = bundle;
        this.listener = listener;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        try {
            if (null != listener) {
                listener.onErrorResponse(requestCode, url, error, bundle);
            }
        } catch (Exception e) {
            ABPLogs.getInstance().exception(ABPLogs.ABP_EXCEPTION_TAG, e);
        }
    }
}
