/*
 * Sets up a vertical recycler list, hides the layout's progress bar and requests the podcast home
 * feed. BaseActivity routes the JSON reply to onResponse. There, the sections are parsed into
 * episodes and installed in a CommonCardAdapter, whose tap opens an episode through
 * performNewsSelection.
 */
package com.gardania.starnews.hin.Podcast;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gardania.starnews.hin.AbpNewDesign.Adapters.CommonCardAdapter;
import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.activities.BaseActivity;
import com.gardania.starnews.hin.model.CategoryListResponse;
import com.gardania.starnews.hin.model.FeaturedNews;
import com.gardania.starnews.hin.net.JsonParsing;
import com.gardania.starnews.hin.util.ABPLiveApiUrl;

import org.json.JSONObject;

import java.util.ArrayList;

/** The podcasts listing: the episodes of the podcast home feed; a tap opens the episode's page. */
public class PodcastListingActivity extends BaseActivity {

    /**
     * Lets onResponse tell this feed's reply apart from any other request code.
     */
    private static final int PODCASTS_REQUEST = 1;

    private RecyclerView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_recycler_view);
        listView = findViewById(R.id.home_recycler_view);
        listView.setLayoutManager(new LinearLayoutManager(this));
        // Hidden because executeGetRequest shows BaseActivity's busy dialog instead.
        findViewById(R.id.home_progress_bar).setVisibility(View.GONE);
        String url = ABPLiveApiUrl.getPodcasthomeWidgetUrl();
        // With a null or empty url no request is made, and the list stays blank with no adapter.
        if (url != null && !url.isEmpty()) executeGetRequest(url, PODCASTS_REQUEST);
    }

    @Override
    public boolean onResponse(int requestCode, String url, JSONObject response) {
        // The super call dismisses the busy dialog before this screen handles the reply.
        super.onResponse(requestCode, url, response);
        if (requestCode != PODCASTS_REQUEST) return false;
        CategoryListResponse list = JsonParsing.categoryListJson(response.toString());
        // A failed parse or missing sections gives an empty list, never null, so the adapter
        // always gets data.
        ArrayList<FeaturedNews> episodes = list != null && list.getSections() != null ? new ArrayList<>(list.getSections()) : new ArrayList<>();
        listView.setAdapter(new CommonCardAdapter(this, episodes,
                news -> performNewsSelection(news, episodes.indexOf(news), 0, 1001, "Podcast", "Podcast Listing"), 0, "podcast", null));
        return true;
    }
}
