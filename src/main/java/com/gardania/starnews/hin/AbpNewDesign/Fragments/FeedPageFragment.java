package com.gardania.starnews.hin.AbpNewDesign.Fragments;

import android.os.Bundle;
import android.view.View;

import org.json.JSONObject;

import java.util.Map;

/**
 * A new-design page that shows one feed: the one its arguments name under the page's key, fetched in the
 * background once its view exists; the reply goes to onFeed.
 */
public abstract class FeedPageFragment extends BaseFragment {

    private static final int FEED_REQUEST = 1;

    private final String feedUrlKey;
    /** The page's arguments (empty when it was given none). */
    protected Bundle args;
    protected String feedUrl;

    protected FeedPageFragment(String feedUrlKey) {
        this.feedUrlKey = feedUrlKey;
    }

    /** Shows the feed's reply. */
    protected abstract void onFeed(JSONObject response);

    protected static <T extends FeedPageFragment> T withArguments(T fragment, Bundle bundle) {
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void onFragmentViewCreated(View fragmentView, Bundle savedInstanceState, Bundle extraBundle) {
        args = extraBundle != null ? extraBundle : new Bundle();
        feedUrl = args.getString(feedUrlKey);
        if (feedUrl != null) executeGetRequest(feedUrl, FEED_REQUEST, true);
    }

    @Override
    public boolean onResponse(int requestCode, String url, JSONObject response, Map<String, String> headers) {
        if (requestCode != FEED_REQUEST || pBaseActivity == null || !isAdded()) return false;
        onFeed(response);
        return true;
    }
}
