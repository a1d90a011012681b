/*
 * Shows a pager of story detail pages built by DetailPagerAdapterForPunjabi, one per URL in the
 * fragment arguments, sets up the action bar, and when a page is shown adds the story to reading
 * history, logs a screen view and requests an interstitial ad. Arguments are read in
 * onActivityCreated before the adapter is built, as the URL list and starting page come from them.
 * Story IDs from page views gather in the shared static Utility.sStoryIdList and go out as a
 * recommendation batch once the list holds exactly RECOMMENDATION_COUNT entries. History and
 * recommendation work needs setStoriesData; onDetach cancels the pending send and drops listeners.
 */
package com.gardania.starnews.hin.common.ui;

import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;

import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.Recommendations.io.RecommendationsManager;
import com.gardania.starnews.hin.common.io.VolleyHelper;
import com.gardania.starnews.hin.common.utils.PreferencesManager;
import com.gardania.starnews.hin.common.utils.Utility;
import com.gardania.starnews.hin.common.views.CustomViewPager;
import com.gardania.starnews.hin.config.manager.ConfigManager;
import com.gardania.starnews.hin.config.model.Configuration;
import com.gardania.starnews.hin.history.util.HistoryManager;
import com.gardania.starnews.hin.storyfeeds.model.Section;
import com.gardania.starnews.hin.storyfeeds.model.SectionStory;
import com.gardania.starnews.hin.utils.Constans;
import com.gardania.starnews.hin.utils.CustomLinkMovementMethod;

import java.util.ArrayList;
import java.util.List;

/**
 * This class handles news details
 */
public class CommonFragmentForPunjabi extends ViewPagerFragment implements
        BaseFragment.ScrollViewListener, Constans.FragmentType, Constans.BundleKeys, ViewPager.OnPageChangeListener,
        Constans.RequestTags {
    /**
     * URLs for the pager, one page per entry.
     */
    private ArrayList<String> mStoryUrlList;
    private BaseFragment.OnViewScrollListener mViewScrollListener;
    private String mSectionTitle;
    /**
     * Story models from setStoriesData, read at pager positions; null until supplied.
     */
    private List<SectionStory> mStoryList;
    /**
     * When set, the notification button is hidden and page views skip recommendation collection.
     */
    private boolean mIsFromNotifications;
    private String mSection;
    private String mSubSection;
    private boolean mIsRelated;
    /**
     * Number of story IDs per recommendation batch; the send is triggered exactly at this count.
     */
    private static final int RECOMMENDATION_COUNT = 25;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Must run before the action bar setup and setAdapter, which use the title, flag, position
        // and URL list it reads.
        extractArguments();
        if (mActionBarIconListener != null) {
            mActionBarIconListener.HandleIcons(1010);
            mActionBarIconListener.setHeaderName(mSectionTitle);
            mActionBarIconListener.changeBackBtn(true);
            if (mIsFromNotifications) {// Referred from notifications
                mActionBarIconListener.showOrHideNotificationButton(false);
            } else {
                mActionBarIconListener.showOrHideNotificationButton(true);
            }
        }
        // Listeners are fetched before setAdapter, which may request an ad through mAdListener for
        // page 0.
        mViewScrollListener = castToViewScrollListener();
        mAdListener = castToAdListener();
        mListItemClkListner = castToListClkListner();
        setAdapter();
        // Adds the starting story to history using the argument position as the index, so the
        // model list must reach that position.
        if (mStoryList != null) {
            HistoryManager.getInstance(getActivity().getApplicationContext())
                    .insertArticleItem(
                            mStoryList.get(mCurrentPosition),
                            PreferencesManager.getInstance(
                                    getActivity().getApplicationContext())
                                    .getLanguageName());
        }

    }

    /**
     * Extract arguments
     */
    private void extractArguments() {
        mCurrentPosition = getArguments().getInt("com.gardania.starnews.hin.item_pos");
        mSectionTitle = getArguments().getString("com.gardania.starnews.hin.section_title");
        mStoryUrlList = getArguments().getStringArrayList("com.gardania.starnews.hin.story_array");
        mSection = getArguments().getString("com.gardania.starnews.hin.section");
        mSubSection = getArguments().getString("com.gardania.starnews.hin.sub_section");
        mIsFromNotifications = getArguments().getBoolean("com.gardania.starnews.hin.is_from_notification");
        mIsRelated = getArguments().getBoolean("com.gardania.starnews.hin.is_related");
    }

    /**
     * Sets the adapter to view pager
     */
    private void setAdapter() {
        // No view means no pager, so the adapter, page-0 ad and tracking are all skipped.
        if (getView() != null) {
            mViewPager = (CustomViewPager) getView().findViewById(
                    R.id.view_pager);

            DetailPagerAdapterForPunjabi detailAdapter = new DetailPagerAdapterForPunjabi(
                    getChildFragmentManager(), mStoryUrlList, mIsRelated);

            mViewPager.setAdapter(detailAdapter);
            mPageIndicator.setViewPager(mViewPager);
            mPageIndicator.setOnPageChangeListener(this);
            // Scrolls smoothly to the starting page from the arguments.
            mViewPager.setCurrentItem(mCurrentPosition, true);

            // Selecting page 0 on a new ViewPager fires no page-selected event, so the first page
            // gets its ad, recommendation entry and screen view here instead of in onPageSelected.
            if (mCurrentPosition == 0) { // Only for first item
                Utility.loadInterstitialAds(mAdListener, true, getActivity()
                        .getApplicationContext());
                if (!mIsFromNotifications) {
                    handleRecommendations(mCurrentPosition);
                }

                trackEventOnPageSelected(); // TRACK STORY CATEGORY
            }
        }
    }

    private void setRecommendation() {
        if (getActivity() != null) {
            // Turns the shared ID list into an array sized to it for the request.
            String[] requestWrapper = new String[Utility.sStoryIdList.size()];
            String[] storyIds = Utility.sStoryIdList.toArray(requestWrapper);
            final Configuration configuration = ConfigManager.getInstance()
                    .getConfig();
            // Left empty if the configuration or its recommendation part is absent; the send then
            // goes ahead with an empty endpoint.
            String apiEndPoint = "";

            if (configuration != null && configuration.config != null
                    && configuration.config.Recommendation != null) {
                apiEndPoint = configuration.config.Recommendation.set_recommendation_API;
            }

            final String snsId = PreferencesManager.getInstance(
                    getActivity().getApplicationContext()).getSnsId();
            // The send needs a non-empty SNS id and a channel id; if either is missing the full
            // list is left as is and gets replaced on the next page view.
            if (!TextUtils.isEmpty(snsId)
                    && Utility.getChannelId(getActivity().getApplicationContext()) != null) {
                // The channel id passed here is taken from the activity, while the check above
                // used the application context.
                RecommendationsManager.getInstance().setRecommendation(
                        apiEndPoint, getActivity().getApplicationContext(),
                        storyIds, snsId, Utility.getChannelId(getActivity()),
                        mRecommendationListener);
            }
        }
    }

    private void handleRecommendations(int position) {
        // Positions beyond the model list add nothing, for example position 3 with a 3-item list.
        if (mStoryList != null && mStoryList.size() > position) {
            // Add story ids for setting as recommended stories
            final int listSize = Utility.sStoryIdList.size();
            // Example: 24 collected IDs plus a new one give 25 and a send, while a repeated ID
            // keeps 24 and sends nothing. If 25 are still held because the last send did not
            // succeed, a new list with only the current ID replaces it, dropping that batch.
            if (listSize < RECOMMENDATION_COUNT) {
                if (!Utility.sStoryIdList.contains(mStoryList.get(position).story_id)) {
                    Utility.sStoryIdList.add(mStoryList.get(position).story_id);
                }
            } else {
                Utility.sStoryIdList = new ArrayList<String>();
                if (!Utility.sStoryIdList.contains(mStoryList.get(position).story_id)) {
                    Utility.sStoryIdList.add(mStoryList.get(position).story_id);
                }
            }
            // Testing for exactly 25 means a batch is sent once, when the count first reaches the
            // limit.
            if (Utility.sStoryIdList.size() == RECOMMENDATION_COUNT) {
                setRecommendation();
            }
        }
    }

    @Override
    public void onConfigurationChanged(android.content.res.Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape disables swiping between stories and portrait enables it again; any other
        // orientation value changes nothing.
        if (newConfig.orientation == android.content.res.Configuration.ORIENTATION_LANDSCAPE) {
            mViewPager.setPagingEnabled(false);

        } else if (newConfig.orientation == android.content.res.Configuration.ORIENTATION_PORTRAIT) {
            mViewPager.setPagingEnabled(true);

        }
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
        // DO NOTHING
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
        // DO NOTHING
    }

    @Override
    public void onPageSelected(int position) {
        // Ignores page events once the fragment has no activity, since every step needs the
        // application context.
        if (getActivity() != null) {
            if (!mIsFromNotifications) {
                handleRecommendations(position);
            }

            if (mStoryList != null && mStoryList.size() > position) {
                HistoryManager
                        .getInstance(getActivity().getApplicationContext())
                        .insertArticleItem(
                                mStoryList.get(position),
                                PreferencesManager.getInstance(
                                        getActivity()
                                                .getApplicationContext())
                                        .getLanguageName());
            }

            // Passes false to the scroll listener on every page change.
            mViewScrollListener.onscroll(false);
            trackEventOnPageSelected(); // TRACK STORY CATEGORY

            // Requests an interstitial ad on each page change, as setAdapter does for page 0.
            Utility.loadInterstitialAds(mAdListener, true, getActivity()
                    .getApplicationContext());
        }
    }

    private void trackEventOnPageSelected() { // TRACK STORY CATEGORY
        final PreferencesManager preferencesManager = PreferencesManager
                .getInstance(getActivity().getApplicationContext());
        // The screen name joins the saved language name, section, sub-section and the
        // read_detailed_story string, plus an empty last part.
        trackScreenView(Utility.getConcatString(
                preferencesManager.getLanguageName(), mSection, mSubSection,
                getString(R.string.read_detailed_story), ""));
    }
    @Override
    public void onScrollChanged(ObservableScrollView scrollView, int x, int y,
                                int oldx, int oldy) {
        // DO NOTHING
    }

    /**
     * Recommendations Download Listener
     */
    private RecommendationsManager.RecommendationsDownloadListener mRecommendationListener = new RecommendationsManager.RecommendationsDownloadListener() {
        @Override
        public void onSetRecommendationSuccess(Boolean result) {
            // result may be null; only true resets the list for a new batch, so any other outcome
            // leaves the full list for the next page view to replace.
            if (getActivity() != null && result!=null && result) {
                Utility.sStoryIdList = new ArrayList<String>();
            }
        }

        @Override
        public void onSetRecommendationFailed() {
            // DO NOTHING
        }

        @Override
        public void onRecommendationsDownloaded(Section homeFeed) {
            // DO NOTHING
        }

        @Override
        public void onRecommendationsDownloadFailed() {
            // DO NOTHING
        }
    };

    /**
     * Sets the stories data
     *
     */
    public void setStoriesData(final List<SectionStory> storyData) {
        // Stored as given; pages read it by position, so it has to be set before onActivityCreated
        // for the first story to reach history.
        mStoryList = storyData;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The request queue is reached through the activity, so cleanUp runs only while one is
        // attached.
        if (getActivity() != null) {
            cleanUp();
        }
    }

    private void cleanUp() {
        // Cancels an in-flight recommendation send by its tag so its response is not delivered
        // after detach.
        VolleyHelper.getInstance(getActivity()).cancelRequests("com.gardania.starnews.hin.set_recommendation_request");
        RecommendationsManager.getInstance().cleanUp();
        // Also calls the static CustomLinkMovementMethod.clear() as part of detaching.
        CustomLinkMovementMethod.clear();
        mViewScrollListener = null;
        mActionBarIconListener = null;
        mListItemClkListner = null;
        mAdListener = null;
        mViewPager = null;
        mPageIndicator = null;
        // Lets go of the listeners and views this fragment held.
        mRecommendationListener = null;
    }

}
