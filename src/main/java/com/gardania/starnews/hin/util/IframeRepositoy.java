/*
 * Fetches a story's JSON from a URL through the application's request queue and opens its detail
 * page via the activity's news selection, as a tap on the home row at rowPosition. The busy
 * indicator shows from the request until the reply or the error arrives.
 */
package com.gardania.starnews.hin.util;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.gardania.starnews.hin.activities.BaseActivity;
import com.gardania.starnews.hin.model.FeaturedNews;

import org.json.JSONObject;

/**
 * Opens the story a home iframe links to: fetches the story by its URL and opens its page, as a tap on the row at
 * rowPosition.
 */
public class IframeRepositoy {

    private final String url;
    private final BaseActivity activity;
    private final int rowPosition;

    public IframeRepositoy(String url, BaseActivity activity, int rowPosition) {
        this.url = url;
        this.activity = activity;
        this.rowPosition = rowPosition;
    }

    public void executeGetRequest(String url, int requestCode) {
        activity.showBusy();
        // An error reply only stops the busy indicator, so nothing opens and the reader stays on
        // the home screen.
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null, this::openStory, error -> activity.stopBusy());
        activity.getABPLiveApplication().addToRequestQueue(request);
    }

    private void openStory(JSONObject response) {
        activity.stopBusy();
        JSONObject content = response.optJSONObject("content");
        if (content == null) return;
        FeaturedNews news = new FeaturedNews();
        news.setId(content.optString("id"));
        news.setTitle(content.optString("title"));
        // The opened story carries the constructor's URL rather than the one fetched; only its id
        // and title come from the reply.
        news.setUrl(this.url);
        activity.performNewsSelection(news, rowPosition, 0, 1021, "Home", "Home IFrame");
    }
}
