/*
 * Shows one tappable name per TV show in the feed response, and a tap starts VideoDetailActivity
 * with that show's episodes. onFeed parses the response with Gson and rebuilds the rows. Each
 * row's click listener passes its own show to openShow, which adds referral values read from the
 * fragment's arguments.
 */
package com.gardania.starnews.hin.AbpNewDesign.Fragments.VideoListing;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.gardania.starnews.hin.AbpNewDesign.Activities.VideoDetailActivity;
import com.gardania.starnews.hin.AbpNewDesign.Fragments.FeedPageFragment;
import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.model.TvShowsListModel;
import com.gardania.starnews.hin.model.TvShowsModel;

import org.json.JSONObject;

import java.util.ArrayList;

/** The TV shows tab of the video listing: each show by name; a tap plays the show's first episode with its episodes. */
public class TVShowFragment extends FeedPageFragment {

    private LinearLayout showsLayout;

    public TVShowFragment() {
        // Hands the base class the same "videoUrl" key that VideoListingFragment passes.
        super("videoUrl");
    }

    public static TVShowFragment newInstance(Bundle bundle) {
        return withArguments(new TVShowFragment(), bundle);
    }

    @Override
    protected int onFragmentGetFragmentLayoutResId() {
        return R.layout.tv_show_listing_fragment;
    }

    @Override
    protected void onFragmentFindViewById(View view, Bundle savedInstanceState) {
        showsLayout = view.findViewById(R.id.tv_show_listing);
    }

    @Override
    protected void onFeed(JSONObject response) {
        TvShowsListModel shows = new Gson().fromJson(response.toString(), TvShowsListModel.class);
        // The rows are cleared before the null check, so a repeated or empty response replaces the
        // old rows instead of adding to them.
        showsLayout.removeAllViews();
        if (shows == null || shows.getTv_shows_data() == null) return;
        for (TvShowsModel show : shows.getTv_shows_data()) {
            // A show whose episode list is null or empty gets no row, and openShow relies on this
            // when it reads episode 0. For example, of shows A (3 videos), B (0) and C (null),
            // only A is listed.
            if (show.getVideos() == null || show.getVideos().isEmpty()) continue;
            TextView name = new TextView(pBaseActivity);
            name.setText(show.getShowName());
            name.setOnClickListener(v -> openShow(show));
            showsLayout.addView(name);
        }
    }

    private void openShow(TvShowsModel show) {
        Intent intent = new Intent(pBaseActivity, VideoDetailActivity.class);
        intent.putExtra("isTvShow", true);
        intent.putExtra("page_id", "tv_shows");
        intent.putExtra("video_show", show.getVideos().get(0));
        // The episodes are copied into a new ArrayList, so the extra holds a Serializable list
        // separate from the model's own list.
        intent.putExtra("episodes", new ArrayList<>(show.getVideos()));
        intent.putExtra("showCaption", show.getShowName());
        // If an argument is missing, the int reads as 0 and the strings read as null.
        intent.putExtra("comeFromCard", args.getInt("comeFromCard"));
        intent.putExtra("refferOrigin", args.getString("refferOrigin"));
        intent.putExtra("refferMedium", args.getString("refferMedium"));
        startActivity(intent);
    }
}
