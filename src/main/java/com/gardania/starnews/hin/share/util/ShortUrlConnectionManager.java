/*
 * Fetches a short URL by sending a Volley GET to the given address and parsing the JSON response
 * into a ShortUrlObject. Results and failures go to the caller's listeners.
 */
package com.gardania.starnews.hin.share.util;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.gardania.starnews.hin.common.io.VolleyHelper;
import com.gardania.starnews.hin.common.utils.GsonObjectRequest;
import com.gardania.starnews.hin.share.model.ShortUrlObject;
import com.gardania.starnews.hin.utils.Constans;

public class ShortUrlConnectionManager implements Constans.RequestTags {
	public ShortUrlConnectionManager() {
	}

	public void downloadShortUrl(final Context mContext, String urlVal,
			Response.Listener<ShortUrlObject> mListener, Response.ErrorListener mErrorListener) {
		GsonObjectRequest<ShortUrlObject> jsObjRequest = new GsonObjectRequest<ShortUrlObject>(
				Request.Method.GET, urlVal, ShortUrlObject.class, null, mListener,
				mErrorListener, mContext.getApplicationContext());
		// The fixed tag marks every short-URL request, so they can all be cancelled together by
		// tag on the queue.
		jsObjRequest.setTag("com.gardania.starnews.hin.short_url_request");
		// The method returns at once, and the request runs when the shared queue dispatches it.
		VolleyHelper.getInstance(mContext).addToRequestQueue(jsObjRequest);
	}
}
