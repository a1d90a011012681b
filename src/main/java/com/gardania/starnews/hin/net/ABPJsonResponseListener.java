/*
 * Adapts Volley's one-argument JSON success callback to a ResponseListener that also gets the
 * request code and URL given at construction, so a single ResponseListener can tell the responses
 * of several requests apart. Any exception the listener throws is logged here instead of reaching
 * Volley.
 */
package com.gardania.starnews.hin.net;

import com.android.volley.Response;
import com.gardania.starnews.hin.utils.ABPLogs;

import org.json.JSONObject;

public class ABPJsonResponseListener implements Response.Listener<JSONObject> {

    private ResponseListener listener;

    private String url;

    private int requestCode;

    public ABPJsonResponseListener(int requestCode, String url, ResponseListener listener) {

        this.listener = listener;

        this.requestCode = requestCode;

        this.url = url;

    }

    @Override
    public void onResponse(JSONObject response) {
        try {
            // With a null listener the response is dropped without notice.
            if(null != listener) {

                listener.onResponse(requestCode, url, response);
            }

        } catch (Exception e) {
            ABPLogs.getInstance().exception(ABPLogs.ABP_EXCEPTION_TAG, e);
        }

    }
}
