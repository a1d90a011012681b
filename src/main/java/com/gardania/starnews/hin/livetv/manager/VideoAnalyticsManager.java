/*
 * Lazily created singleton that sends a Volley GET for a given URL and passes the response body to
 * the caller's listener. Requests go onto the shared VolleyHelper queue under a fixed tag. cleanUp
 * drops the instance, so the next getInstance call builds a new one.
 */
package com.gardania.starnews.hin.livetv.manager;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.gardania.starnews.hin.common.BaseManager;
import com.gardania.starnews.hin.common.io.VolleyHelper;

/**
 * Class to get responses from the secure video API.
 */
public class VideoAnalyticsManager extends BaseManager {

    private static VideoAnalyticsManager sInstance = null;

    /**
     * Callback with only a success path; it is not called when the request fails.
     */
    public interface OnSecureApiDwnld {
        void onSuccess(String response);
    }

    public static synchronized VideoAnalyticsManager getInstance() {
        if (sInstance == null) {
            sInstance = new VideoAnalyticsManager();
        }
        return sInstance;
    }

    public synchronized void getSecureresponseForVideo(String url, Context context, final OnSecureApiDwnld listener) {
        StringRequest videoApiRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        listener.onSuccess(response);
                    }
                }, new Response.ErrorListener()

        {
            // Errors are swallowed, so a failed request never reaches the listener.
            @Override
            public void onErrorResponse(VolleyError error) {
                // Intentionally left empty
            }
        });
        // The tag lets queued requests of this kind be cancelled together by tag.
        videoApiRequest.setTag("com.gardania.starnews.hin.secure_video_api");
        VolleyHelper.getInstance(context).addToRequestQueue(videoApiRequest);
    }

    @Override
    public void cleanUp() {
        sInstance = null;
    }
}
