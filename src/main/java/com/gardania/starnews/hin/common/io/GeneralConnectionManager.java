/*
 * Fetches one article detail as an Item by GET, after passing the URL through
 * UrlUtility.getFinalUrl. A null or empty URL returns silently without calling either listener, so
 * callers waiting on a response must handle that case themselves. The request gets the application
 * context rather than the caller's, and all such requests share one fixed tag.
 */
package com.gardania.starnews.hin.common.io;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.gardania.starnews.hin.common.model.Item;
import com.gardania.starnews.hin.common.utils.GsonObjectRequest;
import com.gardania.starnews.hin.common.utils.UrlUtility;
import com.gardania.starnews.hin.utils.Constans;

public class GeneralConnectionManager implements Constans.RequestTags {

    public GeneralConnectionManager() {
    }

    public void downloaditem(final Context ctx, String pUrl,
                             Response.Listener<Item> responseListener, Response.ErrorListener errorListener) {

        if (!TextUtils.isEmpty(pUrl)) {
            pUrl = UrlUtility.getFinalUrl(pUrl);
        	GsonObjectRequest<Item> jsObjRequest = new GsonObjectRequest<Item>(
                    Method.GET, pUrl, Item.class, null, responseListener,
                    errorListener, ctx.getApplicationContext());
            jsObjRequest.setTag("com.gardania.starnews.hin.general_request");
            VolleyHelper.getInstance(ctx).addToRequestQueue(jsObjRequest);
        }
    }

}
