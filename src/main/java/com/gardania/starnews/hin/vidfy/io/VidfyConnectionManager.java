/*
 * Builds one GET request whose JSON reply GsonObjectRequest parses into a VidfyList, then hands
 * the parsed result or the error to the listeners the caller supplies.
 */
package com.gardania.starnews.hin.vidfy.io;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.gardania.starnews.hin.common.io.VolleyHelper;
import com.gardania.starnews.hin.common.utils.GsonObjectRequest;
import com.gardania.starnews.hin.utils.Constans;
import com.gardania.starnews.hin.vidfy.model.VidfyList;

public class VidfyConnectionManager implements Constans.RequestTags {
    public void downloadVidfy(Context context, String requestPath,
                                  Response.Listener<VidfyList> listener, Response.ErrorListener errorListener) {
        GsonObjectRequest<VidfyList> jsObjRequest = new GsonObjectRequest<VidfyList>(
                Request.Method.GET, requestPath, VidfyList.class, null, listener,
                errorListener,context);
        // Caching lets Volley answer a repeat of the same URL from its cache.
        jsObjRequest.setShouldCache(true);
        // Every call uses the same tag, so the shared request queue can cancel all of these
        // requests together.
        jsObjRequest.setTag("com.gardania.starnews.hin.live_tv_request");
        VolleyHelper.getInstance(context).addToRequestQueue(jsObjRequest);
    }
}
