/*
 * Shows one news story in a vertical list, loaded from the URL at a given position in the list
 * passed to newInstance. onActivityCreated reads the arguments, takes the activity callbacks,
 * refreshes the ad and starts the item download. When the item arrives, the adapter is built and
 * the bookmark icon is synced; unless the story was opened as a related story, recommendations are
 * then fetched. Either outcome of that fetch starts the related-stories download, and once related
 * stories arrive a native strand ad is loaded into the adapter. The buttons for share, font,
 * comment and bookmark all go through onClick, and onDetach cancels pending requests and drops
 * references.
 */
package com.gardania.starnews.hin.common.ui;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiNativeStrand;
import com.outbrain.OBSDK.Entities.OBRecommendation;
import com.outbrain.OBSDK.Entities.OBRecommendationsResponse;
import com.outbrain.OBSDK.FetchRecommendations.OBRequest;
import com.outbrain.OBSDK.FetchRecommendations.RecommendationsListener;
import com.outbrain.OBSDK.Outbrain;
import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.analytics.GAmanager;
import com.gardania.starnews.hin.bookmark.BookmarkItem;
import com.gardania.starnews.hin.bookmark.io.BookmarkManager;
import com.gardania.starnews.hin.common.ItemManager;
import com.gardania.starnews.hin.common.io.VolleyHelper;
import com.gardania.starnews.hin.common.model.Item;
import com.gardania.starnews.hin.common.utils.PreferencesManager;
import com.gardania.starnews.hin.common.utils.Utility;
import com.gardania.starnews.hin.config.manager.ConfigManager;
import com.gardania.starnews.hin.config.model.Configuration;
import com.gardania.starnews.hin.explor.manager.TrendsManager;
import com.gardania.starnews.hin.share.model.ShareItem;
import com.gardania.starnews.hin.share.util.FacebookHelper;
import com.gardania.starnews.hin.storyfeeds.manager.GeneralManager;
import com.gardania.starnews.hin.storyfeeds.model.Section;
import com.gardania.starnews.hin.storyfeeds.model.SectionStory;
import com.gardania.starnews.hin.utils.Constans;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment holder for NewsDetail
 * <p>
 * Displays the common things in NewsDetail, from here content is passed to the adapter,
 * where content will be rendered according to the item type
 */
public class NewsDetailFragmentForPunjabi extends BaseFragment implements
        Constans.OutbrainTags, RecommendationsListener, View.OnClickListener,
        Constans.BundleKeys, Constans.ArticleTredsKeys,
        Constans.RequestTags, InMobiNativeStrand.NativeStrandAdListener {

    // Key for getting id from API URL
    private static final String IDENTIFIER = "@identifier";
    /**
     * Caps the related list: a section response of 8 stories shows only the first 5, while a
     * response of 3 shows all 3.
     */
    private static final int MAX_RELATED_STORIES = 5;

    /**
     * Set in onCreateView and set to null in cleanUp.
     */
    private RecyclerView mDetailRecyclerView;

    /**
     * Null until the item download succeeds, and replaced by a new adapter each time setAdapter
     * runs.
     */
    private NewsDetailAdapterForPunjabi mAdapter;

    /**
     * Together with mPosition this picks the one URL that is downloaded, parsed for the story id
     * and handed to the adapter.
     */
    private List<String> mNewsUrls; // List of URLs passed from newsList page
    /**
     * Created once and handed to the adapter. It is cleared and refilled in place on Outbrain
     * success rather than reassigned.
     */
    private List<OBRecommendation> mRecommendedStories = new ArrayList<OBRecommendation>(); // Contains the recommendedStories list for an item
    /**
     * Created once and handed to the adapter. It is cleared and refilled in place when section
     * stories arrive.
     */
    private List<SectionStory> mRelatedStories = new ArrayList<SectionStory>(); // Contains the Related stories list for an item
    /**
     * Index into mNewsUrls, read from the arguments in extractArguments.
     */
    private int mPosition; // Item clicked in newsList page - Position

    /**
     * Stays null until onItemDownloaded, so the title, share details and related-stories lookup
     * are all empty before then.
     */
    private Item mItem; // Item Object
    /**
     * Its selected state shows whether the current story is bookmarked.
     */
    private ImageView mBookmarkImage; // Bookmark Image

    /**
     * Visible from onCreateView until the item download succeeds or fails, or until getStoryId
     * finds no id.
     */
    private ProgressBar mProgressBar;
    private TextView mEmptyView;

    /**
     * Read from preferences on each handleBookmarks call. An empty value blocks every bookmark
     * action.
     */
    private String mSNSId; // User's SNS Id
    /**
     * When true, recommendations are not fetched. Related stories are only requested from the
     * recommendation callbacks, so they are skipped as well.
     */
    private boolean mIsRelated;
    /**
     * Holds the language name from preferences and is sent as the channel in bookmark calls.
     */
    private String mChannelId; // Channel Id

    // Actual interface between activity and fragment (Callback Mechanism)
    private UtilInterface mSetImageInterface;

    /**
     * Receives the related section stories. It ignores results that come after the fragment has
     * lost its activity.
     */
    private GeneralManager.SectionDownloadListener mSectionDownloadListener = new GeneralManager.SectionDownloadListener() {
        @Override
        public void onSectionDownloaded(Section sectionResponse) {
            if (getActivity() != null) {
                if(sectionResponse != null && sectionResponse.content != null) {
                    List<SectionStory> relatedStories = null;
                    // Normal flow is taking when the activity is not killed state.
                    List<SectionStory> relatedStoriesResponse = sectionResponse.content.section_stories;
                    if(relatedStoriesResponse != null) {
                        if(relatedStoriesResponse.size() < MAX_RELATED_STORIES) {
                            // subList gives a view over the response list. Its elements are copied
                            // into mRelatedStories by addAll below.
                            relatedStories = relatedStoriesResponse.subList(0, relatedStoriesResponse.size());
                        }
                        else {
                            // Restricting the relatedStories list to maximum of 5 stories.
                            relatedStories = relatedStoriesResponse.subList(0, MAX_RELATED_STORIES);
                        }
                    }
                    // A missing or empty result leaves the old related stories and the adapter
                    // unchanged, and no native ad is requested.
                    if(relatedStories != null && relatedStories.size() > 0) {
                        // Empties the existing list object instead of replacing it, so the list
                        // given to the adapter is the one that gets refilled.
                        mRelatedStories.removeAll(mRelatedStories); // Cleaning old related stories
                        mRelatedStories.addAll(relatedStories);

                        // The adapter is told the new count before it rebinds, so it can lay out
                        // the related section.
                        mAdapter.setRelatedStoriesSize(mRelatedStories.size());
                        mAdapter.notifyDataSetChanged();
                        // The native ad is requested only after related stories were shown.
                        showNativeAd();
                    }
                }
            }
        }

        // On failure nothing changes and no ad is loaded.
        @Override
        public void onSectionDownloadFailed() {

        }
    };

    // Factory method to pass arguments to this fragment
    public static NewsDetailFragmentForPunjabi newInstance(List<String> newsUrls, int pos, boolean isRelated) {
        // The URLs are copied into an ArrayList because Bundle stores string lists only as
        // ArrayList. The keys must match those read in extractArguments.
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("com.gardania.starnews.hin.story_array", new ArrayList<String>(newsUrls));
        bundle.putInt("com.gardania.starnews.hin.item_pos", pos);
        bundle.putBoolean("com.gardania.starnews.hin.is_related", isRelated);
        NewsDetailFragmentForPunjabi newsDetailFragment = new NewsDetailFragmentForPunjabi();
        newsDetailFragment.setArguments(bundle);
        return newsDetailFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The progress bar is shown at once and hidden by the download callbacks.
        View view = null;
        view = inflater.inflate(R.layout.common_recycler_view, container, false);

        mDetailRecyclerView = (RecyclerView) view.findViewById(R.id.detail_recycler_view);
        mProgressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
        mProgressBar.setVisibility(View.VISIBLE);
        mEmptyView = (TextView) view.findViewById(R.id.empty_view);
        // The application context is used for the layout manager rather than the activity.
        LinearLayoutManager recommendedManager = new LinearLayoutManager(getActivity().getApplicationContext());
        recommendedManager.setOrientation(LinearLayoutManager.VERTICAL);
        mDetailRecyclerView.setLayoutManager(recommendedManager);

        // The buttons are wired before the adapter exists, so onClick must handle a null adapter
        // or item.
        initListener(view);
        return view;
    }

    /**
     * Routes all four toolbar buttons to this fragment's onClick and keeps the bookmark view so
     * its state can be set later.
     */
    private void initListener(View view) {
        view.findViewById(R.id.font_btn).setOnClickListener(this);

        mBookmarkImage = (ImageView) view.findViewById(R.id.bookmark_btn);
        mBookmarkImage.setOnClickListener(this);

        view.findViewById(R.id.comment_btn).setOnClickListener(this);

        view.findViewById(R.id.share_btn).setOnClickListener(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Must run before downloadDetailNews, which reads mNewsUrls and mPosition.
        extractArguments();

        mSetImageInterface = castToUtilInterface();
        mListItemClkListner = castToListClkListner();

        mAdListener = castToAdListener();
        // Asks the hosting activity to refresh its ad each time the fragment's activity is
        // created.
        mAdListener.onRefreshAd();

        downloadDetailNews();
    }

    /**
     * Takes the text after "id=" up to the first "&". For "...?id=123&x=1", splitting on "id="
     * gives "123&x=1" and splitting that on "&" gives "123". A URL without "id=" returns an empty
     * string and switches the screen to the empty view.
     */
    private String getStoryId() {
        String finalStoryId = "";
        if (!TextUtils.isEmpty(mNewsUrls.get(mPosition))){

            String[] storyId = mNewsUrls.get(mPosition).split("id=");
            if (storyId.length > 1) {
                if (storyId[1].contains("&")) {
                    String[] id = storyId[1].split("&");
                    finalStoryId = id[0];
                } else {
                    finalStoryId = storyId[1];
                }
            }else {
                // This side effect runs on every call, including button clicks, whenever no id can
                // be found.
                mProgressBar.setVisibility(View.GONE);
                mEmptyView.setVisibility(View.VISIBLE);
            }
        }
        return  finalStoryId;
    }

    @Override
    protected void initialiseBannerAd() {
        // Passes a class name to the activity's banner setup.
        castToAdListener().initBannerAd(NewsDetailFragment.class.getSimpleName());
    }

    /**
     * Requires the fragment to be created through newInstance. Without arguments, getArguments
     * returns null and the reads below fail.
     */
    private void extractArguments() {
        Bundle bundle = getArguments();
        mNewsUrls =  bundle.getStringArrayList("com.gardania.starnews.hin.story_array");
        mPosition = bundle.getInt("com.gardania.starnews.hin.item_pos");
        mIsRelated =  bundle.getBoolean("com.gardania.starnews.hin.is_related");
    }

    // Method to hit API to get Item from ItemManager
    private void downloadDetailNews() {
        // With an empty URL no request is made and the progress bar stays visible.
        if (!TextUtils.isEmpty(mNewsUrls.get(mPosition))) {
            ItemManager.getNewsInstance().downloadItem(mNewsUrls.get(mPosition), getActivity().getApplicationContext(),
                    new ItemManager.ItemDownloadListener() {
                        @Override
                        public void onItemDownloaded(Item item) {
                            // A late result after detach, or a null item, is dropped and leaves
                            // the progress bar showing.
                            if (getActivity() == null || item == null) {
                                return;
                            }
                            mProgressBar.setVisibility(View.GONE);
                            mItem = item;
                            setAdapter(item);
                            // Handling the bookmarks
                            handleBookmarks(getStoryId(), getStoryTitle(), mBookmarkImage, false);

                            if(!mIsRelated) {
                                downloadRecommendedStories(item); // Download for Outbrain
                            }
                        }

                        @Override
                        public void onItemDownloadFailed() {
                            if (getActivity() != null) {
                                mProgressBar.setVisibility(View.GONE);
                                mEmptyView.setVisibility(View.VISIBLE);
                            }
                        }
                    });
        }
    }

    /**
     * Skipped when detached. Otherwise a fresh adapter gets the item, both shared story lists and
     * the URL at the current position.
     */
    private void setAdapter(Item item) {
        if (getActivity() != null) {
            mAdapter = new NewsDetailAdapterForPunjabi(getActivity(), item, mSetImageInterface,
                    mRecommendedStories, mRelatedStories, mListItemClkListner, false, mNewsUrls.get(mPosition));
            mDetailRecyclerView.setAdapter(mAdapter);
        }
    }

    // Download recommended stories
    protected void downloadRecommendedStories(Item item) {
        // Without a website URL no recommendations are fetched, so related stories are never
        // requested either.
        if (item != null) {
            if (item.content != null) {
                if (!TextUtils.isEmpty(item.content.website_url)) {
                    String relatedStoriesUrl = item.content.website_url;
                    OBRequest request = new OBRequest();
                    request.setWidgetId("SDK_3");
                    request.setUrl(relatedStoriesUrl);

                    // The results come back to onOutbrainRecommendationsSuccess or
                    // onOutbrainRecommendationsFailure.
                    Outbrain.fetchRecommendations(request,this);
                }
            }
        }
    }

    /**
     * A failure still goes on to related stories, so the section list can show without
     * recommendations.
     */
    @Override
    public void onOutbrainRecommendationsFailure(Exception e) {
        if (getActivity() != null) {
            downloadRelatedStories(mItem);
        }
    }

    @Override
    public void onOutbrainRecommendationsSuccess(OBRecommendationsResponse obRecommendationsResponse) {
        if (getActivity() != null) {
            mRecommendedStories.removeAll(mRecommendedStories); // Cleaning old recommended stories
            mRecommendedStories.addAll(obRecommendationsResponse.getAll());

            mAdapter.setRecommendedStoriesSize(mRecommendedStories.size());
            mAdapter.notifyDataSetChanged();

            downloadRelatedStories(mItem);
        }
    }

    /*
    * Downloading Related stories of current story
    */
    protected void downloadRelatedStories(Item item) {
        // The request goes only to the channel matching the saved language id. If its
        // storiesBySection template is blank, the download is still called with an empty URL.
        String url = "";
        if (item != null) {
            if (item.content != null) {
                if (!TextUtils.isEmpty(item.content.content_section_ID)) {
                    PreferencesManager preMgr = PreferencesManager.getInstance(getActivity().getApplicationContext());
                    if(ConfigManager.getInstance().mConfig.getChannel(preMgr.getLanguageId()) != null) {
                        String storiesBySec = ConfigManager.getInstance().mConfig
                                .getChannel(preMgr.getLanguageId()).storiesBySection;

                        if (!TextUtils.isEmpty(storiesBySec)) {
                            // Replaces the "@identifier" placeholder with the section id. A
                            // template ".../@identifier/list" with section "42" becomes
                            // ".../42/list".
                            url = storiesBySec.replace(IDENTIFIER, item.content.content_section_ID);
                        }
                        // Results reach mSectionDownloadListener, which caps and shows them.
                        GeneralManager.getNewsInstance().downloadSectionStories(url, getActivity().getApplicationContext(),
                                mSectionDownloadListener, 1015);
                    }
                }
            }
        }
    }

    /**
     * Builds a new strand on each call and starts loading it. The result arrives in
     * onAdLoadSucceeded or onAdLoadFailed.
     */
    private void showNativeAd() {
        InMobiNativeStrand inmobiNativeStrand = new InMobiNativeStrand(getActivity(), 1459895805987L, this);
        inmobiNativeStrand.load();
    }

    @Override
    public void onAdLoadSucceeded(@NonNull InMobiNativeStrand inMobiNativeStrand) {
        // Reserves one ad slot in the adapter, then hands it the loaded strand.
        mAdapter.setFbAdSize(1, true);
        mAdapter.adNativeAd(inMobiNativeStrand);
    }

    @Override
    public void onAdLoadFailed(@NonNull InMobiNativeStrand inMobiNativeStrand, @NonNull InMobiAdRequestStatus inMobiAdRequestStatus) {

    }

    @Override
    public void onAdImpressed(@NonNull InMobiNativeStrand inMobiNativeStrand) {

    }

    @Override
    public void onAdClicked(@NonNull InMobiNativeStrand inMobiNativeStrand) {

    }

    //downloading and handling bookmark status
    private void handleBookmarks(final String storyId, final String title, final View view, final boolean isFromBtnClick) {
        if (getActivity() == null || view == null) {
            return;
        }
        PreferencesManager preMgr = PreferencesManager.getInstance(getActivity().getApplicationContext());
        if (preMgr.getLanguageName() != null) {
            //Getting Channel Id from SharedPreference
            mChannelId = preMgr.getLanguageName();

        }
        mSNSId = preMgr.getSnsId();

        //checking FB status
        boolean isAccess;
        // If the Facebook app is installed, its login check decides. Otherwise any current access
        // token counts as logged in.
        if (Utility.isFbAppInstalled(getActivity())) {
            isAccess = Utility.isUserLogInFb(getActivity());
        } else if (AccessToken.getCurrentAccessToken() != null) {
            isAccess = true;
        } else {
            isAccess = false;
        }


        //Checking if User is FB login and has SNSId or not to set bookmark status on particular story item. If not Redirect user to Login
        if (TextUtils.isEmpty(mSNSId) || !isAccess) {
            // Only a button press starts the Facebook login. An automatic sync just returns and
            // leaves the icon as it is.
            if (isFromBtnClick) {
                FacebookHelper.getInstance(getActivity()).logIn(getActivity());
            }
            return;
        }
        // The title is empty until mItem is set, so a press before the download finishes does
        // nothing.
        if (TextUtils.isEmpty(storyId) || TextUtils.isEmpty(title) || TextUtils.isEmpty(mChannelId)) {
            return;
        }
        // The server's current state picks the action. When not bookmarked, a press adds the
        // bookmark and a sync deselects the icon. When bookmarked, a press removes it and a sync
        // selects it.
        BookmarkManager.getInstance().isBookmarked(getActivity().getApplicationContext(), storyId, mSNSId, mChannelId, new BookmarkManager.BookmarkedListener() {
            @Override
            public void onBookmarked(boolean isBookmarked) {
                if (getActivity() == null) {
                    return;
                }
                //If currently not Book marked and Clicked. Then we need to set as they clicked bookmark btn
                if (!isBookmarked) {
                    if (isFromBtnClick) {
                        setOrRemoveBookmark(storyId, view, true);
                    } else {
                        view.setSelected(false);
                    }
                } else {
                    //If currently is BookMarked and clicked. Then we need to remove bookmark status, as he clicked again to remove
                    if (isFromBtnClick) {
                        setOrRemoveBookmark(storyId, view, false);
                    } else {
                        view.setSelected(true);
                    }
                }
            }
        });
    }

    //Common API hit for removing and setting bookmark
    //Making call back listener to assure that process is successful and bookmarked item will be set accordingly
    private void setOrRemoveBookmark(final String storyId, final View v, boolean isAdd) {
        // setBookmark takes an array of ids, while removeBookmark below takes the single id.
        final String[] articleIds = new String[1];
        articleIds[0] = storyId;
        if (getActivity() == null) {
            return;
        }
        BookmarkManager.BookmarksDownloadListener listener = new BookmarkManager.BookmarksDownloadListener() {
            @Override
            public void onBookmarksDownloaded(BookmarkItem bookmarkItem) {

            }

            @Override
            public void onBookmarksDownloadFailed() {

            }

            @Override
            public void onSetBookmark(boolean isSuccess) {
                if (getActivity() == null) {
                    return;
                }
                if (isSuccess) {
                    v.setSelected(true);
                    sendAnalytics(getString(R.string.add_book_mark_event), storyId);
                }
            }

            @Override
            public void onRemoveBookmark(boolean isSuccess) {
                if (getActivity() == null) {
                    return;
                }
                if (isSuccess) {
                    v.setSelected(false);
                    sendAnalytics(getString(R.string.remove_book_mark_event), storyId);
                }
            }
        };

        // If the configuration lacks a Bookmarks section, the URL passed on stays empty.
        Configuration configuration = ConfigManager.getInstance().getConfig();
        if (isAdd) {
            String url = "";
            if (configuration != null && configuration.config != null && configuration.config.Bookmarks != null) {
                url = configuration.config.Bookmarks.set_bookmark_API;
            }

            //Setting Bookmark
            BookmarkManager.getInstance().setBookmark(url, getActivity().getApplicationContext(), articleIds, mSNSId, mChannelId, listener);
        } else {
            String url = "";
            if (configuration != null && configuration.config != null && configuration.config.Bookmarks != null) {
                url = configuration.config.Bookmarks.remove_bookmark_API;
            }

            //Removing Bookmark
            BookmarkManager.getInstance().removeBookmark(url, getActivity().getApplicationContext(), storyId, mSNSId, mChannelId, listener);
        }
    }

    //Method to send analytics event to GA
    private void sendAnalytics(String ACTION, String storyId) {
        GAmanager analytics = GAmanager.getInstance(getActivity());
        String category = Utility.getConcatString(PreferencesManager.getInstance(getActivity().getApplicationContext()).getLanguageName(), getString(R.string.bookmarks_txt), "", "", "");
        analytics.trackEvent(category, ACTION, storyId);
    }

    //Method to get Title of the article clicked
    private String getStoryTitle() {
        String storyTitle = "";
        if (mNewsUrls != null && mItem != null && mItem.content != null) {
            storyTitle = mItem.content.title;
        }
        return storyTitle;
    }

    //Builds the share details of the current item
    private ShareItem setShareDetails() {
        ShareItem shareItem = new ShareItem();
        if (mItem != null && mItem.content != null) {
            shareItem.title = mItem.content.title;
            shareItem.link = mItem.content.website_url;
            shareItem.thumbnailUrl = mItem.content.getPhotoUrl(0);
            shareItem.postTitle = "Morning Bulletin";
            shareItem.linkTitle = "";
            shareItem.desc = "Read story:";
        }
        return shareItem;
    }

    @Override
    public void onConfigurationChanged(android.content.res.Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.share_btn: {
                mSetImageInterface.onDetailShareClick(setShareDetails(), true);
                break;
            }


            case R.id.font_btn:
                if (mAdapter != null) {
                    // The font can only change once the item has loaded and an adapter exists.
                    mAdapter.changeFontSize();
                }
                break;

            case R.id.comment_btn:
                // The comment screen gets the current item and the id parsed from the URL. The id
                // can be empty, which also shows the empty view.
                mSetImageInterface.onDetailCommentClick(mItem, getStoryId());
                break;

            case R.id.bookmark_btn: {
                // Passes the clicked view, so the toggle result is shown on this button.
                handleBookmarks(getStoryId(), getStoryTitle(), v, true);
                break;
            }

            default:
                break;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();

        if (getActivity() != null) {
            if(mAdapter != null){
                mAdapter.clear();
            }
            cleanUp();
        }
    }

    /**
     * Cancels the tagged network requests and resets the shared managers, then drops the view,
     * activity callbacks and section listener held by this fragment.
     */
    private void cleanUp() {
        VolleyHelper.getInstance(getActivity()).cancelRequests("com.gardania.starnews.hin.set_bookmark_request");
        VolleyHelper.getInstance(getActivity()).cancelRequests("com.gardania.starnews.hin.general_request");
        VolleyHelper.getInstance(getActivity()).cancelRequests("com.gardania.starnews.hin.dwnld_trend_request");
        VolleyHelper.getInstance(getActivity()).cancelRequests("com.gardania.starnews.hin.section_story_request");

        TrendsManager.getInstance().cleanUp();
        BookmarkManager.getInstance().cleanUp();
        ItemManager.getNewsInstance().cleanUp();

        mDetailRecyclerView = null;
        mSetImageInterface = null;
        mListItemClkListner = null;
        mAdListener = null;

        mSectionDownloadListener = null;
    }
}
