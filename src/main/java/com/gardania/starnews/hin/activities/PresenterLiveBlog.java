/*
 * Fetches recommended stories for the live blog screen and appends one tappable title per story to
 * a layout that screen supplies. The request goes onto the application's Volley queue, and its
 * reply arrives in showStories. A failed request is only logged, which leaves the layout
 * unchanged.
 */
package com.gardania.starnews.hin.activities;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.gardania.starnews.hin.ABPLiveApplication;
import com.gardania.starnews.hin.model.FeaturedNews;
import com.gardania.starnews.hin.util.ABPLiveApiUrl;
import com.gardania.starnews.hin.utils.ABPLogs;
import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The live blog's "recommended" block: asks the recommendation service for the reader's stories and
 * lists their titles under the blog; a title opens its story.
 */
public class PresenterLiveBlog {
    private final LiveBlogActivity activity;
    private final LinearLayout layout;

    public PresenterLiveBlog(LiveBlogActivity activity, LinearLayout layout) {
        this.activity = activity;
        this.layout = layout;
    }

    public void callRecommendedArticleRequest() {
        // Page 0 of the pagination URL is requested. Each call appends its titles without clearing
        // the layout first, so calling it twice lists the stories twice.
        ABPLiveApplication.getInstance().addToRequestQueue(new JsonObjectRequest(Request.Method.GET,
                ABPLiveApiUrl.getCustomPaginationUrl(0), null, this::showStories,
                error -> ABPLogs.getInstance().e("PresenterLiveBlog", "recommendations: " + error)));
    }

    /** The stories are under "data" in the shape of model.FeaturedNews. */
    private void showStories(JSONObject response) {
        JSONArray data = response.optJSONArray("data");
        // A reply without a "data" array adds no titles.
        if (data == null) return;
        Gson gson = new Gson();
        for (int i = 0; i < data.length(); i++) {
            // Each element is turned back into JSON text, and Gson then maps it onto the
            // FeaturedNews fields by name.
            final FeaturedNews news = gson.fromJson(data.optJSONObject(i).toString(), FeaturedNews.class);
            // The index is copied to a final local so that each click lambda keeps its own row's
            // position.
            final int position = i;
            TextView title = new TextView(activity);
            title.setText(news.getTitle());
            // These values are in pixels, not dp: 16 px above and below each title.
            title.setPadding(0, 16, 0, 16);
            title.setOnClickListener(v -> activity.onClickNews(news, position, 0, 0, "Live Blog", "Recommended", ""));
            layout.addView(title);
        }
    }
}
