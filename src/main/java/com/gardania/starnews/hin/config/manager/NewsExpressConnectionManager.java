/*
 * Queues one cached, tagged GET request that parses the JSON at the given URL into NewsExpress
 * with GsonObjectRequest, and passes the result or the error straight to the caller's listeners.
 * The shared queue comes from VolleyHelper, and the request receives the application context.
 */
package com.gardania.starnews.hin.config.manager;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.gardania.starnews.hin.common.io.VolleyHelper;
import com.gardania.starnews.hin.common.model.NewsExpress;
import com.gardania.starnews.hin.common.utils.GsonObjectRequest;
import com.gardania.starnews.hin.utils.Constans;

public class NewsExpressConnectionManager implements Constans.RequestTags {

	public void downloadNewsExpress(final Context context, String url,
			Response.Listener<NewsExpress> successListener, Response.ErrorListener errorListener) {

		GsonObjectRequest<NewsExpress> jsObjRequest = new GsonObjectRequest<NewsExpress>(
				Request.Method.GET, url, NewsExpress.class, null, successListener,
				errorListener, context.getApplicationContext());
		jsObjRequest.setShouldCache(true);
		// The tag identifies this request in the queue, for example for Volley's cancelAll(tag).
		jsObjRequest.setTag("com.gardania.starnews.hin.news_exp_request");
		VolleyHelper.getInstance(context).addToRequestQueue(jsObjRequest);
	}
}
