/*
 * Queues a GET for the home page video list, parsed as HomePageVidfyList. The URL is used as
 * given, with no empty check or rewriting, and setShouldCache(true) lets Volley store the response
 * in its cache and reuse it. All such requests share one tag.
 */
package com.gardania.starnews.hin.common.io;

import android.content.Context;

import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.gardania.starnews.hin.common.model.HomePageVidfyList;
import com.gardania.starnews.hin.common.utils.GsonObjectRequest;
import com.gardania.starnews.hin.utils.Constans;

public class HomeVidfyConnectionManager implements Constans.RequestTags {

	public HomeVidfyConnectionManager() {
	}

	public void downloadHomeVidfy(final Context ctx, String pUrl, Response.Listener<HomePageVidfyList> a_ResponseListener,
			Response.ErrorListener a_ErrorListener) {

		GsonObjectRequest<HomePageVidfyList> jsonObjectRequest = new GsonObjectRequest<HomePageVidfyList>(
				Method.GET, pUrl, HomePageVidfyList.class, null, a_ResponseListener, a_ErrorListener, ctx);
		jsonObjectRequest.setShouldCache(true);
		jsonObjectRequest.setTag("com.gardania.starnews.hin.home_vidfy_request");
		VolleyHelper.getInstance(ctx).addToRequestQueue(jsonObjectRequest);
	}

}
