/*
 * Requests the channel home's JSON on the app's request queue and turns its latest_news list into
 * single-story cards in the activity's shared newHomeUiModelArrayList, then asks the activity to
 * refresh its adapter. Call implementRelatedNews; showRelatedNews runs as the Volley success
 * callback.
 */
package com.gardania.starnews.hin.AbpNewDesign.livetv;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.gardania.starnews.hin.AbpNewDesign.newhome.model.NewHomeUiModel;
import com.gardania.starnews.hin.model.FeaturedNews;
import com.gardania.starnews.hin.model.HomeModel;
import com.gardania.starnews.hin.util.ABPLiveApiUrl;

import org.json.JSONObject;

/** Fetches the news shown under live TV (the channel home's latest stories) and hands them to the page's list. */
class PresenterLiveTv2 {

    /** The new home's card type of a single story. */
    private static final int STORY_CARD = 1001;

    private final ActivityLiveTv2 activity;

    PresenterLiveTv2(ActivityLiveTv2 activity) {
        this.activity = activity;
    }

    void implementRelatedNews() {
        String url = ABPLiveApiUrl.getHomeUrl();
        // With no home url no request is made and the list stays as it was; request errors are
        // ignored as well.
        if (url == null) return;
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null, this::showRelatedNews, error -> { });
        activity.getABPLiveApplication().addToRequestQueue(request);
    }

    private void showRelatedNews(JSONObject response) {
        // A reply that arrives after the activity has begun finishing is dropped.
        if (activity.isFinishing()) return;
        JSONObject home = response.optJSONObject("home");
        // A reply holding a "home" object is parsed from that object, and any other reply from the
        // whole response.
        HomeModel model = new Gson().fromJson((home != null ? home : response).toString(), HomeModel.class);
        // Clearing before the refill means a reply with no latest news leaves the list empty
        // rather than stale.
        activity.newHomeUiModelArrayList.clear();
        if (model != null && model.getLatest_news() != null) {
            for (FeaturedNews news : model.getLatest_news()) {
                NewHomeUiModel card = new NewHomeUiModel();
                card.setCardType(STORY_CARD);
                card.setFeaturedNews(news);
                activity.newHomeUiModelArrayList.add(card);
            }
        }
        activity.notifiAdapter();
    }
}
