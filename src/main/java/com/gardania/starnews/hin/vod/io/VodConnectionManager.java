/*
 * Sends one cached GET request for url, has GsonObjectRequest map the response onto Vod, and adds
 * it to the Volley queue that VolleyHelper holds; the result or the failure reaches the caller
 * only through the two listeners.
 */
package com.gardania.starnews.hin.vod.io;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.gardania.starnews.hin.common.io.VolleyHelper;
import com.gardania.starnews.hin.common.utils.GsonObjectRequest;
import com.gardania.starnews.hin.utils.Constans;
import com.gardania.starnews.hin.vod.model.Vod;

public class VodConnectionManager implements Constans.RequestTags {

	public void downloadVod(Context context, String url,
			Response.Listener<Vod> listener,
			Response.ErrorListener errorListener) {
		GsonObjectRequest<Vod> vodRequest = new GsonObjectRequest<Vod>(
				Request.Method.GET, url, Vod.class, null, listener,
				errorListener, context);
		vodRequest.setShouldCache(true);
		// Volley can cancel every request that carries this tag in one call; the channel request
		// uses the same tag.
		vodRequest.setTag("com.gardania.starnews.hin.live_tv_request");
		VolleyHelper.getInstance(context).addToRequestQueue(vodRequest);
	}

}
