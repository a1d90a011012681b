/*
 * Lists the videos of a feed response as cards in a RecyclerView and opens a tapped video's page
 * through the activity. onFragmentFindViewById prepares the list before any feed arrives. Each
 * onFeed call parses the response and installs a new adapter, whose click callback is openVideo.
 * AbpOriginalsFragment reuses all of this unchanged.
 */
package com.gardania.starnews.hin.AbpNewDesign.Fragments.VideoListing;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gardania.starnews.hin.AbpNewDesign.Adapters.CommonCardAdapter;
import com.gardania.starnews.hin.AbpNewDesign.Fragments.FeedPageFragment;
import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.model.CategoryListResponse;
import com.gardania.starnews.hin.model.FeaturedNews;
import com.gardania.starnews.hin.net.JsonParsing;

import org.json.JSONObject;

import java.util.ArrayList;

/** The videos tab of the video listing: the videos of its feed ("videoUrl"); a tap opens the video's page. */
public class VideoListingFragment extends FeedPageFragment {

    private RecyclerView recyclerView;

    public VideoListingFragment() {
        super("videoUrl");
    }

    public static VideoListingFragment newInstance(Bundle bundle) {
        return withArguments(new VideoListingFragment(), bundle);
    }

    @Override
    protected int onFragmentGetFragmentLayoutResId() {
        return R.layout.home_recycler_view;
    }

    @Override
    protected void onFragmentFindViewById(View view, Bundle savedInstanceState) {
        recyclerView = view.findViewById(R.id.home_recycler_view);
        // Without a layout manager the RecyclerView would lay out no cards.
        recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
        // The progress bar in the shared layout is hidden at once, since this fragment never shows
        // it.
        view.findViewById(R.id.home_progress_bar).setVisibility(View.GONE);
    }

    @Override
    protected void onFeed(JSONObject response) {
        CategoryListResponse list = JsonParsing.categoryListJson(response.toString());
        // Copying into a new ArrayList gives the adapter a list of the type it takes, and a null
        // response or null sections gives an empty list instead of a null one.
        ArrayList<FeaturedNews> videos = list != null && list.getSections() != null ? new ArrayList<>(list.getSections()) : new ArrayList<>();
        recyclerView.setAdapter(new CommonCardAdapter(pBaseActivity, videos, this::openVideo, args.getInt("comeFrom"),
                args.getString("refferMedium"), null));
    }

    private void openVideo(FeaturedNews video) {
        // The 0 is passed as a fixed value, and arguments that are missing read as 0 or null.
        pBaseActivity.performVideoDetailSelection(video.getUrl(), video.getSection_slug(), 0, args.getInt("comeFrom"),
                args.getInt("comeFromCard"), args.getString("campaignId"), args.getString("refferOrigin"), args.getString("refferMedium"));
    }
}
