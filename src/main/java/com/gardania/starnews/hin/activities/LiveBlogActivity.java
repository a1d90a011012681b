/*
 * Shows one live blog as a scrolling screen. It fetches the blog JSON with request code 28, or
 * renders a cached copy when offline, parses it with Gson into LiveBlogModel, and rebuilds the
 * header, featured image, share bar, ad slots and a vertical stack of cards in
 * llContentHolderLayout. The add...View methods inflate a layout, fill it from an element's JSON
 * and append it, so a card's place in the stack is simply the order of the calls. ABP video cards
 * ask for their stream URL with request code 29, YouTube cards share one YouTubePlayer, and a
 * scroll listener tracks the time label of the topmost visible card and pauses video that has left
 * the screen. Around this sit toolbar and bottom-navigation launchers, bookmarking, a full-screen
 * zoom of the featured image, a loading dialog, locale setup and screen-view tracking on a
 * one-thread executor.
 */
package com.gardania.starnews.hin.activities;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.webkit.ClientCertRequest;
import android.webkit.HttpAuthHandler;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.SafeBrowsingResponse;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatCallback;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.view.ActionMode;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.criteo.view.CriteoBannerAd;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.google.android.youtube.player.YouTubeThumbnailLoader;
import com.google.android.youtube.player.YouTubeThumbnailView;
import com.google.firebase.auth.FirebaseAuth;
import com.google.gson.Gson;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.models.Tweet;
import com.gardania.starnews.hin.ABPLiveApplication;
import com.gardania.starnews.hin.AbpNewDesign.Activities.LiveBlogBaseActivity;
import com.gardania.starnews.hin.AbpNewDesign.Activities.VideoListingActivity;
import com.gardania.starnews.hin.AbpNewDesign.abpAds.AbpBannerAdsSingleton;
import com.gardania.starnews.hin.AbpNewDesign.abpdiaglog.FontSizeSettingDialog;
import com.gardania.starnews.hin.AbpNewDesign.abpdiaglog.OverflowMenuDialog;
import com.gardania.starnews.hin.AbpNewDesign.activity.ActivityMyFeed;
import com.gardania.starnews.hin.AbpNewDesign.activity.MenuActivity;
import com.gardania.starnews.hin.AbpNewDesign.livetv.ActivityLiveTv2;
import com.gardania.starnews.hin.AbpNewDesign.newhome.HomeUiSingleton;
import com.gardania.starnews.hin.AbpNewDesign.newhome.NewHomeActivity;
import com.gardania.starnews.hin.AbpNewDesign.newhome.model.ABPLiveAdsModel;
import com.gardania.starnews.hin.Podcast.PodcastActivity;
import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.db.AbpDB;
import com.gardania.starnews.hin.jsonconfig.ChannelConfigModel;
import com.gardania.starnews.hin.listener.BookMarkCallback;
import com.gardania.starnews.hin.listener.YTPStateChangeListener;
import com.gardania.starnews.hin.model.DataLayer;
import com.gardania.starnews.hin.model.FeaturedNews;
import com.gardania.starnews.hin.model.LiveBlogModel;
import com.gardania.starnews.hin.model.liveblogs.AbpVideoModel;
import com.gardania.starnews.hin.model.liveblogs.GMapModel;
import com.gardania.starnews.hin.model.liveblogs.ImageModel;
import com.gardania.starnews.hin.model.liveblogs.LinkModel;
import com.gardania.starnews.hin.model.liveblogs.QuotesModel;
import com.gardania.starnews.hin.model.liveblogs.TextModel;
import com.gardania.starnews.hin.model.liveblogs.TextModelTitle;
import com.gardania.starnews.hin.model.liveblogs.TwitterModel;
import com.gardania.starnews.hin.model.liveblogs.YoutubeModel;
import com.gardania.starnews.hin.net.ABPErrorResponseListener;
import com.gardania.starnews.hin.net.ABPResponseListener;
import com.gardania.starnews.hin.net.CustomStringRequest;
import com.gardania.starnews.hin.net.JsonParsing;
import com.gardania.starnews.hin.net.ResponseListener;
import com.gardania.starnews.hin.prefs.PreferencesManager;
import com.gardania.starnews.hin.prefs.SharedPreferenceAbp;
import com.gardania.starnews.hin.singleton.AbpFirebaseStore;
import com.gardania.starnews.hin.singleton.DataLayerManager;
import com.gardania.starnews.hin.util.ABPLiveApiUrl;
import com.gardania.starnews.hin.utils.ABPLogs;
import com.gardania.starnews.hin.util.Constants;
import com.gardania.starnews.hin.util.RetrofitBaseService;
import com.gardania.starnews.hin.util.Util;
import com.gardania.starnews.hin.util.imageloader.PicasoImageLoader;
import com.gardania.starnews.hin.view.ABPTextView;
import com.gardania.starnews.hin.view.CustomScrollView;
import com.gardania.starnews.hin.view.LiveBlogMapView;
import com.gardania.starnews.hin.view.TouchImageView;
import com.makeramen.roundedimageview.RoundedImageView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Acts as its own Volley ResponseListener, click listener, YouTube playback listener, refresh
 * listener, bookmark callback and AppCompatCallback, so network results, taps and player events
 * all land in methods of this one activity and read or change the same fields.
 */
public class LiveBlogActivity extends LiveBlogBaseActivity implements Constants,
        Constants.GAEventActionName, Constants.GAEventLabelName, Constants.CommonNewsFontStyleInfo, Constants.LiveBlogFontStyleInfo,
        ResponseListener, View.OnClickListener, YouTubePlayer.PlaybackEventListener,
        SwipeRefreshLayout.OnRefreshListener, BookMarkCallback, AppCompatCallback{
    /**
     * Passed to both YouTubeThumbnailView.initialize and YouTubePlayerView.initialize in
     * addYouTubePlayer.
     */
    private static final String YOUTUBE_API_KEY = "YOUR_YOUTUBE_API_KEY";
    private final String TAG = "LiveBlogActivity-->>";
    private WebView liveBlogLbMetaContantWebView;
    /**
     * Dialog id shared by showBusy, stopBusy and onCreateDialog; the first showDialog call with
     * this id builds the ProgressDialog and stores it in pd.
     */
    public static final int DIALOG_LOADING = 1000;
    private String newsId;
    private FrameLayout fullImageFrameLayout;
    private ImageView fullScreenBackImageView;
    /**
     * Receives the bitmap in zoomImageFromThumb, while the animators move and scale
     * fullImageFrameLayout.
     */
    private TouchImageView expandedImageView;
    private RelativeLayout rlChannelAndTime;
    private CardView cvMustHeadAdViewBase;
    private LinearLayout llMustHeadAdView;
    private LinearLayout recommendAndRelatedVideoLinearLayout;
    private ABPTextView tvLiveBlogTime;
    private ABPTextView tvEnglishTitle;
    private ABPTextView tvChannel;
    private SwipeRefreshLayout swipRefreshLayout;
    private ImageView ivFeaturedImage;
    private CustomScrollView mainCustomScrollview;
    private LinearLayout llContentHolderLayout;
    private ImageView liveBlinkIcon;
    /**
     * Player view whose player last initialised; releaseOldYouTubePlayer hides it before another
     * video card starts.
     */
    private YouTubePlayerView lastYoutubePlayerView;
    /**
     * Play icon that was tapped for the current YouTube video; scrollStopYouTubePlayer pauses the
     * player once this icon is fully off screen.
     */
    private View youTubeVideoIconView;
    private View abpVideoIconView;
    private int mShortAnimationDuration;
    /**
     * Zoom animation still running, or null; each new zoom-in or zoom-out cancels it first so two
     * sets never move the frame at the same time.
     */
    private Animator mCurrentAnimator;
    /**
     * Thumbnail bounds in container coordinates, widened to the container's aspect ratio; the
     * zoom-out returns here, and the field is null when no zoom has been recorded.
     */
    private Rect startBounds;
    /**
     * Scale at which the expanded frame matches the thumbnail, reused as the target of the
     * zoom-out.
     */
    private float startScaleFinal;
    /**
     * thumbView is the thumbnail hidden while zoomed; abpView is the last ABP video card, whose
     * player controls releaseOldABPNewsNYoutubePlayer resets.
     */
    private View thumbView, abpView;
    private boolean exoPlayerManagerIsPlay;
    private View shareParent;

    private ImageView shareWhatsapp;
    private ImageView shareTwitter;
    private ImageView shareFacebook;
    private ImageView shareOther;
    private ABPLiveApplication abpLiveApplication;
    private Map<String, View> adMustMap;
    /**
     * Raw HTML of content web views, keyed by the child index they occupy in
     * llContentHolderLayout; a new map is made on every render.
     */
    private Map<Integer, String> webViewContent;
    private String sectionName;

    private String finaLiveBloglUrl;
    /**
     * Created in onCreate only when recommendAndRelatedVideoLinearLayout is found, so it stays
     * null otherwise.
     */
    private PresenterLiveBlog presenterLiveBlog;
    /**
     * Looked up in implementTopToolBar and handed to implementTabola when a response is rendered.
     */
    private LinearLayout mTabolaLayout;

    private Context context;
    /**
     * Scratch rectangle shared by the scroll listener and scrollStopYouTubePlayer;
     * getLocalVisibleRect overwrites it, so its content is only meaningful right after it is
     * filled.
     */
    private Rect scrollBounds;
    /**
     * Main-thread handler, created in onCreate before getIntentData, because showToastMessage,
     * showBusy and stopBusy all post through it.
     */
    private Handler handler;
    private YouTubePlayer oldYouTubePlayer;
    /**
     * Set just before a video URL request so that request skips the loading dialog; both
     * executeGetRequest variants clear it again after queueing or on the offline return.
     */
    private boolean isRequestInBackground;
    /**
     * Child index of the last played video card; setPrivouseView reinserts that card here before
     * another one plays.
     */
    private int lastplayPosition;
    private View lastABPVideoPlay;
    /**
     * Source of the ten random characters appended by addQueryParamsWithRandomString.
     */
    private final Random RANDOM = new Random();
    private LayoutInflater inflater;
    private Bundle bundle;
    public HashMap<String, String> offlineNews = new HashMap<>();
    //bookMark start
    private String bookMarkNewsId;
    /**
     * Full response JSON text kept from the last render.
     */
    private String bookmarkResponse;

    private String bookMarkNewsTitle;
    private String bookMarkNewsThumbnailUrl;
    private String bookMarkNewsFirstNewsUrl;

    private String bookMarkNewsDate;

    private String bookMarkNewsNewsType;
    //bookMark end

    private String shareNewsUrl = "";

    /**
     * Blog URL from the blogUrl intent extra; it is also the key for the offline cache lookup in
     * executeGetRequest.
     */
    private String liveBlogUrl = "";
    /**
     * Time labels of the topmost visible card, written by setHeaderTime and getLastTimeValue while
     * the user scrolls.
     */
    private String scrollingDownSecTime = "";
    private String scrollingUpSecTime = "";
    /**
     * Reset to zero by resetViews; the element adders decrement it for each element they skip as
     * empty.
     */
    private int totalViewSize;

    /**
     * comeFromCard intent extra, 0 when absent, used to build the card name in the screen-view
     * event.
     */
    private int comeFromCard;
    private boolean isMakerActive = true;
    /**
     * Reset to true at the start of each scroll pass; a visible marker card claims the header time
     * only while it is true, then clears it.
     */
    private boolean isFirstViewActive = true;
    /**
     * Child index of the card that last claimed the header time; -1 until the first scroll, and
     * getLastTimeValue walks backwards from it.
     */
    private int visibleViewPos = -1;
    /**
     * Single worker thread for screen-view tracking, so events are logged in the order they were
     * submitted; shut down in onDestroy.
     */
    private ExecutorService executorService;
    private CriteoBannerAd beforeStoryCriteoBanner;
    /**
     * Loading dialog built by onCreateDialog; null until showDialog first runs for DIALOG_LOADING.
     */
    private ProgressDialog pd = null;
    /**
     * Meta description HTML; several render steps reload the meta web view from it and skip only
     * the literal text null.
     */
    private String lbMetaDesc = "";



    /**
     * Builds the screen in a fixed order: the delegate sets the layout, toolbars are wired, the
     * handler exists before getIntentData can post a toast, views are resolved before the scroll
     * listener and the request use them, and the blog request with code 28 is queued last.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        System.gc();
        bundle = savedInstanceState;
        // A separate AppCompatDelegate, with this activity as its callback, inflates the content
        // view; night mode is then chosen from the NIGHTMODE preference.
        AppCompatDelegate appCompatDelegate = AppCompatDelegate.create(this, this);
        appCompatDelegate.onCreate(savedInstanceState);
        appCompatDelegate.setContentView(R.layout.new_live_blog_activity_scroll);
        if(SharedPreferenceAbp.getBooolean("NIGHTMODE", this)) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        }
        else{
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        }
        // Must run before any render, since it looks up mTabolaLayout, which apiResponseLiveBlog
        // passes to the ad call.
        implementTopToolBar();
        implementBottomNavigactionView();
        showHideBottomView();
        executorService = Executors.newFixedThreadPool(1);

        this.setABPLiveApplication(ABPLiveApplication.getInstance());
        adMustMap = new HashMap<>(1);
        context = this;
        scrollBounds = new Rect();
        handler = new Handler();
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Reads the URL and ids; with an empty URL it shows a toast and calls finish, and onCreate
        // still runs on to its end.
        getIntentData();
        // Runs after getIntentData so newsId is already set in the event values.
        sendAppEvent();
        resolveLayoutIds();
        setScrollViewListener();
        if(recommendAndRelatedVideoLinearLayout!=null) {
            presenterLiveBlog = new PresenterLiveBlog(this, recommendAndRelatedVideoLinearLayout);
        }
        finaLiveBloglUrl = liveBlogUrl;
        if (finaLiveBloglUrl != null) {
            finaLiveBloglUrl = finaLiveBloglUrl.replace("http://", "https://");
        }
        // 28 is the request code that the JSON onResponse overload renders as the blog.
        executeGetRequest(finaLiveBloglUrl, 28);
        // Clears any old pause stamp so onResume's 30-minute check only measures pauses that
        // happen from here on.
        SharedPreferenceAbp.remove("live_blog_onpause_time_ms", this);
        implementOptionMenu();
        flipLIVEIcon();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onPause stores the pause time and 1800000 ms is 30 × 60 × 1000. Example: returning after
        // 31 minutes gives a difference of 1860000, which is above the limit, so the blog reloads.
        long live_blog_onpause_time_ms = SharedPreferenceAbp.getLong("live_blog_onpause_time_ms", this);
        // refresh when the screen was paused for more than 30 minutes
        if (System.currentTimeMillis() - live_blog_onpause_time_ms > 1800000L) {
            onRefresh();
        }
        // Removing the stamp stops a later onResume that had no pause from comparing against an
        // old value.
        SharedPreferenceAbp.remove("live_blog_onpause_time_ms", this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The playing video is handled first, then the time stamp that onResume compares against
        // is written.
        pauseExoPlayer();
        SharedPreferenceAbp.putLong("live_blog_onpause_time_ms", System.currentTimeMillis(), this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the tracking thread from taking new work; tasks already queued may still finish.
        if (executorService != null) {
            executorService.shutdown();
        }
        // Frees the YouTube player held by the last played card.
        if (oldYouTubePlayer != null) {
            oldYouTubePlayer.release();
        }
    }



    /**
     * Asks the presenter for recommended articles 2000 ms later on the main thread;
     * presenterLiveBlog must be non-null by then.
     */
    private void callRecommendOrRelatedRequest() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                presenterLiveBlog.callRecommendedArticleRequest();
            }
        }, 2000);
    }



    /**
     * Flips the channel-name logo through Util.makeIconFlip, except when the layout has no such
     * view or the current channel id is english, compared without case.
     */
    private void flipLIVEIcon() {
        ImageView lbl_abp_channel_name =(ImageView) findViewById(R.id.lbl_abp_channel_name);
        if(lbl_abp_channel_name==null){
            return;
        }
        if(Util.getCurrentChannelId().equalsIgnoreCase("english")){
            return;
        }

        Util.makeIconFlip(lbl_abp_channel_name,this);
    }

    /**
     * Forces night mode app-wide, regardless of the NIGHTMODE preference read in onCreate.
     */
    public void implementNightMode() {
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
    }


    /**
     * Appends a question mark and ten characters drawn from the digits and uppercase letters, 36
     * choices each, so each call gives a new string. Example: feed becomes something like
     * feed?7QK2M0ZB4X, a bare token with no key=value pair.
     */
    public String addQueryParamsWithRandomString(String url) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(url);
        stringBuilder.append("?");
        final String str = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ";
        for (int i = 0; i < 10; i++) {
            stringBuilder.append(str.charAt(RANDOM.nextInt(str.length())));
        }
        return stringBuilder.toString();
    }

    /**
     * Queues a GET whose result comes back through ABPResponseListener or ABPErrorResponseListener
     * with the given request code. When the network is down, a cached response stored under
     * liveBlogUrl, whatever url is, is rendered first and execution then continues to queue the
     * request. The loading dialog appears unless isRequestInBackground was set, and the flag is
     * cleared after queueing.
     */
    public void executeGetRequest(String url, int request) {
        if (!Util.isNetworkAvailables(this)) {
            String api_response_json = AbpDB.getInstance(getApplicationContext()).getResponseDataForUrl(liveBlogUrl);
            // No cached copy: stop the pull-to-refresh spinner and return without queueing a
            // request.
            if (TextUtils.isEmpty(api_response_json)) {
                swipRefreshLayout.setRefreshing(false);
                return;
            }
            try {
                swipRefreshLayout.setRefreshing(false);
                // Renders the cached JSON the same way a live code 28 response is rendered.
                apiResponseLiveBlog(new JSONObject(api_response_json));
                mainCustomScrollview.setVisibility(View.VISIBLE);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (!isRequestInBackground) {
            showBusy();
        }
        CustomStringRequest stringRequest = new CustomStringRequest(Request.Method.GET, url,
                new ABPResponseListener(request, url, this),
                new ABPErrorResponseListener(request, url, this));
        // Caching is off so each refresh reaches the server; retries use the app-wide socket
        // timeout with Volley's default retry count and backoff multiplier.
        stringRequest.setShouldCache(false);
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(ABPLiveApplication.getInstance().MY_SOCKET_TIMEOUT_MS, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        ABPLiveApplication.getInstance().addToRequestQueue(stringRequest);
        isRequestInBackground = false;
    }

    /**
     * On each scroll, walks the cards that have both a tvMarkerPosition and a tvTime view, finds
     * the first visible card in each run of visible cards and hands its time label to
     * setHeaderTime, then checks whether playing video has left the screen.
     */
    private void setScrollViewListener() {
        mainCustomScrollview.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // isDayDown is true when scrolling up, because scrollY then becomes smaller than
                // oldScrollY.
                boolean isDayDown = false;
                if (scrollY < oldScrollY) { // up
                    isDayDown = true;
                }
                int childCount = llContentHolderLayout.getChildCount();
                isMakerActive = true;
                // Reset per pass so the first visible marker card can claim the header time again.
                isFirstViewActive = true;

                for (int i = 0; i < childCount; i++) {
                    View childView = llContentHolderLayout.getChildAt(i);
                    if (childView == null) {
                        continue;
                    }
                    TextView markerPositionTextView = (TextView) childView.findViewById(R.id.tvMarkerPosition);
                    if (markerPositionTextView == null) {
                        continue;
                    }
                    TextView tvTime = (TextView) childView.findViewById(R.id.tvTime);
                    if (tvTime == null) {
                        continue;
                    }

                    // getLocalVisibleRect below overwrites scrollBounds, so it is refilled from
                    // the scroll view before each card is tested.
                    mainCustomScrollview.getHitRect(scrollBounds);

                    // True when any part of the card is on screen.
                    if (childView.getLocalVisibleRect(scrollBounds)) {
                        if (isFirstViewActive) {
                            visibleViewPos = i;
                            View firstView = llContentHolderLayout.getChildAt(0);

                            // For the very first card the time is used only once its marker has
                            // scrolled off the top; any later card uses its time at once.
                            if (firstView.equals(childView)) {
                                TextView firstMarkerPositionTextView = (TextView) firstView.findViewById(R.id.tvMarkerPosition);
                                if (!firstMarkerPositionTextView.getLocalVisibleRect(scrollBounds)) {
                                    setHeaderTime(true, isDayDown, tvTime);
                                }
                            } else {
                                setHeaderTime(false, isDayDown, tvTime);
                            }
                        }
                        // Later visible cards in the same run are ignored; a card that is off
                        // screen re-arms the flag for the next run.
                        isFirstViewActive = false;

                    } else {
                        isFirstViewActive = true;
                    }
                }
                // The video checks run after every scroll event, whether or not a header time
                // changed.
                scrollStopImaPlayer();
                scrollStopYouTubePlayer();
            }
        });
    }

    /**
     * Walks back from visibleViewPos to index 0 and copies the first non-empty tvTime text into
     * scrollingUpSecTime. Example: cards 3 and 2 have empty times and card 1 shows one, so
     * starting at 3 the loop stops at 1. With visibleViewPos at -1 the loop does not run.
     */
    private void getLastTimeValue() {
        for (int i = visibleViewPos; i >= 0; i--) {
            View childView = llContentHolderLayout.getChildAt(i);
            TextView tvTime = (TextView) childView.findViewById(R.id.tvTime);
            if (tvTime == null) {
                continue;
            }
            if (!tvTime.getText().toString().isEmpty()) {
                scrollingUpSecTime = tvTime.getText().toString();
                break;
            }
        }
    }

    private void scrollStopImaPlayer() {
    }

    private void pauseExoPlayer() {
    }

    /**
     * A card with a time sets both header fields; a card without one, reached while scrolling up,
     * borrows the nearest earlier time through getLastTimeValue. isFirstView is not read.
     */
    private void setHeaderTime(boolean isFirstView, boolean isDayDown, TextView tvTime) {
        if (tvTime != null && !tvTime.getText().toString().isEmpty()) {
            scrollingDownSecTime = tvTime.getText().toString();
            scrollingUpSecTime = tvTime.getText().toString();
        } else {
            if (isDayDown) {
                getLastTimeValue();
            }
        }
    }

    /**
     * Pauses the shared YouTube player once its play icon is fully off screen; any exception is
     * printed and ignored.
     */
    private void scrollStopYouTubePlayer() {
        try {
            if (youTubeVideoIconView != null && !youTubeVideoIconView.getLocalVisibleRect(scrollBounds)) {
                if (oldYouTubePlayer != null) {
                    oldYouTubePlayer.pause();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up the views later steps use and wires the refresh and click listeners; it must run
     * before setScrollViewListener and before any response is rendered, since those use
     * swipRefreshLayout, mainCustomScrollview and llContentHolderLayout.
     */
    private void resolveLayoutIds() {
        shareParent = findViewById(R.id.share_parent);
        swipRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipRefreshLayout);
        swipRefreshLayout.setOnRefreshListener(this);

        cvMustHeadAdViewBase = (CardView) findViewById(R.id.cvMustHeadAdViewBase);
        llMustHeadAdView = (LinearLayout) findViewById(R.id.llMustHeadAdView);
        beforeStoryCriteoBanner = (CriteoBannerAd) findViewById(R.id.beforeStoryCriteoBanner);


        liveBlinkIcon = (ImageView) findViewById(R.id.liveBlinkIcon);
        recommendAndRelatedVideoLinearLayout = (LinearLayout) findViewById(R.id.recommendAndRelatedVideoLinearLayout);
        // Starts the blink on the header live icon as soon as it is found.
        setBlinkingOnLiveIcon(liveBlinkIcon);
        expandedImageView = (TouchImageView) findViewById(R.id.expanded_image);
        fullScreenBackImageView = (ImageView) findViewById(R.id.fullScreenBackImageView);
        fullImageFrameLayout = (FrameLayout) findViewById(R.id.fullImageFrameLayout);
        rlChannelAndTime = (RelativeLayout) findViewById(R.id.rlChannelAndTime);

        tvLiveBlogTime = (ABPTextView) findViewById(R.id.tvLiveBlogTime);
        tvChannel = (ABPTextView) findViewById(R.id.tvChannel);
        liveBlogLbMetaContantWebView = (WebView) findViewById(R.id.liveBlogLbMetaContantWebView);

        shareWhatsapp = (ImageView) findViewById(R.id.share_whatsapp);
        shareTwitter = (ImageView) findViewById(R.id.share_twitter);
        shareFacebook = (ImageView) findViewById(R.id.share_facebook);
        shareOther = (ImageView) findViewById(R.id.share_other);
        // Runs after the four share icons are found, because it replaces three of their drawables.
        setNightModeSharingIcon();

        tvEnglishTitle = (ABPTextView) findViewById(R.id.tvEnglishTitle);
        ivFeaturedImage = (ImageView) findViewById(R.id.ivFeatured);
        mainCustomScrollview = (CustomScrollView) findViewById(R.id.mainCustomScrollview);
        llContentHolderLayout = (LinearLayout) findViewById(R.id.llContentHolderLayout);

        setClickListener();
    }


    /**
     * Only in night mode do the whatsapp, facebook and twitter share icons get night drawables;
     * the fourth share icon keeps its default.
     */
    private void setNightModeSharingIcon() {
        if(!SharedPreferenceAbp.getBooolean("NIGHTMODE",this)){
            return;
        }
        shareWhatsapp.setImageDrawable(getResources().getDrawable(R.drawable.whatsapp_night_new));
        shareFacebook.setImageDrawable(getResources().getDrawable(R.drawable.facebook_night_new));
        shareTwitter.setImageDrawable(getResources().getDrawable(R.drawable.twitter_night_new));
    }




    private void setClickListener() {
        ivFeaturedImage.setOnClickListener(this);

        shareWhatsapp.setOnClickListener(this);
        shareFacebook.setOnClickListener(this);
        shareTwitter.setOnClickListener(this);
        shareOther.setOnClickListener(this);
    }


    /**
     * Clears and hides the publisher holder, then hands it with the liveBlog bottomStickyAd id to
     * the sticky-ad singleton; any exception is printed.
     */
    private void setBottomBannerInfo(String articlePvItemNumBottom) {
        try {
            LinearLayout publisherLinearLayout = (LinearLayout) findViewById(R.id.publisherLinearLayout);

            publisherLinearLayout.removeAllViews();

            publisherLinearLayout.setVisibility(View.GONE);

            String adsId = HomeUiSingleton.getInstance().getStickyAdsId(1, "liveBlog", "bottomStickyAd");
            AbpBannerAdsSingleton.getInstance().implementBottomStickyAds(this, "liveBlog", adsId, publisherLinearLayout, false);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * A featured-image tap opens the zoom view; each share button wraps shareNewsUrl in a
     * FeaturedNews with a fixed title and hands it to the matching Util share helper, tagged with
     * the page id and newsId.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivFeatured:
                Bitmap bitmap = null;
                // Zooming needs a bitmap, so a tap with no drawable is ignored; the drawable must
                // be a BitmapDrawable for the cast.
                if (ivFeaturedImage.getDrawable() != null)
                    bitmap = ((BitmapDrawable) ivFeaturedImage.getDrawable()).getBitmap();
                if (bitmap != null)
                    zoomImageFromThumb(ivFeaturedImage, bitmap);
                break;


            case R.id.share_whatsapp: {
                FeaturedNews feeds = new FeaturedNews();
                feeds.setWebsiteUrl(shareNewsUrl);
                feeds.setTitle("ABP LIVE BLOG");
                Util.shareWhatsapp(feeds, this, "live_blog_story_details", newsId);
                break;
            }
            case R.id.share_facebook: {
                FeaturedNews feeds = new FeaturedNews();
                feeds.setWebsiteUrl(shareNewsUrl);
                feeds.setTitle("ABP LIVE BLOG");
                Util.shareFacebook(feeds, this, "live_blog_story_details", newsId);
                break;
            }
            case R.id.share_twitter: {
                FeaturedNews feeds = new FeaturedNews();
                feeds.setWebsiteUrl(shareNewsUrl);
                feeds.setTitle("ABP LIVE BLOG");
                Util.shareTwitter(feeds, this, "live_blog_story_details", newsId);

                break;
            }
            // The generic share goes through shareNews, which also logs a Share event.
            case R.id.share_other: {

                shareNews(shareNewsUrl, "ABP LIVE BLOG");

                break;
            }
            default:
                break;

        }

    }

    /**
     * Logs a Share event, then passes itemUrl and title to Util.getShortDynamicLink with the
     * general share mode.
     */
    private void shareNews(String itemUrl, String title) {
        trackEvent("Share", "Share");

        Intent sharingIntent = new Intent(Intent.ACTION_SEND).setType("text/plain");

        Util.getShortDynamicLink(itemUrl, this, Util.SHARE_GENERAL, title);

    }

    /**
     * "Zooms" in a thumbnail view by assigning the high resolution image to a hidden "zoomed-in"
     * image view and animating its bounds to fit the entire activity content area. More
     * specifically:
     * <p>
     * <ol>
     * <li>Assign the high-res image to the hidden "zoomed-in" (expanded) image view.</li>
     * <li>Calculate the starting and ending bounds for the expanded view.</li>
     * <li>Animate each of four positioning/sizing properties (X, Y, SCALE_X, SCALE_Y)
     * simultaneously, from the starting bounds to the ending bounds.</li>
     * <li>Zoom back out by running the reverse animation on touch.</li>
     * </ol>
     *
     * @param thumbView    The thumbnail view to zoom in.
     * @param imageBitmap The high-resolution version of the image represented by the thumbnail.
     */
    private void zoomImageFromThumb(final View thumbView, Bitmap imageBitmap) {

        // The duration is the platform medium animation time, kept in a field for the zoom-out as
        // well.
        mShortAnimationDuration = getResources().getInteger(android.R.integer.config_mediumAnimTime);
        // Cancelling a running set fires its cancel listener, which clears mCurrentAnimator.
        if (mCurrentAnimator != null) {
            mCurrentAnimator.cancel();
        }

        expandedImageView.setImageBitmap(imageBitmap);
        final Rect startBoundsInt = new Rect();
        final Rect finalBounds = new Rect();
        final Point globalOffset = new Point();
        // Both rectangles come back in window coordinates; subtracting the container's offset
        // moves them into the container's space, where the frame's X and Y are measured.
        thumbView.getGlobalVisibleRect(startBoundsInt);
        findViewById(R.id.container).getGlobalVisibleRect(finalBounds, globalOffset);
        startBoundsInt.offset(-globalOffset.x, -globalOffset.y);
        finalBounds.offset(-globalOffset.x, -globalOffset.y);

        float startScale;
        // Widens the start rectangle along one axis so it has the container's aspect ratio,
        // letting one uniform scale map it onto the container. Example: a 400×300 thumbnail and a
        // 1080×1920 container give 0.5625 < 1.33, so the else branch runs: startScale = 400/1080 ≈
        // 0.37, startHeight ≈ 711, deltaHeight ≈ 205.5, and the rectangle grows about 205 px above
        // and below.
        if ((float) finalBounds.width() / finalBounds.height()
                > (float) startBoundsInt.width() / startBoundsInt.height()) {
            // The container is relatively wider: heights are matched and the start rectangle is
            // widened sideways.
            startScale = (float) startBoundsInt.height() / finalBounds.height();
            float startWidth = startScale * finalBounds.width();
            float deltaWidth = (startWidth - startBoundsInt.width()) / 2;
            startBoundsInt.left -= deltaWidth;
            startBoundsInt.right += deltaWidth;
        } else {
            startScale = (float) startBoundsInt.width() / finalBounds.width();
            float startHeight = startScale * finalBounds.height();
            float deltaHeight = (startHeight - startBoundsInt.height()) / 2;
            startBoundsInt.top -= deltaHeight;
            startBoundsInt.bottom += deltaHeight;
        }
        // Stored for performBackActionForFullImage, which animates back to these values.
        this.startBounds = startBoundsInt;
        this.thumbView = thumbView;


        // Hiding the thumbnail makes the expanding frame look as if it grows out of it.
        thumbView.setAlpha(0f);


        fullImageFrameLayout.setVisibility(View.VISIBLE);


        // A top-left pivot makes scaling grow from X and Y, so the X and Y animators alone decide
        // where the frame sits.
        fullImageFrameLayout.setPivotX(0f);
        fullImageFrameLayout.setPivotY(0f);


        AnimatorSet set = new AnimatorSet();
        set
                .play(ObjectAnimator.ofFloat(fullImageFrameLayout, View.X,
                        startBoundsInt.left, finalBounds.left))
                .with(ObjectAnimator.ofFloat(fullImageFrameLayout, View.Y,
                        startBoundsInt.top, finalBounds.top))
                .with(ObjectAnimator.ofFloat(fullImageFrameLayout, View.SCALE_X, startScale, 1f))
                .with(ObjectAnimator.ofFloat(fullImageFrameLayout, View.SCALE_Y, startScale, 1f));
        set.setDuration(mShortAnimationDuration);
        set.setInterpolator(new DecelerateInterpolator());
        // Either ending clears mCurrentAnimator, so the next zoom-in or zoom-out sees that nothing
        // is running.
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mCurrentAnimator = null;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                mCurrentAnimator = null;
            }
        });
        set.start();
        mCurrentAnimator = set;
        startScaleFinal = startScale;

        // The back arrow reverses the zoom; onBackPressed does the same while the frame is
        // visible.
        fullScreenBackImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                performBackActionForFullImage();
            }
        });


    }

    /**
     * Logs a Firebase click event
     *
     * @param eventLabelName
     */
    private synchronized void trackEvent(String eventLabelName, String eventActionName) {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("action", eventLabelName);
            bundle.putString("Screen_name", eventActionName);
            ABPLiveApplication.getInstance().mFirebaseAnalytics.logEvent("ABP_Firebase_Events", bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Reverses the zoom by animating the frame back to startBounds and startScaleFinal. With no
     * zoom recorded, startBounds is null and only a running set is cancelled. A normal end
     * restores the thumbnail, hides the frame and clears the zoom state; a cancel restores and
     * hides but keeps startBounds.
     */
    private void performBackActionForFullImage() {

        // Stops a zoom-in that is still running so the two sets do not drive the same properties.
        if (mCurrentAnimator != null) {
            mCurrentAnimator.cancel();
        }
        if (startBounds == null) {
            return;
        }

        AnimatorSet set = new AnimatorSet();
        // Only end values are given, so each animator starts from the frame's current position and
        // scale.
        set.play(ObjectAnimator
                .ofFloat(fullImageFrameLayout, View.X, startBounds.left))
                .with(ObjectAnimator
                        .ofFloat(fullImageFrameLayout,
                                View.Y, startBounds.top))
                .with(ObjectAnimator
                        .ofFloat(fullImageFrameLayout,
                                View.SCALE_X, startScaleFinal))
                .with(ObjectAnimator
                        .ofFloat(fullImageFrameLayout,
                                View.SCALE_Y, startScaleFinal));
        set.setDuration(mShortAnimationDuration);
        set.setInterpolator(new DecelerateInterpolator());
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (thumbView != null)
                    thumbView.setAlpha(1f);
                if (fullImageFrameLayout != null)
                    fullImageFrameLayout.setVisibility(View.GONE);
                mCurrentAnimator = null;
                startBounds = null;
                startScaleFinal = 0;
                thumbView = null;

            }

            @Override
            public void onAnimationCancel(Animator animation) {
                if (thumbView != null)
                    thumbView.setAlpha(1f);
                if (fullImageFrameLayout != null)
                    fullImageFrameLayout.setVisibility(View.GONE);
                mCurrentAnimator = null;
            }
        });
        set.start();
        mCurrentAnimator = set;
    }




    /**
     * Reloads the meta description web view unless lbMetaDesc is the literal text null; an empty
     * lbMetaDesc is still loaded.
     */
    private void setDayNightCommonOuterViews() {
        if (!"null".equals(lbMetaDesc)) {
            setWebViewContent((WebView) findViewById(R.id.liveBlogLbMetaContantWebView), lbMetaDesc);
        }
    }



    /**
     * Registered on each YouTube player in addYouTubePlayer; when playback starts it calls
     * pauseExoPlayer.
     */
    @Override
    public void onPlaying() {
        pauseExoPlayer();
    }

    @Override
    public void onPaused() {

    }

    @Override
    public void onStopped() {

    }

    @Override
    public void onBuffering(boolean isBuffering) {

    }

    @Override
    public void onSeekTo(int newPositionMillis) {

    }

    /**
     * Posts to the main handler, so it can be called from any thread; the toast uses the base
     * context and a long duration.
     */
    public void showToastMessage(String message) {
        post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getBaseContext(), message, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Reads blogUrl, NEWS_ID_KEY, SECTION_TITLE and comeFromCard, defaulting to 0. A missing or
     * empty blogUrl leaves liveBlogUrl empty and closes the screen with a toast.
     */
    private void getIntentData() {
        Intent getIntent = this.getIntent();
        if (getIntent != null) {
            if (getIntent.hasExtra("blogUrl")) {
                liveBlogUrl = getIntent.getStringExtra("blogUrl");
            }
            newsId = getIntent.getStringExtra("NEWS_ID_KEY");
            sectionName = getIntent.getStringExtra("SECTION_TITLE");
            comeFromCard = getIntent.getIntExtra("comeFromCard", 0);
        }
        if (TextUtils.isEmpty(liveBlogUrl)) {
            setToastNewsNotAvailable();
        }
    }

    /**
     * Used both for a missing URL and for a response that cannot be rendered.
     */
    private void setToastNewsNotAvailable() {
        showToastMessage("News Not Available");
        finish();
    }

    /**
     * Prepares a content web view that neither takes focus nor clicks and uses UTF-8 as its
     * default encoding; a null web view is ignored and any exception is printed.
     */
    private void setWebViewDefaultSettings(WebView webView) {
        try {
            if (webView == null) {
                return;
            }
            webView.setWebChromeClient(new WebChromeClient());
            webView.setFocusableInTouchMode(false);
            webView.setFocusable(false);
            webView.setClickable(false);
            WebSettings webSettings = webView.getSettings();
            webSettings.setDefaultTextEncodingName("utf-8");
            //设置是否施加页面的缩放以适应屏幕
            webSettings.setLoadWithOverviewMode(false);
            //设置除默认的缩放按钮来修改页面缩放
            webSettings.setBuiltInZoomControls(false);
            //支持javascript
            webSettings.setJavaScriptEnabled(true);
            webSettings.setPluginState(WebSettings.PluginState.ON);
            webSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);
            //设置localStorage
            webSettings.setDomStorageEnabled(true);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    //ResponseListener

    @Override
    public boolean onResponse(int requestCode, String url, String response, Bundle bundle, Map<String, String> headers) {
        stopBusy();
        return false;
    }

    @Override
    public boolean onResponse(int requestCode, String url, JSONObject response, Map<String, String> headers, Bundle bundle) {
        return false;
    }

    @Override
    public boolean onResponse(int requestCode, String url, String response, Map<String, String> headers, Bundle bundle) {
        return false;
    }

    @Override
    public boolean onResponse(int requestCode, String url, JSONObject response, View rowView, Map<String, String> headers) {
        stopBusy();
        return false;
    }

    /**
     * String responses that carry no view only close the loading dialog.
     */
    @Override
    public boolean onResponse(int requestCode, String url, String response, Map<String, String> headers) {
        stopBusy();
        return true;
    }

    /**
     * The JSON overload is where the blog is rendered: code 28 stops the refresh spinner, rebuilds
     * all cards and makes the scroll view visible. Other codes only close the dialog; exceptions
     * are printed and true is still returned.
     */
    @Override
    public boolean onResponse(int requestCode, String url, JSONObject response, Map<String, String> headers) {
        try {
            stopBusy();
            if (requestCode == 28) {
                swipRefreshLayout.setRefreshing(false);
                apiResponseLiveBlog(response);
                mainCustomScrollview.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return true;
    }


    /**
     * Result of a video URL request from an ABP video card. The thumbnail is shown again; the
     * progress bar is hidden for any code other than 29, and for 29 only when
     * JsonParsing.parseVideoUrlResponse finds no URL. Example: code 29 with a response that parses
     * to null hides the bar, while a parsed URL leaves it showing.
     */
    @Override
    public boolean onResponse(int requestCode, String url, String response, FrameLayout fl_media_controller_frame, FrameLayout main_media_frame, ProgressBar pBarABPNewsLoading, ImageView ivABPNewsThumbnail, PlayerView player_view, ImageView ivPlayVideo, Map<String, String> headers) {
        try {
            stopBusy();
            ivABPNewsThumbnail.setVisibility(View.VISIBLE);
            if (requestCode != 29) {
                pBarABPNewsLoading.setVisibility(View.GONE);
            } else if (JsonParsing.parseVideoUrlResponse(response) == null) {
                pBarABPNewsLoading.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return true;
    }

    /**
     * A failed request closes the dialog and stops the spinner; cards already on screen stay as
     * they are.
     */
    @Override
    public void onErrorResponse(int requestCode, String url, VolleyError error, Bundle bundle) {
        stopBusy();
        swipRefreshLayout.setRefreshing(false);

    }

    /**
     * Posts the dismiss to the main thread, so network callbacks can call it from any thread.
     */
    private void stopBusy() {
        post(new Runnable() {
            @Override
            public void run() {
                closeDialog(DIALOG_LOADING);
            }
        });

    }

    private void post(Runnable runnable) {
        handler.post(runnable);
    }

    /**
     * Dismisses pd only when it exists and is showing; errors are printed.
     */
    private void closeDialog(int dialogVideoLoading) {
        try {
            if (pd != null && pd.isShowing()) {
                pd.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Pauses the shared player if one exists; errors are printed.
     */
    private void pauseYouTubePlayer() {
        try {
            if (oldYouTubePlayer != null) {
                oldYouTubePlayer.pause();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns escaped quotes back into plain ones: a backslash before a double quote or an
     * apostrophe is dropped. Example: the text He said, backslash, quote, hi, backslash, quote
     * ends as He said "hi". Null or empty input gives an empty string.
     */
    private String removeExtraline(String pageText) {
        if (!TextUtils.isEmpty(pageText)) {
            pageText = pageText.replace("\\\"", "\"").replace("\\'", "'");
        } else {
            pageText = "";
        }
        return pageText;
    }

    /**
     * Rebuilds the whole screen from one blog response: clears the cards, parses with Gson, sends
     * the screen view once per activity, fills the header, dates, featured image, share URL and
     * bookmark fields, and then appends an optional ad card, the main content web view and the
     * lbcontent web view in that order. A null response or model closes the screen.
     */
    private void apiResponseLiveBlog(JSONObject response) {
        // Clearing first keeps a refresh from stacking a second copy of every card.
        resetViews();
        if (response == null) {
            setToastNewsNotAvailable();
            return;
        }
        // Raw JSON kept alongside the parsed model.
        bookmarkResponse = response.toString();
        LiveBlogModel liveBlogModel = new Gson().fromJson(response.toString(), LiveBlogModel.class);

        if(liveBlogModel==null){
            setToastNewsNotAvailable();
            return;
        }

        // trackingSent keeps refreshes from sending more screen views; only the first render in
        // this activity is tracked.
        if(!trackingSent) {


            trackScreenView(Util.getConcatString("Live Blog Screen:" + newsId,
                    sectionName, Util.getCardName("", comeFromCard, 0, -1)), DataLayerManager.getInstance().getDataLayer(liveBlogModel, 5));

            trackingSent = true;
        }

        // Ads below the article appear only when the selected channel config enables them for live
        // blogs.
        if (ABPLiveApplication.getInstance().selectedChannelConfig != null &&
                ABPLiveApplication.getInstance().selectedChannelConfig.getTaboolaAd() != null &&
        ABPLiveApplication.getInstance().selectedChannelConfig.getTaboolaAd().live_blog) {
            AbpBannerAdsSingleton.getInstance().implementTabola(getABPLiveApplication().mBaseActivity, mTabolaLayout, Constants.Tabolakeys.PAGETYPE.article, "Below Article Thumbnails", "thumbs-feed-01", liveBlogModel);
        }

        // A new map per render, since resetViews removed the views whose indexes the old keys
        // pointed at.
        webViewContent = new HashMap<>();


        rlChannelAndTime.setVisibility(View.GONE);
        // The bottom banner is set unless lbDetails marks ads as disabled; without lbDetails no
        // banner is set.
        if (liveBlogModel.getLbDetails() != null && !liveBlogModel.getLbDetails().isAd_disable()) {
            setBottomBannerInfo("articleBottomBannerId");
        }

        // Placeholder until one of the image branches below loads the real picture.
        ivFeaturedImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.loading_4x3));

        // The separator is HTML with a gray font tag; the string goes through Util.getHtmlFromHtml
        // twice and is then unescaped before it is set on the label.
        String channelName = getString(R.string.live_blog) + "<font color=\"#BFBFBF\"> | </font>" + getString(R.string.live_blog_abp_news_bureau);

        channelName = Util.getHtmlFromHtml(channelName);
        channelName = Util.getHtmlFromHtml(channelName);
        channelName = removeExtraline(channelName);

        tvChannel.setText(channelName);

        if (liveBlogModel.getLbDetails() != null) {
            // Title source order is lbTitle, then lbenglishTitle, then englishTitle; the first
            // non-null one is shown and also becomes the bookmark title.
            if (liveBlogModel.getLbDetails().getLbTitle() != null) {
                String title = Util.getHtmlFromHtml(liveBlogModel.getLbDetails().getLbTitle());
                // An empty title skips capitalising, because substring(0, 1) throws on "". The same
                // holds in the two branches below. Capitalising happens before trim, so " india"
                // becomes "india" and is left lowercase.
                if (!title.isEmpty())
                    title = title.substring(0, 1).toUpperCase() + title.substring(1);
                title = title.trim();
                bookMarkNewsTitle = removeExtraline(title);
                tvEnglishTitle.setText(bookMarkNewsTitle);
            } else if (liveBlogModel.getLbDetails().getLbenglishTitle() != null) {
                String englishTitle = Util.getHtmlFromHtml(liveBlogModel.getLbDetails().getLbenglishTitle());
                if (!englishTitle.isEmpty())
                    englishTitle = englishTitle.substring(0, 1).toUpperCase() + englishTitle.substring(1);
                englishTitle = englishTitle.trim();
                bookMarkNewsTitle = removeExtraline(englishTitle);
                tvEnglishTitle.setText(bookMarkNewsTitle);
            } else if (liveBlogModel.getLbDetails().getEnglishTitle() != null) {
                String englishTitle = Util.getHtmlFromHtml(liveBlogModel.getLbDetails().getEnglishTitle());
                if (!englishTitle.isEmpty())
                    englishTitle = englishTitle.substring(0, 1).toUpperCase() + englishTitle.substring(1);
                englishTitle = englishTitle.trim();
                bookMarkNewsTitle = removeExtraline(englishTitle);
                tvEnglishTitle.setText(bookMarkNewsTitle);
            } else {
                tvEnglishTitle.setText("");
            }
            // Loads the meta description web view and remembers its HTML in lbMetaDesc.
            addLbMetaDescContentToTextView(liveBlogModel.getLbDetails());
            recommendAndRelatedVideoLinearLayout.setVisibility(View.VISIBLE);
            // The time line needs a created date; when one exists, a non-empty updated date takes
            // its place. Example: a stored time of 14:05:00 ends the label with 02:05 PM, after a
            // two-space gap from the date part, because setAmPmToDate with true upper-cases the
            // marker.
            if (liveBlogModel.getLbDetails().getLbCreatedDate() != null) {
                String updatedDate = "";
                if (!TextUtils.isEmpty(liveBlogModel.getLbDetails().getLbUpdatedDate())) {
                    updatedDate = liveBlogModel.getLbDetails().getLbUpdatedDate();
                } else {
                    updatedDate = liveBlogModel.getLbDetails().getLbCreatedDate();
                }
                bookMarkNewsDate = updatedDate;

                String liveBlogLiveBlongTime = parseDateTime(updatedDate, "yyyy-MM-dd HH:mm:ss", "dd MMM yyyy  hh:mm a");

                liveBlogLiveBlongTime = setAmPmToDate(liveBlogLiveBlongTime, true);

                tvLiveBlogTime.setText(liveBlogLiveBlongTime);
            } else {
                tvLiveBlogTime.setText("");
            }
            // lb_featuredImage wins and is shown full width at 4:3; otherwise featuredImage loads
            // at 16:9; with neither the placeholder stays and no bookmark thumbnail is set, which
            // later blocks performAddBookmark.
            if (liveBlogModel.getLbDetails().getLb_featuredImage() != null) {

                bookMarkNewsThumbnailUrl = liveBlogModel.getLbDetails().getLb_featuredImage();
                String featuredImageurl = Util.getHtmlFromHtml(liveBlogModel.getLbDetails().getLb_featuredImage());
                Util.setImageIn4X3_FullWidth(ivFeaturedImage);
                PicasoImageLoader.getInstance().loadImageWithPicaso4X3(ivFeaturedImage, featuredImageurl, "IMAGE_TYPE_4_X_3_FullWidth");
            } else {
                if (liveBlogModel.getLbDetails().getFeaturedImage() != null) {
                    bookMarkNewsThumbnailUrl = liveBlogModel.getLbDetails().getFeaturedImage();
                    String featuredImageurl = Util.getHtmlFromHtml(liveBlogModel.getLbDetails().getFeaturedImage());
                    PicasoImageLoader.getInstance().loadImageWithPicaso(this, ivFeaturedImage, featuredImageurl, "16_X_9");

                } else {
                    ivFeaturedImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.loading_4x3));

                }
            }
            // lb_wp_url is preferred over wp_url; if both are null, shareNewsUrl keeps its
            // previous value.
            if (liveBlogModel.getLbDetails().getLb_wp_url() != null) {
                shareNewsUrl = liveBlogModel.getLbDetails().getLb_wp_url();
            } else if (liveBlogModel.getLbDetails().getWp_url() != null) {
                shareNewsUrl = liveBlogModel.getLbDetails().getWp_url();
            }
            bookMarkNewsFirstNewsUrl = liveBlogUrl;
            // The blog is bookmarked with the card type quote and liveBlogUrl as its link.
            bookMarkNewsNewsType = "quote";
            if (liveBlogModel.getLbDetails().getLbId() != null) {
                bookMarkNewsId = liveBlogModel.getLbDetails().getLbId();
            }
        } else {
            tvEnglishTitle.setText("");
            tvLiveBlogTime.setText("");
        }
        // Reloads the meta description once more now that lbMetaDesc has been set.
        setDayNightCommonOuterViews();

        // Added here, the ad card becomes the first child of llContentHolderLayout, ahead of the
        // content added below.
        if (liveBlogModel.getLbDetails() != null && !liveBlogModel.getLbDetails().isAd_disable()) {
            addAdsAfterFeatureThumbanil();
        }


        try {
            // Without a share URL the whole share bar is hidden.
            if (TextUtils.isEmpty(shareNewsUrl)) {
                shareParent.setVisibility(View.GONE);
            }
            // A failure in either web view step is caught here and leaves the cards added so far.
            addWebView(liveBlogModel.getContent());
            addContentToWebView(liveBlogModel.getLbDetails(), 0);

        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    /**
     * Appends a web view card for lbcontent and records its HTML in webViewContent under the index
     * it is about to take. Example: with an ad card and the main web view already present,
     * getChildCount is 2, so the HTML is stored under key 2 and the card becomes child 2. Empty
     * lbcontent adds nothing. A positive isMustHeadAd first appends an end-of-article ad unless
     * ads are disabled.
     */
    private void addContentToWebView(LiveBlogModel.LbDetails lbDetails, int isMustHeadAd) throws Exception {
        if (lbDetails == null) {
            return;
        }
        try {
            View view = inflater.inflate(R.layout.live_blog_contant_webview, null);
            if (isMustHeadAd > 0) {
                CardView cvMustHeadAdViewBase = (CardView) view.findViewById(R.id.cvMustHeadAdViewBase);
                LinearLayout llMustHeadAdView = (LinearLayout) view.findViewById(R.id.llMustHeadAdView);
                CriteoBannerAd beforeStoryCriteoBanner = (CriteoBannerAd) view.findViewById(R.id.secondBeforeStoryCriteoBanner);
                if(!lbDetails.isAd_disable()) {
                    addAdsEndofArticle();
                }
            }


            WebView liveBlogContantWebView = (WebView) view.findViewById(R.id.liveBlogContantWebView);
            if (liveBlogContantWebView != null) {
                if (!TextUtils.isEmpty(lbDetails.getLbcontent())) {
                    String lbContent = lbDetails.getLbcontent();
                    if (!TextUtils.isEmpty(lbContent)) {
                        int curChildCount = llContentHolderLayout.getChildCount();
                        webViewContent.put(curChildCount, lbContent);
                        setWebViewContent(liveBlogContantWebView, lbContent);
                        llContentHolderLayout.addView(view);

                    } else {
                        if (view != null) {
                                TextView bgTextView = (TextView) view.findViewById(R.id.bgTextView);
                                ImageView bgImageView = (ImageView) view.findViewById(R.id.bgImageView);
                                bgTextView.setVisibility(View.GONE);
                                bgImageView.setVisibility(View.GONE);

                        }
                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads lb_meta_desc into the header meta web view and stores it in lbMetaDesc; an empty value
     * leaves both lbMetaDesc and the view unchanged, and a missing web view or the literal text
     * null skips loading.
     */
    private void addLbMetaDescContentToTextView(LiveBlogModel.LbDetails lbDetails) {
        try {
            if (lbDetails == null) {
                return;
            }
            if (liveBlogLbMetaContantWebView == null) {
                return;
            }
            if (!TextUtils.isEmpty(lbDetails.getLb_meta_desc())) {
                lbMetaDesc = lbDetails.getLb_meta_desc();

                if (lbMetaDesc.length() > 0 && !"null".equals(lbMetaDesc)) {
                    setWebViewContent(liveBlogLbMetaContantWebView, lbMetaDesc);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a native table card from element JSON holding row and column counts and a tableData
     * object keyed r<row>c<column>, both counted from 1. Example: row 2 and column 3 read keys
     * r1c1 to r2c3 into cells [0][0] to [1][2], and a missing key leaves its cell null. A zero
     * count or missing tableData skips the element and decrements totalViewSize; non-numeric
     * counts throw NumberFormatException to the caller.
     */
    private void addNativeTableView(LiveBlogModel.LbElement lbElement) throws Exception {
        if (lbElement == null) {
            return;
        }
        JSONObject elementJsonObject = new JSONObject(lbElement.getElementJson());
        int row = 0, column = 0;
        JSONObject tableDataJsonObj = null;
        if (elementJsonObject.has("row")) {
            row = Integer.parseInt(elementJsonObject.getString("row"));
        }
        if (elementJsonObject.has("column")) {
            column = Integer.parseInt(elementJsonObject.getString("column"));
        }
        if (elementJsonObject.has("tableData")) {
            tableDataJsonObj = elementJsonObject.getJSONObject("tableData");
        }
        if (row == 0 || column == 0||tableDataJsonObj==null) {
            totalViewSize--;
            return;
        }


        String[][] nativeTableData = new String[row][column];
        for (int r = 1; r <= row; r++) {
            for (int c = 1; c <= column; c++) {
                String curString = "r" + r + "c" + c;

                if (tableDataJsonObj.has(curString)) {
                    String cellData = tableDataJsonObj.getString(curString);
                    // A present but empty cell becomes an empty string.
                    nativeTableData[r - 1][c - 1] = (cellData == null || cellData.isEmpty()) ? "" : cellData;
                }
            }

        }

        View view = inflater.inflate(R.layout.live_blog_activity_view_native_table, null);

        implementBlink(view);

        if (lbElement.getElementTime() != null && !lbElement.getElementTime().isEmpty()) {
            setNullCheckTimeSetMaker(view, View.VISIBLE, lbElement.getElementTime());
        } else {
            setNullCheckTimeSetMaker(view, View.GONE, "");
        }
        LinearLayout nativeTableBaseLinearLayout = (LinearLayout) view.findViewById(R.id.nativeTableBaseLinearLayout);


        // The first row is styled as a header and there is no header column.
        TableLayout tl = createTableLayoutTest(nativeTableData, row, column, true, false);
        if(tl==null){
            totalViewSize--;
            return;
        }
        // Wide tables scroll sideways inside the card; the bar is 6 px thick and never fades.
        HorizontalScrollView scrollView = new HorizontalScrollView(this);
        scrollView.setScrollBarSize(6);


        scrollView.setScrollBarFadeDuration(0);
        scrollView.addView(tl);


        try {
            nativeTableBaseLinearLayout.removeAllViews();
        } catch (Exception e) {
            e.printStackTrace();
        }
        nativeTableBaseLinearLayout.addView(scrollView);
        // Reloads the meta web view, as the card adders do before appending.
        setDayNightCommonInnerViewColor();
        llContentHolderLayout.addView(view);


    }

    /**
     * Starts the live-icon blink on a card's own liveBlinkIcon; a null card is ignored and errors
     * are printed.
     */
    private void implementBlink(View view) {
        if(view==null){
            return;
        }
        try {
            ImageView liveBlinkIcon = (ImageView) view.findViewById(R.id.liveBlinkIcon);
            setBlinkingOnLiveIcon(liveBlinkIcon);

        }  catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * Formats an element time given as dd/MM/yyyy HH:mm:ss into hh:mm a | d MMM with a lower-case
     * am or pm. Example: a time of 09:30:00 starts the label with 09:30 am. An unparseable time,
     * or GONE, leaves the label empty, which the scroll header logic treats as no time. The
     * label's own visibility is not changed.
     */
    private void setNullCheckTimeSetMaker(View view, int visibility, String lbCreatedDate) {
        TextView tvTime = (TextView) view.findViewById(R.id.tvTime);
        String formattedTime = parseDateTime(lbCreatedDate, "dd/MM/yyyy HH:mm:ss", "hh:mm a | d MMM");

        if (visibility == View.VISIBLE && !formattedTime.isEmpty()) {
            tvTime.setText(setAmPmToDate(formattedTime, false));
        } else {
            tvTime.setText("");
        }
    }


    /**
     * Creates one TextView per cell with 1 px margins and weight 1, so the cells of a row share
     * its width. With headerExist the whole first row is bold white on the header color; with
     * headerColumExist the first cell of later rows is bold, in the color held by whiteBackground,
     * on the header color; other cells use the gray text color on white.
     */
    private TableLayout createTableLayoutTest(String[][] tableData, int row, int column, boolean headerExist, boolean headerColumExist) {

        TableLayout.LayoutParams tableRowParams = new TableLayout.LayoutParams();
        TableLayout json_tablelayout = new TableLayout(this); //create a new table layout
        TableRow.LayoutParams layoutParams = new TableRow.LayoutParams();
        int left = 1;
        int top = 1;
        int right = 1;
        int bottom = 1;
        layoutParams.setMargins(left, top, right, bottom);
        layoutParams.weight = 1f;

        int grayBackground = ContextCompat.getColor(this, R.color.gray_news_heading);
        int whiteBackground = ContextCompat.getColor(this, R.color.black);
        int headerBackground = ContextCompat.getColor(this, R.color.live_blog_table_header);
        int whiteTextColor = ContextCompat.getColor(this, R.color.white);

        int blackText;

        for (int i = 0; i < row; i++) {
            TableRow tableRow = new TableRow(this); //create a new TableRow
            for (int j = 0; j < column; j++) {

                TextView textView = new TextView(this); //create a new TextView

                textView.setBackgroundColor(Color.WHITE);
                textView.setGravity(Gravity.CENTER);

                textView.setText(Util.getHtmlFromHtml(tableData[i][j])); //set the text from the 2-d array
                textView.setPadding(50, 40, 50, 40); //set the padding (if required)
                if (i == 0 && j == 0) {
                    if (headerExist || headerColumExist) {
                        textView.setTypeface(null, Typeface.BOLD);
                        textView.setTextColor(whiteTextColor);
                        textView.setBackgroundColor(headerBackground);

                    } else {
                        blackText = grayBackground;
                        textView.setTextColor(blackText);
                    }

                } else {
                    if (i == 0) {
                        if (headerExist) {
                            textView.setTypeface(null, Typeface.BOLD);
                            textView.setTextColor(whiteTextColor);
                            textView.setBackgroundColor(headerBackground);
                        } else {
                            blackText = grayBackground;
                            textView.setTextColor(blackText);
                        }

                    } else {
                        if (j == 0) {
                            if (headerColumExist) {
                                textView.setTypeface(null, Typeface.BOLD);
                                textView.setTextColor(whiteBackground);
                                textView.setBackgroundColor(headerBackground);
                            } else {
                                blackText = grayBackground;
                                textView.setTextColor(blackText);
                            }
                        } else {
                            blackText = grayBackground;
                            textView.setTextColor(blackText);
                        }
                    }
                }
                tableRow.addView(textView, layoutParams);
            }
            json_tablelayout.addView(tableRow, tableRowParams); //add the row to the table layout
        }
        return json_tablelayout;

    }


    /**
     * Reloads the header meta description web view from lbMetaDesc unless it is the literal text
     * null. The card adders call it, so the meta view reloads once per appended card.
     */
    private void setDayNightCommonInnerViewColor() {
        try {
            WebView liveBlogLbMetaContantWebView = (WebView) findViewById(R.id.liveBlogLbMetaContantWebView);
            if (liveBlogLbMetaContantWebView != null && !"null".equals(lbMetaDesc)) {
                setWebViewContent(liveBlogLbMetaContantWebView, lbMetaDesc);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }




    /**
     * Fades the icon from half opacity to zero over 1500 ms and back, forever, so one full blink
     * takes 3000 ms. A null icon throws inside the try and is only logged.
     */
    private void setBlinkingOnLiveIcon(ImageView ivLiveBlog) {
        try {
            Animation animation = new AlphaAnimation(0.5f, 0.0f);
            animation.setDuration(1500); //You can manage the time of the blink with this parameter
            animation.setInterpolator(new LinearInterpolator());
            animation.setRepeatCount(Animation.INFINITE);
            animation.setRepeatMode(Animation.REVERSE);
            ivLiveBlog.startAnimation(animation);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Re-parses a date string from one pattern into another in the default locale, which
     * attachBaseContext sets from the app language. Null, empty or unparseable input returns an
     * empty string.
     */
    private String parseDateTime(String oldFormateDate, String oldFormate, String newFormate) {

        if (oldFormateDate == null || oldFormateDate.isEmpty()) {
            return "";
        }
        SimpleDateFormat sdf = new SimpleDateFormat(oldFormate, Locale.getDefault());
        Date dateObj = null;
        try {
            dateObj = sdf.parse(oldFormateDate);
            SimpleDateFormat sdf1 = new SimpleDateFormat(newFormate, Locale.getDefault());
            return sdf1.format(dateObj);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";

    }

    /**
     * With isSmall the markers a.m., p.m., am and pm become AM and PM; otherwise AM and PM become
     * am and pm. Every occurrence in the string is replaced. Example: 02:05 p.m. with isSmall true
     * gives 02:05 PM.
     */
    private String setAmPmToDate(String date, boolean isSmall) {
        if (isSmall) {
            date = date.replace("a.m.", "AM");
            date = date.replace("p.m.", "PM");
            date = date.replace("am", "AM");
            date = date.replace("pm", "PM");
        } else {
            date = date.replace("AM", "am");
            date = date.replace("PM", "pm");
        }
        return date;
    }



    /**
     * Unescapes quotes, then loads the HTML with the day theme and the reader's line spacing and
     * font size, looked up by index in ALL_LINE_SPACE_ARRAY and ALL_FONT_SIZE_ARRAY. pageText must
     * not be null, and both preference indexes must fall inside those arrays.
     */
    private void setWebViewContent(WebView webView, String pageText) {
        pageText = pageText.replace("\\\"", "\"").replace("\\'", "'");
        String dayNight = getString(R.string.live_blog_day_theme);

        int fontLineSpace = ALL_LINE_SPACE_ARRAY[PreferencesManager.getInstance().lineHeightName];
        int fontSize = ALL_FONT_SIZE_ARRAY[PreferencesManager.getInstance().fontSizeName];
        loadNewsDetailData(webView, pageText, dayNight, fontLineSpace, fontSize);

    }

    /**
     * Installs MyWebViewClient so links open in WebViewActivity, then loads the page through
     * ABPLiveApiUrl with null as its second argument.
     */
    private void loadNewsDetailData(WebView webView, String pageText, String dayNight, int fontLineSpace, int fontSize) {
        webView.setWebViewClient(new MyWebViewClient());
        ABPLiveApiUrl.loaddataOnWebView(webView, null, dayNight, pageText, fontSize, fontLineSpace);
    }

    /**
     * Appends the main content web view, set up with setWebViewDefaultSettings; with ads on it
     * follows the ad card added earlier.
     */
    private void addWebView(String content) throws Exception {
        View liveBlogActivityViewWebView = inflater.inflate(R.layout.live_blog_activity_view_webview, null);

        WebView liveBlogWebView = (WebView) liveBlogActivityViewWebView.findViewById(R.id.liveBlogWebView);
        setWebViewDefaultSettings(liveBlogWebView);

        setWebViewContent(liveBlogWebView, content);
        setDayNightCommonInnerViewColor();
        llContentHolderLayout.addView(liveBlogActivityViewWebView);

    }

    /**
     * Appends a tweet card and fills it when TwitterCore's statuses show call returns. The tweet
     * id must parse as a long; a missing or empty id skips the element and decrements
     * totalViewSize. The reply, retweet and like icons get listeners with empty bodies.
     */
    private void addTwitterView(LiveBlogModel.LbElement lbElement) throws Exception {
        TwitterModel twitterModel = new Gson().fromJson(lbElement.getElementJson(), TwitterModel.class);
        if (twitterModel == null) {
            return;
        }
        if (twitterModel.getData_tweetid() == null || twitterModel.getData_tweetid().isEmpty()) {
            totalViewSize--;
            return;
        }
        long tweetId = Long.parseLong(twitterModel.getData_tweetid());
        final View view = inflater.inflate(R.layout.live_blog_activity_view_twitterview, null);
        implementBlink(view);

        if (lbElement.getElementTime() != null && !lbElement.getElementTime().isEmpty()) {
            setNullCheckTimeSetMaker(view, View.VISIBLE, lbElement.getElementTime());
        } else {
            setNullCheckTimeSetMaker(view, View.GONE, "");
        }

        final ImageView ivReply = (ImageView) view.findViewById(R.id.ivReply);
        final ImageView ivReTweet = (ImageView) view.findViewById(R.id.ivReTweet);
        final ImageView ivLike = (ImageView) view.findViewById(R.id.ivLike);
        final ABPTextView tvReTweet = (ABPTextView) view.findViewById(R.id.tvReTweet);
        final ABPTextView tvLike = (ABPTextView) view.findViewById(R.id.tvLike);
        final ABPTextView tvAllDetails = (ABPTextView) view.findViewById(R.id.tvAllDetails);
        final RoundedImageView ivABPIcon = (RoundedImageView) view.findViewById(R.id.ivABPIcon);
        final TextView tvDescription = (TextView) view.findViewById(R.id.tvDescription);
        final TextView tvDateTime = (TextView) view.findViewById(R.id.tvDateTime);
        final TextView tvScreenName = (TextView) view.findViewById(R.id.tvScreenName);
        final TextView tvABPTitle = (TextView) view.findViewById(R.id.tvABPTitle);
        final ImageView ivNews = (ImageView) view.findViewById(R.id.ivNews);
        final ImageView ivVerified = (ImageView) view.findViewById(R.id.ivVerified);
        final TextView tvImageDescription = (TextView) view.findViewById(R.id.tvImageDescription);
        final TextView tvLinkUrl = (TextView) view.findViewById(R.id.tvLinkUrl);
        Util.getHeight169RatioForFullHeightWidthWith20Margin(ivNews, this);

        // The fetch is asynchronous, so the card is appended first and its texts and images arrive
        // later.
        Call<Tweet> tweetCall = TwitterCore.getInstance().getApiClient().getStatusesService().show(tweetId, null, null, null);
        tweetCall.enqueue(new RetrofitBaseService<Tweet>(tweetCall, 3) {
            @Override
            public void onFinalFailure(Call<Tweet> call, Throwable t) {
                Log.d("liveblog", t.toString());
            }

            @Override
            public void onFinalResponse(Call<Tweet> call, Response<Tweet> response) {
                if (response == null) {
                    return;
                }
                Tweet tweet = response.body();
                if (tweet.text != null) {
                    // Tweet text goes through Util.getHtmlFromHtml twice before display.
                    tvDescription.setText(Util.getHtmlFromHtml(Util.getHtmlFromHtml(tweet.text)));
                } else {
                    tvDescription.setText("");
                }
                if (tweet.createdAt != null) {
                    // Converts the tweet's created-at form of weekday, month, day, time, zone
                    // offset and year into hh:mm a, dd MMM yyyy with an upper-case marker.
                    String createdAt = parseDateTime(tweet.createdAt, "EEE MMM d HH:mm:ss Z yyyy", "hh:mm a, dd MMM yyyy");
                    tvDateTime.setText(setAmPmToDate(createdAt, true));
                } else {
                    tvDateTime.setText("");
                }
                int retweetCount = tweet.retweetCount;
                // A zero count shows an empty label rather than 0.
                if (retweetCount > 0) {
                    tvReTweet.setText("" + retweetCount);
                } else {
                    tvReTweet.setText("");
                }
                int favoriteCount = tweet.favoriteCount;
                if (favoriteCount > 0) {
                    tvLike.setText("" + favoriteCount);
                } else {
                    tvLike.setText("");
                }
                // Without user data the avatar, name, handle and link parts stay as inflated.
                if (tweet.user == null) {
                    return;
                }
                if (tweet.user.profileImageUrlHttps != null) {
                    loadSmallIcon(ivABPIcon, tweet.user.profileImageUrlHttps);
                }
                if (tweet.user.name != null) {
                    String userName = tweet.user.name;
                    tvABPTitle.setText(userName);
                    // long names are limited to a third of the screen width
                    if (userName.length() > 15) {
                        // Example: on a 1080 px wide device the title is capped at (int)(1080 ×
                        // 0.33) = 356 px.
                        int deviceWidth = Util.getDeviceWidth(LiveBlogActivity.this);
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tvABPTitle.getLayoutParams();
                        layoutParams.width = (int) (deviceWidth * 0.33);
                        tvABPTitle.setLayoutParams(layoutParams);
                    }
                } else {
                    tvABPTitle.setText("");
                }
                if (tweet.user.screenName != null) {
                    tvScreenName.setText("@" + tweet.user.screenName);
                } else {
                    tvScreenName.setText("");
                }
                if (tweet.user.verified) {
                    ivVerified.setImageResource(R.drawable.ic_twitter_verify);
                } else {
                    ivVerified.setImageResource(R.drawable.ic_twitter_non_verify);
                }
                if (tweet.user.description != null) {
                    tvImageDescription.setText(Util.getHtmlFromHtml(Util.getHtmlFromHtml(tweet.user.description)));
                } else {
                    tvImageDescription.setText("");
                }
                if (tweet.user.profileBannerUrl != null) {
                    load16x9Icon(ivNews, tweet.user.profileBannerUrl);
                }
                // With a profile URL the link rows show it and a tap opens it in WebViewActivity;
                // otherwise both rows are emptied and hidden.
                if (tweet.user.url != null) {
                    tvAllDetails.setVisibility(View.VISIBLE);
                    tvLinkUrl.setVisibility(View.VISIBLE);
                    final String userUrl = Util.getHtmlFromHtml(Util.getHtmlFromHtml(tweet.user.url));
                    tvAllDetails.setText(getString(R.string.live_blog_twitter_all_the_details));
                    tvLinkUrl.setText(userUrl);
                    tvLinkUrl.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openWebViewActivity(userUrl);
                        }
                    });
                } else {
                    tvAllDetails.setText("");
                    tvLinkUrl.setText("");
                    tvAllDetails.setVisibility(View.GONE);
                    tvLinkUrl.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(Call<Tweet> call, Throwable t) {
                Log.d("liveblog", t.toString());
            }
        });
        ivReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        ivReTweet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        ivLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        setDayNightCommonInnerViewColor();
        llContentHolderLayout.addView(view);
    }

    /**
     * Loads an avatar with the 4:3 loading image as placeholder and error image; on success it
     * sets the image background color and reshapes the view through Util.changeSmallImageRatio4X3.
     * A null view or empty URL does nothing.
     */
    void loadSmallIcon(final ImageView imageView, String imageUrl) {
        if (imageView == null || TextUtils.isEmpty(imageUrl)) {
            return;
        }
        imageView.setImageDrawable(imageView.getContext().getResources().getDrawable(R.drawable.loading_4x3));
        try {
            Picasso.get().load(imageUrl).placeholder(R.drawable.loading_4x3).error(R.drawable.loading_4x3)
                    .into(imageView, new Callback() {
                        @Override
                        public void onSuccess() {
                            imageView.setBackgroundColor(imageView.getContext().getResources().getColor(R.color.image_background_color));
                            Util.changeSmallImageRatio4X3(imageView);
                        }

                        @Override
                        public void onError(Exception e) {

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads a banner image with the same placeholder and error image, logging the URL first; the
     * 16:9 sizing is done by the caller.
     */
    void load16x9Icon(ImageView imageView, String imageUrl) {
        try {
            Log.d("Full Image direct||", imageUrl);
            Picasso.get().load(imageUrl).placeholder(R.drawable.loading_4x3).error(R.drawable.loading_4x3)
                    .into(imageView, new Callback() {
                        @Override
                        public void onSuccess() {

                        }

                        @Override
                        public void onError(Exception e) {
                            e.printStackTrace();
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the URL in WebViewActivity with isComeFrom 4 and a referrer origin; links inside
     * content go through MyWebViewClient with isComeFrom 6 instead.
     */
    private void openWebViewActivity(String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("isComeFrom", 4);
        intent.putExtra("extra_url", url);
        intent.putExtra("refferOrigin", "Live BLog");
        startActivity(intent);
    }

    /**
     * Appends a link preview card; it is skipped only when title, domain and image are all null.
     * Tapping the title, domain or image opens the element's url in WebViewActivity, and does
     * nothing when that url is null or empty.
     */
    private void addLinkView(LiveBlogModel.LbElement lbElement) throws Exception {
        final LinkModel linkModel = new Gson().fromJson(lbElement.getElementJson(), LinkModel.class);
        if (linkModel == null) {
            return;
        }
        if (linkModel.getData_title() == null && linkModel.getData_domain() == null && linkModel.getData_image() == null) {
            totalViewSize--;
            return;
        }
        View view = inflater.inflate(R.layout.live_blog_activity_view_linkview, null);
        implementBlink(view);

        if (lbElement.getElementTime() != null && !lbElement.getElementTime().isEmpty()) {
            setNullCheckTimeSetMaker(view, View.VISIBLE, lbElement.getElementTime());
        } else {
            setNullCheckTimeSetMaker(view, View.GONE, "");
        }

        ImageView ivLinkImage = (ImageView) view.findViewById(R.id.ivLinkImage);
        ABPTextView tvLinkTitle = (ABPTextView) view.findViewById(R.id.tvLinkTitle);
        ABPTextView tvLinkUrl = (ABPTextView) view.findViewById(R.id.tvLinkUrl);
        Util.getHeight169RatioForFullWidthWithSomeMargin(ivLinkImage, this);
        // An empty string hides the row just as null does.
        if (linkModel.getData_title() != null && !linkModel.getData_title().isEmpty()) {
            tvLinkTitle.setVisibility(View.VISIBLE);
            tvLinkTitle.setText(Util.getHtmlFromHtml(linkModel.getData_title()));
        } else {
            tvLinkTitle.setVisibility(View.GONE);
            tvLinkTitle.setText("");
        }
        if (linkModel.getData_domain() != null && !linkModel.getData_domain().isEmpty()) {
            tvLinkUrl.setVisibility(View.VISIBLE);
            tvLinkUrl.setText(linkModel.getData_domain());
        } else {
            tvLinkUrl.setVisibility(View.GONE);
            tvLinkUrl.setText("");
        }
        if (linkModel.getData_image() != null && !linkModel.getData_image().isEmpty()) {
            String linkImageUrl = Util.getHtmlFromHtml(linkModel.getData_image());
            PicasoImageLoader.getInstance().loadImageWithPicaso(this, ivLinkImage, linkImageUrl, "4X3");
        }
        View.OnClickListener openLinkListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (linkModel.getUrl() != null && !linkModel.getUrl().isEmpty()) {
                    openWebViewActivity(linkModel.getUrl());
                }
            }
        };
        tvLinkTitle.setOnClickListener(openLinkListener);
        tvLinkUrl.setOnClickListener(openLinkListener);
        ivLinkImage.setOnClickListener(openLinkListener);
        setDayNightCommonInnerViewColor();
        llContentHolderLayout.addView(view);
    }

    /**
     * Appends a quote card with an optional caricature image, the quote wrapped in colored
     * quotation marks, and an author line prefixed with a dash. It is skipped only when both quote
     * and author are null.
     */
    private void addQuotesView(LiveBlogModel.LbElement lbElement) throws Exception {
        QuotesModel quotesModel = new Gson().fromJson(lbElement.getElementJson(), QuotesModel.class);
        if (quotesModel == null) {
            return;
        }
        if (quotesModel.getData_quote() == null && quotesModel.getData_quote_by() == null) {
            totalViewSize--;
            return;
        }
        View view = inflater.inflate(R.layout.live_blog_activity_view_quotesview, null);
        implementBlink(view);

        if (lbElement.getElementTime() != null && !lbElement.getElementTime().isEmpty()) {
            setNullCheckTimeSetMaker(view, View.VISIBLE, lbElement.getElementTime());
        } else {
            setNullCheckTimeSetMaker(view, View.GONE, "");
        }

        ImageView ivQuoteIcon = (ImageView) view.findViewById(R.id.ivQuoteIcon);
        ABPTextView tvQuotes = (ABPTextView) view.findViewById(R.id.tvQuotes);
        ABPTextView tvAuthor = (ABPTextView) view.findViewById(R.id.tvAuthor);
        Util.setHeightAndWidthLiveBlogQuotesIcon(ivQuoteIcon, this);
        if (quotesModel.getCaricature_image_url() != null && !quotesModel.getCaricature_image_url().isEmpty()) {
            String caricatureUrl = Util.getHtmlFromHtml(quotesModel.getCaricature_image_url());
            PicasoImageLoader.getInstance().loadImageWithPicaso(this, ivQuoteIcon, caricatureUrl, "16_X_9");
        }
        if (quotesModel.getData_quote() != null && !quotesModel.getData_quote().isEmpty()) {
            tvQuotes.setVisibility(View.VISIBLE);
            String quote = Util.getHtmlFromHtml(Util.getHtmlFromHtml(quotesModel.getData_quote()));
            // dayNightMode 1 colors the quotation marks white; any other value uses quote_color.
            if (PreferencesManager.getInstance().dayNightMode == 1) {
                setStyleSpanColorToTextView(R.color.white, quote, tvQuotes);
            } else {
                setStyleSpanColorToTextView(R.color.quote_color, quote, tvQuotes);
            }
        } else {
            tvQuotes.setVisibility(View.GONE);
            tvQuotes.setText("");
        }
        if (quotesModel.getData_quote_by() != null && !quotesModel.getData_quote_by().isEmpty()) {
            tvAuthor.setVisibility(View.VISIBLE);
            tvAuthor.setText("- " + Util.getHtmlFromHtml(quotesModel.getData_quote_by()));
        } else {
            tvAuthor.setText("");
            tvAuthor.setVisibility(View.GONE);
        }
        setDayNightCommonInnerViewColor();
        ((LinearLayout) view.findViewById(R.id.llQuoteContents)).setBackgroundColor(ContextCompat.getColor(context, R.color.day_background));
        ((RelativeLayout) view.findViewById(R.id.rlImage)).setBackgroundColor(ContextCompat.getColor(context, R.color.day_background));
        ((RelativeLayout) view.findViewById(R.id.rlViewLineRed)).setBackgroundColor(ContextCompat.getColor(context, R.color.day_view_line_red));
        ((RelativeLayout) view.findViewById(R.id.rlQuotationText)).setBackgroundColor(ContextCompat.getColor(context, R.color.day_background));
        // Text and backgrounds are then set to the day palette whatever the mode.
        tvQuotes.setTextColor(ContextCompat.getColor(context, R.color.day_half_black));
        tvAuthor.setTextColor(ContextCompat.getColor(context, R.color.day_half_black));
        llContentHolderLayout.addView(view);
    }

    /**
     * Wraps the text in quotation marks and styles both marks with the given color.
     */
    private void setStyleSpanColorToTextView(int colorRes, String text, TextView textView) {
        if (textView == null || text == null || text.isEmpty()) {
            return;
        }
        // Example: Hello becomes a nine-character string of quote, space, Hello, space, quote;
        // spans cover index 0 to 1 and 8 to 9, making each mark 1.4 times larger, bold and
        // colored. Null or empty text leaves the view unchanged.
        String quotedText = "\" " + text + " \"";
        Spannable spannable = new SpannableString(quotedText);
        spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, colorRes)), 0, 1, 0);
        spannable.setSpan(new RelativeSizeSpan(1.4f), 0, 1, 0);
        spannable.setSpan(new StyleSpan(Typeface.BOLD), 0, 1, 0);
        int lastStart = quotedText.length() - 1;
        int lastEnd = quotedText.length();
        spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, colorRes)), lastStart, lastEnd, 0);
        spannable.setSpan(new RelativeSizeSpan(1.4f), lastStart, lastEnd, 0);
        spannable.setSpan(new StyleSpan(Typeface.BOLD), lastStart, lastEnd, 0);
        textView.setText(spannable);
    }

    /**
     * Appends a free-text card; a null or empty data_freetext skips it and decrements
     * totalViewSize.
     */
    private void addTextView(LiveBlogModel.LbElement lbElement) throws Exception {
        TextModel textModel = new Gson().fromJson(lbElement.getElementJson(), TextModel.class);
        if (textModel == null) {
            return;
        }
        if (textModel.getData_freetext() == null || textModel.getData_freetext().isEmpty()) {
            totalViewSize--;
            return;
        }
        View view = inflater.inflate(R.layout.live_blog_activity_view_textview, null);
        implementBlink(view);
        TextView tvTextDescription = (TextView) view.findViewById(R.id.tvTextDescription);

        if (lbElement.getElementTime() != null && !lbElement.getElementTime().isEmpty()) {
            setNullCheckTimeSetMaker(view, View.VISIBLE, lbElement.getElementTime());
        } else {
            setNullCheckTimeSetMaker(view, View.GONE, "");
        }
        setHtmlText(tvTextDescription, textModel.getData_freetext());
        setDayNightCommonInnerViewColor();
        llContentHolderLayout.addView(view);
    }

    /**
     * Sets the HTML as styled text when Util.getHtmlFromHtml2 returns a Spanned, else as plain
     * text. When the decoded text contains Devanagari, it is decoded once more and styled from
     * that second pass. Null or empty input sets an empty string.
     */
    public void setHtmlText(TextView textView, String htmlText) {
        Spanned spannedText;
        String plainText;
        if (!TextUtils.isEmpty(htmlText)) {
            spannedText = Util.getHtmlFromHtml2(htmlText);
            plainText = Util.getHtmlFromHtml(htmlText);
            if (Util.checkForDevanagari(plainText)) {
                plainText = Util.getHtmlFromHtml(plainText);
                spannedText = Util.getHtmlFromHtml2(plainText);
            }
        } else {
            spannedText = null;
            plainText = "";
        }
        if (spannedText != null) {
            textView.setText(spannedText);
        } else {
            textView.setText(plainText);
        }
    }

    /**
     * Like addTextView with a title above the text; only the body decides whether the element is
     * skipped, so a missing title just gives an empty title line.
     */
    private void addTextViewWithTitle(LiveBlogModel.LbElement lbElement) throws Exception {
        TextModelTitle textModelTitle = new Gson().fromJson(lbElement.getElementJson(), TextModelTitle.class);
        if (textModelTitle == null) {
            return;
        }
        if (textModelTitle.getNews_text() == null || textModelTitle.getNews_text().isEmpty()) {
            totalViewSize--;
            return;
        }
        View view = inflater.inflate(R.layout.live_blog_activity_view_textview_title, null);
        implementBlink(view);
        TextView tvTextDescription = (TextView) view.findViewById(R.id.tvTextDescription);
        TextView tvTextTitle = (TextView) view.findViewById(R.id.tvTextTitle);

        if (lbElement.getElementTime() != null && !lbElement.getElementTime().isEmpty()) {
            setNullCheckTimeSetMaker(view, View.VISIBLE, lbElement.getElementTime());
        } else {
            setNullCheckTimeSetMaker(view, View.GONE, "");
        }
        setHtmlText(tvTextTitle, textModelTitle.getNews_title());
        setHtmlText(tvTextDescription, textModelTitle.getNews_text());
        setDayNightCommonInnerViewColor();
        llContentHolderLayout.addView(view);
    }

    /**
     * Same steps and layout as addTextViewWithTitle.
     */
    private void addTextViewWithTitleNEW(LiveBlogModel.LbElement lbElement) throws Exception {
        TextModelTitle textModelTitle = new Gson().fromJson(lbElement.getElementJson(), TextModelTitle.class);
        if (textModelTitle == null) {
            return;
        }
        if (textModelTitle.getNews_text() == null || textModelTitle.getNews_text().isEmpty()) {
            totalViewSize--;
            return;
        }
        View view = inflater.inflate(R.layout.live_blog_activity_view_textview_title, null);
        implementBlink(view);
        TextView tvTextDescription = (TextView) view.findViewById(R.id.tvTextDescription);
        TextView tvTextTitle = (TextView) view.findViewById(R.id.tvTextTitle);

        if (lbElement.getElementTime() != null && !lbElement.getElementTime().isEmpty()) {
            setNullCheckTimeSetMaker(view, View.VISIBLE, lbElement.getElementTime());
        } else {
            setNullCheckTimeSetMaker(view, View.GONE, "");
        }
        setHtmlText(tvTextTitle, textModelTitle.getNews_title());
        setHtmlText(tvTextDescription, textModelTitle.getNews_text());
        setDayNightCommonInnerViewColor();
        llContentHolderLayout.addView(view);
    }

    /**
     * Appends a video card showing title and thumbnail. It is skipped when title, id and image are
     * all null, or when the id is present but empty. Tapping play releases other players, puts the
     * previously played card back in its slot, records this card, swaps the play icon for a
     * progress bar and requests the stream URL with code 29 without the loading dialog.
     */
    private void addABPVideoView(LiveBlogModel.LbElement lbElement) throws Exception {
        final AbpVideoModel abpVideoModel = new Gson().fromJson(lbElement.getElementJson(), AbpVideoModel.class);
        if (abpVideoModel == null) {
            return;
        }
        if (abpVideoModel.getData_videotitle() == null && abpVideoModel.getData_videoid() == null
                && abpVideoModel.getData_videoimg() == null) {
            totalViewSize--;
            return;
        }
        // A null id still shows the card, but then tapping play only releases other players and
        // records the card.
        if (abpVideoModel.getData_videoid() != null && abpVideoModel.getData_videoid().isEmpty()) {
            totalViewSize--;
            return;
        }
        final View view = inflater.inflate(R.layout.live_blog_activity_view_abpvideo, null);
        implementBlink(view);
        final FrameLayout main_media_frame = (FrameLayout) view.findViewById(R.id.main_media_frame);

        if (lbElement.getElementTime() != null && !lbElement.getElementTime().isEmpty()) {
            setNullCheckTimeSetMaker(view, View.VISIBLE, lbElement.getElementTime());
        } else {
            setNullCheckTimeSetMaker(view, View.GONE, "");
        }

        final ProgressBar pBarABPNewsLoading = (ProgressBar) view.findViewById(R.id.pBarABPNewsLoading);
        ABPTextView tvABPNewsTitle = (ABPTextView) view.findViewById(R.id.tvABPNewsTitle);
        final ImageView ivABPNewsThumbnail = (ImageView) view.findViewById(R.id.ivABPNewsThumbnail);
        final PlayerView playerView = (PlayerView) view.findViewById(R.id.player_view);
        final ImageView ivPlayVideo = (ImageView) view.findViewById(R.id.ivPlayVideo);
        Util.getHeight169RatioForFullWidthWith20Margin(ivABPNewsThumbnail, this);
        final FrameLayout playVideoLayout = (FrameLayout) view.findViewById(R.id.playVideoLayout);
        Util.getHeight169RatioForFullWidthWith20Margin(playVideoLayout, this);
        ivPlayVideo.setVisibility(View.VISIBLE);
        if (abpVideoModel.getData_videotitle() != null) {
            tvABPNewsTitle.setVisibility(View.VISIBLE);
            tvABPNewsTitle.setText(Util.getHtmlFromHtml(Util.getHtmlFromHtml(abpVideoModel.getData_videotitle())));
        } else {
            tvABPNewsTitle.setVisibility(View.GONE);
            tvABPNewsTitle.setText("");
        }
        if (abpVideoModel.getData_videoimg() != null) {
            String thumbnailUrl = Util.getHtmlFromHtml(abpVideoModel.getData_videoimg());
            PicasoImageLoader.getInstance().loadImageWithPicaso(this, ivABPNewsThumbnail, thumbnailUrl, "16_X_9");
        }
        ivPlayVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clickedView) {
                releaseOldYouTubePlayer();
                setPrivouseView();
                // Remembering the index lets setPrivouseView reinsert this view here when another
                // card plays.
                lastplayPosition = llContentHolderLayout.indexOfChild(view);
                lastABPVideoPlay = view;
                if (abpVideoModel.getData_videoid() != null) {
                    releaseOldABPNewsNYoutubePlayer();
                    if (main_media_frame != null) {
                        main_media_frame.setVisibility(View.VISIBLE);
                    }
                    if (playerView != null) {
                        playerView.setVisibility(View.VISIBLE);
                    }
                    if (pBarABPNewsLoading != null) {
                        pBarABPNewsLoading.setVisibility(View.VISIBLE);
                    }
                    abpVideoIconView = clickedView;
                    abpView = view;
                    ivPlayVideo.setVisibility(View.GONE);
                    pBarABPNewsLoading.setVisibility(View.VISIBLE);
                    // Makes the following request skip showBusy; executeGetRequest clears the flag
                    // again.
                    isRequestInBackground = true;
                    getRelatedVideoUrlRequest(abpVideoModel.getData_videoid(), playVideoLayout, main_media_frame,
                            pBarABPNewsLoading, ivPlayVideo, playerView, ivABPNewsThumbnail);
                }
            }
        });
        setDayNightCommonInnerViewColor();
        tvABPNewsTitle.setTextColor(ContextCompat.getColor(context, R.color.day_abp_video_text));
        llContentHolderLayout.addView(view);
    }

    /**
     * Builds the video URL request for videoId and sends it with code 29 together with the card's
     * views, which come back in the matching onResponse overload.
     */
    private void getRelatedVideoUrlRequest(String videoId, FrameLayout playVideoLayout, FrameLayout mainMediaFrame,
                                           ProgressBar progressBar, ImageView ivPlayVideo, PlayerView playerView,
                                           ImageView ivThumbnail) {
        executeGetRequest(ABPLiveApiUrl.getVideoUrlRequest(videoId), 29, playVideoLayout, mainMediaFrame,
                progressBar, ivPlayVideo, playerView, ivThumbnail);
    }

    /**
     * Video variant of the GET, where the card's views travel inside ABPResponseListener. Offline
     * it only clears isRequestInBackground and returns, leaving the progress bar as the caller set
     * it.
     */
    public void executeGetRequest(String url, int request, FrameLayout playVideoLayout, FrameLayout mainMediaFrame,
                                  ProgressBar progressBar, ImageView ivPlayVideo, PlayerView playerView,
                                  ImageView ivThumbnail) {
        if (!Util.isNetworkAvailables(this)) {
            isRequestInBackground = false;
            return;
        }
        if (!isRequestInBackground) {
            showBusy();
        }
        CustomStringRequest stringRequest = new CustomStringRequest(Request.Method.GET, url,
                new ABPResponseListener(request, url, this, playVideoLayout, mainMediaFrame, progressBar,
                        ivPlayVideo, playerView, ivThumbnail),
                new ABPErrorResponseListener(request, url, this));
        stringRequest.setShouldCache(false);
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(ABPLiveApplication.getInstance().MY_SOCKET_TIMEOUT_MS, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        ABPLiveApplication.getInstance().addToRequestQueue(stringRequest);
        isRequestInBackground = false;
    }

    /**
     * Posts showDialog(DIALOG_LOADING) to the main thread; the Activity builds the dialog through
     * onCreateDialog the first time and reuses it afterwards.
     */
    private void showBusy() {
        post(new Runnable() {
            @Override
            public void run() {
                try {
                    showDialog(DIALOG_LOADING);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Appends a map card; it is skipped only when latitude and longitude are both null. The map
     * view's create and resume steps are called by hand before mapLoad. When the map is ready, a
     * missing coordinate leaves the map blank; otherwise the camera centres on a marker titled
     * with the formatted address and zooms to level 15, hybrid in night mode 1 and normal
     * otherwise.
     */
    private void addGMapView(LiveBlogModel.LbElement lbElement) throws Exception {
        final GMapModel gMapModel = new Gson().fromJson(lbElement.getElementJson(), GMapModel.class);
        if (gMapModel == null) {
            return;
        }
        if (gMapModel.getLatitude() == null && gMapModel.getLongitude() == null) {
            totalViewSize--;
            return;
        }
        View view = inflater.inflate(R.layout.live_blog_activity_view_gmap, null);
        implementBlink(view);

        if (lbElement.getElementTime() != null && !lbElement.getElementTime().isEmpty()) {
            setNullCheckTimeSetMaker(view, View.VISIBLE, lbElement.getElementTime());
        } else {
            setNullCheckTimeSetMaker(view, View.GONE, "");
        }

        LiveBlogMapView liveBlogMapView = (LiveBlogMapView) view.findViewById(R.id.liveBlogMapView);
        Util.getHeight169RatioForFullWidthWith20Margin(liveBlogMapView, this);
        liveBlogMapView.mapViewOnCreate(null);
        liveBlogMapView.mapViewOnResume();
        liveBlogMapView.mapLoad(new LiveBlogMapView.OnMapReadyListener() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                if (gMapModel.getLatitude() == null || gMapModel.getLongitude() == null) {
                    return;
                }
                LatLng latLng = new LatLng(gMapModel.getLatitude(), gMapModel.getLongitude());
                String address = gMapModel.getFormatted_address() != null ? gMapModel.getFormatted_address() : "";
                if (PreferencesManager.getInstance().dayNightMode == 1) {
                    googleMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
                } else {
                    googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                }
                googleMap.addMarker(new MarkerOptions().position(latLng).title(address));
                googleMap.moveCamera(CameraUpdateFactory.newLatLng(latLng));
                googleMap.animateCamera(CameraUpdateFactory.zoomTo(15.0f));
            }
        });
        setDayNightCommonInnerViewColor();
        llContentHolderLayout.addView(view);
    }

    /**
     * Appends a 16:9 image card; a null or empty data_img skips it and decrements totalViewSize.
     */
    private void addImageView(LiveBlogModel.LbElement lbElement) throws Exception {
        ImageModel imageModel = new Gson().fromJson(lbElement.getElementJson(), ImageModel.class);
        if (imageModel == null) {
            return;
        }
        if (imageModel.getData_img() == null || imageModel.getData_img().isEmpty()) {
            totalViewSize--;
            return;
        }
        View view = inflater.inflate(R.layout.live_blog_activity_view_imageview, null);
        implementBlink(view);

        if (lbElement.getElementTime() != null && !lbElement.getElementTime().isEmpty()) {
            setNullCheckTimeSetMaker(view, View.VISIBLE, lbElement.getElementTime());
        } else {
            setNullCheckTimeSetMaker(view, View.GONE, "");
        }

        ImageView liveBlogImageView = (ImageView) view.findViewById(R.id.liveBlogImageView);
        Util.getHeight169RatioForFullWidthWith20Margin(liveBlogImageView, this);
        String imageUrl = Util.getHtmlFromHtml(imageModel.getData_img());
        PicasoImageLoader.getInstance().loadImageWithPicaso(this, liveBlogImageView, imageUrl, "16_X_9");
        setDayNightCommonInnerViewColor();
        llContentHolderLayout.addView(view);
    }


    /**
     * WebViewClient for the content and meta web views: link taps leave the page and open
     * WebViewActivity, and the other callbacks keep the default behaviour.
     */
    public class MyWebViewClient extends WebViewClient {

        /**
         * Returning true keeps the web view on its page while the URL opens in WebViewActivity.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            performAppLinkWebViewActivity(url, "", false);
            return true;
        }

        /**
         * The platform's default for this overload calls the String overload above with the
         * request URL, so newer platforms reach the same redirect.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return super.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
        }

        @Override
        public void onPageCommitVisible(WebView view, String url) {
            super.onPageCommitVisible(view, url);
        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            return super.shouldInterceptRequest(view, request);
        }

        @TargetApi(23)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
        }

        @TargetApi(android.os.Build.VERSION_CODES.M)
        @Override
        public void onReceivedHttpError(
                WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
        }

        @Override
        public void onFormResubmission(WebView view, Message dontResend, Message resend) {
            super.onFormResubmission(view, dontResend, resend);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            super.onReceivedSslError(view, handler, error);
        }

        @TargetApi(23)
        @Override
        public void onReceivedClientCertRequest(WebView view, ClientCertRequest request) {
            super.onReceivedClientCertRequest(view, request);
        }

        @Override
        public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
            super.onReceivedHttpAuthRequest(view, handler, host, realm);
        }

        @TargetApi(11)
        @Override
        public void onReceivedLoginRequest(WebView view, String realm, String account, String args) {
            super.onReceivedLoginRequest(view, realm, account, args);
        }

        @TargetApi(Build.VERSION_CODES.O_MR1)
        @Override
        public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
            return super.onRenderProcessGone(view, detail);
        }


        @TargetApi(Build.VERSION_CODES.O_MR1)
        @Override
        public void onSafeBrowsingHit(WebView view, WebResourceRequest request, int threatType, SafeBrowsingResponse callback) {
            super.onSafeBrowsingHit(view, request, threatType, callback);
        }

        /**
         * The title argument carries the URL into extra_url; videoId fills SECTION_TITLE and
         * engageTitle, and the other extras are fixed referrer values with isComeFrom 6.
         */
        public void performAppLinkWebViewActivity(String title, String videoId, boolean isComeFromBottomNavigationClicked) {

            Intent intent = new Intent(LiveBlogActivity.this, WebViewActivity.class);
            intent.putExtra("SECTION_TITLE", videoId);
            intent.putExtra("IS_BOTTOM_TAB_CLICKED", isComeFromBottomNavigationClicked);
            intent.putExtra("isComeFrom", 6);
            intent.putExtra("extra_url", title);
            intent.putExtra("engageTitle", videoId);
            intent.putExtra("position", 0);
            intent.putExtra("comeFromCard", 1002);
            intent.putExtra("refferIndexing", 1);

            intent.putExtra("refferOrigin", "Home");
            intent.putExtra("refferMedium", "Share Blog");
            LiveBlogActivity.this.startActivity(intent);
        }


    }


    /**
     * Removes the last played card and adds it back at lastplayPosition. An index beyond the child
     * count throws and is only logged; with no card played yet nothing happens.
     */
    private void setPrivouseView() {
        if(lastABPVideoPlay==null){
            return;
        }
        try {
            llContentHolderLayout.removeView(lastABPVideoPlay);
            llContentHolderLayout.addView(lastABPVideoPlay, lastplayPosition);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Appends a YouTube card whose thumbnail loads through a thumbnail loader. Tapping play stops
     * other video, puts the previous card back, releases the old player and initializes this
     * card's player view; on success the player becomes the shared oldYouTubePlayer and the tapped
     * icon is the one the scroll check watches, and the video starts once it loads. The share
     * icon's listener is empty.
     */
    private void addYouTubePlayer(final LiveBlogModel.LbElement lbElement) throws Exception {
        final YoutubeModel youtubeModel = new Gson().fromJson(lbElement.getElementJson(), YoutubeModel.class);
        if (youtubeModel == null) {
            return;
        }
        if (youtubeModel.getData_videoId() == null || youtubeModel.getData_videoId().isEmpty()) {
            totalViewSize--;
            return;
        }
        final View view = inflater.inflate(R.layout.live_blog_activity_view_youtubeplayer, null);
        implementBlink(view);

        if (lbElement.getElementTime() != null && !lbElement.getElementTime().isEmpty()) {
            setNullCheckTimeSetMaker(view, View.VISIBLE, lbElement.getElementTime());
        } else {
            setNullCheckTimeSetMaker(view, View.GONE, "");
        }

        final ImageView ivPlay = (ImageView) view.findViewById(R.id.ivPlay);
        final ImageView ivYouTubeShare = (ImageView) view.findViewById(R.id.ivYouTubeShare);
        final YouTubePlayerView youTubePlayerView = (YouTubePlayerView) view.findViewById(R.id.youTubePlayerView);
        final YouTubeThumbnailView youTubeThumbnailView = (YouTubeThumbnailView) view.findViewById(R.id.youTubeThumbnailView);
        final TextView tvYouTubeTitle = (TextView) view.findViewById(R.id.tvYouTubeTitle);
        final FrameLayout rlThumbnailView = (FrameLayout) view.findViewById(R.id.rlThumbnailView);
        Util.getHeight169RatioForFullWIdthImage(youTubePlayerView);
        Util.getHeight169RatioForFullWIdthImage(youTubeThumbnailView);
        Util.getHeight169RatioForFullWIdthImage(rlThumbnailView);
        if (youtubeModel.getData_description() != null) {
            tvYouTubeTitle.setText(Util.getHtmlFromHtml(Util.getHtmlFromHtml(youtubeModel.getData_description())));

        } else {
            tvYouTubeTitle.setText("");
        }
        ivYouTubeShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        youTubeThumbnailView.initialize(YOUTUBE_API_KEY, new YouTubeThumbnailView.OnInitializedListener() {
            @Override
            public void onInitializationSuccess(YouTubeThumbnailView youTubeThumbnailView, YouTubeThumbnailLoader youTubeThumbnailLoader) {
                if (youtubeModel.getData_videoId() == null || youtubeModel.getData_videoId().isEmpty()) {
                    return;
                }
                youTubeThumbnailLoader.setVideo(youtubeModel.getData_videoId());
            }

            @Override
            public void onInitializationFailure(YouTubeThumbnailView youTubeThumbnailView, YouTubeInitializationResult youTubeInitializationResult) {
            }
        });
        ivPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View newView) {
                pauseExoPlayer();
                setPrivouseView();
                lastplayPosition = llContentHolderLayout.indexOfChild(view);
                lastABPVideoPlay = view;
                releaseOldYouTubePlayer();
                youTubePlayerView.initialize(YOUTUBE_API_KEY, new YouTubePlayer.OnInitializedListener() {
                    @Override
                    public void onInitializationSuccess(YouTubePlayer.Provider provider, final YouTubePlayer youTubePlayer, boolean wasRestored) {
                        // A restored player keeps its state, so the video is only loaded into a
                        // fresh player.
                        if (!wasRestored && youtubeModel.getData_videoId() != null
                                && !youtubeModel.getData_videoId().isEmpty()) {
                            lastYoutubePlayerView = youTubePlayerView;
                            youTubeVideoIconView = newView;
                            oldYouTubePlayer = youTubePlayer;

                            youTubePlayerView.setVisibility(View.VISIBLE);
                            youTubePlayer.loadVideo(youtubeModel.getData_videoId());
                            youTubePlayer.setPlayerStyle(YouTubePlayer.PlayerStyle.DEFAULT);
                            youTubePlayer.setFullscreen(false);
                            youTubePlayer.setPlayerStateChangeListener(new YTPStateChangeListener() {
                                @Override
                                public void onLoaded(String videoId) {
                                    youTubePlayer.play();
                                }

                                @Override
                                public void onError(YouTubePlayer.ErrorReason errorReason) {
                                    errorReason.name();

                                }
                            });
                        }
                        // Set on each successful initialization so onPlaying in this class hears
                        // when playback starts.
                        youTubePlayer.setPlaybackEventListener(LiveBlogActivity.this);

                    }

                    @Override
                    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult youTubeInitializationResult) {
                        // Recoverable failures show the YouTube error dialog with request code 1;
                        // others show the result as a toast.
                        if (youTubeInitializationResult.isUserRecoverableError()) {
                            youTubeInitializationResult.getErrorDialog(LiveBlogActivity.this, 1).show();
                        } else {
                            Toast.makeText(LiveBlogActivity.this, youTubeInitializationResult.toString(), Toast.LENGTH_LONG).show();
                        }
                    }
                });
            }
        });
        setDayNightCommonInnerViewColor();

        llContentHolderLayout.addView(view);
    }

    /**
     * Hides the last player view and releases its player.
     */
    private void releaseOldYouTubePlayer() {
        if (lastYoutubePlayerView != null) {
            lastYoutubePlayerView.setVisibility(View.GONE);
        }
        if (oldYouTubePlayer != null) {
            oldYouTubePlayer.release();
        }
    }

    /**
     * Returns the last ABP video card to its idle look: thumbnail and play icon visible, media
     * frame, player and progress bar hidden.
     */
    private void releaseOldABPNewsNYoutubePlayer() {
        try {
            if (abpView != null) {
                FrameLayout main_media_frame = (FrameLayout) abpView.findViewById(R.id.main_media_frame);
                PlayerView player_view = (PlayerView) abpView.findViewById(R.id.player_view);
                ProgressBar pBarABPNewsLoading = (ProgressBar) abpView.findViewById(R.id.pBarABPNewsLoading);
                ImageView ivABPNewsThumbnail = (ImageView) abpView.findViewById(R.id.ivABPNewsThumbnail);
                ImageView ivPlayVideo = (ImageView) abpView.findViewById(R.id.ivPlayVideo);
                if (ivABPNewsThumbnail != null) {
                    ivABPNewsThumbnail.setVisibility(View.VISIBLE);
                }
                if (ivPlayVideo != null) {
                    ivPlayVideo.setVisibility(View.VISIBLE);
                }
                if (main_media_frame != null) {
                    main_media_frame.setVisibility(View.GONE);
                }
                if (player_view != null) {
                    player_view.setVisibility(View.GONE);
                }
                if (pBarABPNewsLoading != null) {
                    pBarABPNewsLoading.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Called through BookMarkCallback; it only swaps the drawable on the icon it is given.
     */
    @Override
    public void showBookmarkIcon(ImageView imageView) {
        imageView.setImageDrawable(getResources().getDrawable(R.drawable.bookmarked));

    }

    @Override
    public void showBookmarkRemoveIcon(ImageView imageView) {
        imageView.setImageDrawable(getResources().getDrawable(R.drawable.bookmark_new));

    }

    /**
     * Returns the ros masthead ad unit from the selected channel config, or an empty string when
     * the config or the value is missing or empty.
     */
    public String getRosMustHeadAdUnitIdChannelConfig() {
        String rosMustHeadAdUnitId = "";
        if (getChannelConfigModelInstance() != null &&
                getChannelConfigModelInstance().getRos_masthead_android() != null &&
                !getChannelConfigModelInstance().getRos_masthead_android().isEmpty()) {
            rosMustHeadAdUnitId = getChannelConfigModelInstance().getRos_masthead_android();
        }
        return rosMustHeadAdUnitId;
    }

    /**
     * Null until the application has a selected channel config.
     */
    public ChannelConfigModel getChannelConfigModelInstance() {
        if (getABPLiveApplication() != null && getABPLiveApplication().selectedChannelConfig != null) {
            return getABPLiveApplication().selectedChannelConfig;
        }
        return null;
    }

    public ABPLiveApplication getABPLiveApplication() {
        return abpLiveApplication;
    }

    private void setABPLiveApplication(ABPLiveApplication abpLiveApplication) {
        this.abpLiveApplication = abpLiveApplication;
    }

    /**
     * Pull-to-refresh and the 30-minute resume check both reload the same URL with code 28; the
     * loading dialog shows alongside the spinner.
     */
    @Override
    public void onRefresh() {
        executeGetRequest(finaLiveBloglUrl, 28);
    }

    /**
     * Clears the card stack and the skip counter before a render.
     */
    private void resetViews() {
        totalViewSize = 0;
        llContentHolderLayout.removeAllViews();

    }

    /**
     * Unless tracking is off for GDPR, logs ABP_Firebase_Screen_Views on the single worker thread
     * with view_name and the data layer's params. Before that, checkForReferral updates the shared
     * referral counters and the data layer, and the application's screenName and currentDataLayer
     * are set to this screen.
     */
    public void trackScreenView(final String screenNameWithRefrer, DataLayer dataLayer) {
        if (Util.offAppTrackingGDPREnable()) {
            return;
        }
        executorService.execute(() -> {
            try {
                if (TextUtils.isEmpty(screenNameWithRefrer)) {
                    return;
                }
                try {


                    StringBuilder screenNameBuilder = new StringBuilder();
                    screenNameBuilder.append("CM:");
                    checkForReferral(screenNameBuilder,dataLayer);
                    screenNameBuilder.append(screenNameWithRefrer);
                    ABPLiveApplication.getInstance().screenName = screenNameWithRefrer;
                    Bundle bundle = new Bundle();
                    bundle.putString("view_name", screenNameWithRefrer);

                    Util.addParamsToDatalayer(bundle,dataLayer);
                    getABPLiveApplication().currentDataLayer = dataLayer;
                    Log.d("data_layer", bundle.toString());
                    ABPLiveApplication.getInstance().mFirebaseAnalytics.logEvent("ABP_Firebase_Screen_Views", bundle);
                } catch (Exception e) {
                    ABPLogs.getInstance().e(TAG, "sendFirebaseEvents: ", e);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        });

    }


    /**
     * Chooses the referral from the application's comeFrom: 4 for a notification, 5 for the
     * notification center, 0 for organic; other values change nothing. Each branch stores its
     * current hop count in the data layer, then increments its own counter and resets the other
     * two. Example: comeFrom 4 with notificationTrackingCount 2 appends Notification2:, sets
     * hopCount to 2 and leaves the count at 3; a count of 0 appends Notification: instead.
     */
    void checkForReferral(StringBuilder builder, DataLayer dataLayer) {
        if(getABPLiveApplication()==null){
            return;
        }
        if (getABPLiveApplication().comeFrom == 4) {
            if (getABPLiveApplication().notificationTrackingCount == 0) {
                builder.append("Notification:");
            } else {
                builder.append("Notification" + getABPLiveApplication().notificationTrackingCount + ":");
            }
            if(dataLayer!=null){
                dataLayer.hopCount = String.valueOf(getABPLiveApplication().notificationTrackingCount);
                dataLayer.referral = "NOTIFICATION";
            }
            getABPLiveApplication().organicTrackingCount = 0;
            getABPLiveApplication().notificationCenterTrackingCount = 0;
            getABPLiveApplication().notificationTrackingCount++;
        } else if (getABPLiveApplication().comeFrom == 5) {
            if(dataLayer!=null){
                dataLayer.hopCount = String.valueOf(getABPLiveApplication().notificationCenterTrackingCount);
                dataLayer.referral = "NOTIFICATION CENTER";
            }
            getABPLiveApplication().notificationTrackingCount = 0;
            getABPLiveApplication().organicTrackingCount = 0;
            getABPLiveApplication().notificationCenterTrackingCount++;
        } else if (getABPLiveApplication().comeFrom == 0) {
            getABPLiveApplication().notificationCenterTrackingCount=0;
            getABPLiveApplication().notificationTrackingCount=0;
            if(dataLayer!=null){
                dataLayer.hopCount = String.valueOf(getABPLiveApplication().organicTrackingCount);
                dataLayer.referral = "ORGANIC";
            }
            getABPLiveApplication().organicTrackingCount++;
        }


    }

    /**
     * Set after the first screen view, so a refresh in this activity does not track again.
     */
    boolean trackingSent;






    /**
     * Tints the toolbar icons for night mode and wires live TV, notifications and profile; the
     * live TV tap logs a navigate_general event with position 2 first. A missing view throws, is
     * logged, and leaves the later wiring undone.
     */
    public void implementTopToolBar() {
        try {
            ImageView liveTvIcon = (ImageView) findViewById(R.id.liveTvIcon);
            ImageView notificationImageView = (ImageView) findViewById(R.id.notificationImageView);
            ImageView userProfileImageView = (ImageView) findViewById(R.id.userProfileImageView);
            // Found here rather than in resolveLayoutIds; apiResponseLiveBlog passes it to the ad
            // call.
            mTabolaLayout=(LinearLayout)findViewById(R.id.tabolaLayout);

            Util.setNightModeIcon(liveTvIcon, this);
            Util.setNightModeIcon(notificationImageView, this);
            Util.changeColor(userProfileImageView, this);


            liveTvIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    HashMap<String, String> appsFlyerEventValues = new HashMap<>();

                    appsFlyerEventValues.put("page_id", "live_blog_story_details");
                    appsFlyerEventValues.put("target_page_id", "live_tv");
                    appsFlyerEventValues.put("position_in_list", "2");
                    appsFlyerEventValues.put("menu_item_title", "live_tv");
                    appsFlyerEventValues.put("source_element", "top_menu_live_tv_click");
                    Util.appEventCM("navigate_general", appsFlyerEventValues);

                    performClickLiveTv("Live BLog", "Top Toolbar");
                }
            });

            notificationImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    performClickNotificationIcon(null);
                }
            });
            userProfileImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    performClickUserIcon(null);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //BottomNavigation
    private void implementBottomNavigactionView() {
        // Each bottom tab logs navigate_general and opens its screen; when the device lacks
        // picture-in-picture, open live TV and video detail screens are finished first.
        BottomNavigationView bottomNavigationView = (BottomNavigationView) findViewById(R.id.bottom_navigation_main);
        bottomNavigationView.setItemIconTintList(null);
        Util.setBottomNightModeIcon(bottomNavigationView, this);
        ImageView abplogoNameIcon = (ImageView) findViewById(R.id.abplogoNameIcon);
        Util.setNightModeIcon(abplogoNameIcon, this);
        bottomNavigationView.setOnNavigationItemSelectedListener(item -> {
            if (ABPLiveApplication.getInstance().activityLiveTv2 != null && !isDeviceSupportedPip()) {
                ABPLiveApplication.getInstance().activityLiveTv2.finish();
            }
            if (ABPLiveApplication.getInstance().videoDetailActivity != null && !isDeviceSupportedPip()) {
                ABPLiveApplication.getInstance().videoDetailActivity.finish();
            }

            if (item.getItemId() == R.id.menu_home) {
                bottomHomeClickIcon();
            } else if (item.getItemId() == R.id.menu_livetv) {

                HashMap<String, String> appsFlyerEventValues = new HashMap<>();

                appsFlyerEventValues.put("page_id", "live_blog_story_details");
                appsFlyerEventValues.put("target_page_id", "live_tv");
                appsFlyerEventValues.put("position_in_list", "2");
                appsFlyerEventValues.put("menu_item_title", "live_tv");
                appsFlyerEventValues.put("source_element", "bottom_menu_live_tv_click");
                Util.appEventCM("navigate_general", appsFlyerEventValues);

                performClickLiveTv("Live BLog", "Bottom Toolbar");
            } else if (item.getItemId() == R.id.menu_video) {
                bottomVideoClickIcon();
            } else if (item.getItemId() == R.id.menu_menu) {
                bottomMenuClickIcon();
            } else if (item.getItemId() == R.id.menu_podcast) {
                bottomPodcastClickIcon(Util.getNamePodcast());
            }
            // Returning false keeps the bottom bar from marking the tapped item as selected.
            return false;
        });

        // The podcast tab is hidden when ABPLiveApiUrl reports podcasts as off.
        if(!ABPLiveApiUrl.isShowPodacst()){
            bottomNavigationView.getMenu().findItem(R.id.menu_podcast).setVisible(false);
        }
    }
    /**
     * The sticky ad view is hidden while the toolbar's live TV icon is at least partly visible and
     * shown once it scrolls off, checked on each scroll change in the window.
     */
    private void showHideBottomView() {

        final View stickyAdsView = findViewById(R.id.stickyAdsView);

        final ImageView liveTvIcon = (ImageView) findViewById(R.id.liveTvIcon);
        Log.d("ScrollHideView", "ScrollHideView|| visibility ");
        liveTvIcon.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                Rect scrollBounds = new Rect();

                if (liveTvIcon.getLocalVisibleRect(scrollBounds)) {
                    stickyAdsView.setVisibility(View.GONE);
                } else {
                    stickyAdsView.setVisibility(View.VISIBLE);
                }
            }
        });
    }


    /**
     * Logs the home navigation event and opens NewHomeActivity with the clear-top and clear-task
     * flags.
     */
    public void bottomHomeClickIcon() {
        HashMap<String, String> appsFlyerEventValues = new HashMap<>();

        appsFlyerEventValues.put("page_id", "live_blog_story_details");
        appsFlyerEventValues.put("target_page_id", "home");
        appsFlyerEventValues.put("position_in_list", "1");
        appsFlyerEventValues.put("menu_item_title", "home");
        appsFlyerEventValues.put("source_element", "bottom_menu_click");
        Util.appEventCM("navigate_general", appsFlyerEventValues);

        Intent intent = new Intent(this, NewHomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    public void bottomVideoClickIcon() {
        HashMap<String, String> appsFlyerEventValues = new HashMap<>();

        appsFlyerEventValues.put("page_id", "live_blog_story_details");
        appsFlyerEventValues.put("target_page_id", "videos");
        appsFlyerEventValues.put("position_in_list", "3");
        appsFlyerEventValues.put("menu_item_title", "videos");
        appsFlyerEventValues.put("source_element", "bottom_menu_click");
        Util.appEventCM("navigate_general", appsFlyerEventValues);

        Intent intent = new Intent(this, VideoListingActivity.class);
        startActivity(intent);
    }

    public void bottomMenuClickIcon() {
        HashMap<String, String> appsFlyerEventValues = new HashMap<>();

        appsFlyerEventValues.put("page_id", "live_blog_story_details");
        appsFlyerEventValues.put("target_page_id", "menu");
        appsFlyerEventValues.put("position_in_list", "4");
        appsFlyerEventValues.put("menu_item_title", "menu");
        appsFlyerEventValues.put("source_element", "bottom_menu_click");
        Util.appEventCM("navigate_general", appsFlyerEventValues);

        Intent intent = new Intent(this, MenuActivity.class);
        startActivity(intent);
    }

    /**
     * activePage goes to the podcast screen as activeTabPosition; position_in_list is 4, the same
     * as the menu tab.
     */
    public void bottomPodcastClickIcon(String activePage) {
        HashMap<String, String> appsFlyerEventValues = new HashMap<>();

        appsFlyerEventValues.put("page_id", "live_blog_story_details");
        appsFlyerEventValues.put("target_page_id", "podcast");
        appsFlyerEventValues.put("position_in_list", "4");
        appsFlyerEventValues.put("menu_item_title", "podcast");
        appsFlyerEventValues.put("source_element", "bottom_menu_click");
        Util.appEventCM("navigate_general", appsFlyerEventValues);

        Intent intent = new Intent(this, PodcastActivity.class);
        intent.putExtra("activeTabPosition",activePage);
        startActivity(intent);
    }


    public void bottomMyNewsClickIcon() {
        Toast.makeText(this, "In Progress...", Toast.LENGTH_SHORT).show();
    }


    /**
     * Offline it only shows a toast. Otherwise an open video detail screen is finished, an open
     * live TV screen is finished unless picture-in-picture is supported on Lollipop and later, and
     * a new live TV screen opens with the referrer extras.
     */
    public void performClickLiveTv(String refferOrigin, String refferMedium) {
        if (!Util.isNetworkAvailables(this)) {
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_SHORT).show();
            return;
        }
        if (ABPLiveApplication.getInstance().videoDetailActivity != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                ABPLiveApplication.getInstance().videoDetailActivity.finishAndRemoveTask();
            } else {
                ABPLiveApplication.getInstance().videoDetailActivity.finish();
            }
        }


        if (ABPLiveApplication.getInstance().activityLiveTv2 != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (!isDeviceSupportedPip()) {
                    ABPLiveApplication.getInstance().activityLiveTv2.finishAndRemoveTask();
                }
            } else {
                ABPLiveApplication.getInstance().activityLiveTv2.finish();
            }
        }
        Intent intent = new Intent(this, ActivityLiveTv2.class);
        intent.putExtra("refferOrigin", refferOrigin);
        intent.putExtra("refferMedium", refferMedium);
        startActivity(intent);

    }

    /**
     * Picture-in-picture needs API 24 or later and the system feature.
     */
    public boolean isDeviceSupportedPip() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && getPackageManager().hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE)) {
            return true;
        }
        return false;
    }

    public void performClickNotificationIcon(View view) {
        Intent intent = new Intent(this, NotificationList.class);
        intent.putExtra("refferMedium", "Left Menu");
        startActivity(intent);
    }

    public void bootomClickMyNews() {
        startActivity(new Intent(this, ActivityMyFeed.class));
    }


    /**
     * Signed-in users, per the ABP_USER_FIREBASE_LOGIN flag, go to their profile; others open
     * Login directly on the login screen with this blog as referrer origin.
     */
    public void performClickUserIcon(View view) {

        if (SharedPreferenceAbp.getBooolean("ABP_USER_FIREBASE_LOGIN", this)) {

            Intent intent = new Intent(this, ActivityAbpUserProfile.class);
            startActivity(intent);
        } else {


            Intent intent = new Intent(this, Login.class);
            intent.putExtra("refferOrigin", "Live BLog");
            intent.putExtra("refferMedium", "");
            intent.putExtra("isComeFromForHomeHeader", false);
            intent.putExtra("isComeFromForCitinzenJournalism", false);
            intent.putExtra("REDIRECT_TYPE", 0);
            intent.putExtra("openLoginScreen", true);

            startActivity(intent);
        }
    }


    /**
     * Wraps the base context so resources and the default locale follow the app language.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(abpAttachBaseContext(newBase));

    }






    /**
     * Sets the process-wide default locale from Util.getCurrentLanguage, which also changes month
     * names and markers in parseDateTime. From API 17 a configuration context is returned; older
     * versions update the given resources in place and return the same context.
     */
    private Context abpAttachBaseContext(Context newBase) {

        String languageToLoad = Util.getCurrentLanguage(); // your language
        Locale locale = new Locale(languageToLoad);
        Locale.setDefault(locale);
        Resources resources = newBase.getResources();
        Configuration config = new Configuration(resources.getConfiguration());

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
            config.setLocale(locale);
            newBase = newBase.createConfigurationContext(config);
        } else { // Do it as before
            config.locale = locale;
            resources.updateConfiguration(config, resources.getDisplayMetrics());
        }
        return newBase;
    }

    /**
     * Logs back_button_click first. An open zoom view is closed instead of leaving; while the
     * YouTube player is playing in landscape, the screen turns to portrait instead of leaving; any
     * other case leaves normally.
     */
    @Override
    public void onBackPressed() {
        HashMap<String, String> firebaseEvent = new HashMap<>();
        firebaseEvent.put("page_id", "LiveBlog");
        firebaseEvent.put("content_id", newsId);
        firebaseEvent.put("target_page_id", "home");
        Util.appEventCM("back_button_click", firebaseEvent);
        if (this.fullImageFrameLayout != null && this.fullImageFrameLayout.getVisibility() == View.VISIBLE) {
            performBackActionForFullImage();
            return;
        }
        if(oldYouTubePlayer!=null){
            if(oldYouTubePlayer.isPlaying()) {
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else {
                    super.onBackPressed();
                }

            }
            else{
                super.onBackPressed();
            }
        }else{
            super.onBackPressed();

        }
    }



    @Override
    protected Dialog onCreateDialog(int id) {

        switch (id) {

            // Back while the dialog shows dismisses it, drops all queued requests and closes the
            // screen.
            case DIALOG_LOADING:
                pd = new ProgressDialog(this, R.style.MyTheme);
                pd.setCancelable(true);
                pd.setOnKeyListener((dialog, keyCode, event) -> {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        pd.dismiss();
                        ABPLiveApplication.getInstance().deleteRequestQueue();
                        finish();
                        return true;
                    }
                    return false;
                });
                pd.setProgressStyle(android.R.style.Widget_ProgressBar_Small);
                return pd;
            default:
                break;

        }

        return super.onCreateDialog(id);
    }



    /**
     * Appends a multi-size banner card for the liveBlog bannerAdAfterFeatureThumbnail slot; its
     * place in the stack is wherever the card list ends at call time.
     */
    private void addAdsAfterFeatureThumbanil() {
        final View view = LayoutInflater.from(this).inflate(R.layout.mast_head_gallery, null, true);
        LinearLayout llMustHeadAdView = (LinearLayout) view.findViewById(R.id.llMustHeadAdView);
        CardView cvMustHeadAdViewBase = (CardView) view.findViewById(R.id.cvMustHeadAdViewBase);

        ABPLiveAdsModel abpLiveAdsModel =HomeUiSingleton.getInstance().getMultiSizeBannerAdsModel(0,"liveBlog","bannerAdAfterFeatureThumbnail");
        addAds(view,abpLiveAdsModel,llMustHeadAdView,cvMustHeadAdViewBase);
    }





    /**
     * Same pattern for the 320×250 after2ndCardAd slot.
     */
    private void addAdsAfterSecondCard() {
        final View view = LayoutInflater.from(this).inflate(R.layout.mast_head_gallery, null, true);
        LinearLayout llMustHeadAdView = (LinearLayout) view.findViewById(R.id.llMustHeadAdView);
        CardView cvMustHeadAdViewBase = (CardView) view.findViewById(R.id.cvMustHeadAdViewBase);

        ABPLiveAdsModel abpLiveAdsModel =HomeUiSingleton.getInstance().getSimpleAdsModel320X250(0,"liveBlog","after2ndCardAd");
        addAds(view,abpLiveAdsModel,llMustHeadAdView,cvMustHeadAdViewBase);
    }

    /**
     * Fills the card's holder through the banner singleton with the section name and share URL,
     * then appends the card. A null card, ads model or holder adds nothing.
     */
    private void addAds(View view, ABPLiveAdsModel abpLiveAdsModel, LinearLayout llMustHeadAdViewTemp, CardView cvMustHeadAdViewBaseTemp) {
        if(view==null){
            return;
        }
        if(abpLiveAdsModel==null){
            return;
        }
        if(llMustHeadAdViewTemp==null){
            return;
        }
        AbpBannerAdsSingleton.getInstance().implemenBannerAds(this,abpLiveAdsModel.getCustomTag(),
                abpLiveAdsModel.getAdsId(), llMustHeadAdViewTemp,
                cvMustHeadAdViewBaseTemp, sectionName,shareNewsUrl);


        llContentHolderLayout.addView(view);

    }







    /**
     * Same pattern for the 320×250 afterEndOfArticleAd slot.
     */
    private void addAdsEndofArticle() {
        final View view = LayoutInflater.from(this).inflate(R.layout.mast_head_gallery, null, true);
        LinearLayout llMustHeadAdView = (LinearLayout) view.findViewById(R.id.llMustHeadAdView);
        CardView cvMustHeadAdViewBase = (CardView) view.findViewById(R.id.cvMustHeadAdViewBase);

        ABPLiveAdsModel abpLiveAdsModel =HomeUiSingleton.getInstance().getSimpleAdsModel320X250(0,"liveBlog","afterEndOfArticleAd");
        addAds(view,abpLiveAdsModel,llMustHeadAdView,cvMustHeadAdViewBase);


    }

    private ABPLiveAdsModel getAdsModel() {


        try {
            JSONObject ads = ABPLiveApplication.getInstance().newAdsIdJsonObj;
        } catch (Exception exception) {
        }

    return null;
    }



    /**
     * The overflow icon is hidden but still wired to open OverflowMenuDialog.
     */
    private void implementOptionMenu() {
        ImageView optionMenu = (ImageView) findViewById(R.id.option_menu);
        optionMenu.setVisibility(View.GONE);
        Util.changeColor(optionMenu, this);
        optionMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new OverflowMenuDialog(LiveBlogActivity.this).show();
            }
        });
    }


    /**
     * Shows the filled or outline bookmark icon depending on whether bookMarkNewsId is already
     * stored; nothing changes until a render has set the id, or when either view is null.
     */
    public void updateBookMarkIcon(ImageView ivBookmark, TextView tvBookmark) {
        if(ivBookmark==null){
            return;
        }
        if (TextUtils.isEmpty(bookMarkNewsId) || tvBookmark == null) {
            return;
        }

        if (AbpFirebaseStore.getInstance().isNewsAlreadyBookmark09(bookMarkNewsId)) {
            ivBookmark.setImageDrawable(getResources().getDrawable(R.drawable.bookmarked));
            Util.changeColorInArticleDetailFontIcon(ivBookmark, this,true);

        } else {
            ivBookmark.setImageDrawable(getResources().getDrawable(R.drawable.bookmarked_black));
            Util.changeColorInArticleDetailFontIcon(ivBookmark, this,false);
        }
    }

    /**
     * Toggles: an existing bookmark is removed when an icon is given; otherwise a new one is added
     * only when each bookmark field and the icon are non-null. Example: a blog with no featured
     * image leaves bookMarkNewsThumbnailUrl null, so nothing is added.
     */
    public void performAddBookmark(ImageView ivBookmark) {


        if (AbpFirebaseStore.getInstance().isNewsAlreadyBookmark09(bookMarkNewsId)) {
            if (ivBookmark != null)
                AbpFirebaseStore.getInstance().removeBookMark(bookMarkNewsId, ivBookmark,this);
            return;
        }
        if (bookMarkNewsId == null || bookMarkNewsTitle == null || bookMarkNewsThumbnailUrl == null ||
                bookMarkNewsFirstNewsUrl == null || bookMarkNewsDate == null || bookMarkNewsNewsType == null || ivBookmark == null) {
            return;
        }

        addBookMarks(bookMarkNewsId, bookMarkNewsTitle, bookMarkNewsThumbnailUrl,
                bookMarkNewsFirstNewsUrl, bookMarkNewsDate, "", "",
                bookMarkNewsNewsType, bookMarkNewsFirstNewsUrl, ivBookmark);
    }


    /**
     * Logs a Bookmark event, then stores the bookmark for a signed-in Firebase user or sends the
     * user through login with the same values. The date argument is empty and lastUpdated carries
     * the blog date.
     */
    private void addBookMarks(String articleId, String newsHeading, String mThumbnailImgUrl, String
            firstNewsUrl, String lastUpdated, String date, String profileName,
                              String cardType, String shortUrl, final ImageView ivBookmark) {

        trackEvent("Bookmark", "Bookmark");

        if (FirebaseAuth.getInstance().getUid() != null) {
            AbpFirebaseStore.getInstance().addBookMarks(articleId, firstNewsUrl, newsHeading,
                    date, lastUpdated, mThumbnailImgUrl, profileName, cardType,
                    shortUrl, ivBookmark,this);
        } else {
            BaseActivity.bookmarkAndLoginActivity(this,"Home",articleId,newsHeading,mThumbnailImgUrl,firstNewsUrl,date,profileName,cardType,shortUrl,lastUpdated,"bookmark");

        }

    }


    /**
     * Saves offline with the current time in milliseconds as id, so two saves in the same
     * millisecond share an id.
     */
    public void addToOfflineNews(String title, String content, String date, String imgUrl,
                                 String imageUploadMachineName, String path, String cardType,
                                 String profileImageName, String externalLink) {
        stopBusy();
        String id = String.valueOf(System.currentTimeMillis());
        AbpDB.getInstance(this).addReadOfflineData(id, date, Util.getLangId(), externalLink, title, "", content, profileImageName, path, cardType, imgUrl);
    }

    public void openFontSettingDialog() {
        new FontSizeSettingDialog(this).show();
    }

    /**
     * Logs navigate_content for newsId; any failure is ignored.
     */
    private void sendAppEvent(){
        try {
            HashMap<String, String> appsFlyerEventValues = new HashMap<>();
            appsFlyerEventValues.put("content_id", newsId);
            appsFlyerEventValues.put("page_id", "home");
            appsFlyerEventValues.put("target_page_id", "live_blog_story_detail");
            appsFlyerEventValues.put("language_selected", Util.getCurrentChannelId());
            Util.mediaEventCM(newsId,"navigate_content", appsFlyerEventValues);
        }catch (Exception e){}
    }

    @Override
    public void onSupportActionModeFinished(ActionMode mode) {

    }

    @Override
    public void onSupportActionModeStarted(ActionMode mode) {

    }

    /**
     * Returning null leaves action-mode creation to the delegate.
     */
    @Override
    public ActionMode onWindowStartingSupportActionMode(ActionMode.Callback callback) {
        return null;
    }
}
