/*
 * Runs a tablet article reader: a ViewPager of article pages built from story URLs passed in the
 * arguments and, in landscape only, a side list of stories or notifications whose taps move the
 * pager. The story and notification lists arrive through DataExchanger under fixed keys, while the
 * arguments set the start page, section names and whether the screen was opened from a
 * notification. Each page change goes through onPageSelected, which syncs the list selection,
 * refreshes the bookmark icon, records the story id for recommendations, writes history and tracks
 * a screen view. Header tab buttons act on the page fragment found by its pager tag, and onDetach
 * releases shared data and pending requests unless the activity is only changing configuration.
 */
package com.gardania.starnews.hin.tablet.ui.DetailArticle;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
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
import com.gardania.starnews.hin.gcm.model.PushNotificationItem;
import com.gardania.starnews.hin.history.util.HistoryManager;
import com.gardania.starnews.hin.share.util.FacebookHelper;
import com.gardania.starnews.hin.storyfeeds.model.Section;
import com.gardania.starnews.hin.storyfeeds.model.SectionStory;
import com.gardania.starnews.hin.tablet.adapters.DetailArticleListAdapter;
import com.gardania.starnews.hin.tablet.adapters.DetailNotificationListAdapter;
import com.gardania.starnews.hin.tablet.adapters.DetailPagerAdapterTab;
import com.gardania.starnews.hin.utils.Constans;

import java.util.ArrayList;
import java.util.List;

public class DetailFragmentTab extends BaseFragment implements AdapterView.OnItemClickListener, BaseFragment.SectionBtnClickListener,
        Constans.BundleKeys,ViewPager.OnPageChangeListener,View.OnClickListener, Constans.FragmentType, Constans.FbAdCode,Constans.RequestTags, Constans.ArticleTredsKeys {

    /**
     * URLs of the pager's pages; getStoryId parses a page's story id from its entry, and the same
     * list is passed on to DetailArticleActivity.
     */
    private List<String> mStoryUrlList;
    /**
     * Index of the shown page, updated by onPageSelected, onItemClick and onActivityResult; the
     * header tab actions and getVisibleFragment use it to pick the current page.
     */
    private int mCurrentPosition;
    /**
     * Story id last added to the recommendation list; it is set from the arguments at start and
     * from the page URL on each page change outside notification mode.
     */
    private String mStoryId;

    protected UnderlinePageIndicator mPageIndicator;
    private ViewPager mDetailViewPager;
    private DetailPagerAdapterTab mDetailPagerAdapter;
    /**
     * Used both as the request code when starting DetailArticleActivity and as the only result
     * code onActivityResult accepts.
     */
    public static final int DETAIL_ACTIVITY = 1000;
    private StyledTextView mNewsListHeader;
    private ListView mNewsListView;
    private DetailArticleListAdapter mDetailArticleListAdapter;
    private UtilInterface  mSetImageInterface;
    private String mSectionTitle;
    private List<PushNotificationItem> mNotifications;
    private String mSection;
    private String mSubSection;
    /**
     * Copy of the story list made the first time it is received; it maps list taps and page
     * indexes to stories and refills mNewsList when the view is recreated.
     */
    private List<SectionStory> mTempArrayList;
    private List<SectionStory> mNewsList = new ArrayList<SectionStory>();
    /**
     * Number of distinct story ids collected in Utility.sStoryIdList before they are sent together
     * as one recommendation request.
     */
    private static final int RECOMMENDATION_COUNT = 25;
    private boolean mIsFromNotification;
    private DetailArticleFragmentTab.RelatedItemClickListener mRelatedItemClickListener;
    private boolean mIsRelated;
    private String mSNSId;
    private String mChannelId;
    /**
     * List row at which the next loaded native ad is inserted; it starts at 10 and moves on by 11
     * after each inserted ad.
     */
    private int mAdPos;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The hosting activity must implement the listener, because it is handed to the pager
            // adapter; a failed cast stops the attach immediately with a descriptive message.
            mRelatedItemClickListener = (DetailArticleFragmentTab.RelatedItemClickListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(getActivity().getClass().getName() + " MUST_IMPLEMENT RelatedItemClickListener");
        }
    }




    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.detail_article_container, container, false);
        initView(view);
        // Retaining the instance keeps fields such as mTempArrayList across rotation, which
        // onActivityCreated uses to restore the list.
        setRetainInstance(true);
        return view;
    }

    private void initView(View view) {
        mNewsListHeader = (StyledTextView) view.findViewById(R.id.article_news_list_header);
        mNewsListView = (ListView)view.findViewById(R.id.article_news_list);
        mDetailViewPager = (ViewPager) view.findViewById(R.id.actricle_detail_view_pager);
        mPageIndicator = (UnderlinePageIndicator) view.findViewById(R.id.indicator);
    }

    /**
     * Sets up in a fixed order: arguments, header, listeners, shared lists, then the landscape
     * list, the pager and recommendations; the lists must be loaded before setListData and
     * showNativeAd read mNewsList.
     */
    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Arguments must be read first, because the header title, the notification flag and the
        // start position below all come from them.
        extractArguments();
        if(mActionBarIconListener!=null) {
            mActionBarIconListener.setHeaderName(mSectionTitle);
        }
        if (mActionBarIconListener != null) {
            mActionBarIconListener.showRHideArticleDetailHeader(true);
            mActionBarIconListener.changeBackBtn(true);
        }
        mListItemClkListner = castToListClkListner();
        mSetImageInterface=castToUtilInterface();
        mAdListener=castToAdListener();
        // Reset on each view creation so that native ads are placed again from row 10 of a fresh
        // list.
        mAdPos= 10;
        if (null != DataExchanger.receive("section_story_list")) {
            // A non-null snapshot means this retained instance has passed here before, as after a
            // configuration change, so the list is refilled from it; the first time, mNewsList
            // takes the received object and the snapshot becomes a new ArrayList copy of it.
            if (null != mTempArrayList) {
                mNewsList.clear();
                mNewsList.addAll(mTempArrayList);
            } else {
                mNewsList =(List<SectionStory>) DataExchanger.receive("section_story_list");
                mTempArrayList = new ArrayList<SectionStory>(mNewsList);
            }
        }
        if(null != DataExchanger.receive("notification_list")){
            mNotifications = (List<PushNotificationItem>) DataExchanger.receive("notification_list");
        }
        // The side list and its ads exist only in landscape; setListData also runs the page-change
        // work for the start page.
        if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
            setListData();
            showNativeAd();
        }
        setDetailPagerData();

        // Screens opened from a notification skip recommendations; if onPageSelected already added
        // this id, the contains check in handleRecommendations stops it from being added twice.
        if(!mIsFromNotification) {
            handleRecommendations();
        }
        initArticleDetailHeaderIcons();
    }
    private void initArticleDetailHeaderIcons(){
        // Shows the four article actions in the activity's header and routes their clicks to
        // onClick; hideExtraIcons reverses the visibility.
        ViewGroup vGroup= (ViewGroup) getActivity().findViewById(R.id.article_tabs_group);
        vGroup.findViewById(R.id.tab_font).setVisibility(View.VISIBLE);
        vGroup.findViewById(R.id.tab_bookmark).setVisibility(View.VISIBLE);
        vGroup.findViewById(R.id.tab_comment).setVisibility(View.VISIBLE);
        vGroup.findViewById(R.id.tab_share).setVisibility(View.VISIBLE);
        vGroup.findViewById(R.id.tab_font).setOnClickListener(this);
        vGroup.findViewById(R.id.tab_bookmark).setOnClickListener(this);
        vGroup.findViewById(R.id.tab_comment).setOnClickListener(this);
        vGroup.findViewById(R.id.tab_share).setOnClickListener(this);
    }
    private void extractArguments() {
        // Without arguments the fields stay unset; mStoryUrlList is later used without a null
        // check, so the caller must supply it.
        if(getArguments()!=null) {
            mStoryUrlList = getArguments().getStringArrayList("com.gardania.starnews.hin.story_array");
            mCurrentPosition=getArguments().getInt("com.gardania.starnews.hin.item_pos");
            mSectionTitle = getArguments().getString("com.gardania.starnews.hin.section_title");
            mStoryId = getArguments().getString("com.gardania.starnews.hin.story_id");
            mIsFromNotification = getArguments().getBoolean("com.gardania.starnews.hin.is_from_notification");
            mSection = getArguments().getString("com.gardania.starnews.hin.section");
            mSubSection = getArguments().getString("com.gardania.starnews.hin.sub_section");
            mIsRelated = getArguments().getBoolean("com.gardania.starnews.hin.is_related");
        }
    }


    private void setDetailPagerData() {
        // The adapter builds pages from the URL list and the related-item listener; page changes
        // reach onPageSelected through the indicator, which is registered as the listener here.
        mDetailPagerAdapter = new DetailPagerAdapterTab(getChildFragmentManager(), mStoryUrlList,mRelatedItemClickListener,mIsRelated);
        mDetailViewPager.setAdapter(mDetailPagerAdapter);
        mPageIndicator.setViewPager(mDetailViewPager);
        mPageIndicator.setOnPageChangeListener(this);
        mDetailViewPager.setCurrentItem(mCurrentPosition,true);
        // Selecting the initial item may not call onPageSelected, so the screen view is tracked
        // here once. In landscape setListData has already called onPageSelected for it.
        if(getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE){
            Utility.loadInterstitialAds(mAdListener,true,getActivity().getApplicationContext());
            trackEventOnPageSelected();
        }
    }

    private void setListData() {
        // The adapter depends on the source, stories with the image interface or the notification
        // list; taps on either reach onItemClick.
        mNewsListHeader.setText(R.string.top_stories_header_title);
        if(!mIsFromNotification) {
            mDetailArticleListAdapter = new DetailArticleListAdapter(getActivity(), mNewsList,mSetImageInterface);
            mNewsListView.setAdapter(mDetailArticleListAdapter);
        }else{
            DetailNotificationListAdapter detailNotificationListAdapter =  new DetailNotificationListAdapter(getActivity(),mNotifications);
            mNewsListView.setAdapter(detailNotificationListAdapter);
        }
        mNewsListView.setOnItemClickListener(this);
        // Runs the page-change work for the start page directly, because setDetailPagerData skips
        // it in landscape.
        onPageSelected(mCurrentPosition);
    }

    @Override
    public void onSectionBtnClick(ContentSectionDetails item) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // tempPos is the pager page to show; for stories it is the story's index in
        // mTempArrayList, which indexOf gives as -1 when absent, and for notifications the row
        // index is used as the page index.
        int tempPos;
        if(!mIsFromNotification) {
            SectionStory item = (SectionStory) (parent.getItemAtPosition(position));
            tempPos = mTempArrayList.indexOf(item);
        }else{
            tempPos=position;
        }
        // In portrait the row position is what launchDetailActivity sends as the start page; in
        // landscape it is replaced by the pager's actual index after the move.
        mCurrentPosition = position;
        if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
            // Any fragment in inner_container is first dismissed through the activity's back
            // handling before the pager moves.
            if(getChildFragmentManager().findFragmentById(R.id.inner_container) != null){
                getActivity().onBackPressed();
            }
            mDetailViewPager.setCurrentItem(tempPos,true);
            mCurrentPosition = mDetailViewPager.getCurrentItem();
        }else{
            launchDetailActivity();
        }
    }

    private void launchDetailActivity() {
        if(getActivity()!=null) {
            // Opens the full-screen reader with the same URL list, position and related flag; its
            // result comes back to onActivityResult.
            Intent intent = new Intent(getActivity(), DetailArticleActivity.class);
            Bundle bundle = new Bundle();
            bundle.putStringArrayList("com.gardania.starnews.hin.story_array", (ArrayList<String>) mStoryUrlList);
            bundle.putInt("com.gardania.starnews.hin.item_pos", mCurrentPosition);
            bundle.putBoolean("com.gardania.starnews.hin.is_related",mIsRelated);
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
     * Central per-page handler, reached from the indicator and from setListData; mCurrentPosition
     * must be set first because getStoryTitle looks up the page fragment by it.
     */
    @Override
    public void onPageSelected(final int position){
        // Page events can arrive after detach, when getActivity is null, and every step below
        // needs the activity.
        if(getActivity()==null){
            return;
        }
        mCurrentPosition = position;
        if(mNewsListView!=null){
            mNewsListView.setSelection(position);
        }
        handleBookmarks(getStoryId(position),getStoryTitle(),getActivity().findViewById(R.id.tab_bookmark),false);
        if(!mIsFromNotification) {
            // The id is parsed from the page URL, so mStoryId follows the visible page.
            mStoryId = getStoryId(position);
            handleRecommendations();
        }
        // History is written only when the page index has a matching story in the snapshot.
        if(!mIsFromNotification && mTempArrayList != null && mTempArrayList.size()>position) {
            HistoryManager.getInstance(getActivity()).insertArticleItem(mTempArrayList.get(position), PreferencesManager.getInstance(getActivity()).getLanguageName());
        }
        // An interstitial load is attempted on every page change, and also once for the initial
        // page.
        Utility.loadInterstitialAds(mAdListener,true,getActivity().getApplicationContext());
        trackEventOnPageSelected();
    }


    /**
     * Takes the text after the first "id=" up to the next "&"; for "a?id=42&b=1" the split gives
     * ["a?", "42&b=1"] and the result is "42", while an empty URL or one without "id=" returns an
     * empty string.
     */
    private String getStoryId(final int pos){
        String storyId="";
        if(!TextUtils.isEmpty(mStoryUrlList.get(pos))){
            String temp[] = mStoryUrlList.get(pos).split("id=");
            if(temp.length>1){
                if(temp[1].contains("&")){
                    storyId = temp[1].split("&")[0];
                }
                else {
                    storyId = temp[1];
                }
            }
        }
        return storyId;
    }

    /**
     * The title comes from the visible page fragment and is empty when that page has no fragment
     * yet, which makes handleBookmarks stop early.
     */
    private String getStoryTitle(){
         String storyTitle = "";
         DetailArticleFragmentTab detailArticleFragmentTab = getVisibleFragment();
         if(detailArticleFragmentTab != null){
             storyTitle =detailArticleFragmentTab.getStoryTitle();
         }
        return storyTitle;
    }

    private void handleRecommendations() {
        // Keeps up to 25 distinct ids shared across screens; with 24 stored, a new id makes 25 and
        // triggers setRecommendation, and on the next call the full list is replaced by a new one
        // holding only the new id, while a duplicate leaves the size unchanged and triggers
        // nothing.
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

    private void setRecommendation() {
        if (getActivity() != null) {
            String[] storyIds = new String[Utility.sStoryIdList.size()];
            storyIds = Utility.sStoryIdList.toArray(storyIds);
            // The URL falls back to an empty string when the config has no recommendation entry,
            // and the request is sent only when both an SNS id and a channel id exist.
            String recommendationUrl = "";
            com.gardania.starnews.hin.config.model.Configuration configuration = ConfigManager.getInstance().getConfig();
            if (configuration != null && configuration.config != null && configuration.config.Recommendation != null) {
                recommendationUrl = configuration.config.Recommendation.get_recommendation_API;
            }
            String snsId = PreferencesManager.getInstance(getActivity()).getSnsId();
            if (!TextUtils.isEmpty(snsId) && Utility.getChannelId(getActivity()) != null) {
                RecommendationsManager.getInstance().setRecommendation(recommendationUrl,
                        getActivity(), storyIds, Utility.getChannelId(getActivity()), snsId, mRecommendationListener);
            }
        }
    }

    /**
     * On a successful send the collected ids are dropped so collection starts over; the other
     * callbacks do nothing.
     */
    private RecommendationsManager.RecommendationsDownloadListener mRecommendationListener = new RecommendationsManager.RecommendationsDownloadListener() {
        @Override
        public void onSetRecommendationSuccess(Boolean response) {
            if (response != null && response) {
                Utility.sStoryIdList = new ArrayList<String>();
            }
        }
        @Override
        public void onSetRecommendationFailed() {

        }

        @Override
        public void onRecommendationsDownloaded(Section response) {

        }

        @Override
        public void onRecommendationsDownloadFailed() {

        }
    };
    @Override
    @SuppressLint("NewApi")
    public void onDetach() {
        super.onDetach();
        if(getActivity()!=null) {
            // Pager pages are cleared on every detach that still has an activity.
            if (mDetailPagerAdapter != null) {
                mDetailPagerAdapter.clear();
            }
            // Shared data and requests are cleaned up only on a tablet and when the activity is
            // not just changing configuration, so after a rotation the retained fragment can read
            // the exchanged lists again.
            if (Utility.isTablet(getActivity()) && !getActivity().isChangingConfigurations()) {
                cleanUp();
            }
            if(mActionBarIconListener!=null) {
                mActionBarIconListener.showRHideArticleDetailHeader(false);
            }
            // Listener references are dropped so that later callbacks do not reach the old
            // activity.
            mActionBarIconListener =null;
            mAdListener=null;
            mListItemClkListner=null;
            mSetImageInterface=null;
        }
    }

    private void cleanUp() {
        // Removes the exchanged lists, cancels queued Volley requests by tag and clears the shared
        // managers, which ends pending bookmark and recommendation work.
        DataExchanger.remove("section_story_list");
        DataExchanger.remove("notification_list");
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
        // The returned position, 0 if absent, selects the same story in the pager here.
        if (resultCode == DETAIL_ACTIVITY && requestCode == DETAIL_ACTIVITY) {
            mCurrentPosition = data.getExtras().getInt("com.gardania.starnews.hin.item_pos", 0);
            if(mListView!=null){
                mListView.setSelection(mCurrentPosition);
            }
            if(mDetailViewPager!=null){
                mDetailViewPager.setCurrentItem(mCurrentPosition,true);
            }
        }
    }

    @Override
    public void onClick(final View v) {
        // The story id is taken from mCurrentPosition before branching, so every action targets
        // the current page.
        final String storyId = getStoryId(mCurrentPosition);
        switch (v.getId()){
            case R.id.tab_font:
                DetailArticleFragmentTab detailArticleFragmentTab = getVisibleFragment();
                if (detailArticleFragmentTab != null) {
                    detailArticleFragmentTab.changeTextSize();
                }
                break;
            case R.id.tab_bookmark:
               // Button mode asks the server for the current state, then sets or removes the
               // bookmark, or starts Facebook login when the user is not logged in.
               handleBookmarks(storyId,getStoryTitle(),v,true);
                break;
            case R.id.tab_share:
                 detailArticleFragmentTab = getVisibleFragment();
                if (detailArticleFragmentTab != null) {
                    detailArticleFragmentTab.setShareItem();
                }
                break;
            case R.id.tab_comment:
                // Hides the header actions, then hands the page's item and story id to the
                // activity interface through onDetailCommentClick.
                final Item item = ItemManager.getNewsInstance().getItem(mStoryUrlList.get(mCurrentPosition));
                 hideExtraIcons();
                 mSetImageInterface.onDetailCommentClick(item,storyId);
                break;
        }
    }

    private void hideExtraIcons(){
        ViewGroup vGroup= (ViewGroup) getActivity().findViewById(R.id.article_tabs_group);
        vGroup.findViewById(R.id.tab_font).setVisibility(View.GONE);
        vGroup.findViewById(R.id.tab_bookmark).setVisibility(View.GONE);
        vGroup.findViewById(R.id.tab_comment).setVisibility(View.GONE);
        vGroup.findViewById(R.id.tab_share).setVisibility(View.GONE);
    }

    private DetailArticleFragmentTab getVisibleFragment() {
        // Returns null when no fragment is registered under the pager tag for mCurrentPosition.
        return (DetailArticleFragmentTab) getChildFragmentManager().findFragmentByTag(getFragmentTag(R.id.actricle_detail_view_pager, mCurrentPosition));
    }
    // Tag under which the pager adapter registers the fragment for a page
    private String getFragmentTag(int viewPagerId, int fragmentPosition) {
        return "android:switcher:" + viewPagerId + ":" + fragmentPosition;
    }

    /**
     * Works in two modes: with isFromBtnClick false it only shows the stored bookmark state on the
     * icon, and with true it toggles that state on the server.
     */
    private void handleBookmarks(final String storyId, final String title, final View v,final boolean isFromBtnClick) {
        if(getActivity()!=null) {
            boolean access;
            // mChannelId, which is the language name and is kept if that preference is null, and
            // mSNSId are refreshed on each call; setOrRemoveBookmark reads these fields.
            final PreferencesManager preMgr = PreferencesManager.getInstance(getActivity().getApplicationContext());
            if (preMgr.getLanguageName() != null) {
                mChannelId = preMgr.getLanguageName();
            }
            mSNSId = preMgr.getSnsId();
            // Login means the Facebook app's login state when the app is installed, and otherwise
            // a current Facebook SDK access token.
            if (Utility.isFbAppInstalled(getActivity())) {
                access = Utility.isUserLogInFb(getActivity());
            }else {
                if (AccessToken.getCurrentAccessToken() != null) {
                    access = true;
                } else {
                    access = false;
                }
            }
            // Without an SNS id or login, a button press starts login and a page change does
            // nothing.
            if (TextUtils.isEmpty(mSNSId) || !access) {
                if(getActivity()!=null && isFromBtnClick) {
                    FacebookHelper.getInstance(getActivity()).logIn(getActivity());
                }
                return;
            }
            if (TextUtils.isEmpty(storyId)||TextUtils.isEmpty(title)||TextUtils.isEmpty(mChannelId)) {
                return;
            }
            // The lookup is asynchronous; in toggle mode its answer chooses the action, setting
            // the bookmark if it is absent and removing it if present.
            BookmarkManager.getInstance().isBookmarked(getActivity(),storyId,mSNSId,mChannelId, new BookmarkManager.BookmarkedListener() {
                @Override
                public void onBookmarked(boolean success) {
                    if(getActivity()!=null) {
                        if (!success) {
                            if (isFromBtnClick) {
                                setOrRemoveBookmark(storyId, v, true);
                            } else {
                                v.setSelected(false);
                            }
                        } else {
                            if (isFromBtnClick) {
                                setOrRemoveBookmark(storyId, v, false);
                            } else {
                                v.setSelected(true);
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * isSet true adds articleId and false removes it; both need the non-empty mChannelId and
     * mSNSId that handleBookmarks has just set.
     */
    private void setOrRemoveBookmark(final String articleId,final View v, boolean isSet) {
        if(getActivity()!=null) {
            String[] articleIds = new String[1];
            articleIds[0] = articleId;

            // The icon and analytics change only when the server reports success, so a failed call
            // leaves the icon as it was.
            final BookmarkManager.BookmarksDownloadListener mBookmarkListener = new BookmarkManager.BookmarksDownloadListener() {
                @Override
                public void onSetBookmark(boolean success) {
                    if (getActivity() != null && success) {
                        v.setSelected(true);
                        sendAnalytics(getActivity().getString(R.string.add_book_mark_event),articleId);

                    }
                }

                @Override
                public void onRemoveBookmark(boolean success) {
                    if (getActivity() != null && success) {
                        v.setSelected(false);
                        sendAnalytics(getActivity().getString(R.string.remove_book_mark_event),articleId);
                    }
                }

                @Override
                public void onBookmarksDownloaded(BookmarkItem response) {

                }

                @Override
                public void onBookmarksDownloadFailed() {

                }
            };

            // A missing bookmark config leaves the URL empty, and the call is still made with that
            // empty URL.
            com.gardania.starnews.hin.config.model.Configuration configuration = ConfigManager.getInstance().getConfig();
            if (isSet) {
                if (!TextUtils.isEmpty(mChannelId) && !TextUtils.isEmpty(mSNSId)) {
                    String setBookmarkUrl = "";
                    if (configuration != null && configuration.config != null && configuration.config.Bookmarks != null) {
                        setBookmarkUrl = configuration.config.Bookmarks.set_bookmark_API;
                    }
                    BookmarkManager.getInstance().setBookmark(setBookmarkUrl, getActivity(), articleIds, mSNSId, mChannelId, mBookmarkListener);
                }
            } else {
                if (!TextUtils.isEmpty(mChannelId) && !TextUtils.isEmpty(mSNSId)) {
                    String removeBookmarkUrl = "";
                    if (configuration != null && configuration.config != null && configuration.config.Bookmarks != null) {
                        removeBookmarkUrl = configuration.config.Bookmarks.remove_bookmark_API;
                    }
                    BookmarkManager.getInstance().removeBookmark(removeBookmarkUrl, getActivity(), articleId, mSNSId, mChannelId, mBookmarkListener);
                }
            }
        }
    }

    private void trackEventOnPageSelected(){
        // The screen name joins language, section, subsection and the read-story label through
        // Utility.getConcatString.
        PreferencesManager prefMgr = PreferencesManager.getInstance(getActivity());
        String label = getString(R.string.read_detailed_story);
        trackScreenView(Utility.getConcatString(prefMgr.getLanguageName(),mSection,mSubSection,label,""));
    }



    private void sendAnalytics(final String event,final String articleId) {
        GAmanager gaManager = GAmanager.getInstance(getActivity());
        // The category is the language name plus the bookmarks label, and the article id is used
        // as the event label.
        String category = Utility.getConcatString(PreferencesManager.getInstance(getActivity()).getLanguageName(), getActivity().getString(R.string.bookmarks_txt), "", "", "");
        gaManager.trackEvent(category, event, articleId);
    }
    private void showNativeAd() {
        // One ad is requested per ten stories, none for notifications; 35 stories request 3 ads,
        // placed at rows 10, 21 and 32 in the order they load.
        int size = (!mIsFromNotification)?(mNewsList.size()/10):0;
        for(int i=0;i<size;i++){
            final NativeAd nativeAd =new NativeAd(getActivity(), getString(R.string.fb_placment_id_roa));
            nativeAd.setAdListener(new com.facebook.ads.AdListener() {

                @Override
                public void onError(final Ad ad, final AdError error) {
                }

                @Override
                public void onAdLoaded(final Ad ad) {
                    // An ad is inserted only while the fragment is visible and mAdPos is still
                    // inside the list; otherwise it is not inserted and mAdPos stays where it is.
                    if(getActivity()!=null && isVisible() && !mIsFromNotification && mNewsList.size()> mAdPos) {
                        mDetailArticleListAdapter.adNativeAd(nativeAd, mAdPos, mNewsListView);
                        mAdPos = mAdPos + 11;
                    }
                 }

                @Override
                public void onAdClicked(final Ad ad) {

                }
            });
            nativeAd.loadAd();
        }
    }


}
