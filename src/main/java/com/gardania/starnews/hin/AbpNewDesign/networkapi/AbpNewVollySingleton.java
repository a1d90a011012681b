package com.gardania.starnews.hin.AbpNewDesign.networkapi;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.gardania.starnews.hin.ABPLiveApplication;

/** Runs the new design's JSON requests on the app's Volley queue and hands each result, with its tag, to the caller. */
public class AbpNewVollySingleton {

    private static AbpNewVollySingleton instance;

    public static synchronized AbpNewVollySingleton getInstance() {
        if (instance == null) instance = new AbpNewVollySingleton();
        return instance;
    }

    public void vollyJSONObjRequest(String url, int koTag, VollyResponseCallbackInterface callback) {
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null,
                response -> callback.onNetworkCallSuccess(url, koTag, response),
                error -> callback.onNetworkCallFail(url, koTag, error));
        ABPLiveApplication.getInstance().addToRequestQueue(request);
    }
}
