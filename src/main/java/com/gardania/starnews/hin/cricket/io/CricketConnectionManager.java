/*
 * Queues a GET request that parses the cricket feed at the given URL into a CricketModel and hands
 * the result or the error to the caller's listeners, through the shared Volley queue from
 * VolleyHelper.
 */
package com.gardania.starnews.hin.cricket.io;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.gardania.starnews.hin.common.io.VolleyHelper;
import com.gardania.starnews.hin.common.utils.GsonObjectRequest;
import com.gardania.starnews.hin.cricket.model.CricketModel;
import com.gardania.starnews.hin.utils.Constans;

public class CricketConnectionManager implements Constans.RequestTags {
    public void downloadCricketStories(Context context, String url,
                                       Response.Listener<CricketModel> responseListener, Response.ErrorListener errorListener) {
        // The request gets the application context rather than the caller's context.
        GsonObjectRequest<CricketModel> jsObjRequest = new GsonObjectRequest<CricketModel>(
                Request.Method.GET, url, CricketModel.class, null,
                responseListener, errorListener, context.getApplicationContext());
        // Caching is off, so a repeated call is not answered from Volley's cache.
        jsObjRequest.setShouldCache(false);
        // The tag lets pending cricket requests be cancelled together.
        jsObjRequest.setTag("com.gardania.starnews.hin.cricket_request");

        VolleyHelper.getInstance(context).addToRequestQueue(jsObjRequest);
    }
}
