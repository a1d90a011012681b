/*
 * Greets the reader by the saved full name, then requests the home feed and lists its latest
 * stories as cards. onCreate sets the greeting and sends the request. onResponse receives the
 * result by its request code and sets the adapter, whose taps open the story through
 * performNewsSelection.
 */
package com.gardania.starnews.hin.AbpNewDesign.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gardania.starnews.hin.AbpNewDesign.Adapters.CommonCardAdapter;
import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.activities.BaseActivity;
import com.gardania.starnews.hin.model.FeaturedNews;
import com.gardania.starnews.hin.model.HomeResponse;
import com.gardania.starnews.hin.net.JsonParsing;
import com.gardania.starnews.hin.prefs.SharedPreferenceAbp;
import com.gardania.starnews.hin.util.ABPLiveApiUrl;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The reader's own feed (the live blog's bottom bar): a greeting by the reader's name, as the home's user card greets,
 * then the channel's latest stories from its home feed; a tap opens the story.
 */
public class ActivityMyFeed extends BaseActivity {

    /**
     * This request code lets onResponse tell the home feed's reply apart from replies to other
     * requests.
     */
    private static final int HOME_REQUEST = 1;

    private RecyclerView storiesView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.midscreens_section_list);
        String name = SharedPreferenceAbp.getString("abp_user_full_name", this);
        ((TextView) findViewById(R.id.section_list_title)).setText("Hello " + (TextUtils.isEmpty(name) ? "Guest" : name));
        storiesView = findViewById(R.id.section_list_stories);
        storiesView.setLayoutManager(new LinearLayoutManager(this));
        String url = ABPLiveApiUrl.getHomeUrl();
        // With no home URL no request is sent, and the list keeps no adapter, so it stays empty.
        if (!TextUtils.isEmpty(url)) executeGetRequest(url, HOME_REQUEST);
    }

    @Override
    public boolean onResponse(int requestCode, String url, JSONObject response) {
        // The base class handles the response first, and this method returns true only for its own
        // request code.
        super.onResponse(requestCode, url, response);
        if (requestCode != HOME_REQUEST) return false;
        HomeResponse home = JsonParsing.homeJson(response.toString());
        ArrayList<FeaturedNews> stories = home != null && home.getHome() != null && home.getHome().getLatest_news() != null
                ? home.getHome().getLatest_news() : new ArrayList<>();
        storiesView.setAdapter(new CommonCardAdapter(this, stories,
                news -> performNewsSelection(news, stories.indexOf(news), 0, 1001, "My Feed", "Bottom Toolbar"), 0, "my_feed", null));
        return true;
    }
}
