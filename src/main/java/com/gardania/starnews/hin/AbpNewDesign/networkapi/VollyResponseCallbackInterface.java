package com.gardania.starnews.hin.AbpNewDesign.networkapi;

import com.android.volley.VolleyError;

import org.json.JSONObject;

/** Gets a Volley request's result with its URL and the tag the caller gave it. */
public interface VollyResponseCallbackInterface {

    void onNetworkCallSuccess(String url, int koTag, JSONObject jsonObject);

    void onNetworkCallSuccess(String url, int koTag, String response);

    void onNetworkCallFail(String url, int koTag, VolleyError volleyError);
}
