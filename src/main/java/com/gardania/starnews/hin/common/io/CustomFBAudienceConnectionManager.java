/*
 * Sends one form POST carrying sns_id to the given URL and expects a Boolean body, which goes to
 * the caller's listeners. Every request made here shares one fixed tag, so Volley can cancel them
 * together, and each is queued through VolleyHelper with the passed context.
 */
package com.gardania.starnews.hin.common.io;

import android.content.Context;

import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.gardania.starnews.hin.common.utils.GsonObjectRequest;
import com.gardania.starnews.hin.utils.Constans;

import java.util.HashMap;

public class CustomFBAudienceConnectionManager implements Constans.RequestTags, Constans.BookmarkParameterKeys {

   public static void setAudienceNetwork(String pUrl, String sns_id,
			final Context context,
			Response.Listener<Boolean> responseListener,
			Response.ErrorListener errorListener) {
		HashMap<String, String> postParams = new HashMap<String, String>();
		postParams.put("sns_id", sns_id);

		GsonObjectRequest<Boolean> setAudienceReq = new GsonObjectRequest<Boolean>(
				Method.POST, pUrl, Boolean.class, null, postParams,
				responseListener, errorListener, context);
		setAudienceReq.setTag("com.gardania.starnews.hin.set_custom_audience_request");
		VolleyHelper.getInstance(context).addToRequestQueue(setAudienceReq);
	}

}
