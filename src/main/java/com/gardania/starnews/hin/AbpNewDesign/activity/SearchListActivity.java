/*
 * Sends the search words from the intent as a request and lists the matching stories as cards.
 * onCreate prepares the list and sends the request. onResponse parses the reply, shows a toast
 * when nothing matched and sets an adapter whose taps open the story.
 */
package com.gardania.starnews.hin.AbpNewDesign.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gardania.starnews.hin.AbpNewDesign.Adapters.CommonCardAdapter;
import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.activities.BaseActivity;
import com.gardania.starnews.hin.model.FeaturedNews;
import com.gardania.starnews.hin.model.SearchResponse;
import com.gardania.starnews.hin.net.JsonParsing;
import com.gardania.starnews.hin.util.ABPLiveApiUrl;

import org.json.JSONObject;

import java.util.ArrayList;

/** The search results for the words the menu's search box was given ("searchKey"); a tap opens the story. */
public class SearchListActivity extends BaseActivity {

    /**
     * This key is public so that callers can put the search words into the intent under it.
     */
    public static final String EXTRA_SEARCH_KEY = "searchKey";
    private static final int SEARCH_REQUEST = 12;

    private RecyclerView resultsView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_recycler_view);
        resultsView = findViewById(R.id.home_recycler_view);
        resultsView.setLayoutManager(new LinearLayoutManager(this));
        findViewById(R.id.home_progress_bar).setVisibility(View.GONE);
        String searchKey = getIntent().getStringExtra(EXTRA_SEARCH_KEY);
        // Without the extra, no request is sent and the list stays empty.
        if (searchKey != null) executeGetRequest(ABPLiveApiUrl.getSearchUrl(searchKey), SEARCH_REQUEST);
    }

    @Override
    public boolean onResponse(int requestCode, String url, JSONObject response) {
        super.onResponse(requestCode, url, response);
        if (requestCode != SEARCH_REQUEST) return false;
        SearchResponse search = JsonParsing.parseSearchJson(response);
        // A null parse or null results become an empty list. The results are copied into a new
        // ArrayList for the adapter.
        ArrayList<FeaturedNews> results = search != null && search.getSearchresults() != null ? new ArrayList<>(search.getSearchresults()) : new ArrayList<>();
        // The adapter is still set when there are no results, so an empty list replaces any
        // earlier results.
        if (results.isEmpty()) Toast.makeText(this, "Records not found", Toast.LENGTH_SHORT).show();
        resultsView.setAdapter(new CommonCardAdapter(this, results,
                news -> performNewsSelection(news, results.indexOf(news), 0, 1001, "Search", "Search"), 0, "search", null));
        return true;
    }
}
