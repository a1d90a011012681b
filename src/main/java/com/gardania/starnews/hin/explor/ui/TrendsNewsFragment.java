/*
 * Shows the stories for one trending tag, taken from the section_title argument, in a grid on
 * tablets or a list on phones, and inserts native ads among them. onActivityCreated either
 * rebuilds from the cached copy in mTempArrayList, when both lists survived a view recreation, or
 * downloads the feed. A successful download sets the adapter, keeps a copy of the results,
 * collects the content links from the manager's stored feed and then requests ads. mAdPos is the
 * shared insertion point that each loaded ad advances by eleven; it is reset to ten on refresh, on
 * view recreation and on view destruction. A click maps the tapped story back to its index in the
 * cached copy, so the host receives the position, the link list and the stories together.
 */
package com.gardania.starnews.hin.explor.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.common.io.VolleyHelper;
import com.gardania.starnews.hin.common.model.ContentSectionDetails;
import com.gardania.starnews.hin.common.ui.BaseFragment;
import com.gardania.starnews.hin.common.ui.ListFragment;
import com.gardania.starnews.hin.common.utils.PreferencesManager;
import com.gardania.starnews.hin.common.utils.Utility;
import com.gardania.starnews.hin.explor.manager.TrendsManager;
import com.gardania.starnews.hin.explor.model.TrendsItem;
import com.gardania.starnews.hin.home.ui.CommonListItemAdapter;
import com.gardania.starnews.hin.storyfeeds.model.SectionStory;
import com.gardania.starnews.hin.tablet.ui.explor.SectionListItemAdapterTab;
import com.gardania.starnews.hin.utils.Constans;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment responsible for displaying trending news based on tags.
 */
public class TrendsNewsFragment extends ListFragment implements Constans.FragmentType,
        BaseFragment.SectionBtnClickListener, AdapterView.OnItemClickListener, Constans.FbAdCode,
        Constans.RequestTags {
    /**
     * mTrendsArrayList is the list the adapter shows; mTempArrayList is a separate copy of the
     * downloaded results, kept across view recreation and used to restore the list and to look up
     * click positions.
     */
    private List<SectionStory> mTrendsArrayList, mTempArrayList;
    private String mTopic;
    /**
     * Content links of the manager's stored trend feed, in feed order, passed to the host on item
     * click.
     */
    private List<String> mTrendsUrlList = new ArrayList<>();
    private CommonListItemAdapter mPhoneAdapter;
    private SectionListItemAdapterTab mTabletAdapter;
    /**
     * Adapter position where the next loaded ad is inserted; it starts at 10 and grows by 11 per
     * inserted ad.
     */
    private int mAdPos;
    /**
     * Set in onDestroyView and checked by the ad loop so no more ad requests start once the view
     * is gone; reset to false in onActivityCreated.
     */
    private boolean mIsViewDestroyed;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view;
        // On tablets the grid layout is inflated and wired here; on phones the base class's view
        // is used.
        if (getResources().getBoolean(R.bool.isTablet)) {
            view = inflater.inflate(R.layout.tablet_grid_view_layout,
                    container, false);
            initViews(view);
        } else {
            view = super.onCreateView(inflater, container, savedInstanceState);
        }
        return view;
    }

    private void initViews(View view) {
        // Typed as AbsListView so the same field holds a GridView on tablets and a ListView on
        // phones; setAdapter casts it by device type.
        mListView = (AbsListView) view.findViewById(R.id.list_view);
        mListView.setVerticalScrollBarEnabled(false);
        mProgressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
        mEmptyView = (TextView) view.findViewById(R.id.empty_view);
        mListView.setOnScrollListener(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getArguments() != null) {
            // The tag from the arguments is both the key for the feed request and, with a leading
            // #, the header text and part of the tracked screen name.
            mTopic = getArguments().getString("com.gardania.starnews.hin.section_title");
        }

        if ((mActionBarIconListener != null)) {
            mActionBarIconListener.HandleIcons(1024);
            mActionBarIconListener.setHeaderName("#" + mTopic);
            mActionBarIconListener.changeBackBtn(true);
        }
        mListItemClkListner = castToListClkListner();
        mListView.setOnItemClickListener(this);
        mIsViewDestroyed = false;
        trackScreenView(Utility.getConcatString(PreferencesManager.getInstance(
                        this.getActivity().getApplicationContext()).getLanguageName(),
                getString(R.string.explore_category),
                getString(R.string.trends_category),
                "#" + mTopic, ""));
        // Reset so ad placement starts again at position 10 for the restored or newly loaded list.
        mAdPos = 10;
        // When the fragment instance outlives its view, both lists are still set, so the list is
        // restored from the cached copy and ads are loaded again instead of downloading.
        if (mTrendsArrayList != null && mTempArrayList != null) {
            mTrendsArrayList.clear();
            mTrendsArrayList.addAll(mTempArrayList);
            setAdapter();
            showFacebokNativeAd();
        } else {
            mTrendsArrayList = new ArrayList<>();
            downloadTrendsNews();
        }
    }

    /**
     * Downloading trends News based on tag from web server.
     */
    private void downloadTrendsNews() {
        // Whenever the activity is still there, the callback stops the refresh spinner and hides
        // the progress bar, but it replaces the list only for a response with results; a null
        // response leaves the previous list in place.
        showProgressBar();
        TrendsManager.getInstance().downloadTrendsFeeds(
                getActivity().getApplicationContext(),
                mTopic,
                new TrendsManager.TrendsFeedsDownloadListener() {
                    @Override
                    public void onTrendsFeedDownloaded(TrendsItem response) {
                        if (getActivity() != null) {
                            if (mSwipeRefreshLayout != null) {
                                mSwipeRefreshLayout.setRefreshing(false);
                            }
                            hideProgressBar();

                            if (response != null && (response.searchResults != null)) {
                                // The adapter gets the response's own list, while mTempArrayList
                                // is built afterwards as a separate copy, so additions to or
                                // removals from the adapter's list do not alter the copy.
                                mTrendsArrayList = response.searchResults;
                                setAdapter();
                                mTempArrayList = new ArrayList<>(response.searchResults);
                                // setUrlList reads the manager's mTrendFeeds, not this response.
                                setUrlList();
                                showFacebokNativeAd();
                            }
                        }
                    }
                });
    }

    private void setAdapter() {
        // A new adapter is built on each call: the tablet one goes on the GridView and the phone
        // one on the ListView, so this check must match the layout chosen in onCreateView.
        if (Utility.isTablet(getActivity())) {
            mTabletAdapter = new SectionListItemAdapterTab(
                    getActivity().getApplicationContext(),
                    mTrendsArrayList, true, this,
                    mSetImageInterface);
            ((GridView) mListView).setAdapter(mTabletAdapter);
        } else {
            mPhoneAdapter = new CommonListItemAdapter(
                    getActivity().getApplicationContext(),
                    mTrendsArrayList, this,
                    mSetImageInterface);
            ((ListView) mListView).setAdapter(mPhoneAdapter);
        }
        mListView.setEmptyView(mEmptyView);
    }


    private void setUrlList() {
        // Cleared first so repeated downloads do not append duplicates; the list stays empty when
        // the manager has no feed or no results.
        mTrendsUrlList.clear();
        if (TrendsManager.getInstance().mTrendFeeds != null) {
            List<SectionStory> trendFeedsList = TrendsManager.getInstance()
                    .mTrendFeeds.searchResults;
            if (trendFeedsList != null) {
                for (SectionStory trendItem : trendFeedsList) {
                    mTrendsUrlList.add(trendItem.content_link);
                }
            }
        }
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Without a swipe layout, for example after cleanUp, a refresh does nothing beyond the
        // base class call.
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(true);
            mAdPos = 10;
            downloadTrendsNews();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        // pos is checked against the adapter list's size; the tapped story is then found in
        // mTempArrayList by indexOf, which relies on equals, and that index supplies the title,
        // the story id and the position sent to the host.
        if ((mListItemClkListner != null) && (mTrendsArrayList.size() > pos)) {
            SectionStory sectionStory = (SectionStory) parent.getItemAtPosition(pos);
            int position = mTempArrayList.indexOf(sectionStory);
            mListItemClkListner.onSectionNewsItemClicked(position, mTopic,
                    mTrendsUrlList, mTempArrayList.get(position).title,
                    mTempArrayList, mTempArrayList.get(position).story_id, false,
                    getString(R.string.explore_category) + ":" + getString(R.string.trends_category), "#" + mTopic);
        }
    }

    /**
     * Required by SectionBtnClickListener; section buttons have no action on this screen.
     */
    @Override
    public void onSectionBtnClick(ContentSectionDetails details) {
        // do nothing

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (getActivity() != null) {
            // mAdPos is reset here as well, so placement starts at 10 if a new view is created.
            mAdPos = 10;
        }
        mIsViewDestroyed = true;
    }

    @SuppressLint("NewApi")
    @Override
    public void onDetach() {
        super.onDetach();
        // On phones, cleanup runs on every detach; on tablets it is skipped while the activity is
        // changing configuration, so the adapter and the manager's state survive a rotation.
        if (!Utility.isTablet(getActivity().getApplicationContext())) {
            if (mPhoneAdapter != null) {
                mPhoneAdapter.clear();
            }
            cleanUp();
        } else if (Utility.isTablet(getActivity().getApplicationContext())) {
            if (!getActivity().isChangingConfigurations()) {
                if (mTabletAdapter != null) {
                    mTabletAdapter.clear();
                }
                cleanUp();
            }
        }
    }

    private void cleanUp() {
        // Cancels the pending feed request by its tag, then clears the manager and nulls the views
        // and listeners that the callbacks use.
        VolleyHelper.getInstance(getActivity().getApplicationContext())
                .cancelRequests("com.gardania.starnews.hin.dwnld_trend_feed_request");
        TrendsManager.getInstance().cleanUp();
        mListView = null;
        mActionBarIconListener = null;
        mListItemClkListner = null;
        mSetImageInterface = null;
        mSwipeRefreshLayout = null;
    }

    /**
     * showing up the facebook native ad.
     */
    private void showFacebokNativeAd() {
        // Requests one ad per full block of ten stories: 25 stories give size 2, so two requests,
        // and fewer than ten stories give none.
        int size = mTrendsArrayList.size() / 10;
        for (int pos = 0; pos < size; pos++) {
            if (mIsViewDestroyed) {
                break;
            }
            final NativeAd nativeAd = new NativeAd(getActivity()
                    .getApplicationContext(), getString(R.string.fb_placment_id_roa));
            nativeAd.setAdListener(new com.facebook.ads.AdListener() {
                // A failed ad load is ignored, so mAdPos does not move and the next ad that loads
                // takes that slot.
                @Override
                public void onError(Ad arg0, AdError arg1) {
                }

                @Override
                public void onAdLoaded(Ad arg0) {
                    // A loaded ad is inserted at mAdPos only while the list is longer than that
                    // position, and then mAdPos grows by 11, so ads land at 10, 21, 32 and so on,
                    // in the order the loads finish.
                    if ((getActivity() != null)
                            && (mTrendsArrayList.size() > mAdPos)) {
                        if (Utility.isTablet(getActivity().getApplicationContext())) {
                            mTabletAdapter.adNativeAd(nativeAd, mAdPos, mListView);
                        } else {
                            mPhoneAdapter.adNativeAd(nativeAd, mAdPos, mListView);
                        }
                        mAdPos += 11;
                    }
                }

                @Override
                public void onAdClicked(Ad arg0) {
                }
            });
            nativeAd.loadAd();
        }
    }
}
