/*
 * Fragment that lists recommended stories for a user signed in with Facebook, showing a grid on
 * tablets and a list on phones, and passes native ads to the adapter. onActivityCreated either
 * starts a download or, when a list already exists because the tablet instance was retained,
 * restores it from mTempArrayList. The download callback sets the adapter, keeps a copy of the
 * stories in mTempArrayList and their links in mRecommendationsUrlList, then requests ads.
 * onItemClick maps the clicked item back to its index in that copy. onDetach cancels the pending
 * download and releases views and listeners.
 */
package com.gardania.starnews.hin.Recommendations.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.gardania.starnews.hin.Recommendations.io.RecommendationsManager;
import com.gardania.starnews.hin.common.io.VolleyHelper;
import com.gardania.starnews.hin.common.model.ContentSectionDetails;
import com.gardania.starnews.hin.common.ui.BaseFragment;
import com.gardania.starnews.hin.common.ui.ListFragment;
import com.gardania.starnews.hin.common.utils.PreferencesManager;
import com.gardania.starnews.hin.common.utils.Utility;
import com.gardania.starnews.hin.config.manager.ConfigManager;
import com.gardania.starnews.hin.config.model.Configuration;
import com.gardania.starnews.hin.home.ui.CommonListItemAdapter;
import com.gardania.starnews.hin.storyfeeds.model.Section;
import com.gardania.starnews.hin.storyfeeds.model.SectionStory;
import com.gardania.starnews.hin.tablet.ui.explor.SectionListItemAdapterTab;
import com.gardania.starnews.hin.utils.Constans;

import java.util.ArrayList;
import java.util.List;

public class RecommendationsFragment extends ListFragment implements Constans.FragmentType,
        BaseFragment.SectionBtnClickListener, AdapterView.OnItemClickListener, Constans.FbAdCode, Constans.RequestTags {

    /**
     * The list the adapter displays; after a download it is the same object as response.stories.
     */
    private List<SectionStory> mRecommedationsArrayList;
    /**
     * Copy taken right after the download; used both to restore the display and to find a clicked
     * story's index.
     */
    private List<SectionStory> mTempArrayList;
    /**
     * content_link of each downloaded story, in the same order as mTempArrayList, handed on with
     * item clicks.
     */
    private List<String> mRecommendationsUrlList = new ArrayList<String>();

    private SectionListItemAdapterTab mTabletAdapter;
    private CommonListItemAdapter mPhoneAdapter;
    /**
     * Position for the next loaded ad: 10, then 21, 32 and so on.
     */
    private int mAdPos;
    /**
     * Lets the ad-request loop stop once the view has been destroyed.
     */
    private boolean mIsViewDestroyed;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = null;
        // Tablets inflate their own grid layout and retain the instance, so fields survive a
        // configuration change. Phones use the ListFragment's view, which is expected to hold a
        // ListView, because setAdapter casts to it.
        if (getResources().getBoolean(R.bool.isTablet)) {
            view = inflater.inflate(R.layout.tablet_grid_view_layout, container, false);
            initViews(view);
            setRetainInstance(true);
        } else {
            view = super.onCreateView(inflater, container, savedInstanceState);
        }
        return view;
    }

    private void initViews(View view) {
        mListView = (AbsListView) view.findViewById(R.id.list_view);
        mProgressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
        mEmptyView = (TextView) view.findViewById(R.id.empty_view);
        mListView.setOnScrollListener(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (mActionBarIconListener != null) {
            mActionBarIconListener.HandleIcons(1022);
            mActionBarIconListener.setHeaderName(getString(R.string.recommendations_txt));
            mActionBarIconListener.changeBackBtn(false);
        }
        mListItemClkListner = castToListClkListner();
        mListView.setOnItemClickListener(this);
        // Reset on every view creation so ads start again at position 10 in the rebuilt adapter.
        mAdPos = 10;
        mIsViewDestroyed=false;
        // A null list means no download has succeeded yet. Otherwise the list is returned to the
        // stories as downloaded before the adapter and ads are set up again.
        if (mRecommedationsArrayList == null) {
            downloadRecommendations();
        } else {
            mRecommedationsArrayList.clear();
            mRecommedationsArrayList.addAll(mTempArrayList);
            setAdapter(mRecommedationsArrayList);
            showFacebokNativeAd();
        }
    }

    private void downloadRecommendations() {

        if (getActivity() != null) {
            showProgressBar();
            Configuration configuration = ConfigManager.getInstance().getConfig();
            // Stays empty when the configuration has no recommendation entry;
            // RecommendationsManager then builds an empty url.
            String url = "";
            if (configuration != null &&
                    configuration.config != null &&
                    configuration.config.Recommendation != null) {
                url = configuration.config.Recommendation.get_recommendation_API;
            }
            PreferencesManager prfMgr = PreferencesManager.getInstance(getActivity());
            String snsId = prfMgr.getSnsId();
            // A download happens only for a Facebook login with a non-empty sns id; anyone else
            // gets the login alert instead.
            if (!TextUtils.isEmpty(snsId) && "Facebook".equalsIgnoreCase(prfMgr.getUserLoginApp())) {
                if (Utility.getChannelId(getActivity()) != null) {
                    RecommendationsManager.getInstance().downloadRecommendations(url, getActivity()
                            .getApplicationContext(), snsId, Utility.getChannelId(getActivity()), new
                            RecommendationsManager.RecommendationsDownloadListener() {
                                @Override
                                public void onRecommendationsDownloaded(final Section response) {
                                    // A null activity means the fragment is detached, so the
                                    // result is dropped without touching views.
                                    if (getActivity() != null) {
                                        hideProgressBar();
                                        if (mSwipeRefreshLayout != null) {
                                            mSwipeRefreshLayout.setRefreshing(false);
                                        }
                                        if (response != null) {
                                            if (response.stories != null) {
                                                mRecommedationsArrayList = response.stories;
                                                setAdapter(mRecommedationsArrayList);
                                                // The copy is taken after setAdapter, so the adapter
                                                // works on response.stories while mTempArrayList
                                                // keeps its own list.
                                                mTempArrayList = new ArrayList<SectionStory>(response.stories);
                                                setStoryUrlList(response);
                                                showFacebokNativeAd();
                                            }
                                            // The empty view is attached even when stories is
                                            // null, so an empty result shows the empty message.
                                            if (mListView != null) {
                                                mListView.setEmptyView(mEmptyView);
                                            }
                                        }
                                    }
                                }

                                @Override
                                public void onRecommendationsDownloadFailed() {
                                    if (getActivity() != null) {
                                        hideProgressBar();
                                        if (mListView != null) {
                                            mListView.setEmptyView(mEmptyView);
                                        }
                                        if (mSwipeRefreshLayout != null) {
                                            mSwipeRefreshLayout.setRefreshing(false);
                                        }
                                    }
                                }

                                @Override
                                public void onSetRecommendationSuccess(Boolean aBoolean) {

                                }

                                @Override
                                public void onSetRecommendationFailed() {

                                }
                            });
                } else {
                    // Without a channel id nothing is requested, so the spinner and refresh
                    // indicator are stopped here instead of in a callback.
                    hideProgressBar();
                    if (mSwipeRefreshLayout != null) {
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                    if (mListView != null) {
                        mListView.setEmptyView(mEmptyView);
                    }
                }
            } else {
                Utility.displayFBLoginAlert(getActivity(), getString(R.string.signinin_list_recommendations));
                hideProgressBar();
                mListView.setEmptyView(mEmptyView);
            }
        }
    }

    /**
     * The adapter type follows Utility.isTablet, and the cast must match the layout: GridView from
     * the tablet layout, ListView otherwise. A null list keeps whatever adapter was there before.
     */
    private void setAdapter(List<SectionStory> sectionStoryList) {
        if (getActivity() != null) {
            if (sectionStoryList != null) {
                if (Utility.isTablet(getActivity().getApplicationContext())) {
                    mTabletAdapter = new SectionListItemAdapterTab(getActivity(), sectionStoryList, true,
                            this, mSetImageInterface);
                    ((GridView) mListView).setAdapter(mTabletAdapter);
                } else {
                    mPhoneAdapter = new CommonListItemAdapter(getActivity(), sectionStoryList, this, mSetImageInterface);
                    ((ListView) mListView).setAdapter(mPhoneAdapter);
                }
            }
            if (mListView != null) {
                mListView.setEmptyView(mEmptyView);
            }
        }
    }

    /**
     * Rebuilt on each download in story order, so index i here belongs to mTempArrayList.get(i).
     */
    private void setStoryUrlList(Section recommendationItem) {
        mRecommendationsUrlList.clear();
        if (recommendationItem != null) {
            List<SectionStory> recommendationsList = recommendationItem.stories;
            if (recommendationsList != null) {
                for (SectionStory bookmark : recommendationsList) {
                    mRecommendationsUrlList.add(bookmark.content_link);
                }
            }
        }
    }

    @Override
    public void onSectionBtnClick(ContentSectionDetails contentSectionDetails) {
        if (mListItemClkListner != null) {
            mListItemClkListner.onsectionBtnClicked(contentSectionDetails.contentSectionId,
                    contentSectionDetails.contentSectionTitle,
                    false,
                    getString(R.string.recommendations_txt), "");
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
        // The clicked row is looked up by indexOf in mTempArrayList, so the position sent on is
        // the story's index in the downloaded list, not its row on screen. A row not found there,
        // index -1, is ignored.
        if (mListItemClkListner != null && mRecommedationsArrayList.size() > pos) {
            final SectionStory sectionStory = (SectionStory) adapterView.getItemAtPosition(pos);
            final int position = mTempArrayList.indexOf(sectionStory);
            if (position < 0) {
                return;
            }
            mListItemClkListner.onSectionNewsItemClicked(position,
                    getString(R.string.recommendations_txt), mRecommendationsUrlList, mTempArrayList.get(position).title,
                    mTempArrayList, mTempArrayList.get(position).story_id,
                    false, getString(R.string.recommendations_txt), "");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (getActivity() != null) {
            // Reset so that a recreated view places ads from position 10 again.
            mAdPos = 10;
        }
        // Stops showFacebokNativeAd from starting further ad requests for this view.
        mIsViewDestroyed=true;
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(true);
        }
        // A refresh resets the ad position and downloads again; the callback replaces the adapter.
        mAdPos = 10;
        downloadRecommendations();
    }

    @SuppressLint("NewApi")
    @Override
    public void onDetach() {
        super.onDetach();
        // Phones always clean up on detach. A tablet skips cleanup while its activity is only
        // changing configuration, so the retained fragment keeps its lists and adapter across the
        // change.
        if (getActivity() != null) {
            if (!Utility.isTablet(getActivity().getApplicationContext())) {
                if (mPhoneAdapter != null) {
                    mPhoneAdapter.clear();
                }
                cleanUp();
            } else if (Utility.isTablet(getActivity().getApplicationContext()) &&
                    !getActivity().isChangingConfigurations()) {
                if (mTabletAdapter != null) {
                    mTabletAdapter.clear();
                }
                cleanUp();
            }
        }
    }

    private void cleanUp() {
        // Only the download request is cancelled by tag; a posted setRecommendation request is
        // not. The manager singleton is also dropped here.
        VolleyHelper.getInstance(getActivity()).cancelRequests("com.gardania.starnews.hin.dwnld_recommendation_request");
        RecommendationsManager.getInstance().cleanUp();
        mListView = null;
        mActionBarIconListener = null;
        mListItemClkListner = null;
        mSetImageInterface = null;
        mSwipeRefreshLayout = null;
    }

    // Requests one native ad per ten stories; each loaded ad is inserted every 11th position.
    private void showFacebokNativeAd() {
        if (mRecommedationsArrayList != null) {
            // Integer division: 25 stories request 2 ads, while 9 stories request none.
            final int numLoop = mRecommedationsArrayList.size() / 10;
            for(int pos = 0; pos<numLoop; pos++) {
                // Checked only before each request; ads already loading still reach onAdLoaded and
                // rely on its getActivity check.
                if(mIsViewDestroyed){
                    break;
                }
                final NativeAd nativeAd = new NativeAd(getActivity()
                        .getApplicationContext(), getString(R.string.fb_placment_id_roa));
                nativeAd.setAdListener(new com.facebook.ads.AdListener() {
                    @Override
                    public void onError(Ad ad, AdError adError) {
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        if (getActivity() != null) {
                            // Ads are placed in load order, not request order. Example with 25
                            // stories: the first ad goes to 10 and mAdPos becomes 21, and the
                            // second goes to 21 and mAdPos becomes 32. A failed load does not
                            // advance mAdPos, so the next loaded ad takes that slot.
                            if (mRecommedationsArrayList.size() > mAdPos) {
                                if (Utility.isTablet(getActivity().getApplicationContext())) {
                                    // Uses the adapter created for the current device type in
                                    // setAdapter.
                                    mTabletAdapter.adNativeAd(nativeAd, mAdPos, mListView);
                                } else {
                                    mPhoneAdapter.adNativeAd(nativeAd, mAdPos, mListView);
                                }
                                mAdPos = mAdPos + 11;
                            }
                        }
                    }

                    @Override
                    public void onAdClicked(Ad ad) {

                    }
                });

                nativeAd.loadAd();
            }
        }
    }
}
