/*
 * Singleton that fills url templates, starts recommendation requests through
 * RecommendationConnectionManager and relays the Volley outcome to a
 * RecommendationsDownloadListener. downloadRecommendations replaces the placeholders in the url,
 * sends the GET and, on success, keeps a non-null Section in mRecommendation before notifying the
 * listener. setRecommendation passes its url through unchanged and forwards the Boolean result or
 * the failure. When required inputs are missing, either call returns without sending anything and
 * without calling the listener. cleanUp drops the shared instance, so the next getInstance builds
 * a fresh one.
 */
package com.gardania.starnews.hin.Recommendations.io;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.gardania.starnews.hin.common.BaseManager;
import com.gardania.starnews.hin.storyfeeds.model.Section;
import com.gardania.starnews.hin.utils.Constans;

public class RecommendationsManager extends BaseManager implements Constans.ParameterKeys {

    private static RecommendationsManager sInstance = null;
    protected String snsId;
    public Section mRecommendation;

    /**
     * Synchronized so that concurrent first calls cannot create two instances.
     */
    public static synchronized RecommendationsManager getInstance() {
        if (sInstance == null) {
            sInstance = new RecommendationsManager();
        }
        return sInstance;
    }

    private RecommendationsManager() {
    }

    public interface RecommendationsDownloadListener {
        public void onRecommendationsDownloaded(Section bookmarks);

        public void onRecommendationsDownloadFailed();

        public void onSetRecommendationSuccess(Boolean aBoolean);

        public void onSetRecommendationFailed();
    }

    public void downloadRecommendations(String url, Context ctx, String snsId, String channelId,
                                        RecommendationsDownloadListener listener) {
        // A null context or channelId returns silently with no listener callback, so callers must
        // not wait on one. A null snsId is allowed and becomes an empty string in the url.
        if ((ctx != null) && (channelId != null)) {
            String finalUrl = getFinalUrl(url, snsId, channelId);
            RecommendationConnectionManager.downloadRecommendations(finalUrl, ctx, createSuccessListener(listener),
                    createErrorListener(listener));
        }
    }

    private Response.Listener<Section> createSuccessListener(final RecommendationsDownloadListener listener) {
        return new Response.Listener<Section>() {
            @Override
            public void onResponse(Section response) {
                if (response != null) {
                    mRecommendation = response;
                }
                // The listener is called even for a null response; in that case mRecommendation
                // keeps the previous result.
                listener.onRecommendationsDownloaded(response);
            }
        };
    }

    private Response.ErrorListener createErrorListener(final RecommendationsDownloadListener listener) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The VolleyError is discarded; the listener only learns that the request failed.
                listener.onRecommendationsDownloadFailed();
            }
        };
    }

    public void setRecommendation(String url, Context ctx, String[] articleId, String snsId, String channelId,
                                  RecommendationsDownloadListener listener) {
        // This check is stricter than the download path: both snsId and channelId must be
        // non-empty.
        if ((ctx != null) && (!TextUtils.isEmpty(snsId)) && (!TextUtils.isEmpty(channelId))) {
            RecommendationConnectionManager.setRecommendation(url, snsId, channelId, articleId, ctx,
                    createSetRecommendationSuccessListener(listener), createSetRecommendationErrorListener(listener));
        }
    }

    private Response.Listener<Boolean> createSetRecommendationSuccessListener(final RecommendationsDownloadListener
                                                                                      listener) {
        return new Response.Listener<Boolean>() {
            @Override
            public void onResponse(Boolean response) {
                listener.onSetRecommendationSuccess(response);
            }
        };
    }

    private Response.ErrorListener createSetRecommendationErrorListener(final RecommendationsDownloadListener
                                                                                listener) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.onSetRecommendationFailed();
            }
        };
    }

    private String getFinalUrl(String url, String snsId, String channelId) {
        String temp = "";
        if (!TextUtils.isEmpty(url)) {
            temp = url.replace("@channel_id", channelId);
            temp = temp.replace("@sns_id", snsId == null ? "" : snsId);
        }
        return temp;
    }

    @Override
    public void cleanUp() {
        // Only the static reference is cleared. Requests already queued still call back into the
        // old instance through their listeners.
        sInstance = null;
    }
}
