/*
 * Singleton that asks CustomFBAudienceConnectionManager to register an sns id under an audience
 * type. It turns the Volley success and error callbacks into CustomAudienceListener calls, and
 * keeps no state besides its instance.
 */
package com.gardania.starnews.hin.common;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.gardania.starnews.hin.common.io.CustomFBAudienceConnectionManager;

public class CustomFBAudienceManager extends BaseManager {

    private static CustomFBAudienceManager sInstance = null;

    public interface CustomAudienceListener {
        void onCustomAudeinceSet();
        void onCustomAudeinceFailed();
    }

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized CustomFBAudienceManager getInstance() {
        if (sInstance == null) {
            sInstance = new CustomFBAudienceManager();
        }
        return sInstance;
    }

    @Override
    public void cleanUp() {
        // Clears only the static reference, so the next getInstance builds a new manager.
        sInstance = null;
    }

    public void setCustomAudience(String type, Context ctx, String snsId, CustomAudienceListener listener) {
        // With a null context or an empty snsId or type nothing is sent, and the listener is never
        // called.
        if (ctx !=null && !TextUtils.isEmpty(snsId) && !TextUtils.isEmpty(type)) {
            CustomFBAudienceConnectionManager.setAudienceNetwork(type, snsId, ctx, createSetBookmarkSuccessListener(listener), createSetBookmarkErrorListener(listener));
        }
    }

    private Response.Listener<Boolean> createSetBookmarkSuccessListener(final CustomAudienceListener listener) {
        return new Response.Listener<Boolean>() {
            @Override
            public void onResponse(Boolean response) {
                // The Boolean response is not read, so any success callback, even false, reports
                // the audience as set.
                listener.onCustomAudeinceSet();
            }
        };
    }

    private Response.ErrorListener createSetBookmarkErrorListener(final CustomAudienceListener listener) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The VolleyError details are dropped.
                listener.onCustomAudeinceFailed();
            }
        };
    }
}
