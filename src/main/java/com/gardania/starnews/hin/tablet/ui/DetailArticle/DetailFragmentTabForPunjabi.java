/*
 * Shows a pager of article detail pages built from a list of story URLs and, in landscape, a side
 * list of either section stories or push notifications with Facebook native ads mixed in.
 * onActivityCreated reads the arguments and the lists shared through DataExchanger, builds the
 * side list, then the pager. Each page change, whether from the pager, the list or a returning
 * detail activity, goes through onPageSelected. There it updates the list selection, the bookmark
 * icon, the shared recommendation id list, the history, interstitial ads and screen tracking. The
 * header icons route clicks through onClick to the visible child page or to BookmarkManager.
 * onDetach cancels pending requests and clears shared data unless a tablet is only changing
 * configuration.
 */
package com.gardania.starnews.hin.tablet.ui.DetailArticle;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.facebook.AccessToken;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.viewpagerindicator.UnderlinePageIndicator;
import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.Recommendations.io.RecommendationsManager;
import com.gardania.starnews.hin.analytics.GAmanager;
import com.gardania.starnews.hin.bookmark.BookmarkItem;
import com.gardania.starnews.hin.bookmark.io.BookmarkManager;
import com.gardania.starnews.hin.common.ItemManager;
import com.gardania.starnews.hin.common.io.VolleyHelper;
import com.gardania.starnews.hin.common.model.ContentSectionDetails;
import com.gardania.starnews.hin.common.model.Item;
import com.gardania.starnews.hin.common.ui.BaseFragment;
import com.gardania.starnews.hin.common.utils.DataExchanger;
import com.gardania.starnews.hin.common.utils.PreferencesManager;
import com.gardania.starnews.hin.common.utils.Utility;
import com.gardania.starnews.hin.common.views.StyledTextView;
import com.gardania.starnews.hin.config.manager.ConfigManager;
import com.gardania.starnews.hin.config.model.Configuration;
import com.gardania.starnews.hin.gcm.model.PushNotificationItem;
import com.gardania.starnews.hin.history.util.HistoryManager;
import com.gardania.starnews.hin.share.util.FacebookHelper;
import com.gardania.starnews.hin.storyfeeds.model.Section;
import com.gardania.starnews.hin.storyfeeds.model.SectionStory;
import com.gardania.starnews.hin.tablet.adapters.DetailArticleListAdapter;
import com.gardania.starnews.hin.tablet.adapters.DetailNotificationListAdapter;
import com.gardania.starnews.hin.tablet.adapters.DetailPagerAdapterTabForPunjabi;
import com.gardania.starnews.hin.utils.Constans;
import com.gardania.starnews.hin.utils.CustomLinkMovementMethod;

import java.util.ArrayList;
import java.util.List;

public class DetailFragmentTabForPunjabi extends BaseFragment implements AdapterView.OnItemClickListener, BaseFragment.SectionBtnClickListener, Constans.BundleKeys, ViewPager.OnPageChangeListener, View.OnClickListener,
        Constans.FragmentType, Constans.FbAdCode, Constans.RequestTags, Constans.ArticleTredsKeys {
    /**
     * Used both as the request code for the detail activity and as the result code
     * onActivityResult expects back; both must equal 1000 for a returned position to be applied.
     */
    public static final int DETAIL_ACTIVITY = 1000;
    protected UnderlinePageIndicator mPageIndicator;
    /**
     * Host activity cast in onAttach and handed to the pager adapter so that child pages can
     * report related-item clicks.
     */
    DetailArticleFragmentTabForPunjabi.RelatedItemClickListenerForPunjabi mRelatedItemClickListenerForPunjabi;
    private ViewPager mDetailViewPager;
    private ListView mNewsListView;
    private DetailArticleListAdapter mDetailArticleListAdapter;
    private StyledTextView mNewsListHeader;
    /**
     * Items shown in the landscape list. After the first creation this is the very list object
     * held by DataExchanger, not a copy.
     */
    private List<SectionStory> mNewsList = new ArrayList<SectionStory>();
    /**
     * Copy of the story list taken the first time the list is received. Pager and history indices
     * refer to it, and on a retained re-creation mNewsList is refilled from it.
     */
    private List<SectionStory> mTempArrayList;
    private List<PushNotificationItem> mNotifications;
    /**
     * One URL per pager page, indexed by page position; getStoryId parses story ids out of these
     * entries.
     */
    private List<String> mStoryUrlList;
    private DetailPagerAdapterTabForPunjabi mDetailPagerAdapter;
    /**
     * Index of the page in view. It is written by onPageSelected, onItemClick and
     * onActivityResult, and read by onClick and getVisibleFragment.
     */
    private int mCurrentPosition;
    private boolean mIsFromNotification;
    /**
     * Starts as the id from the arguments and is replaced by each selected page's id, except for
     * notification stories.
     */
    private String mStoryId;
    private BaseFragment.UtilInterface mSetImageInterface;
    private String mChannelId;

    /**
     * Refreshed by handleBookmarks from preferences and then read by setOrRemoveBookmark, so a
     * bookmark change always follows a fresh handleBookmarks call.
     */
    private String mSNSId;
    private String mSectionTitle;
    /**
     * Size at which the shared story id list is sent as a recommendation request.
     */
    private static final int RECOMMENDATION_COUNT = 25;
    private String mSection, mSubSection;
    private boolean mIsRelated;
    /**
     * List row where the next native ad goes. It starts at 10 and grows by 11 per inserted ad,
     * covering ten stories plus the ad row itself, for example 10, 21, 32.
     */
    private int mAdPos;


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement the related-item listener. Otherwise attaching fails at
        // once with a ClassCastException naming the activity class.
        try {
            mRelatedItemClickListenerForPunjabi = (DetailArticleFragmentTabForPunjabi.RelatedItemClickListenerForPunjabi) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(getActivity().getClass().getName() + " MUST_IMPLEMENT RelatedItemClickListenerForPunjabi");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.detail_article_container, container, false);
        initView(view);
        // Retaining the instance keeps the fields across rotation, which is what lets
        // onActivityCreated find mTempArrayList already set on the second pass.
        setRetainInstance(true);
        return view;
    }

    private void initView(View view) {
        mNewsListHeader = (StyledTextView) view.findViewById(R.id.article_news_list_header);
        mNewsListView = (ListView) view.findViewById(R.id.article_news_list);
        mDetailViewPager = (ViewPager) view.findViewById(R.id.actricle_detail_view_pager);
        mPageIndicator = (UnderlinePageIndicator) view.findViewById(R.id.indicator);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Must run first: the header title, the pager URLs and the notification flag used below
        // all come from the arguments.
        extractArguments();
        if (mActionBarIconListener != null) {
            mActionBarIconListener.setHeaderName(mSectionTitle);
            mActionBarIconListener.showRHideArticleDetailHeader(true);
            mActionBarIconListener.changeBackBtn(true);
        }
        mListItemClkListner = castToListClkListner();
        mSetImageInterface = castToUtilInterface();
        mAdListener = castToAdListener();
        // Reset on every creation because setListData builds a fresh list adapter with no ads in
        // it.
        mAdPos = 10;

        // On a first pass the exchanger list is taken and copied into the snapshot. On a retained
        // pass mNewsList is refilled from the snapshot instead, so the rows match the indices the
        // pager uses.
        if (DataExchanger.receive("section_story_list") != null) {
            if (mTempArrayList != null) {
                mNewsList.clear();
                mNewsList.addAll(mTempArrayList);
            } else {
                mNewsList = (List<SectionStory>) DataExchanger.receive("section_story_list");
                mTempArrayList = new ArrayList<SectionStory>(mNewsList);
            }
        }
        if (DataExchanger.receive("notification_list") != null) {
            mNotifications = (List<PushNotificationItem>) DataExchanger.receive("notification_list");
        }
        // Only landscape shows the side list and native ads. In portrait mNewsList is read but
        // never shown, and list taps go through launchDetailActivity.
        if (getResources().getConfiguration().orientation == android.content.res.Configuration.ORIENTATION_LANDSCAPE) {
            setListData();
            showNativeAd();
        }
        // Built after setListData so that, in landscape, the initial page has already been handled
        // once by onPageSelected.
        setDetailPagerData();
        // Adds the opening story id to the recommendation list. Notification stories are never
        // added.
        if (!mIsFromNotification)
            handleRecommendations();
        initArticleDetailHeaderIcons();

    }

    /**
     * Shows the four header icons in the activity's tab group and makes this fragment their click
     * handler; hideExtraIcons reverses the visibility. The activity layout must contain
     * article_tabs_group, or this throws a NullPointerException.
     */
    private void initArticleDetailHeaderIcons() {
        ViewGroup viewGroup;
        viewGroup = (ViewGroup) getActivity().findViewById(R.id.article_tabs_group);
        viewGroup.findViewById(R.id.tab_font).setVisibility(View.VISIBLE);
        viewGroup.findViewById(R.id.tab_bookmark).setVisibility(View.VISIBLE);
        viewGroup.findViewById(R.id.tab_comment).setVisibility(View.VISIBLE);
        viewGroup.findViewById(R.id.tab_share).setVisibility(View.VISIBLE);
        viewGroup.findViewById(R.id.tab_font).setOnClickListener(this);
        viewGroup.findViewById(R.id.tab_bookmark).setOnClickListener(this);
        viewGroup.findViewById(R.id.tab_comment).setOnClickListener(this);
        viewGroup.findViewById(R.id.tab_share).setOnClickListener(this);
    }

    private void extractArguments() {
        // Without arguments every field keeps its default, and mStoryUrlList stays null, which the
        // pager adapter and getStoryId then receive.
        if (getArguments() != null) {
            mStoryUrlList = getArguments().getStringArrayList("com.gardania.starnews.hin.story_array");
            mCurrentPosition = getArguments().getInt("com.gardania.starnews.hin.item_pos");
            mSectionTitle = getArguments().getString("com.gardania.starnews.hin.section_title");
            mStoryId = getArguments().getString("com.gardania.starnews.hin.story_id");
            mIsFromNotification = getArguments().getBoolean("com.gardania.starnews.hin.is_from_notification");
            mSection = getArguments().getString("com.gardania.starnews.hin.section");
            mSubSection = getArguments().getString("com.gardania.starnews.hin.sub_section");
            mIsRelated = getArguments().getBoolean("com.gardania.starnews.hin.is_related");
        }
    }

    /**
     * The indicator is attached to the pager and given this fragment as listener, so page changes
     * reach onPageSelected through the indicator.
     */
    private void setDetailPagerData() {
        mDetailPagerAdapter = new DetailPagerAdapterTabForPunjabi(getChildFragmentManager(), mStoryUrlList, mRelatedItemClickListenerForPunjabi, mIsRelated);
        mDetailViewPager.setAdapter(mDetailPagerAdapter);
        mPageIndicator.setViewPager(mDetailViewPager);
        mPageIndicator.setOnPageChangeListener(this);
        mDetailViewPager.setCurrentItem(mCurrentPosition, true);
        // Records a screen view for the initial page, since setCurrentItem does not report it
        // through this listener. In landscape setListData has already called onPageSelected for it.
        if (getResources().getConfiguration().orientation != android.content.res.Configuration.ORIENTATION_LANDSCAPE) {
            Utility.loadInterstitialAds(mAdListener, true, getActivity().getApplicationContext());
            trackEventOnPageSelected();
        }
    }

    /**
     * Notification mode shows mNotifications, so row and page indices match directly. Section mode
     * shows mNewsList through DetailArticleListAdapter, which showNativeAd later inserts ads into.
     */
    private void setListData() {
        mNewsListHeader.setText(R.string.top_stories_header_title);
        if (!mIsFromNotification) {
            mDetailArticleListAdapter = new DetailArticleListAdapter(getActivity(), mNewsList, mSetImageInterface);
            mNewsListView.setAdapter(mDetailArticleListAdapter);
        } else {
            DetailNotificationListAdapter detailNotificationListAdapter = new DetailNotificationListAdapter(getActivity().getApplicationContext(), mNotifications);
            mNewsListView.setAdapter(detailNotificationListAdapter);
        }
        mNewsListView.setOnItemClickListener(this);
        // Runs the page-selection work for the initial page in landscape: list selection, bookmark
        // icon state, history, ads and tracking.
        onPageSelected(mCurrentPosition);
    }


    @Override
    public void onSectionBtnClick(ContentSectionDetails contentSectionDetails) {
    }

    /**
     * In notification mode the row index is used for the pager as it is.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        int position = pos;
        if (!mIsFromNotification) {
            SectionStory sectionStory = (SectionStory) parent.getItemAtPosition(pos);
            // The pager is indexed by the mTempArrayList snapshot, so the tapped row is translated
            // by story identity. indexOf gives -1 when the story is not in the snapshot.
            // In portrait mCurrentPosition keeps the raw row index, and that is what
            // launchDetailActivity passes on.
            position = mTempArrayList.indexOf(sectionStory);
        }
        // In landscape this raw index is overwritten right away by the pager's actual page.
        // ViewPager clamps an out-of-range index, so -1 from indexOf lands on page 0.
        mCurrentPosition = pos;
        if (getResources().getConfiguration().orientation == android.content.res.Configuration.ORIENTATION_LANDSCAPE) {
            // A page change here reaches onPageSelected through the indicator, which then updates
            // bookmarks, history and tracking.
            mDetailViewPager.setCurrentItem(position, true);
            mCurrentPosition = mDetailViewPager.getCurrentItem();
        } else {
            launchDetailActivity();
        }
    }

    /**
     * Hands the whole URL list and the chosen index to DetailArticleActivity; the position it
     * reports back is applied in onActivityResult. The ArrayList cast holds because the list came
     * from getStringArrayList.
     */
    private void launchDetailActivity() {
        if (getActivity() != null) {
            Intent intent = new Intent(getActivity(), DetailArticleActivity.class);
            Bundle bundle = new Bundle();
            bundle.putStringArrayList("com.gardania.starnews.hin.story_array", (ArrayList<String>) mStoryUrlList);
            bundle.putInt("com.gardania.starnews.hin.item_pos", mCurrentPosition);
            bundle.putBoolean("com.gardania.starnews.hin.is_related", mIsRelated);
            intent.putExtras(bundle);
            startActivityForResult(intent, DETAIL_ACTIVITY);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Does nothing once detached. Every page change, including the one from setListData, goes
     * through here, so the work below runs once per selected page.
     */
    @Override
    public void onPageSelected(int position) {
        if (getActivity() != null) {
            mCurrentPosition = position;
            if (mNewsListView != null) {
                mNewsListView.setSelection(position);
            }
            String storyId = getStoryId(position);
            // Passing false only sets the bookmark icon's selected state from the server's answer;
            // it never sets or removes a bookmark.
            handleBookmarks(storyId, getActivity().findViewById(R.id.tab_bookmark), false);
            if (!mIsFromNotification) {
                mStoryId = storyId;
                handleRecommendations();
            }
            // History is recorded only for section stories whose index lies inside the story
            // snapshot. Notification stories are never recorded.
            if (!mIsFromNotification && mTempArrayList != null && mTempArrayList.size() > position)
                HistoryManager.getInstance(getActivity()).insertArticleItem(mTempArrayList.get(position), PreferencesManager.getInstance(getActivity()).getLanguageName());
            // An interstitial load and a screen view are requested for every selected page.
            Utility.loadInterstitialAds(mAdListener, true, getActivity().getApplicationContext());
            trackEventOnPageSelected();
        }
    }

    // Extracts the value of the "id=" query parameter from the story URL.
    private String getStoryId(int pos) {
        String finalStoryId = "";
        if (!TextUtils.isEmpty(mStoryUrlList.get(pos))) {
            String[] storyId = mStoryUrlList.get(pos).split("id=");
            if (storyId.length > 1) {
                if (storyId[1].contains("&")) {
                    finalStoryId = storyId[1].split("&")[0];
                } else {
                    finalStoryId = storyId[1];
                }
            }
        }
        return finalStoryId;
    }

    /**
     * Collects up to RECOMMENDATION_COUNT distinct ids of the stories viewed: the one this fragment
     * was opened with, then each page selected. Duplicates are skipped, so
     * repeated page changes on the same story do not grow the list.
     */
    private void handleRecommendations() {
        // Utility.sStoryIdList is static and shared with other screens. Example: with 24 ids, a
        // new id makes 25 and the list is sent, while a repeated id adds nothing and sends
        // nothing. If 25 ids are already there, because no success reset followed a send, the list
        // restarts holding only the current id.
        if (Utility.sStoryIdList.size() < RECOMMENDATION_COUNT) {
            if (!Utility.sStoryIdList.contains(mStoryId)) {
                Utility.sStoryIdList.add(mStoryId);
            }
        } else {
            Utility.sStoryIdList = new ArrayList<String>();
            if (!Utility.sStoryIdList.contains(mStoryId)) {
                Utility.sStoryIdList.add(mStoryId);
            }
        }
        if (Utility.sStoryIdList.size() == RECOMMENDATION_COUNT) {
            setRecommendation();
        }
    }

    /**
     * The ids are copied into an array for the request. The URL falls back to "" when the
     * recommendation config is missing, and nothing is sent without a non-empty SNS id and a
     * channel id.
     */
    private void setRecommendation() {
        if (getActivity() != null) {
            String[] storyIds = new String[Utility.sStoryIdList.size()];
            storyIds = Utility.sStoryIdList.toArray(storyIds);
            Configuration configuration = ConfigManager.getInstance().getConfig();
            String url = "";
            if (configuration != null && configuration.config != null && configuration.config.Recommendation != null) {
                url = configuration.config.Recommendation.get_recommendation_API;
            }
            String snsId = PreferencesManager.getInstance(getActivity()).getSnsId();
            if (!TextUtils.isEmpty(snsId) && Utility.getChannelId(getActivity()) != null) {
                RecommendationsManager.getInstance().setRecommendation(url, getActivity(), storyIds, Utility.getChannelId(getActivity()), snsId, mRecommendationListener);
            }
        }
    }

    /**
     * Only a true success response matters: it empties the shared id list so the next 25 views are
     * collected fresh. The other callbacks are empty.
     */
    private RecommendationsManager.RecommendationsDownloadListener mRecommendationListener = new RecommendationsManager.RecommendationsDownloadListener() {
        @Override
        public void onRecommendationsDownloaded(Section section) {

        }

        @Override
        public void onRecommendationsDownloadFailed() {

        }

        @Override
        public void onSetRecommendationSuccess(Boolean response) {
            if (response != null && response) {
                Utility.sStoryIdList = new ArrayList<String>();
            }
        }

        @Override
        public void onSetRecommendationFailed() {

        }
    };

    @Override
    @SuppressLint("NewApi")
    public void onDetach() {
        // The pager adapter is cleared in every case once an activity is present.
        super.onDetach();
        if (getActivity() != null) {
            if (mDetailPagerAdapter != null) {
                mDetailPagerAdapter.clear();
            }
            // Phones always clean up. Tablets skip it during a configuration change so that the
            // retained instance still finds its shared story list and managers.
            if (!Utility.isTablet(getActivity())) {
                cleanUp();
            } else if (Utility.isTablet(getActivity()) && !getActivity().isChangingConfigurations()) {
                cleanUp();
            }
            if (mActionBarIconListener != null) {
                mActionBarIconListener.showRHideArticleDetailHeader(false);
            }
            // Listener references are dropped so the detached fragment holds no links to the
            // activity.
            mActionBarIconListener = null;
            mAdListener = null;
            mListItemClkListner = null;
            mSetImageInterface = null;
            CustomLinkMovementMethod.clear();
        }
    }

    /**
     * Removes only the section story list from DataExchanger, cancels the four tagged request
     * types and resets the recommendation, bookmark and news item managers.
     */
    private void cleanUp() {
        DataExchanger.remove("section_story_list");
        VolleyHelper.getInstance(getActivity()).cancelRequests("com.gardania.starnews.hin.general_request");
        VolleyHelper.getInstance(getActivity()).cancelRequests("com.gardania.starnews.hin.set_bookmark_request");
        VolleyHelper.getInstance(getActivity()).cancelRequests("com.gardania.starnews.hin.remove_bookmark_request");
        VolleyHelper.getInstance(getActivity()).cancelRequests("com.gardania.starnews.hin.set_recommendation_request");
        RecommendationsManager.getInstance().cleanUp();
        BookmarkManager.getInstance().cleanUp();
        ItemManager.getNewsInstance().cleanUp();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs only when both codes are DETAIL_ACTIVITY. The position defaults to 0 when absent,
        // and data with its extras must be present.
        if (resultCode == DETAIL_ACTIVITY) {
            if (requestCode == DETAIL_ACTIVITY) {
                mCurrentPosition = data.getExtras().getInt("com.gardania.starnews.hin.item_pos", 0);
                // The list selection here goes through the inherited mListView, not mNewsListView.
                if (mListView != null) {
                    mListView.setSelection(mCurrentPosition);
                }
                if (mDetailViewPager != null) {
                    mDetailViewPager.setCurrentItem(mCurrentPosition, true);
                }
            }

        }

    }

    @Override
    public void onClick(View v) {
        // The id is taken from the current position before the switch, so every action works on
        // the page in view.
        String storyId = getStoryId(mCurrentPosition);
        switch (v.getId()) {
            case R.id.tab_font:
                // Font size and share are delegated to the child page in view; they do nothing if
                // that page is not found.
                DetailArticleFragmentTabForPunjabi detailArticleFragmentTab = getVisibleFragment();
                if (detailArticleFragmentTab != null) {
                    detailArticleFragmentTab.changeTextSize();
                }
                break;

            case R.id.tab_bookmark:
                handleBookmarks(storyId, v, true);
                break;

            case R.id.tab_share:
                detailArticleFragmentTab = getVisibleFragment();
                if (detailArticleFragmentTab != null) {
                    detailArticleFragmentTab.setShareItem();
                }
                break;

            case R.id.tab_comment:
                // Looks up the cached Item for the current URL and hides the header icons before
                // handing the comment screen the item and story id.
                Item item = ItemManager.getNewsInstance().getItem(mStoryUrlList.get(mCurrentPosition));
                hideExtraIcons();
                mSetImageInterface.onDetailCommentClick(item, storyId);
                break;

            default:
                break;
        }

    }

    private void hideExtraIcons() {
        ViewGroup viewGroup;
        viewGroup = (ViewGroup) getActivity().findViewById(R.id.article_tabs_group);
        viewGroup.findViewById(R.id.tab_font).setVisibility(View.GONE);
        viewGroup.findViewById(R.id.tab_bookmark).setVisibility(View.GONE);
        viewGroup.findViewById(R.id.tab_comment).setVisibility(View.GONE);
        viewGroup.findViewById(R.id.tab_share).setVisibility(View.GONE);
    }

    /**
     * Looks the child page up by the tag the pager adapter registered it under; returns null if
     * that page has not been created.
     */
    private DetailArticleFragmentTabForPunjabi getVisibleFragment() {
        return (DetailArticleFragmentTabForPunjabi) getChildFragmentManager().findFragmentByTag(getFragmentTag(R.id.actricle_detail_view_pager, mCurrentPosition));
    }

    // Tag under which the pager adapter registers the fragment at the given position.
    private String getFragmentTag(int viewPagerId, int fragmentPosition) {
        // For pager position 3 this gives "android:switcher:" followed by the pager view id and
        // ":3".
        return "android:switcher:" + viewPagerId + ":" + fragmentPosition;
    }

    /**
     * Shared by page changes, with isFromBtnClick false, and bookmark taps, with it true. The
     * language name is used as the channel id and keeps its old value when the preference is null.
     * Facebook login counts as present when the app reports a logged-in user or, without the app,
     * when a current access token exists.
     */
    private void handleBookmarks(final String storyId, final View view, final boolean isFromBtnClick) {
        if (getActivity() != null) {
            PreferencesManager preMgr = PreferencesManager.getInstance(getActivity().getApplicationContext());
            if (preMgr.getLanguageName() != null) {
                mChannelId = preMgr.getLanguageName();
            }
            mSNSId = preMgr.getSnsId();
            boolean isAccess;
            if (Utility.isFbAppInstalled(getActivity())) {
                isAccess = Utility.isUserLogInFb(getActivity());
            } else {
                if (AccessToken.getCurrentAccessToken() != null) {
                    isAccess = true;
                } else {
                    isAccess = false;
                }
            }
            if (!TextUtils.isEmpty(mSNSId) && isAccess) {
                // An empty story id or channel id makes this a no-op, so a URL without "id=" never
                // reaches the bookmark server.
                if (!TextUtils.isEmpty(storyId) && !TextUtils.isEmpty(mChannelId)) {
                    BookmarkManager.getInstance().isBookmarked(getActivity(), storyId, mSNSId, mChannelId, new BookmarkManager.BookmarkedListener() {
                        @Override
                        public void onBookmarked(boolean isBookmarked) {
                            if (getActivity() != null) {
                                // On a tap the state is toggled: not bookmarked leads to a set,
                                // bookmarked leads to a remove. On a page change the icon only
                                // mirrors the state.
                                if (!isBookmarked) {
                                    if (isFromBtnClick) {
                                        setOrRemoveBookmark(storyId, view, true);
                                    } else {
                                        view.setSelected(false);
                                    }
                                } else {
                                    if (isFromBtnClick) {
                                        setOrRemoveBookmark(storyId, view, false);
                                    } else {
                                        view.setSelected(true);
                                    }
                                }
                            }
                        }
                    });
                }
            } else if (getActivity() != null && isFromBtnClick) {
                FacebookHelper.getInstance(getActivity()).logIn(getActivity());
            }
        }
    }

    /**
     * The icon changes and an analytics event is sent only after the server reports success. Set
     * takes an array of ids and remove a single id, each with a URL that falls back to "" without
     * bookmark config.
     */
    private void setOrRemoveBookmark(final String articleId, final View v, boolean isSet) {
        if (getActivity() != null) {
            String[] articleIds = {articleId};
            BookmarkManager.BookmarksDownloadListener mBookmarkListener = new BookmarkManager.BookmarksDownloadListener() {
                @Override
                public void onBookmarksDownloaded(BookmarkItem bookmarkItem) {

                }

                @Override
                public void onBookmarksDownloadFailed() {

                }

                @Override
                public void onSetBookmark(boolean response) {
                    if (getActivity() != null) {
                        if (response) {
                            v.setSelected(true);
                            sendAnalytics(getActivity().getString(R.string.add_book_mark_event), articleId);
                        }
                    }
                }

                @Override
                public void onRemoveBookmark(boolean response) {
                    if (getActivity() != null) {
                        if (response) {
                            v.setSelected(false);
                            sendAnalytics(getActivity().getString(R.string.remove_book_mark_event), articleId);
                        }
                    }
                }
            };
            Configuration configuration = ConfigManager.getInstance().getConfig();
            if (isSet) {
                // Both ids must be non-empty; otherwise the tap has no effect and the icon stays
                // as it was.
                if (!TextUtils.isEmpty(mChannelId) && !TextUtils.isEmpty(mSNSId)) {
                    String url = "";
                    if (configuration != null && configuration.config != null && configuration.config.Bookmarks != null) {
                        url = configuration.config.Bookmarks.set_bookmark_API;
                    }
                    BookmarkManager.getInstance().setBookmark(url, getActivity(), articleIds, mSNSId, mChannelId, mBookmarkListener);
                }
            } else {
                if (!TextUtils.isEmpty(mChannelId) && !TextUtils.isEmpty(mSNSId)) {
                    String url = "";
                    if (configuration != null && configuration.config != null && configuration.config.Bookmarks != null) {
                        url = configuration.config.Bookmarks.remove_bookmark_API;
                    }
                    BookmarkManager.getInstance().removeBookmark(url, getActivity(), articleId, mSNSId, mChannelId, mBookmarkListener);
                }
            }
        }
    }

    /**
     * The screen name joins the language, section, sub-section and the read-story label through
     * Utility.getConcatString.
     */
    private void trackEventOnPageSelected() {
        PreferencesManager prefMgr = PreferencesManager.getInstance(getActivity());
        trackScreenView(Utility.getConcatString(prefMgr.getLanguageName(), mSection, mSubSection, getString(R.string.read_detailed_story), ""));
    }

    /**
     * Sent with the category built from the language and the bookmarks label, the add or remove
     * action, and the article id as label.
     */
    private void sendAnalytics(String event, String articleId) {
        GAmanager gaManager = GAmanager.getInstance(getActivity());
        String category = Utility.getConcatString(PreferencesManager.getInstance(getActivity()).getLanguageName(), getActivity().getString(R.string.bookmarks_txt), "", "", "");
        gaManager.trackEvent(category, event, articleId);
    }

    /**
     * Requests one ad per full ten stories, and none for notifications: 35 stories give 3
     * requests. Loads finish in any order, and each loaded ad takes the next mAdPos slot. A slot
     * is filled only while the fragment is visible and the list is longer than that slot: 35
     * stories fill rows 10, 21 and 32.
     */
    private void showNativeAd() {
        int size = 0;
        if (!mIsFromNotification) {
            size = mNewsList.size() / 10;
        }
        for (int pos = 0; pos < size; pos++) {
            final NativeAd nativeAd = new NativeAd(getActivity(), getString(R.string.fb_placment_id_roa));
            nativeAd.setAdListener(new com.facebook.ads.AdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    if (getActivity() != null && isVisible()) {
                        if (!mIsFromNotification && (mNewsList.size() > mAdPos)) {
                            // mDetailArticleListAdapter exists here because showNativeAd runs only
                            // after setListData in landscape and only in section mode.
                            mDetailArticleListAdapter.adNativeAd(nativeAd, mAdPos, mNewsListView);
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
