/*
 * Shows one news article as a page inside the article pager activity, from fetch to rendering,
 * sharing and cleanup. Loading starts in onActivityCreated: the article for this page index comes
 * from the activity's cache, the network or the offline database, and every path ends in
 * updateNewsDetail, which fills the title, two web views, image or video, tags, comments and ads.
 * Responses come back through the numbered onResponse and onErrorResponse callbacks, keyed by
 * request id. Page visibility, tracked in isFragmentVisible, decides when tracking, ads and
 * playback run, so pages the pager preloads stay quiet until shown.
 */
package com.gardania.starnews.hin.AbpNewDesign.Fragments.ArticeDetail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.VolleyError;
import com.facebook.FacebookSdk;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.material.chip.ChipGroup;
import com.google.gson.Gson;
import com.til.colombia.android.service.Item;
import com.til.colombia.android.service.ItemResponse;
import com.gardania.starnews.hin.ABPLiveApplication;
import com.gardania.starnews.hin.AbpManch.Widgets.NonScrollListView;
import com.gardania.starnews.hin.AbpNewDesign.Activities.NewsArticleActivityDetail;
import com.gardania.starnews.hin.AbpNewDesign.Adapters.HighlightAdapter;
import com.gardania.starnews.hin.AbpNewDesign.Adapters.RelatedArticleAdapter;
import com.gardania.starnews.hin.AbpNewDesign.Adapters.VideoAdapter;
import com.gardania.starnews.hin.AbpNewDesign.Interfaces.GenericClickListner;
import com.gardania.starnews.hin.AbpNewDesign.Interfaces.OnVideoCardClick;
import com.gardania.starnews.hin.AbpNewDesign.Model.ABPOriginal;
import com.gardania.starnews.hin.AbpNewDesign.Model.ArticleVideo;
import com.gardania.starnews.hin.AbpNewDesign.Model.ArticleVideoInfo;
import com.gardania.starnews.hin.model.NewsDetailModel;
import com.gardania.starnews.hin.AbpNewDesign.abpAds.AbpBannerAdsSingleton;
import com.gardania.starnews.hin.AbpNewDesign.newhome.HomeUiSingleton;
import com.gardania.starnews.hin.AbpNewDesign.newhome.model.ABPLiveAdsModel;
import com.gardania.starnews.hin.AbpNewDesign.newhome.model.MovieItemDetail;
import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.activities.WebViewActivity;
import com.gardania.starnews.hin.db.AbpDB;
import com.gardania.starnews.hin.exo.ExoPlayerCallBack;
import com.gardania.starnews.hin.exo.ExoPlayerManager;
import com.gardania.starnews.hin.model.FeaturedNews;
import com.gardania.starnews.hin.model.articleCommentModel.ArticleComments;
import com.gardania.starnews.hin.model.articleCommentModel.Comment;
import com.gardania.starnews.hin.net.ABPResponseListener;
import com.gardania.starnews.hin.net.CustomStringRequest;
import com.gardania.starnews.hin.net.JsonParsing;
import com.gardania.starnews.hin.prefs.PreferencesManager;
import com.gardania.starnews.hin.prefs.SharedPreferenceAbp;
import com.gardania.starnews.hin.util.ABPLiveApiUrl;
import com.gardania.starnews.hin.utils.ABPLogs;
import com.gardania.starnews.hin.util.Constants;
import com.gardania.starnews.hin.util.Util;
import com.gardania.starnews.hin.util.adhelper.ColombiaAdController;
import com.gardania.starnews.hin.util.imageloader.PicasoImageLoader;
import com.gardania.starnews.hin.util.listener.OnAudioFocusChangeListenerImpl;
import com.gardania.starnews.hin.view.ABPTextView;
import com.gardania.starnews.hin.view.CircularTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class NewsDetailFragment extends NewsDetailBaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        Constants.HomeNewsViewID, View.OnClickListener {


    private final static String TAG = "NewsDetailFragment-->>";
    /**
     * Mode, font and spacing codes that the pager passes to the onFragmentHandle…CallToPager
     * methods; any other value is ignored there.
     */
    public static final int DAY_MODE = 1, NIGHT_MODE = 2;
    public static final int FONT_SMALL = 1, FONT_MEDIUM = 2, FONT_LARGE = 3;
    public static final int SPACING_SMALL = 1, SPACING_MEDIUM = 2, SPACING_LARGE = 3;
    public static final String POST_TYPE = "post";
    private PlayerView player_view;
    private LinearLayout contentHolderLayout;
    LinearLayout publisherLayout;
    /**
     * Containers for the article page banner, Taboola thumbnails and the banner shown after the
     * article, filled by add_article_page_banner, requestTabolaAds and makAdsCall.
     */
    private LinearLayout mTambolaLayout, mTabolaLayout, columbiaAfterArticle;
    private LinearLayout llBaseRecommendedByColombia;
    private View lineByView;
    private View shareviewTop, shareviewBottom;
    TextView recentDateText;
    TextView recentTimeText;
    private TextView recentImageCaption;
    private ImageView recentIMageView, commentImageView;
    TextView newsTitleTextview;
    private LinearLayout relatedTitleListLinearLayout;
    private LinearLayout llColombiaAdBaseLinearLayout;
    private LinearLayout columbiaAdTitleListLinearLayout;
    private LinearLayout colombiaAdLinearLayout;
    private RecyclerView colombiaAdGalleryRecyclerView;
    private ABPTextView tvColombiaAdArticles,tvRecommendedByColombia;
    /**
     * Index of this page in the host pager's URL list; set from PAGE_INDEX and used to pick the
     * URL to load.
     */
    private int position;
    private LinearLayout tagLayputParent;
    private ChipGroup chipGroup;
    /**
     * Referral data from the page arguments, used for tracking and passed on to the web view
     * activity.
     */
    private int refferIndex;
    private String refferOrigin;
    private String campaignId;
    private FrameLayout main_media_frame;

    private String refferMedium;
    /**
     * URL this page was loaded from, and the raw article JSON kept so the page can be saved for
     * offline reading.
     */
    protected String currentNewsUrl;
    protected String currentNewsresponse;
    private LinearLayout mMovieReviewContainer;
    /**
     * Set the first time the related-stories list is seen, so the view event is sent at most once
     * per fragment instance.
     */
    private boolean isRelatedWidgetTrackingSent;
    /**
     * isFragmentVisible gates tracking, ads and playback; disableAds copies the article's ad flag
     * and clears the video ad tag when set.
     */
    protected boolean isFragmentVisible, disableAds;
    Context context;
    private Resources resources;
    private ProgressBar progressBar;

    private RecyclerView FeaturedRecyclerView;
    private View featuredImageParent;
    private RecyclerView relatedArticleRecyclerView;
    private LinearLayout commentLayout;
    NonScrollListView highlightList;
    TextView tvRelatedForYou;
    VideoAdapter adapter;
    private RecyclerView videoList;
    TextView tvSuggestedForYou;
    private View videoParent;
    /**
     * Index into list of the video marked selected; updated by a card click or by playNextVideo.
     */
    int currentVideoIndex = 0;
    LinearLayout _AdLayoutContentWV;
    /**
     * Featured videos of the article, and the one whose stream URL request 51 will fill in.
     */
    ArrayList<ArticleVideo> list;
    private ArticleVideo selectedArticleVideo;

    View shareWhatsapp, shareFacebook, shareTwitter, shareWhatsappBottom, shareFacebookBottom, shareTwitterBottom;
    private View shareGeneric, shareGenericBottom;
    private String nextPageTitle = "";
    private ABPTextView commentCount;

    /**
     * Full article HTML and the two parts it is split into around the in-article ad; the font,
     * spacing and day/night handlers re-render from these.
     */
    protected String webViewContent = "", webViewContentFirst = "", webViewContentSecond = "";
    private NewsArticleActivityDetail newsDetailActivity;
    /**
     * Both point to the same parsed model; shareNewsDetail is what the share, bookmark and offline
     * handlers send to the host.
     */
    public NewsDetailModel newsDetail, shareNewsDetail;
    private WebView newsDetailWebView, newsDetailWebView_first;
    /**
     * Set once a web view finishes loading; until then the visibility handler does not pause or
     * resume the web views.
     */
    private boolean isWebViewLoaded = false;
    /**
     * Set once Colombia ads have been bound, so a later page-finish can show their labels again.
     */
    private boolean isColombiaAdsLoaded = false;
    private ColombiaAdController colombiaAdController;
    private View colombiaCurrentView;
    public ExoPlayerManager exoPlayerManager;
    /**
     * Whether the player was playing when last paused or released; onResumeFragment resumes only
     * if it was.
     */
    private boolean exoPlayerManagerIsPlay;
    public String postType;
    private ABPTextView tvAddComment;
    private int comeFromCard;
    private int cardPosition;
    private int sectionIndexing;
    private String webSiteUrl;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Given to the related and featured adapters so that clicking a card stops this page's video
     * first.
     */
    GenericClickListner genericClickListner = () -> releaseExoPlayer();
    /**
     * VAST ad tag for video, loaded by setPreRoll from the channel config; stays empty when the
     * config has none.
     */
    private String preMidRoll = "";


    /** The URLs of the host pager's pages, in page order. */
    protected ArrayList<String> getPagerUrlList() {
        return newsDetailActivity.newsDetailPagerUrlList;
    }

    /** The host's related stories of the opening story (null until they arrive). */
    protected ArrayList<FeaturedNews> getArticleRelatedList() {
        return newsDetailActivity.articleRelatedList;
    }

    /** Hands the section's stories to the host, which pages the related ones after this article. */
    protected void implementRelatesNewsPager(JSONObject response) {
        ((NewsArticleActivityDetail) pBaseActivity).implementRelatesNewsPager(response);
    }

    /**
     * The bundle is set as the fragment's arguments.
     */
    public static NewsDetailFragment newInstance(Bundle bundle) {
        NewsDetailFragment fragment = new NewsDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public boolean onFragmentBackPressed() {
        if (isFragmentVisible) {
            ABPLogs.getInstance().i(TAG, "onBackPressed: ");
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                return true;
            } else if (isFullScreenClicked) {
                if (exoPlayerManager != null) {
                    exoPlayerManager.setFullScreenOffButton();
                    return false;
                } else {
                    return true;
                }
            } else return true;
        }
        return false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser) {
            onPauseFragment();
        }
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof NewsArticleActivityDetail) {
            newsDetailActivity = (NewsArticleActivityDetail) context;
        }
        colombiaAdController = new ColombiaAdController();
    }

    @Override
    protected void onFragmentViewCreated(View fragmentView, Bundle savedInstanceState, Bundle extraBundle) throws Exception {
        if (extraBundle != null) {
            if (fragmentView != null && pFragmentView != null) {
                findAllViewsById(fragmentView);
            }
            onFragmentExtraBundle(extraBundle);
        }
    }

    /**
     * Binds every view this page uses and sets up listeners; it runs before any data arrives, so
     * later steps assume these fields are set.
     */
    private void findAllViewsById(View view) {
        context = getContext();
        resources = getLifecycleActivity().getResources();
        publisherLayout = (LinearLayout) view.findViewById(R.id.publisherLinearLayout);
        _AdLayoutContentWV=(LinearLayout) view.findViewById(R.id.content_text_container);

        videoParent = view.findViewById(R.id.video_parent_view);
        featuredImageParent = view.findViewById(R.id.featured_image_parent);
        main_media_frame = view.findViewById(R.id.main_media_frame);
        player_view = view.findViewById(R.id.player_view);
        progressBar = view.findViewById(R.id.progressBar);
        // Sizes the player frame to a 16:9 ratio before any video is loaded.
        Util.setPlayerHeightWidth169Ratio(main_media_frame);
        tagLayputParent = view.findViewById(R.id.tag_layout_parent);
        chipGroup = view.findViewById(R.id.chip_group_tags);
        shareviewTop = view.findViewById(R.id.share_view);
        shareviewBottom = view.findViewById(R.id.share_view_bottom);
        lineByView = view.findViewById(R.id.share_view_top);
        tvSuggestedForYou = view.findViewById(R.id.lbl_suggestedforyou);
        tvRelatedForYou = view.findViewById(R.id.lbl_relatedforyou);
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        // A pull to refresh calls onRefresh, which reloads the article.
        swipeRefreshLayout.setOnRefreshListener(this);
        commentCount = view.findViewById(R.id.commentCount);
        recentIMageView = view.findViewById(R.id.recentIMageView);
        recentImageCaption = view.findViewById(R.id.recentImageCaption);
        newsDetailWebView_first = (WebView) view.findViewById(R.id.newsDetailWebview_First);
        newsDetailWebView = (WebView) view.findViewById(R.id.newsDetailWebview);
        // Both web views share the client that routes link taps and reports when loading ends.
        newsDetailWebView_first.setWebViewClient(new MyWebViewClient());
        newsDetailWebView.setWebViewClient(new MyWebViewClient());
        WebView.setWebContentsDebuggingEnabled(true);
        newsTitleTextview = (TextView) view.findViewById(R.id.newsTitleTextview);
        recentDateText = view.findViewById(R.id.recentDateText);
        recentTimeText = view.findViewById(R.id.recentTimeText);
        tvColombiaAdArticles = view.findViewById(R.id.tvColombiaAdArticles);
        tvRecommendedByColombia = view.findViewById(R.id.tvRecommendedByColombia);
        tvAddComment = view.findViewById(R.id.tvAddComment);
        commentImageView = view.findViewById(R.id.commentImageView);
        contentHolderLayout = view.findViewById(R.id.contentHolderLayout);
        relatedTitleListLinearLayout = view.findViewById(R.id.relatedTitleListLinearLayout);
        llColombiaAdBaseLinearLayout = view.findViewById(R.id.llColombiaAdBaseLinearLayout);
        colombiaAdLinearLayout = view.findViewById(R.id.colombiaAdLinearLayout);
        colombiaAdGalleryRecyclerView = view.findViewById(R.id.colombiaAdGalleryRecyclerView);
        llBaseRecommendedByColombia = view.findViewById(R.id.llBaseRecommendedByColombia);

        columbiaAfterArticle = view.findViewById(R.id.columbiaAfterArticle);
        columbiaAdTitleListLinearLayout = view.findViewById(R.id.colombiaAdTitleListLinearLayout);

        mTambolaLayout = view.findViewById(R.id.tambolaLinearLayout);
        mTabolaLayout = view.findViewById(R.id.tabolaLayout);
        commentLayout = view.findViewById(R.id.commentLayout);
        FeaturedRecyclerView = view.findViewById(R.id.recosense_suggestedforyou_RecyclerView);
        relatedArticleRecyclerView = view.findViewById(R.id.recosense_related_article_RecyclerView);
        mMovieReviewContainer = (LinearLayout) view.findViewById(R.id.linearLayout);
        mMovieReviewContainer.setVisibility(View.GONE);

        highlightList = view.findViewById(R.id.list_high_lights);
        videoList = view.findViewById(R.id.videoList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getLifecycleActivity(), LinearLayoutManager.HORIZONTAL, false);
        videoList.setLayoutManager(linearLayoutManager);
        videoList.setHasFixedSize(true);

        shareWhatsapp = view.findViewById(R.id.share_whatsapp);
        shareFacebook = view.findViewById(R.id.share_facebook);
        shareTwitter = view.findViewById(R.id.share_twitter);
        shareWhatsappBottom = view.findViewById(R.id.share_whatsapp_bottom);
        shareFacebookBottom = view.findViewById(R.id.share_facebook_bottom);
        shareTwitterBottom = view.findViewById(R.id.share_twitter_bottom);
        shareGeneric = view.findViewById(R.id.share_generic);
        shareGenericBottom = view.findViewById(R.id.share_generic_bottom);

        // Swaps the top and bottom share icons for their night versions when night mode is stored
        // as on.
        setNightModeSharingIcon();
        hideOnFullScreen1 = view.findViewById(R.id.hidden_on_fullscreen_1);
        hideOnFullScreen3 = view.findViewById(R.id.hidden_on_fullscreen_3);
        scrollView = view.findViewById(R.id.scroll_view);
        // news_detail_fragment holds the current app's article views too (its binding's), before this page's: the
        // page shows only the views it reads, its article filling the rest.
        ViewGroup page = (ViewGroup) swipeRefreshLayout.getParent();
        // Example: with four children, swipe layout, chip group, fullscreen block and one other,
        // only the other becomes GONE.
        for (int i = 0; i < page.getChildCount(); i++) {
            View part = page.getChildAt(i);
            if (part != swipeRefreshLayout && part != chipGroup && part != hideOnFullScreen1) part.setVisibility(View.GONE);
        }
        // On each scroll, once the related list counts as visible, one view event is sent with the
        // article id, or NA when none is loaded yet.
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (pBaseActivity != null) {
                    if (Util.isVisible(relatedArticleRecyclerView) && !isRelatedWidgetTrackingSent) {
                        isRelatedWidgetTrackingSent = true;
                        pBaseActivity.sendFirebaseEvents(Util.getCurrentChannelId() + ":" + "Below Story Related Widget", "View", newsDetail != null ? newsDetail.getId() : "NA");
                    }
                }
            }
        });

        // The tag holds the last seen visibility so the layout listener can tell a real change
        // from an ordinary layout pass.
        videoParent.setTag(videoParent.getVisibility());
        videoParent.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            int currentVisibility = videoParent.getVisibility();
            int previousVisibility = (int) videoParent.getTag();

            if (previousVisibility != currentVisibility) {
                videoParent.setTag(videoParent.getVisibility());
                Log.d("visibilitychange", "dfffffffff");
            }
        });
    }

    /**
     * Reads the page arguments; missing keys fall back to empty strings, 0, or -1 for the referral
     * index.
     */
    private void onFragmentExtraBundle(Bundle extraBundle) {
        String currUrl = getPagerUrlList().get(position);
        currentNewsUrl = extraBundle.getString("SECTION_URL", "");
        position = extraBundle.getInt("PAGE_INDEX", 0);
        nextPageTitle = extraBundle.getString("NEXT_PAGE_TITLE", "");
        refferMedium = extraBundle.getString("refferMedium", "");
        refferOrigin = extraBundle.getString("refferOrigin", "");
        refferIndex = extraBundle.getInt("refferIndexing", -1);
        comeFromCard = extraBundle.getInt("comeFromCard", 0);
        cardPosition = extraBundle.getInt("position", 0);
        sectionIndexing = extraBundle.getInt("sectionIndexing", 0);
        campaignId = extraBundle.getString("campaignId", "");
    }

    /**
     * Only the WhatsApp, Facebook and Twitter icons are swapped; the generic share icons keep
     * their day look.
     */
    private void setNightModeSharingIcon() {
        if (SharedPreferenceAbp.getBooolean("NIGHTMODE", pBaseActivity)) {
            ((ImageView) shareWhatsapp).setImageDrawable(pBaseActivity.getResources().getDrawable(R.drawable.whatsapp_night_new));
            ((ImageView) shareFacebook).setImageDrawable(pBaseActivity.getResources().getDrawable(R.drawable.facebook_night_new));
            ((ImageView) shareTwitter).setImageDrawable(pBaseActivity.getResources().getDrawable(R.drawable.twitter_night_new));
            ((ImageView) shareWhatsappBottom).setImageDrawable(pBaseActivity.getResources().getDrawable(R.drawable.whatsapp_night_new));
            ((ImageView) shareFacebookBottom).setImageDrawable(pBaseActivity.getResources().getDrawable(R.drawable.facebook_night_new));
            ((ImageView) shareTwitterBottom).setImageDrawable(pBaseActivity.getResources().getDrawable(R.drawable.twitter_night_new));
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (colombiaAdController != null) {
            colombiaAdController.onDestroyColombiaAdManager();
        }
    }


    @Override
    protected void onUserFirstSight(NewsDetailBaseFragment usFragment) {
        if (getOnFragmentInteractionListener() != null) {
            getOnFragmentInteractionListener().onUserFirstSight(this);
        }
    }

    @Override
    protected void onUserVisibleChanged(NewsDetailBaseFragment usFragment, boolean isVisible) {
        isFragmentVisible = isVisible;

        if (getOnFragmentInteractionListener() != null) {
            getOnFragmentInteractionListener().onUserVisibleChanged(this, isVisible);
        }

        // Lets the host's bookmark and offline icons reflect this page once it is shown.
        updateBookMarksIcon();
        if (!isVisible) {
            // Pausing stops scripts and media in both article web views; it is skipped until a
            // page has finished loading.
            if (isWebViewLoaded) {
                try {
                    ((WebView) pFragmentView.findViewById(R.id.newsDetailWebview)).onPause();
                    ((WebView) pFragmentView.findViewById(R.id.newsDetailWebview_First)).onPause();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        if (isVisible) {
            if (isWebViewLoaded) {
                try {
                    ((WebView) pFragmentView.findViewById(R.id.newsDetailWebview)).onResume();
                    ((WebView) pFragmentView.findViewById(R.id.newsDetailWebview_First)).onResume();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void onViewCreatedFirstSight(NewsDetailBaseFragment vcFragment, View pFragmentView) {
        isFragmentVisible = true;
        if (getOnFragmentInteractionListener() != null) {
            getOnFragmentInteractionListener().onViewCreatedFirstSight(this, pFragmentView);
        }
        if (newsDetail != null) {
            sendGATracking();
            makAdsCall(Util.getSlugFromUrl(newsDetail.getSection_url()), newsDetail.getTags());
            executeAdRequestsToPageDetails();
        }
        if (!Util.isNetworkAvailables(getContext())) {
            showToast(R.string.internet_error);
        }
    }


    @Override
    protected void onExecuteOfflineProcess(String url, int requestId, String error) {
        if (pBaseActivity != null) {
            String previousSavedString = pBaseActivity.getDataAvailableForUrl(url);
            if (previousSavedString != null && !previousSavedString.equals("")) {
                // Shows the busy state while the saved response is replayed.
                onFragmentShowBusy();
                ABPResponseListener responseListener = new ABPResponseListener(requestId, url, this);
                CustomStringRequest.ResponseModel responseModel = new CustomStringRequest.ResponseModel();
                responseModel.headers = null;
                responseModel.response = previousSavedString;
                responseListener.onResponse(responseModel);
            } else if (requestId != 21 && requestId != 23 && requestId != 20
                    && requestId != 14 && requestId != 22) {
                if (!Util.isNetworkAvailables(pBaseActivity)) {
                    onFragmentShowToastMessage("You don't have internet connection");
                } else if (requestId == 43 || requestId == 12) {
                    onFragmentShowToastMessage("News Not Available");
                } else if (requestId == 2) {
                    onFragmentShowToastMessage("News Not Available");
                } else if (requestId != 49 && requestId != 30 && !"".equals(error)) {
                    onFragmentShowToastMessage("News Not Available");
                }
            }
        }
    }


    // Request ids: 2 news detail, 49 related news, 50 content recommendation, 51 article video info
    @Override
    public boolean onResponse(int requestId, String url, JSONObject response, Map<String, String> headers) {
        // Busy indicators are cleared first so they stop even when parsing fails below.
        onFragmentStopBusy();
        pBaseActivity.stopBusy();

        switch (requestId) {

            // Section stories: the host adds them as pages after this one, then the related and
            // suggested lists are rebuilt.
            case 49:
                try {
                    if (response != null) {
                        implementRelatesNewsPager(response);
                        setRelatedArticleList();
                        setFeaturedStoriesList();
                    }
                    // A successful case returns here; a thrown exception falls through to the
                    // break, and the refresh spinner is then stopped below.
                    return true;
                } catch (Exception e) {
                }
                break;

            case 50:
                try {
                    // A null response throws here; the exception is caught and the method falls
                    // through to stop the refresh spinner.
                    Log.e("RECO RESPONSE ", response.toString());
                    setContentRecommendationtoList(response.toString());
                    return true;
                } catch (Exception e) {
                }

                break;

            case 51:

                try {
                    // The stream URL in the reply is written into the selected video before it is
                    // played, since card data alone is not played directly on this path.
                    if (response != null) {
                        ArticleVideoInfo videoInfo = JsonParsing.articleVideoInfoJson(response.toString());
                        if (videoInfo != null) {
                            selectedArticleVideo.setUrl(videoInfo.getHlsUrl());
                            playVideos(selectedArticleVideo);
                        }
                    } else {
                        showNewsNotAvailableToast();
                    }
                    return true;
                } catch (Exception e) {
                }
                break;

            // Article load: the spinner stops, any running video is released, the response is
            // cached and rendered, and the raw JSON is kept for offline saving.
            case 2:
                try {
                    if (swipeRefreshLayout != null) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                    releaseExoPlayer();
                    if (response != null) {
                        // A response that came from the cache is written back to the same entry.
                        setNewsDetailFromCache(url, response);
                        updateNewsDetail(response);
                        currentNewsresponse = response.toString();
                    }
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                    onFragmentShowToastMessage("News Not Available");
                }
                break;

            // Unknown ids are accepted without touching the refresh spinner.
            default:
                return true;
        }

        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
        return true;
    }

    @Override
    public boolean onResponse(int requestId, String url, String response, Map<String, String> headers) {
        switch (requestId) {
            case 50:
                try {
                    setContentRecommendationtoList(response);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
        return true;
    }

    @Override
    public boolean onResponse(int requestId, String url, String response, Bundle bundle, Map<String, String> headers) {
        onFragmentStopBusy();
        switch (requestId) {
            case 44:
                try {
                    onHandleAppLinkNewsResponse(url, response, bundle);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
        return true;
    }


    /**
     * Example: {"news_type":"news","content":{…}} opens in the app; a news_type other than news,
     * or news without content, goes to the web view; no news_type with content opens in the app;
     * neither key goes to the web view. A reply that fails to parse does nothing.
     */
    private void onHandleAppLinkNewsResponse(String requestedUrl, String response, Bundle bundle) {
        try {
            JSONObject intentObj = new JSONObject(response);
            if (intentObj.has("news_type")) {
                String type = intentObj.getString("news_type");
                if ("news".equalsIgnoreCase(type)) {
                    if (intentObj.has("content")) {
                        JSONObject contentObj = intentObj.getJSONObject("content");
                        performNewsSelectionForHyperLink(requestedUrl, contentObj);
                    } else {
                        checkForWebViewActivity(bundle, requestedUrl);
                    }
                } else {
                    checkForWebViewActivity(bundle, requestedUrl);
                }
            } else if (intentObj.has("content")) {
                JSONObject contentObj = intentObj.getJSONObject("content");
                performNewsSelectionForHyperLink(requestedUrl, contentObj);
            } else {
                checkForWebViewActivity(bundle, requestedUrl);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Missing news_type, section and id become empty strings, and a live-blog URL is built only
     * when abp_liveblog_id is present.
     */
    private void performNewsSelectionForHyperLink(String requestedUrl, JSONObject contentObj) {
        if (contentObj != null) {
            try {
                FeaturedNews featuredNews = new FeaturedNews();
                if (contentObj.has("news_type")) {
                    featuredNews.setNews_type(contentObj.getString("news_type"));
                } else {
                    featuredNews.setNews_type("");
                }
                if (contentObj.has("section")) {
                    featuredNews.setSection(contentObj.getString("section"));
                } else {
                    featuredNews.setSection("");
                }
                if (contentObj.has("id")) {
                    featuredNews.setId(contentObj.getString("id"));
                } else {
                    featuredNews.setId("");
                }
                if (contentObj.has("abp_liveblog_id")) {
                    String liveBlogId = contentObj.getString("abp_liveblog_id");
                    featuredNews.setAbp_liveblog_id(liveBlogId);
                    featuredNews.setUrl_live_blog_new(ABPLiveApiUrl.getLiveBlogUrl(liveBlogId));
                }
                featuredNews.setUrl(requestedUrl);
                // The app-wide URL list for the detail screen is replaced with just the tapped
                // link, so the opened screen pages only that story.
                ArrayList<String> urlList = new ArrayList<>();
                urlList.add(requestedUrl);
                ABPLiveApplication.getInstance().urlListForDetail = urlList;

                pBaseActivity.onClickNews(featuredNews, position, ABPLiveApplication.getInstance().comeFrom, 2001, "Home", "Featured News", pBaseActivity.getClass().getSimpleName());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The link's original address, stored by the web view client under originalWebsiteUrl, is
     * preferred over the resolved request URL.
     */
    private void checkForWebViewActivity(Bundle bundle, String requestedUrl) {
        String appLink = requestedUrl;
        if (bundle != null) {
            String originalUrl = bundle.getString("originalWebsiteUrl", requestedUrl);
            performWebViewActivityWithUrl(originalUrl, false);
        } else {
            performWebViewActivityWithUrl(appLink, false);
        }
    }

    private void performWebViewActivityWithUrl(String originalUrl, boolean isPDF) {
        // startActivity on a fragment with no host throws, so a reply that arrives after the page
        // left does nothing.
        if (!isFragmentAttached()) {
            return;
        }
        Intent intent = new Intent(pBaseActivity, WebViewActivity.class);
        intent.putExtra("isComeFromNewsDetail", true);
        intent.putExtra("isComeFrom", 2);
        intent.putExtra("URL_END_WITH_PDF", isPDF);
        intent.putExtra("extra_url", originalUrl);
        intent.putExtra("refferOrigin", refferOrigin);
        startActivity(intent);
    }


    /**
     * True only when the fragment has a host activity and is added.
     */
    private boolean isFragmentAttached() {
        Activity activity = getLifecycleActivity();
        return activity != null && isAdded();
    }


    @Override
    public boolean onResponse(int requestId, String url, JSONObject response, View extraObject, Map<String, String> headers) {
        pBaseActivity.stopBusy();
        switch (requestId) {
            case 20:
                int commentCountsCount = JsonParsing.parseCommentsCount(response.toString());
                if (commentCountsCount > 0) {
                    if (extraObject != null) {
                        try {
                            ((ABPTextView) extraObject).setText(String.valueOf(commentCountsCount));
                            extraObject.setVisibility(View.VISIBLE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
        }
        return true;
    }

    @Override
    public void onErrorResponse(int requestId, String url, VolleyError error, Bundle bundle) {
        pBaseActivity.stopBusy();
        if (!Util.isNetworkAvailables(getContext())) {
            showToast(R.string.internet_error);
        }
        try {
            if (swipeRefreshLayout != null) {
                swipeRefreshLayout.setRefreshing(false);
            }

            if (error != null && error.networkResponse != null) {
                ABPLogs.getInstance().e(TAG, "onErrorResponse: error.networkResponse.statusCode :: " + error.networkResponse.statusCode);
            }

            onFragmentStopBusy();
            String errorBody = "";
            // A failed link lookup (id 44) still opens the link, in the web view activity.
            if (requestId == 44) {
                if (bundle != null) {
                    String originalUrl = bundle.getString("originalWebsiteUrl", url);
                    performWebViewActivityWithUrl(originalUrl, false);
                } else {
                    performWebViewActivityWithUrl(url, false);
                }
            } else {
                // Other failures try saved data first, passing the error body text so
                // onExecuteOfflineProcess can decide on a toast.
                try {
                    if (error != null && error.networkResponse != null) {
                        errorBody = new String(error.networkResponse.data);
                    }
                    onExecuteOfflineProcess(url, requestId, errorBody);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            if (swipeRefreshLayout != null) {
                swipeRefreshLayout.setRefreshing(false);
            }
        }
    }

    private void setContentRecommendationtoList(String response) {
        // The host parses the recommendations into the shared featured list that
        // setFeaturedStoriesList reads.
        if (response != null) {
            ((NewsArticleActivityDetail) pBaseActivity).implementContentRecommandation(response.toString());
            setFeaturedStoriesList();
        }
    }

    private void setFeaturedStoriesList() {

        if (HomeUiSingleton.getInstance().mFeaturedStoriesList != null) {
            if (HomeUiSingleton.getInstance().mFeaturedStoriesList.size() > 0) {
                ArrayList<FeaturedNews> featuredNewsArrayList = new ArrayList<>();
                for (FeaturedNews featuredNews : HomeUiSingleton.getInstance().mFeaturedStoriesList) {
                    if (!featuredNews.getId().equalsIgnoreCase(newsDetail.getId())) {
                        featuredNewsArrayList.add(featuredNews);
                    }
                }
                // A new adapter and layout manager are built each time, so repeated calls replace
                // the list rather than append to it.
                RelatedArticleAdapter adapter = new RelatedArticleAdapter(pBaseActivity, featuredNewsArrayList, genericClickListner);
                FeaturedRecyclerView.setHasFixedSize(false);
                FeaturedRecyclerView.setLayoutManager(new LinearLayoutManager(pBaseActivity, LinearLayoutManager.HORIZONTAL, false));
                FeaturedRecyclerView.setAdapter(adapter);
                FeaturedRecyclerView.setVisibility(View.VISIBLE);
                tvSuggestedForYou.setVisibility(View.VISIBLE);
                adapter.notifyDataSetChanged();
            }
        }
        setRelatedArticleList();
    }

    private void setRelatedArticleList() {
        // A page lists its own story's related stories where its post carries them, else the host's (the opening story's).
        ArrayList<FeaturedNews> related = newsDetail != null && newsDetail.getRelatedNewsArrayList() != null
                ? newsDetail.getRelatedNewsArrayList() : getArticleRelatedList();
        // A null or empty list leaves the related section as it was.
        if (related != null) {
            if (related.size() > 0) {
                RelatedArticleAdapter adapter = new RelatedArticleAdapter(pBaseActivity, related, genericClickListner);
                relatedArticleRecyclerView.setHasFixedSize(false);
                relatedArticleRecyclerView.setLayoutManager(new LinearLayoutManager(pBaseActivity, LinearLayoutManager.HORIZONTAL, false));
                relatedArticleRecyclerView.setAdapter(adapter);
                relatedArticleRecyclerView.setVisibility(View.VISIBLE);
                tvRelatedForYou.setVisibility(View.VISIBLE);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Example: comeFromCard 1010 or 1014 with sectionIndexing 3 tracks index 3; any other origin
     * uses cardPosition. The first page reports its own origin and flags push-notification opens,
     * while later pages report 2001 as their origin.
     */
    private void sendGATracking() {
        int indexOfNews;
        if (1010 == comeFromCard || 1014 == comeFromCard) {
            indexOfNews = sectionIndexing;
        } else {
            indexOfNews = cardPosition;
        }

        if (position == 0) {
            if (refferOrigin.equals("pushNotification")) {
                onFragmentTrackScreenView(newsDetail, comeFromCard, indexOfNews, this.position, true);
            } else {
                onFragmentTrackScreenView(newsDetail, comeFromCard, indexOfNews, this.position, false);
            }
        } else {
            onFragmentTrackScreenView(newsDetail, 2001, indexOfNews, this.position, false);
        }
    }

    /**
     * Places three banners, at the top, between the two web views and after the article, each
     * keyed by section slug and tags with the website URL as context. Nothing is placed when the
     * article disables ads, and webSiteUrl must already be set by setNewsDetailInfo.
     */
    private void makAdsCall(String slug, ArrayList<String> tags) {
        try {
            if (!newsDetail.isAd_disable()) {
                ABPLiveAdsModel abpLiveAdsModel = Util.getBannerAdObject(AD_PARENT_KEY, AD_1, "NewsDetailFragment1");
                abpLiveAdsModel.setContextUrl(webSiteUrl);
                AbpBannerAdsSingleton.getInstance().implemenBannerAdsNew(pBaseActivity, abpLiveAdsModel, publisherLayout, slug, tags, false);
                ABPLiveAdsModel centerABPLiveAdsModel = Util.getBannerAdObjectWVCenter(AD_PARENT_KEY, AD_BTW_WV, "NewsDetailFragment3");
                centerABPLiveAdsModel.setContextUrl(webSiteUrl);
                AbpBannerAdsSingleton.getInstance().implemenBannerAdsNew(pBaseActivity, centerABPLiveAdsModel, _AdLayoutContentWV, slug, tags, false);
                System.out.println("########### ad id "+centerABPLiveAdsModel.getAdsId());
                ABPLiveAdsModel abpLiveAdsModel2 = Util.getBannerAdObject(AD_PARENT_KEY, AD_2, "NewsDetailFragment2");
                abpLiveAdsModel2.setContextUrl(webSiteUrl);
                AbpBannerAdsSingleton.getInstance().implemenBannerAdsNew(pBaseActivity, abpLiveAdsModel2, columbiaAfterArticle, slug, tags, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Its only effect is a 50 dp bottom padding on the related list, applied when ads are on, the
     * view exists, the host is the pager activity, the network is up and the channel id is null or
     * abpganga.
     */
    private void executeAdRequestsToPageDetails() {
        try {
            if (newsDetail != null) {
                boolean isAdDisabled = newsDetail.isAd_disable();
                if (!isAdDisabled && pFragmentView != null) {
                    NewsArticleActivityDetail activity = getInstanceOfNewsDetailWithWebView();
                    if (activity != null) {
                        if (Util.isNetworkAvailables(pBaseActivity)) {
                            if (Util.getCurrentChannelId() == null || Util.getCurrentChannelId().equalsIgnoreCase("abpganga")) {
                                relatedArticleRecyclerView.setPadding(0, 0, 0, (int) Util.convertDpToPixel(50.0F, pBaseActivity));
                            }

                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Errors, such as having no host activity left, are caught so a late toast cannot crash the
     * page.
     */
    void showToast(int id) {
        try {
            Toast.makeText(getContext(), getLifecycleActivity().getResources().getString(id), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the host only when it is the pager activity; callers treat null as having no cache,
     * no zoom and no adapter.
     */
    private NewsArticleActivityDetail getInstanceOfNewsDetailWithWebView() {
        if (pBaseActivity instanceof NewsArticleActivityDetail) {
            return (NewsArticleActivityDetail) pBaseActivity;
        }
        return null;
    }

    /**
     * Only the page on screen, once loaded, updates the host's bookmark and offline icons, so
     * preloaded neighbours do not overwrite them.
     */
    private void updateBookMarksIcon() {
        if (newsDetailActivity != null && isFragmentVisible && newsDetail != null) {
            if (newsDetail.getId() != null) {
                newsDetailActivity.updateBookMarkIcon(newsDetail.getId());
            }
        }
        updateOfflineNewsIcon();
    }

    private void updateOfflineNewsIcon() {
        if (newsDetailActivity != null && isFragmentVisible && newsDetail != null) {
            if (newsDetail.getId() != null) {
                newsDetailActivity.updatePfflineNewsIcon(newsDetail.getId());
            }
        }
    }

    /**
     * Remembers whether the video was playing before pausing, so onResumeFragment resumes only a
     * video that was running.
     */
    private void onPauseFragment() {
        ABPLogs.getInstance().i(TAG, "onPauseFragment: ");
        if (exoPlayerManager != null) {
            exoPlayerManagerIsPlay = exoPlayerManager.isPlay();
            exoPlayerManager.onPause();
        }

    }

    /**
     * Advances only if a later video exists; with 3 videos at index 2 nothing happens. The next
     * entry is played with the URL it already holds.
     */
    void playNextVideo() {
        if (list.size() > 0) {
            if (currentVideoIndex < list.size() - 1) {
                playVideos(list.get(++currentVideoIndex));
            }
        }
    }

    /**
     * Marks only the entry at currentVideoIndex as selected and refreshes the strip, then releases
     * the old player before starting a new one. It needs list, adapter and newsDetail from
     * setNewsDetailInfo; the ad tag is empty when the article disables ads.
     */
    void playVideos(ArticleVideo articleVideo) {
        ArrayList<ArticleVideo> temporaryList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            ArticleVideo video = list.get(i);
            video.setSelected(i == currentVideoIndex);
            temporaryList.add(video);
        }
        list = temporaryList;
        adapter.setmDataset(list);
        adapter.notifyDataSetChanged();
        setPreRoll();
        releaseExoPlayer();
        setExoPlayerManagerInstance();
        if (exoPlayerManager != null) {
            exoPlayerManager.onCreate(getContext(), articleVideo.getUrl(), disableAds ? "" : preMidRoll, main_media_frame,
                    player_view, null, true, null, true, newsDetail.id, "", "article_story_details", "", "");
        }
    }

    /**
     * Walks the channel config one link at a time; if any link is null, preMidRoll keeps its
     * earlier value.
     */
    protected void setPreRoll() {
        if (pBaseActivity.getChannelConfigModelInstance() != null)
            if (pBaseActivity.getChannelConfigModelInstance().getVast() != null)
                if (pBaseActivity.getChannelConfigModelInstance().getVast().getAndroid() != null)
                    if (pBaseActivity.getChannelConfigModelInstance().getVast().getAndroid().getPremidroll() != null)
                        preMidRoll = pBaseActivity.getChannelConfigModelInstance().getVast().getAndroid().getPremidroll();
    }

    /**
     * The manager object is kept after release so setExoPlayerManagerInstance can reuse it.
     */
    private void releaseExoPlayer() {
        ABPLogs.getInstance().i(TAG, "releaseExoPlayer: ");
        if (exoPlayerManager != null) {
            exoPlayerManagerIsPlay = exoPlayerManager.isPlay();
            exoPlayerManager.onPause();
            exoPlayerManager.release();
        }
    }

    /**
     * Creates the manager once, resets it to non-live and non-fullscreen, and installs callbacks
     * that drive the full-screen layout and the progress bar.
     */
    private void setExoPlayerManagerInstance() {
        ABPLogs.getInstance().i(TAG, "setExoPlayerManagerInstance: ");
        if (exoPlayerManager == null) {
            exoPlayerManager = new ExoPlayerManager(pBaseActivity);
        }
        exoPlayerManager.setLiveMediaAction(false);
        exoPlayerManager.setFullScreenMode(false);
        exoPlayerManager.setExoPlayerCallBack(new ExoPlayerCallBack() {

            @Override
            public void onLandScape(boolean landscape) {
                ABPLogs.getInstance().i(TAG, "onLandScape: ");
                // The player reporting landscape switches the page to video-only mode, and
                // portrait switches it back.
                hideAllExceptVideoPlayer(true);
            }

            @Override
            public void onPortrait(boolean portrait) {
                ABPLogs.getInstance().i(TAG, "onPortrait: ");
                hideAllExceptVideoPlayer(false);
            }

            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                switch (playbackState) {
                    case Player.STATE_IDLE:
                        ABPLogs.getInstance().i(TAG, "onPlayerStateChanged: Player.STATE_IDLE :: " + Player.STATE_IDLE);
                        progressBar.setVisibility(View.GONE);
                        break;
                    case Player.STATE_BUFFERING:
                        if (!Util.isNetworkAvailables(getContext())) {
                            pBaseActivity.showToastMessge("You don't have internet connection");
                        }
                        ABPLogs.getInstance().i(TAG, "onPlayerStateChanged: Player.STATE_BUFFERING :: " + Player.STATE_BUFFERING);
                        progressBar.setVisibility(View.VISIBLE);
                        break;
                    // Background music is stopped once playback is ready; a page that is not
                    // visible pauses right away, so preloaded pages stay silent.
                    case Player.STATE_READY:
                        ABPLogs.getInstance().i(TAG, "onPlayerStateChanged: Player.STATE_READY :: " + Player.STATE_READY);
                        OnAudioFocusChangeListenerImpl listener = new OnAudioFocusChangeListenerImpl(FacebookSdk.getApplicationContext());
                        Util.stopBGMusic(FacebookSdk.getApplicationContext(), listener);
                        progressBar.setVisibility(View.GONE);
                        if (!isFragmentVisible) {
                            exoPlayerManager.onPause();
                        }
                        break;
                    case Player.STATE_ENDED:
                        ABPLogs.getInstance().i(TAG, "onPlayerStateChanged: Player.STATE_ENDED :: " + Player.STATE_ENDED);
                        progressBar.setVisibility(View.GONE);
                        break;
                }
            }

            @Override
            public void onLoadingChanged(boolean isLoading) {
                ABPLogs.getInstance().i(TAG, "onLoadingChanged: isLoading :: " + isLoading);
                // The spinner shows only while buffering and loading together; any other change
                // hides it.
                if (exoPlayerManager != null && exoPlayerManager.getPlaybackState() == Player.STATE_BUFFERING && isLoading) {
                    if (!Util.isNetworkAvailables(getContext())) {
                        pBaseActivity.showToastMessge("You don't have internet connection");
                    }
                    progressBar.setVisibility(View.VISIBLE);
                    if (!isFragmentVisible) {
                        exoPlayerManager.onPause();
                    }
                } else {
                    progressBar.setVisibility(View.GONE);
                }

            }

            @Override
            public void onPlayerError(ExoPlaybackException exception) {
                ABPLogs.getInstance().e(TAG, "onPlayerError: ", exception);
                if (!Util.isNetworkAvailables(getContext())) {
                    pBaseActivity.showToastMessge("You don't have internet connection");
                }
            }

            @Override
            public void onError(Exception error) {
                ABPLogs.getInstance().e(TAG, "onError: ", error);
            }
        });
    }

    /**
     * Set and cleared by hideAllExceptVideoPlayer; onFragmentBackPressed reads it to leave full
     * screen on back.
     */
    boolean isFullScreenClicked;
    View hideOnFullScreen1, hideOnFullScreen3;
    NestedScrollView scrollView;

    /**
     * Entering full screen locks pager swiping, hides the host's base frame, header, action bar,
     * text, title, video strip and discussion button, and disables pull to refresh; leaving
     * restores each of them.
     */
    void hideAllExceptVideoPlayer(boolean isFullScreen) {
        if (isFullScreen) {
            if (pBaseActivity != null) {
                if (pBaseActivity instanceof NewsArticleActivityDetail) {
                    ((NewsArticleActivityDetail) (pBaseActivity)).setPagingEnabled(false);
                    ((NewsArticleActivityDetail) getLifecycleActivity()).flBase.setVisibility(View.GONE);
                }
            }
            publisherLayout.setVisibility(View.GONE);
            pBaseActivity.hideHeaderFooter(false);
            if (pBaseActivity.getActionBar() != null) {
                pBaseActivity.getActionBar().hide();
            }
            if (videoList != null) {
                videoList.setVisibility(View.GONE);
            }
            hideOnFullScreen1.setVisibility(View.GONE);
            hideOnFullScreen3.setVisibility(View.GONE);
            newsDetailWebView.setVisibility(View.GONE);
            newsTitleTextview.setVisibility(View.GONE);
            if (homeDiscuessonMunchButtonSide != null) homeDiscuessonMunchButtonSide.setVisibility(View.GONE);
            swipeRefreshLayout.setEnabled(false);
            isFullScreenClicked = true;
        } else {
            if (pBaseActivity != null) {
                if (pBaseActivity instanceof NewsArticleActivityDetail) {
                    ((NewsArticleActivityDetail) (pBaseActivity)).setPagingEnabled(true);
                    ((NewsArticleActivityDetail) pBaseActivity).flBase.setVisibility(View.VISIBLE);
                }
            }
            publisherLayout.setVisibility(View.VISIBLE);
            pBaseActivity.hideHeaderFooter(true);
            if (pBaseActivity.getActionBar() != null) {
                pBaseActivity.getActionBar().show();
            }
            if (videoList != null) {
                videoList.setVisibility(View.VISIBLE);
            }

            hideOnFullScreen1.setVisibility(View.VISIBLE);
            hideOnFullScreen3.setVisibility(View.VISIBLE);
            newsDetailWebView.setVisibility(View.VISIBLE);
            newsTitleTextview.setVisibility(View.VISIBLE);
            if (homeDiscuessonMunchButtonSide != null) homeDiscuessonMunchButtonSide.setVisibility(View.VISIBLE);
            swipeRefreshLayout.setEnabled(true);
            isFullScreenClicked = false;
        }
    }

    /**
     * The play flag makes repeated calls harmless: pausePlayer acts only when the flag says
     * playing, resumePlayer only when it says paused.
     */
    void pausePlayer() {
        if (exoPlayerManager != null) {
            if (exoPlayerManagerIsPlay) {
                exoPlayerManagerIsPlay = false;
                exoPlayerManager.onPause();
            }
        }
    }

    void resumePlayer() {
        if (exoPlayerManager != null) {
            if (!exoPlayerManagerIsPlay) {
                exoPlayerManagerIsPlay = true;
                exoPlayerManager.onResume();
            }
        }
    }

    /**
     * Loads the article for this page from the activity cache, the network or the offline database.
     */
    private void getNewsDetailRequest() {
        try {
            if (getPagerUrlList() != null) {
                // The URL for this page is taken from the host list by page index.
                currentNewsUrl = getPagerUrlList().get(position);
                System.out.println("###### " + currentNewsUrl);
                if (Util.isNetworkAvailables(pBaseActivity)) {
                    if (Util.isNetworkSlow(getContext())) {
                        // On a slow network a slow-connection toast is queued after 2 seconds.
                        new Handler().postDelayed(() -> {
                            for (int i = 0; i < 5; i++) {
                                showToast(R.string.slow_internet);
                            }
                        }, 2000);
                    }
                    // A cache hit is replayed through onResponse with id 2, so cached and network
                    // articles take the same path.
                    if (getNewsDetailFromCache(currentNewsUrl) == null) {
                        executeGetRequest(currentNewsUrl, 2, true);
                    } else {
                        onResponse(2, currentNewsUrl, getNewsDetailFromCache(currentNewsUrl), (Map<String, String>) null);
                    }
                } else {
                    // With no network, a stored response is rendered directly; it is not cached
                    // and currentNewsresponse is not set on this path.
                    String data = AbpDB.getInstance(getContext()).getResponseDataForUrl(currentNewsUrl);
                    if (!TextUtils.isEmpty(data)) {
                        updateNewsDetail(new JSONObject(data));
                    } else {
                        showToast(R.string.internet_error);
                    }
                }
            }
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
    }

    /**
     * Shows busy, then loads 50 ms later only if the page still has its view, since a page torn
     * down in that gap has nothing to fill.
     */
    private void executeAndLoadPageDetails() {
        if (pBaseActivity != null) {
            pBaseActivity.showBusy();
        }

        new Handler().postDelayed(() -> {
            if (pFragmentView != null) {
                getNewsDetailRequest();
            }
        }, 50);

    }

    /**
     * Only a first page in a single-URL pager asks for fresh recommendations; every other page
     * reuses the shared featured list.
     */
    private void getContentRecommendationRequest() {
        if (position == 0) {
            if (getPagerUrlList().size() == 1) {
                Log.e("RECO URL RELATED", ABPLiveApiUrl.getContentRecommendationUrl(newsDetail.id));
                executeGetRequest_RecoSense(ABPLiveApiUrl.getContentRecommendationUrl(newsDetail.id), 50, false, Util.getHeaderForReconsendAPI());
            } else {
                setFeaturedStoriesList();
            }
        } else {
            setFeaturedStoriesList();
        }
    }

    /**
     * With a pager adapter the toast shows only when its count equals this page's index, e.g.
     * count 5 and position 5; otherwise nothing is shown. Without an adapter it always shows.
     */
    private void showNewsNotAvailableToast() {
        if (getInstanceOfNewsDetailWithWebView() != null && getInstanceOfNewsDetailWithWebView().getNewsDetailPagerAdapter() != null) {
            if (getInstanceOfNewsDetailWithWebView().getNewsDetailPagerAdapter().getCount() == position) {
                onFragmentShowToastMessage("News Not Available");
            }
        } else {
            onFragmentShowToastMessage("News Not Available");
        }
    }

    /**
     * Parses the content object and renders it. Tracking, ads and the ad-request step run now only
     * when the page is visible; otherwise onViewCreatedFirstSight runs them on first sight. A
     * reply with no content object gives the conditional toast, and one that fails to parse always
     * gives the toast.
     */
    private void updateNewsDetail(JSONObject response) throws Exception {
        JSONObject contentObj = null;
        if (response != null) {
            if (response.has("content")) {
                contentObj = response.getJSONObject("content");
            }
        }

        if (contentObj != null) {
            NewsDetailModel newsDetailModel = JsonParsing.newsDetailJson(contentObj.toString());
            if (newsDetailModel != null) {
                newsDetail = newsDetailModel;
                shareNewsDetail = newsDetailModel;
                setNewsDetailInfo(newsDetailModel);
                add_article_page_banner();
                if (newsDetailModel.getMovie_reviews() != null) {
                    setMovieReviewInfo();
                }
                requestTabolaAds();
                if (shareviewTop != null) {
                    shareviewTop.setVisibility(View.VISIBLE);
                }
                if (isFragmentVisible) {
                    sendGATracking();
                }

                if (newsDetailModel != null) {
                    // The ad flag is stored before any later video playback reads it.
                    disableAds = newsDetailModel.isAd_disable();
                    if (getInstanceOfNewsDetailWithWebView() != null) {
                        if (isFragmentVisible) {
                            makAdsCall(Util.getSlugFromUrl(newsDetailModel.getSection_url()), newsDetailModel.getTags());
                        }
                    }
                    if (isFragmentVisible) {
                        executeAdRequestsToPageDetails();
                    }
                }

                updateBookMarksIcon();
            } else {
                onFragmentShowToastMessage("News Not Available");
            }
        } else {
            showNewsNotAvailableToast();
        }
    }

    /**
     * Returns null when the host is not the pager activity, which sends the load to the network.
     */
    public JSONObject getNewsDetailFromCache(String url) {
        NewsArticleActivityDetail activity = getInstanceOfNewsDetailWithWebView();
        if (activity != null) {
            return activity.getNewsDetailFromCache(url);
        }
        return null;
    }


    public void setNewsDetailFromCache(String url, JSONObject response) {
        NewsArticleActivityDetail activity = getInstanceOfNewsDetailWithWebView();
        if (activity != null) {
            activity.setNewsDetailFromCache(url, response);
        }
    }


    /**
     * Fills the whole page from the model; everything is skipped when the view is gone. Content
     * and web views come first, then title, byline, highlights, media, tags, comments and share
     * actions.
     */
    private void setNewsDetailInfo(NewsDetailModel newsDetailModel) {
        if (pFragmentView != null) {
            // The abpganga channel hides the Colombia block for every article.
            if (Util.getCurrentChannelId() != null && Util.getCurrentChannelId().equalsIgnoreCase("abpganga")) {
                llColombiaAdBaseLinearLayout.setVisibility(View.GONE);
            }

            try {
                // The app-specific HTML is preferred over the general content, and top-stories
                // HTML, when present, is appended to its end.
                if (!TextUtils.isEmpty(newsDetailModel.getApp_content())) {
                    webViewContent = newsDetailModel.getApp_content();
                } else {
                    webViewContent = newsDetailModel.getContent();
                }

                if (!TextUtils.isEmpty(newsDetailModel.getArticle_new_topstories())) {
                    webViewContent = webViewContent + newsDetailModel.getArticle_new_topstories();
                }
                implementWebView();
            } catch (Exception e) {
                e.printStackTrace();
            }
            Util.setImageIn4X3_FullWidth(recentIMageView);
            addNewsDetailTitle();

            if (newsDetailModel.getDate() != null && getInstanceOfNewsDetailWithWebView() != null) {
                // Byline example: author "A" gives "By:A", and no author gives an empty line; the
                // date and time follow in their own text view.
                String authorName = newsDetailModel.getAuthor() != null ? ("By:" + newsDetailModel.getAuthor()) : "";
                recentDateText.setText(authorName);
                recentTimeText.setText(Util.getDateddCharacterMonthyyyy(newsDetailModel.getDate()) + " " + Util.getTimeIn12hoursFormat(newsDetailModel.getDate()));
                shareviewTop.setVisibility(View.VISIBLE);
                lineByView.setVisibility(View.VISIBLE);
                shareviewBottom.setVisibility(View.VISIBLE);
            }

            if (!TextUtils.isEmpty(newsDetailModel.getExcerpt())) {

                // The excerpt is split into lines and passed through Util.clearHighlights; the
                // list is shown only if some lines remain.
                ArrayList<String> integerArrayList = Util.clearHighlights(newsDetailModel.getExcerpt().split("\n"));
                if (integerArrayList.size() > 0) {
                    HighlightAdapter historyAdapter = new HighlightAdapter(integerArrayList, getContext());
                    highlightList.setAdapter(historyAdapter);
                    highlightList.setVisibility(View.VISIBLE);

                }
            }

            // With featured videos, the first one is selected and its stream URL requested at once
            // (id 51); the image is hidden, along with its whole parent when there are no
            // highlights.
            if (newsDetailModel.getNew_article_featured_video() != null && newsDetailModel.getNew_article_featured_video().size() > 0) {
                list = newsDetailModel.getNew_article_featured_video();
                adapter = new VideoAdapter(list, new OnVideoCardClick() {
                    @Override
                    public void onVideoCardClick(ArticleVideo articleVideo, int position) {
                        currentVideoIndex = position;
                        selectedArticleVideo = articleVideo;
                        executeGetRequest(ABPLiveApiUrl.getArticleVideoUrl(articleVideo.getFvId()), 51, true);
                    }

                    @Override
                    public void onAbpOriginalCardClick(ABPOriginal abpOriginal, int position) {

                    }
                });
                videoList.setAdapter(adapter);
                selectedArticleVideo = list.get(0);
                executeGetRequest(ABPLiveApiUrl.getArticleVideoUrl(selectedArticleVideo.getFvId()), 51, true);
                videoParent.setVisibility(View.VISIBLE);
                if (highlightList.getVisibility() == View.GONE) {
                    featuredImageParent.setVisibility(View.GONE);
                } else {
                    recentIMageView.setVisibility(View.GONE);
                }

            } else {
                // Without videos the large thumbnail is shown, with "Image: caption" built from
                // the image label resource when a caption exists.
                PicasoImageLoader.getInstance().loadImageWithPicaso4X3(recentIMageView, newsDetailModel.getThumbnail_large(), "IMAGE_TYPE_4_X_3_FullWidth");
                recentIMageView.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(newsDetailModel.getThumbnail_caption())) {
                    recentImageCaption.setVisibility(View.VISIBLE);
                    recentImageCaption.setText(pBaseActivity.getResources().getString(R.string.image) + ": " + newsDetailModel.getThumbnail_caption());
                } else {
                    recentImageCaption.setVisibility(View.GONE);
                }
                videoParent.setVisibility(View.GONE);
            }
            tvAddComment.setText(PreferencesManager.getInstance().addCommentText);
            // A non-null tag list rebuilds the chip group from scratch: a bold "Tags:" label, then
            // one chip per tag. The slug list is read at the same index, so it must be at least as
            // long as the tag list.
            if (newsDetailModel.getTags() != null) {
                tagLayputParent.setVisibility(View.VISIBLE);
                chipGroup.removeAllViews();
                ArrayList<String> list = newsDetailModel.getTags();
                ArrayList<String> slugList = newsDetailModel.getTags_slug();
                TextView textView = new TextView(context);
                textView.setTextColor(resources.getColor(R.color.black));
                textView.setText("Tags:");
                ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                textView.setPadding(0, 0, 5, 0);
                textView.setLayoutParams(lp);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                textView.setGravity(Gravity.CENTER);
                Typeface font = Typeface.create("cambay", Typeface.BOLD);
                textView.setTypeface(font);
                LinearLayout linearLayout = new LinearLayout(context);
                LinearLayout.LayoutParams tagLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                tagLayoutParams.setMargins(0, 5, 10, 10);
                linearLayout.setPadding(0, 5, 10, 5);
                tagLayoutParams.gravity = Gravity.CENTER;
                linearLayout.setGravity(Gravity.CENTER);
                linearLayout.setLayoutParams(lp);
                linearLayout.addView(textView);
                chipGroup.addView(linearLayout);
                for (int i = 0; i < list.size(); i++) {
                    // Every tag but the last gets a separator line after it.
                    addChipToGroupTags(list.get(i), slugList.get(i), chipGroup, i != list.size() - 1 ? true : false);
                }
            } else {
                tagLayputParent.setVisibility(View.GONE);
            }


            recentIMageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Zoom needs a bitmap drawable already in the view; a tap before the image
                    // loads does nothing.
                    if (recentIMageView.getDrawable() != null) {
                        Bitmap bitmap = ((BitmapDrawable) recentIMageView.getDrawable()).getBitmap();
                        if (bitmap != null) {
                            if (getInstanceOfNewsDetailWithWebView() != null) {
                                getInstanceOfNewsDetailWithWebView().zoomImageFromThumb(recentIMageView, bitmap);
                            }
                        }
                    }
                }
            });

            /*get the post type for get the comments*/
            postType = newsDetailModel.getPost_type();
            // The website URL is used as ad context and as the discussion page address.
            webSiteUrl = newsDetailModel.getWebsite_url();

            // Related stories load 1 second later, off the current rendering pass.
            implementRelatedStoryOrMoreStory();

            /*Load manch Page*/
            if (getChannelConfigModelInstance() != null) {
                if (getChannelConfigModelInstance().isIs_manch_enabled()) {
                    implementMunchLoginButton();
                }
            }

            // Top and bottom share buttons go to the same onClick handler.
            shareTwitter.setOnClickListener(this);
            shareTwitterBottom.setOnClickListener(this);
            shareWhatsapp.setOnClickListener(this);
            shareWhatsappBottom.setOnClickListener(this);
            shareFacebook.setOnClickListener(this);
            shareFacebookBottom.setOnClickListener(this);
            shareGeneric.setOnClickListener(this);
            shareGenericBottom.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.share_facebook:
            case R.id.share_facebook_bottom:
                Util.shareFacebook(newsDetail, getLifecycleActivity(), "article_story_details", newsDetail.getId());
                break;
            case R.id.share_generic:
            case R.id.share_generic_bottom:
                Util.shareNews("Article", newsDetail, getLifecycleActivity(), "article_story_details", newsDetail.getId());
                break;

            case R.id.share_twitter:
            case R.id.share_twitter_bottom:
                Util.shareTwitter(newsDetail, getLifecycleActivity(), "article_story_details", newsDetail.getId());
                break;

            case R.id.share_whatsapp:
            case R.id.share_whatsapp_bottom:
                Util.shareWhatsapp(newsDetail, getLifecycleActivity(), "article_story_details", newsDetail.getId());
                break;
        }
    }

    /**
     * The web title is preferred over the plain title and is parsed as HTML; when both are empty
     * the view gets Util.nulltoConvertString's result.
     */
    private void addNewsDetailTitle() {
        String webTitle;
        if (!TextUtils.isEmpty(newsDetail.getWeb_title())) {
            webTitle = newsDetail.getWeb_title();
        } else {
            webTitle = newsDetail.getTitle();
        }
        if (!TextUtils.isEmpty(webTitle)) {
            Spanned titleSpan = Util.getHtmlFromHtml2(webTitle);
            newsTitleTextview.setText(titleSpan);
        } else {
            newsTitleTextview.setText(Util.nulltoConvertString(webTitle));
        }
    }

    private void implementWebView() {
        Log.d("webview_url", currentNewsUrl);
        newsDetailWebView.setVisibility(View.VISIBLE);
        // The content is split at the marker into the parts shown above and below the in-article ad
        String searchText = "<webviewContentData>";
        // Example: "A<webviewContentData>B" gives "A" and "B</p>"; content without the marker, or
        // ending in it, gives all before it and an empty second part. Only the first two pieces
        // are used.
        String data[] = webViewContent.split(searchText);
        webViewContentFirst = data[0];
        webViewContentSecond = data.length > 1 ? data[1] + "</p>" : "";

        System.out.println("###### webViewContentFirst == " + webViewContentFirst);
        System.out.println("###### webViewContentSecond == " + webViewContentSecond);
        System.out.println("################################################################ ");
        int dayOrNightMode = PreferencesManager.getInstance().dayNightMode;
        // Day/night setting 0 renders with the day theme and any other value with the night theme;
        // line height and font size come from the stored preference indexes.
        if (dayOrNightMode == 0) {
            ABPLiveApiUrl.loadNewsDetailData(currentNewsUrl,
                    newsDetailWebView_first,
                    Util.removeDoubleQuotes(webViewContentFirst),
                    "Day_theme",
                    Constants.NewsDetailFontStyleInfo.ALL_LINE_SPACE_ARRAY[PreferencesManager.getInstance().lineHeightName],
                    Constants.NewsDetailFontStyleInfo.ALL_FONT_SIZE_ARRAY[PreferencesManager.getInstance().fontSizeName],
                    newsDetail.isAd_disable());

            ABPLiveApiUrl.loadNewsDetailData(currentNewsUrl,
                    newsDetailWebView,
                    Util.removeDoubleQuotes(webViewContentSecond),
                    "Day_theme",
                    Constants.NewsDetailFontStyleInfo.ALL_LINE_SPACE_ARRAY[PreferencesManager.getInstance().lineHeightName],
                    Constants.NewsDetailFontStyleInfo.ALL_FONT_SIZE_ARRAY[PreferencesManager.getInstance().fontSizeName],
                    newsDetail.isAd_disable());

        } else {

            ABPLiveApiUrl.loadNewsDetailData(currentNewsUrl,
                    newsDetailWebView_first,
                    Util.removeDoubleQuotes(webViewContentFirst),
                    "Night_theme",
                    Constants.NewsDetailFontStyleInfo.ALL_LINE_SPACE_ARRAY[PreferencesManager.getInstance().lineHeightName],
                    Constants.NewsDetailFontStyleInfo.ALL_FONT_SIZE_ARRAY[PreferencesManager.getInstance().fontSizeName],
                    newsDetail.isAd_disable());

            ABPLiveApiUrl.loadNewsDetailData(currentNewsUrl,
                    newsDetailWebView, Util.removeDoubleQuotes(webViewContentSecond),
                    "Night_theme",
                    Constants.NewsDetailFontStyleInfo.ALL_LINE_SPACE_ARRAY[PreferencesManager.getInstance().lineHeightName],
                    Constants.NewsDetailFontStyleInfo.ALL_FONT_SIZE_ARRAY[PreferencesManager.getInstance().fontSizeName],
                    newsDetail.isAd_disable());
        }
    }


    /**
     * Intercepts every link tap in both article web views and reports finished loads back to the
     * page.
     */
    public class MyWebViewClient extends WebViewClient {

        private final String GOOGLE_DOCS_VIEWER = "https://docs.google.com/viewer?url=";

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url != null) {
                if (url.endsWith(".pdf")) {
                    openPDFInApplication(url);
                } else {
                    FeaturedNews featuredNews = Util.isDigitContainInNewsDetailUrlDetails(pBaseActivity, url);
                    if (featuredNews != null) {
                        if (featuredNews.isDigitContainInUrl()) {
                            Bundle bundle = new Bundle();
                            bundle.putString("originalWebsiteUrl", url);

                            try {
                                HashMap eventDetails = new HashMap<>();
                                eventDetails.put("content_id", featuredNews.getId());
                                eventDetails.put("page_id", "article_story_details");
                                eventDetails.put("target_page_id", "article_story_details");
                                eventDetails.put("previous_content_id", newsDetail.id);
                                eventDetails.put("language_selected", Util.getCurrentChannelId());
                                eventDetails.put("source_element", "hyperlink_click");
                                // Position in list is 1-based: page index 0 is sent as "1".
                                eventDetails.put("position_in_list", "" + (position + 1));
                                Util.appEventCM("navigate_content", eventDetails);
                            } catch (Exception e) {

                            }

                            executeGetRequestWithBundle(featuredNews.getUrl(), 44, bundle);
                        } else {
                            performWebViewActivityWithUrl(url, false);
                        }
                    } else {
                        performWebViewActivityWithUrl(url, false);
                    }
                }
            }

            return true;
        }


        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            new Handler().postDelayed(() -> {
                if (getInstanceOfNewsDetailWithWebView() != null) {
                    getInstanceOfNewsDetailWithWebView().stopBusy();
                }
            }, 200);

            isWebViewLoaded = true;
            if (isColombiaAdsLoaded) {
                setRecommendedByColombiaVisible(colombiaCurrentView, "after webview loaded onPageFinished called");
            }
        }

        /**
         * Uses an installed PDF app when one resolves the intent; otherwise, or on any error, the
         * URL is opened through the document viewer prefix in the web view activity with the PDF
         * flag set.
         */
        private void openPDFInApplication(String url) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.parse(url), "application/pdf");

                if (intent.resolveActivity(pBaseActivity.getPackageManager()) != null) {
                    startActivity(intent);
                } else {
                    performWebViewActivityWithUrl(GOOGLE_DOCS_VIEWER + url, true);
                }
            } catch (Exception e) {
                e.printStackTrace();
                performWebViewActivityWithUrl(GOOGLE_DOCS_VIEWER + url, true);
            }
        }


    }

    private void implementRelatedStoryOrMoreStory() {
        new Handler().postDelayed(() -> nextRelatedNewsRequest(newsDetail.getSection_url()), 1000);
    }


    /**
     * Only a first page in a single-URL pager fetches section stories (id 49), with "/blog/"
     * changed to "/blogs/", e.g. "…/blog/x" to "…/blogs/x". Otherwise, or with no URL, the
     * existing related list is shown.
     */
    private void nextRelatedNewsRequest(String url) {

        if (url != null) {
            if (position == 0) {
                if (getPagerUrlList().size() == 1) {
                    executeGetRequest(url.replace("/blog/", "/blogs/"), 49, true);
                } else {
                    setRelatedArticleList();
                }
            } else {
                setRelatedArticleList();
            }
        } else {
            setRelatedArticleList();
        }
    }

    /**
     * Sends the shared model and this page's URL to the host's share action; a null host does
     * nothing.
     */
    public void onFragmentHandleSharedArticleCallToPager(NewsArticleActivityDetail instance) {
        if (instance != null) {
            instance.performShareNews(shareNewsDetail, currentNewsUrl);
        }
    }

    /**
     * Hands this page's two content parts and view to the host to re-render at the chosen size;
     * unknown codes do nothing.
     */
    public void onFragmentHandleFontChangesCallToPager(NewsArticleActivityDetail instance, int fontSize) {
        if (instance != null) {
            switch (fontSize) {
                case FONT_MEDIUM:
                    instance.performFontSizeMiddle(currentNewsUrl, webViewContentFirst, webViewContentSecond, pFragmentView, disableAds);
                    break;
                case FONT_LARGE:
                    instance.performFontSizeLarge(currentNewsUrl, webViewContentFirst, webViewContentSecond, pFragmentView, disableAds);
                    break;
                case FONT_SMALL:
                    instance.performFontSizeSmall(currentNewsUrl, webViewContentFirst, webViewContentSecond, pFragmentView, disableAds);
                    break;
            }
        }
    }

    public void onFragmentHandleLineSpacingCallToPager(NewsArticleActivityDetail instance, int spacing) {
        if (instance != null) {
            switch (spacing) {
                case SPACING_MEDIUM:
                    instance.performSpacingMiddle(currentNewsUrl, webViewContentFirst, webViewContentSecond, pFragmentView, disableAds);
                    break;
                case SPACING_LARGE:
                    instance.performSpacingLarge(currentNewsUrl, webViewContentFirst, webViewContentSecond, pFragmentView, disableAds);
                    break;
                case SPACING_SMALL:
                    instance.performSpacingSmall(currentNewsUrl, webViewContentFirst, webViewContentSecond, pFragmentView, disableAds);
                    break;
            }
        }
    }

    /**
     * Unlike font and spacing, day/night passes the full unsplit content.
     */
    public void onFragmentHandleDayNightCallToPager(NewsArticleActivityDetail instance, int mode) {
        if (instance != null) {
            switch (mode) {
                case DAY_MODE:
                    instance.performDayMode(currentNewsUrl, webViewContent, pFragmentView, disableAds);
                    break;
                case NIGHT_MODE:
                    instance.performNightMode(currentNewsUrl, webViewContent, pFragmentView, disableAds);
                    break;
            }
        }
    }

    /**
     * Colombia ads are cached per article id in the host's map: a cached set is bound at once,
     * otherwise ads are requested and stored when they arrive. Binding marks them loaded and shows
     * their labels, and a finishing host aborts either path.
     */
    public void setColombiaAdToPager(String articleId, LinearLayout colombiaAdBaseLayout, RecyclerView colombiaAdRecyclerView, int indexingAdPosition, View currentView) {
        colombiaCurrentView = currentView;
        if (colombiaAdController != null) {
            String mColombiaParentId = newsDetailActivity.getColombiaDetailPageSectionId();
            if (newsDetailActivity.adColombiaMap != null && newsDetailActivity.adColombiaMap.containsKey(articleId)) {
                if (newsDetailActivity.isFinishing()) {
                    return;
                }
                setNestedScrolling(colombiaAdRecyclerView);
                ArrayList<Item> itemArrayList = newsDetailActivity.adColombiaMap.get(articleId);
                colombiaAdController.setColombiaGridAdView(newsDetailActivity, colombiaAdRecyclerView, itemArrayList);
                isColombiaAdsLoaded = true;
                setRecommendedByColombiaVisible(colombiaCurrentView, "after colombia response");
            } else {
                colombiaAdController.initializeColombia(newsDetailActivity, currentView, colombiaAdBaseLayout, newsDetailActivity.getColombiaDetailPageContentAdId(), indexingAdPosition, mColombiaParentId, new ColombiaAdController.ColombiaAdListener() {
                    @Override
                    public void setOnContentAd(Activity activity, View view, LinearLayout linearLayout, ArrayList<Item> colombiaDataSet) {
                        if (newsDetailActivity.isFinishing()) {
                            return;
                        }

                        if (colombiaDataSet != null && newsDetailActivity.adColombiaMap != null) {
                            newsDetailActivity.adColombiaMap.put(articleId, colombiaDataSet);
                        }
                        if (colombiaAdController != null) {
                            setNestedScrolling(colombiaAdRecyclerView);
                            colombiaAdController.setColombiaGridAdView(activity, colombiaAdRecyclerView, colombiaDataSet);
                            isColombiaAdsLoaded = true;
                            setRecommendedByColombiaVisible(view, "after colombia response");
                        }
                    }

                    @Override
                    public void setOnCarousel(Activity activity, View view, LinearLayout linearLayout, ItemResponse itemResponse) {
                        Log.d("", "");
                    }
                });
            }
        }
    }

    /**
     * Turning off nested scrolling lets the ad grid move with the page's scroll view instead of
     * scrolling on its own.
     */
    private void setNestedScrolling(RecyclerView recyclerView) {
        try {
            ViewCompat.setNestedScrollingEnabled(recyclerView, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the Colombia title, label and source icon inside the given view, skipping any the
     * layout lacks; a null view does nothing.
     */
    private void setRecommendedByColombiaVisible(View view, String tag) {
        if (view != null) {
            try {
                ABPTextView colombiaTitle = view.findViewById(R.id.tvColombiaAdArticles);
                if (colombiaTitle != null) {
                    colombiaTitle.setVisibility(View.VISIBLE);
                }

                ABPTextView tvRecommendedByColombia = view.findViewById(R.id.tvRecommendedByColombia);
                if (tvRecommendedByColombia != null) {
                    tvRecommendedByColombia.setVisibility(View.VISIBLE);
                }

                ImageView recommendedByColombiaSource = view.findViewById(R.id.ivRecommendedByColombia);
                if (recommendedByColombiaSource != null) {
                    recommendedByColombiaSource.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        executeAndLoadPageDetails();
    }

    @Override
    public void onResume() {
        onResumeFragment();
        super.onResume();
    }

    /**
     * Resumes only a video that was playing when the page was paused.
     */
    private void onResumeFragment() {
        ABPLogs.getInstance().i(TAG, "onResumeFragment: ");
        if (exoPlayerManager != null) {
            if (exoPlayerManagerIsPlay) {
                exoPlayerManager.onResume();
            }
        }
    }

    @Override
    public void onPause() {
        onPauseFragment();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyYoutubeVideoWebView();
        try {
            releaseExoPlayer();
        } catch (Exception e) {
            ABPLogs.getInstance().e(TAG, "onDestroyView: ", e);
        }
    }

    private void destroyYoutubeVideoWebView() {
        if (pFragmentView != null) {
            try {
                WebView youtubeWebView = pFragmentView.findViewById(R.id.newsDetailWebview);
                youtubeWebView.removeAllViews();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onRefresh() {
        if (pBaseActivity != null) {
            pBaseActivity.addBottomStickyAds();
        }

        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(true);
            executeAndLoadPageDetails();
        }
    }

    View homeDiscuessonMunchButton;
    View homeDiscuessonMunchButtonSide;

    /**
     * Shows the discussion button and its text. For non-"post" articles the button is hidden again
     * and no comments or click handlers are set; for posts, comments are fetched and both buttons
     * open the discussion page.
     */
    private void implementMunchLoginButton() {
        homeDiscuessonMunchButton = pFragmentView.findViewById(R.id.homeDiscuessonMunchButtonBottom);
        homeDiscuessonMunchButtonSide = pFragmentView.findViewById(R.id.manch_side_button);
        homeDiscuessonMunchButton.setVisibility(View.VISIBLE);

        TextView textView = pFragmentView.findViewById(R.id.manch_button_text);
        textView.setText(Util.getJoinTheDiscussion());

        if (!POST_TYPE.equalsIgnoreCase(postType)) {
            homeDiscuessonMunchButton.setVisibility(View.GONE);
            return;
        }
        executePostRequest(getContext(), newsDetail.getId(), (requestId, url, response) -> {
            if (!TextUtils.isEmpty(response)) {
                implementComments(response);
            }
        });


        homeDiscuessonMunchButtonSide.setOnClickListener(view -> {
            callManch();
        });

        homeDiscuessonMunchButton.setOnClickListener(view -> {
            callManch();
        });
    }

    /**
     * Keeps the layout's first child and removes the rest, so a refresh does not duplicate
     * comments. Comments without a display name are skipped; a picture or an initials badge is
     * shown; text is URI-decoded, e.g. "Nice%20post" becomes "Nice post". A null list hides the
     * section, and an empty one leaves it as it was.
     */
    private void implementComments(String response) {
        try {
            Gson gson = new Gson();
            ArticleComments userDetailsObject = gson.fromJson(response, ArticleComments.class);
            if (userDetailsObject != null) {
                if (userDetailsObject.getComments() != null) {
                    if (commentLayout.getChildCount() > 1) {
                        commentLayout.removeViews(1, commentLayout.getChildCount() - 1);
                    }
                    for (Comment comment : userDetailsObject.getComments()) {
                        if (!TextUtils.isEmpty(comment.getDispName())) {
                            View commentView = LayoutInflater.from(getContext()).inflate(R.layout.article_comment_layout, null);

                            if (!TextUtils.isEmpty(comment.getDispPic())) {
                                ImageView pic = commentView.findViewById(R.id.commenterImage);
                                PicasoImageLoader.getInstance().loadImageWithPicaso(getContext(), pic, comment.getDispPic(), "CIRCLE");
                            } else {
                                CircularTextView circularTextView = commentView.findViewById(R.id.circularTextView);
                                Util.setTextWithCirculerBg(comment.getDispName(), circularTextView);
                            }

                            TextView commenterName = commentView.findViewById(R.id.commenterName);
                            commenterName.setText(Util.nulltoConvertString(comment.getDispName()));

                            TextView comment_text = commentView.findViewById(R.id.commenterComment);
                            comment_text.setText(Uri.decode(Util.nulltoConvertString(comment.getCommentText())));
                            commentLayout.addView(commentView);
                        }
                    }
                    if (userDetailsObject.getComments() != null) {
                        if (userDetailsObject.getComments().size() > 0) {
                            commentLayout.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    commentLayout.setVisibility(View.GONE);
                }
            } else {
                commentLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only "post" articles open the discussion page, using the website URL.
     */
    public void callManch() {
        if (POST_TYPE.equalsIgnoreCase(postType)) {
            pBaseActivity.openMunchDetailActivity("News Detail", "click Manch Button", pBaseActivity, webSiteUrl, null);
        }
    }

    /**
     * Adds the channel's article banner only when the selected config has one.
     */
    private void add_article_page_banner() {
        if (ABPLiveApplication.getInstance().selectedChannelConfig != null)
            if (ABPLiveApplication.getInstance().selectedChannelConfig.getArticle_page_banner() != null) {
                Util.addTambolaBanner(pBaseActivity, pBaseActivity, mTambolaLayout, ABPLiveApplication.getInstance().selectedChannelConfig.getArticle_page_banner(), "article_story_details");
            }

    }

    /**
     * Builds one tag chip with its first letter upper-cased, e.g. "cricket" becomes "#Cricket";
     * tapping it opens the topic list for that tag and slug. A 5 px black divider follows when the
     * flag is set.
     */
    private void addChipToGroupTags(String str, String slug, ChipGroup chipGroup, boolean isSecondOrLaterRound) {
        LinearLayout linearLayout = new LinearLayout(getContext());

        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        linearLayoutParams.setMargins(0, 5, 5, 10);
        linearLayout.setPadding(0, 5, 10, 5);
        linearLayoutParams.gravity = Gravity.CENTER;
        linearLayout.setGravity(Gravity.CENTER);
        linearLayout.setLayoutParams(linearLayoutParams);

        TextView textViewTag = new TextView(getContext());
        textViewTag.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        textViewTag.setPadding(0, 0, 15, 0);
        textViewTag.setText("#" + str.substring(0, 1).toUpperCase() + str.substring(1));
        textViewTag.setTextColor(resources.getColor(R.color.colorPrimaryRed));
        textViewTag.setGravity(Gravity.CENTER);
        Typeface font = Typeface.create("cambay", Typeface.NORMAL);
        textViewTag.setTypeface(font);
        textViewTag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pBaseActivity.performTopicSearchList(str, slug);
            }
        });
        linearLayout.addView(textViewTag);


        if (isSecondOrLaterRound) {
            LinearLayout lineHorizontal = new LinearLayout(context);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(5, ViewGroup.LayoutParams.MATCH_PARENT);
            lp.gravity = Gravity.CENTER;
            lp.setMargins(0, 10, 0, 10);
            lineHorizontal.setLayoutParams(lp);
            lineHorizontal.setBackgroundColor(resources.getColor(R.color.black));
            linearLayout.addView(lineHorizontal);
        }
        chipGroup.addView(linearLayout);
    }

    public void onFragmentHandleBookMarkCallToPager(NewsArticleActivityDetail instance) {
        if (instance != null) {
            instance.performAddBookmark(shareNewsDetail, currentNewsUrl);
        }
    }

    /**
     * Passes the model, URL and raw JSON kept from the last network or cache load to the host,
     * which stores them for offline reading.
     */
    public void onFragmentHandleOfflineCallToDB(NewsArticleActivityDetail instance) {
        if (instance != null) {
            instance.performAddToOfflineNews(shareNewsDetail, currentNewsUrl, currentNewsresponse);
        }
    }

    @Override
    protected void onFragmentFindViewById(View view, Bundle savedInstanceState) {
    }

    @Override
    protected int onFragmentGetFragmentLayoutResId() {
        return R.layout.news_detail_fragment;
    }


    /**
     * Builds the movie box from the review data. Each label is exactly 12 characters ("Starring:"
     * or "Director:" plus three spaces), so the bold span covers 0 to 12 and the colour span the
     * value after it. A rating such as "3.5" gives 3.5 stars; a value that does not parse throws
     * before addView, so no box is shown.
     */
    private void setMovieReviewInfo() {
        try {
            View movieReviewView = LayoutInflater.from(pBaseActivity).inflate(R.layout.article_detail_movie_review, null, false);

            TextView movieName = (TextView) movieReviewView.findViewById(R.id.movieNameText);
            TextView movieType = (TextView) movieReviewView.findViewById(R.id.lbl_movie_type);
            TextView movieDirector = (TextView) movieReviewView.findViewById(R.id.lbl_director_value);
            TextView movieStarName = (TextView) movieReviewView.findViewById(R.id.lbl_star_name);
            RatingBar movieRating = (RatingBar) movieReviewView.findViewById(R.id.rtngBar);

            MovieItemDetail items = newsDetail.getMovie_reviews();

            String actorStar = "Starring:   " + items.getMovie_actors();
            Spannable sbStar = new SpannableString(actorStar);

            sbStar.setSpan(new ForegroundColorSpan(pBaseActivity.getResources().getColor(R.color.black)), 12, actorStar.length(), 0);
            sbStar.setSpan(new RelativeSizeSpan(1f), 12, actorStar.length(), 0);
            sbStar.setSpan(new StyleSpan(Typeface.BOLD), 0, 12, 0);

            String directorStar = "Director:   " + items.getMovie_direction();
            Spannable sbDirector = new SpannableString(directorStar);

            sbDirector.setSpan(new ForegroundColorSpan(pBaseActivity.getResources().getColor(R.color.black)), 12, directorStar.length(), 0);
            sbDirector.setSpan(new RelativeSizeSpan(1f), 12, directorStar.length(), 0);
            sbDirector.setSpan(new StyleSpan(Typeface.BOLD), 0, 12, 0);

            movieName.setText(items.getMovie_name());
            movieType.setText(items.getMovie_type());
            movieDirector.setText(sbDirector);
            movieStarName.setText(sbStar);
            movieRating.setRating(Float.parseFloat(items.getMovie_rating()));

            mMovieReviewContainer.setVisibility(View.VISIBLE);
            mMovieReviewContainer.addView(movieReviewView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Taboola thumbnails load below the article only when the channel config enables them for
     * article pages.
     */
    private void requestTabolaAds() {
        if (ABPLiveApplication.getInstance().selectedChannelConfig != null) {
            if (ABPLiveApplication.getInstance().selectedChannelConfig.getTaboolaAd() != null) {
                if (ABPLiveApplication.getInstance().selectedChannelConfig.getTaboolaAd().article_detail) {
                    AbpBannerAdsSingleton.getInstance().implementTabola(pBaseActivity, mTabolaLayout, Constants.Tabolakeys.PAGETYPE.article, "Below Article Thumbnails", "thumbs-feed-01", newsDetail);
                }
            }
        }
    }
}
