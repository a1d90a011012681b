/*
 * Shows one news article, picked by index from a list of article URLs, together with
 * recommendations, up to five related stories and a native ad. The steps run as a chain.
 * newInstance packs the arguments; onActivityCreated unpacks them and downloads the item; the item
 * callback builds the adapter, syncs the bookmark icon and, for non-related articles, requests
 * recommendations. Success and failure of that request both lead on to the related-stories
 * download by section, and its listener fills the related list and then loads the ad. The two
 * story lists are handed to the adapter once and refilled in place. onDetach cancels requests and
 * drops references.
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

public class NewsDetailFragment extends BaseFragment implements Constans.OutbrainTags,
        RecommendationsListener,
        View.OnClickListener,
        Constans.BundleKeys, Constans.ArticleTredsKeys,
        Constans.RequestTags,
        InMobiNativeStrand.NativeStrandAdListener {

    /**
     * Placeholder in the channel's storiesBySection URL template, replaced with the article's
     * section id.
     */
    private static final String IDENTIFIER = "@identifier";
    /**
     * Caps how many related stories are shown.
     */
    private static final int MAX_RELATED_STORIES = 5;
    private RecyclerView mDetailRecyclerView;
    private ProgressBar mProgressBar;
    private TextView mEmptyView;
    private NewsDetailAdapter mAdapter;
    /**
     * Index into mNewsUrls; every URL read uses mNewsUrls.get(mPosition), so it must be a valid
     * index.
     */
    private int mPosition;
    private List<String> mNewsUrls;
    private Item mItem;
    private UtilInterface mSetImageInterface;
    private ImageView mBookmarkImage;
    private String mChannelId;
    private String mSNSId;
    /**
     * The same list instance is passed to the adapter in setAdapter, so it is cleared and refilled
     * in place rather than replaced.
     */
    private List<OBRecommendation> mRecommendedStories = new ArrayList<>();
    private List<SectionStory> mRelatedStories = new ArrayList<>();
    /**
     * When true, recommendations are never requested, so neither related stories nor the native ad
     * load, since both are only reached from the recommendation callbacks.
     */
    private boolean mIsRelated;

    private GeneralManager.SectionDownloadListener mSectionDownloadListener = new GeneralManager.SectionDownloadListener() {
        @Override
        public void onSectionDownloaded(Section homefeed) {
            if (getActivity() != null) {
                if (homefeed != null && homefeed.content != null) {
                    List<SectionStory> relatedStoriesResponse = homefeed.content.section_stories;
                    List<SectionStory> relatedStories = null;
                    if (relatedStoriesResponse != null) {
                        // subList keeps at most MAX_RELATED_STORIES: 3 stories gives subList(0,
                        // 3), all of them; 8 stories gives subList(0, 5).
                        if (relatedStoriesResponse.size() < MAX_RELATED_STORIES) {
                            relatedStories = relatedStoriesResponse.subList(0, relatedStoriesResponse.size());
                        } else {
                            relatedStories = relatedStoriesResponse.subList(0, MAX_RELATED_STORIES);
                        }
                    }
                    if (relatedStories != null && relatedStories.size() > 0) {
                        // Removing the list from itself empties it while keeping the instance the
                        // adapter holds.
                        mRelatedStories.removeAll(mRelatedStories);
                        mRelatedStories.addAll(relatedStories);
                        mAdapter.setRelatedStoriesSize(mRelatedStories.size());
                        mAdapter.notifyDataSetChanged();
                        // The native ad is requested only after a non-empty related list has
                        // arrived.
                        showNativeAd();
                    }
                }
            }
        }

        @Override
        public void onSectionDownloadFailed() {
        }

    };

    public NewsDetailFragment() {
    }

    public static NewsDetailFragment newInstance(List<String> newsUrls, int pos, boolean isRelated) {
        Bundle bundle = new Bundle();
        // The list is copied into an ArrayList because the Bundle stores string lists only as
        // ArrayList; these keys must match extractArguments.
        bundle.putStringArrayList("com.gardania.starnews.hin.story_array", new ArrayList<>(newsUrls));
        bundle.putInt("com.gardania.starnews.hin.item_pos", pos);
        bundle.putBoolean("com.gardania.starnews.hin.is_related", isRelated);
        NewsDetailFragment newsDetailFragment = new NewsDetailFragment();
        newsDetailFragment.setArguments(bundle);
        return newsDetailFragment;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle
            savedInstanceState) {
        View view = inflater.inflate(R.layout.common_recycler_view, container, false);
        mDetailRecyclerView = (RecyclerView) view.findViewById(R.id.detail_recycler_view);
        mProgressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
        mEmptyView = (TextView) view.findViewById(R.id.empty_view);
        LinearLayoutManager recommendedManager = new LinearLayoutManager(getActivity());
        recommendedManager.setOrientation(LinearLayoutManager.VERTICAL);
        mDetailRecyclerView.setLayoutManager(recommendedManager);
        // Registers the toolbar button clicks and keeps the bookmark image, so its selected state
        // can later show whether the article is bookmarked.
        initListener(view);
        return view;
    }

    private void initListener(final View view) {
        view.findViewById(R.id.font_btn).setOnClickListener(this);
        mBookmarkImage = (ImageView) view.findViewById(R.id.bookmark_btn);
        mBookmarkImage.setOnClickListener(this);
        view.findViewById(R.id.comment_btn).setOnClickListener(this);
        view.findViewById(R.id.share_btn).setOnClickListener(this);
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Must run before downloadDetailNews, which reads mNewsUrls and mPosition.
        extractArguments();
        mSetImageInterface = castToUtilInterface();
        mListItemClkListner = castToListClkListner();
        // The ad listener is used immediately to refresh the ad.
        mAdListener = castToAdListener();
        mAdListener.onRefreshAd();
        // Stays visible until a download callback hides it; with an empty URL nothing is
        // downloaded and the bar stays shown.
        mProgressBar.setVisibility(View.VISIBLE);
        downloadDetailNews();
    }

    @Override
    protected void initialiseBannerAd() {
        castToAdListener().initBannerAd(NewsDetailFragment.class.getSimpleName());
    }

    private void extractArguments() {
        Bundle bundle = getArguments();
        mNewsUrls = bundle.getStringArrayList("com.gardania.starnews.hin.story_array");
        mPosition = bundle.getInt("com.gardania.starnews.hin.item_pos");
        mIsRelated = bundle.getBoolean("com.gardania.starnews.hin.is_related");
    }

    /**
     * Takes the text after "id=" and cuts it at the first "&". For "…?id=123&x=1" the split gives
     * "123&x=1" and then "123"; for "…?id=77" it gives "77". If there is no "id=", it returns ""
     * and switches to the empty view. An empty URL returns "" without touching the views.
     */
    private String getStoryId() {
        String finalStoryId = "";
        if (!TextUtils.isEmpty(mNewsUrls.get(mPosition))) {
            String[] storyId = mNewsUrls.get(mPosition).split("id=");
            if (storyId.length > 1) {
                if (storyId[1].contains("&")) {
                    String[] id = storyId[1].split("&");
                    finalStoryId = id[0];
                } else {
                    finalStoryId = storyId[1];
                }
            } else {
                mProgressBar.setVisibility(View.GONE);
                mEmptyView.setVisibility(View.VISIBLE);
            }
        }
        return finalStoryId;
    }

    private void downloadDetailNews() {
        if (!TextUtils.isEmpty(mNewsUrls.get(mPosition))) {
            ItemManager.getNewsInstance().downloadItem(mNewsUrls.get(mPosition),
                    getActivity().getApplicationContext(), new ItemManager.ItemDownloadListener() {
                        @Override
                        public void onItemDownloaded(final Item item) {
                            // Callbacks may arrive after detach, so each one first checks
                            // getActivity.
                            if (getActivity() != null && item != null) {
                                mProgressBar.setVisibility(View.GONE);
                                mItem = item;
                                setAdapter(item);
                                // Called with isFromBtnClick false, so this only syncs the icon's
                                // selected state and never toggles the bookmark.
                                handleBookmarks(getStoryId(), getStoryTitle(), mBookmarkImage, false);
                                if (!mIsRelated) {
                                    downloadRecommendedStories(item);
                                }
                            } else if (getActivity() != null) {
                                mProgressBar.setVisibility(View.GONE);
                                mEmptyView.setVisibility(View.VISIBLE);
                            }
                        }

                        @Override
                        public void onItemDownloadFailed() {
                            if (getActivity() != null) {
                                mProgressBar.setVisibility(View.GONE);
                                mEmptyView.setVisibility(View.VISIBLE);
                            }
                        }
                    }
            );
        }
    }

    /**
     * Rebuilds the adapter around the shared lists, which are still empty at this point; the later
     * callbacks fill them and notify it.
     */
    private void setAdapter(Item item) {
        if (getActivity() != null) {
            mAdapter = new NewsDetailAdapter(getActivity(),
                    item, mSetImageInterface, mRecommendedStories, mRelatedStories, mListItemClkListner, false, mNewsUrls.get(mPosition));
            mDetailRecyclerView.setAdapter(mAdapter);
        }
    }

    protected void downloadRecommendedStories(Item item) {
        // Without a website URL no request is made, and so the related stories are never loaded
        // either.
        if (item != null && item.content != null && !TextUtils.isEmpty(item.content.website_url)) {
            String relatedStoriesUrl = item.content.website_url;
            OBRequest request = new OBRequest();
            request.setWidgetId("SDK_3");
            request.setUrl(relatedStoriesUrl);
            Outbrain.fetchRecommendations(request, this);
        }
    }

    @Override
    public void onOutbrainRecommendationsFailure(final Exception exception) {
        if (getActivity() != null) {
            // Failure still moves on to related stories; mItem was set before the recommendation
            // request started.
            downloadRelatedStories(mItem);
        }

    }

    @Override
    public void onOutbrainRecommendationsSuccess(final OBRecommendationsResponse recommendationsResponse) {
        if (getActivity() != null) {
            // mAdapter exists here because the request is only sent after setAdapter ran while
            // attached.
            mRecommendedStories.removeAll(mRecommendedStories);
            mRecommendedStories.addAll(recommendationsResponse.getAll());
            mAdapter.setRecommendedStoriesSize(mRecommendedStories.size());
            mAdapter.notifyDataSetChanged();
            downloadRelatedStories(mItem);
        }
    }

    protected void downloadRelatedStories(Item item) {
        // Requires a section id. The channel comes from the stored language id, and no channel
        // means no download. Example: a template ending "/section/@identifier" with section id
        // "42" becomes "/section/42".
        if (item != null && item.content != null && !TextUtils.isEmpty(item.content.content_section_ID)) {
            String url = "";
            PreferencesManager preMgr = PreferencesManager.getInstance(getActivity().getApplicationContext());
            if (ConfigManager.getInstance().mConfig.getChannel(preMgr.getLanguageId()) != null) {
                String storiesBySec = ConfigManager.getInstance().mConfig.getChannel(preMgr.getLanguageId()).storiesBySection;
                if (!TextUtils.isEmpty(storiesBySec)) {
                    url = storiesBySec.replace(IDENTIFIER, item.content.content_section_ID);
                }
                GeneralManager.getNewsInstance().downloadSectionStories(url, getActivity().getApplicationContext(),
                        mSectionDownloadListener, 1015);
            }
        }
    }

    private void showNativeAd() {
        // Load results come back to this fragment through the NativeStrandAdListener methods
        // below.
        InMobiNativeStrand inmobiNativeStrand = new InMobiNativeStrand(getActivity(),
                1459895805987L, this);
        inmobiNativeStrand.load();
    }

    @Override
    public void onAdLoadSucceeded(@NonNull final InMobiNativeStrand inMobiNativeStrand) {
        // The ad can load after the adapter is gone, so the adapter is checked before the strand
        // is handed to it.
        if (mAdapter != null) {
            mAdapter.setFbAdSize(1, true);
            mAdapter.adNativeAd(inMobiNativeStrand);
        }
    }

    @Override
    public void onAdLoadFailed(@NonNull final InMobiNativeStrand inMobiNativeStrand, @NonNull final
    InMobiAdRequestStatus inMobiAdRequestStatus) {

    }

    @Override
    public void onAdImpressed(@NonNull final InMobiNativeStrand inMobiNativeStrand) {

    }

    @Override
    public void onAdClicked(@NonNull final InMobiNativeStrand inMobiNativeStrand) {

    }

    /**
     * Access counts as granted when the Facebook app is installed and Utility reports the user as
     * logged in, or, without the app, when a current access token exists. With an SNS id and
     * access, it asks the bookmark manager about the story. A sync call (isFromBtnClick false)
     * only updates the icon; a click toggles the bookmark, adding it when absent and removing it
     * when present. Without access, a click starts the Facebook login and a sync does nothing. An
     * empty id, title or channel skips the lookup.
     */
    private void handleBookmarks(String storyId, String title, View view, boolean isFromBtnClick) {
        boolean isAccess = false;
        if (getActivity() != null && view != null) {
            PreferencesManager preMgr = PreferencesManager.getInstance(getActivity().getApplicationContext());
            if (preMgr.getLanguageName() != null) {
                // If the language name is null, mChannelId keeps its previous value.
                mChannelId = preMgr.getLanguageName();
            }
            mSNSId = preMgr.getSnsId();
            if (Utility.isFbAppInstalled(getActivity())) {
                isAccess = Utility.isUserLogInFb(getActivity());
            } else if (AccessToken.getCurrentAccessToken() != null) {
                isAccess = true;
            }
            if (!TextUtils.isEmpty(mSNSId) && isAccess) {
                if (!TextUtils.isEmpty(storyId) && !TextUtils.isEmpty(title) && !TextUtils.isEmpty(mChannelId)) {
                    BookmarkManager.getInstance().isBookmarked(getActivity().getApplicationContext(), storyId,
                            mSNSId, mChannelId, new BookmarkManager.BookmarkedListener() {
                                @Override
                                public void onBookmarked(final boolean response) {
                                    if (getActivity() != null) {
                                        if (!response) {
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
            } else {
                if (isFromBtnClick) {
                    FacebookHelper.getInstance(getActivity()).logIn(getActivity());
                }
            }

        }

    }

    /**
     * Only the set and remove callbacks act. The icon's selected state changes, and an analytics
     * event is sent, only when the server response is true.
     */
    private void setOrRemoveBookmark(final String articleId, View v, boolean isSet) {
        String articleIds[] = {articleId};
        if (getActivity() != null) {
            BookmarkManager.BookmarksDownloadListener bookmarkListener = new BookmarkManager.BookmarksDownloadListener() {
                @Override
                public void onBookmarksDownloaded(final BookmarkItem response) {

                }

                @Override
                public void onBookmarksDownloadFailed() {

                }

                @Override
                public void onSetBookmark(final boolean response) {
                    if (getActivity() != null && response) {
                        v.setSelected(true);
                        sendAnalytics(getString(R.string.add_book_mark_event), articleId);
                    }
                }

                @Override
                public void onRemoveBookmark(final boolean response) {
                    if (getActivity() != null && response) {
                        v.setSelected(false);
                        sendAnalytics(getString(R.string.remove_book_mark_event), articleId);
                    }
                }
            };
            Configuration configuration = ConfigManager.getInstance().getConfig();
            if (isSet) {
                String url = "";
                // With no bookmark config the URL stays "", and the call is still made.
                if (configuration != null && configuration.config != null && configuration.config.Bookmarks != null) {
                    url = configuration.config.Bookmarks.set_bookmark_API;
                }
                BookmarkManager.getInstance().setBookmark(url, getActivity(), articleIds, mSNSId, mChannelId, bookmarkListener);
            } else {
                String url = "";
                if (configuration != null && configuration.config != null && configuration.config.Bookmarks != null) {
                    url = configuration.config.Bookmarks.remove_bookmark_API;
                }
                BookmarkManager.getInstance().removeBookmark(url, getActivity(), articleId, mSNSId, mChannelId,
                        bookmarkListener);
            }
        }

    }


    private void sendAnalytics(String event, String articleId) {
        GAmanager gaManager = GAmanager.getInstance(getActivity());
        // The event category joins the language name and the bookmarks label with three empty
        // strings; the article id becomes the event label.
        String category = Utility.getConcatString(PreferencesManager.getInstance(getActivity()
                .getApplicationContext()).getLanguageName(), getString(R.string.bookmarks_txt), "", "", "");
        gaManager.trackEvent(category, event, articleId);
    }


    private String getStoryTitle() {
        // Returns "" until the item has downloaded, which makes handleBookmarks skip its lookup.
        return (mNewsUrls == null || mItem == null || mItem.content == null) ? "" : mItem.content.title;
    }

    private ShareItem setShareDetails() {
        ShareItem shareItem = new ShareItem();
        // Before the item loads, the ShareItem is returned with its fields unset; the thumbnail is
        // the item's first photo URL.
        if (mItem != null && mItem.content != null) {
            shareItem.title = mItem.content.title;
            shareItem.link = mItem.content.website_url;
            shareItem.thumbnailUrl = mItem.content.getPhotoUrl(0);
            shareItem.postTitle = "Example Channel";
            shareItem.linkTitle = "";
            shareItem.desc = "Read story:";
        }
        return shareItem;
    }

    @Override
    public void onConfigurationChanged(final android.content.res.Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.share_btn:
                mSetImageInterface.onDetailShareClick(setShareDetails(), true);
                break;
            case R.id.font_btn:
                if (mAdapter != null) {
                    mAdapter.changeFontSize();
                }
                break;
            case R.id.comment_btn:
                // The comment screen receives the id parsed from the URL, or "" if none was found.
                mSetImageInterface.onDetailCommentClick(mItem, getStoryId());
                break;
            case R.id.bookmark_btn:
                handleBookmarks(getStoryId(), getStoryTitle(), v, true);
                break;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleanup runs only while getActivity is still non-null.
        if (getActivity() != null) {
            if (mAdapter != null) {
                mAdapter.clear();
            }
            cleanUp();
        }
    }

    /**
     * Cancels queued Volley requests under four tags, calls cleanUp on three shared managers, and
     * nulls the fragment's references, including the section listener.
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
