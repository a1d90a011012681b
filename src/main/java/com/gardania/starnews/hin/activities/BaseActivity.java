package com.gardania.starnews.hin.activities;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.gardania.starnews.hin.ABPLiveApplication;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.view.MenuItem;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.auth.FirebaseAuth;
import com.gardania.starnews.hin.AbpNewDesign.abpAds.AbpBannerAdsSingleton;
import com.gardania.starnews.hin.AbpNewDesign.activity.MenuActivity;
import com.gardania.starnews.hin.AbpNewDesign.activity.SearchListActivity;
import com.gardania.starnews.hin.AbpNewDesign.newhome.HomeUiSingleton;
import com.gardania.starnews.hin.AbpNewDesign.newhome.NewHomeActivity;
import com.gardania.starnews.hin.Podcast.PodcastListingActivity;
import com.gardania.starnews.hin.listener.BookMarkCallback;
import com.gardania.starnews.hin.singleton.AbpFirebaseStore;
import com.gardania.starnews.hin.singleton.MunchLoginSingleton;
import com.gardania.starnews.hin.AbpNewDesign.Activities.ImageGalleryDetail;
import com.gardania.starnews.hin.AbpNewDesign.Activities.NewsArticleActivityDetail;
import com.gardania.starnews.hin.AbpNewDesign.Activities.NewsArticleActivityReco;
import com.gardania.starnews.hin.AbpNewDesign.Activities.VideoDetailActivity;
import com.gardania.starnews.hin.AbpNewDesign.Activities.VideoListingActivity;
import com.gardania.starnews.hin.AbpNewDesign.livetv.ActivityLiveTv2;
import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.adapter.CategorySliderAdapter;
import com.gardania.starnews.hin.adapter.MenuListAdapter;
import com.gardania.starnews.hin.jsonconfig.ChannelConfigModel;
import com.gardania.starnews.hin.jsonconfig.ConfigResponse;
import com.gardania.starnews.hin.db.AbpDB;
import com.gardania.starnews.hin.model.DataLayer;
import com.gardania.starnews.hin.model.FeaturedNews;
import com.gardania.starnews.hin.util.NonNullable;
import com.gardania.starnews.hin.util.adhelper.ColombiaAdController;
import com.gardania.starnews.hin.view.ABPTextView;
import com.gardania.starnews.hin.net.ABPErrorResponseListener;
import com.gardania.starnews.hin.net.ABPJsonResponseListener;
import com.gardania.starnews.hin.net.ResponseListener;
import com.gardania.starnews.hin.prefs.PreferencesManager;
import com.gardania.starnews.hin.util.ABPLiveApiUrl;
import com.gardania.starnews.hin.util.Constants;
import com.gardania.starnews.hin.util.Util;
import com.gardania.starnews.hin.util.adhelper.ABPBannerAdController;
import com.gardania.starnews.hin.utils.ABPLogs;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.json.JSONObject;
import android.view.Gravity;
import android.webkit.WebView;
import androidx.drawerlayout.widget.DrawerLayout;
import com.gardania.starnews.hin.AbpNewDesign.newhome.NewHomeActivity;
import com.gardania.starnews.hin.permission.PermissionUtils;
import com.gardania.starnews.hin.singleton.AbpFirebaseStore;
import com.gardania.starnews.hin.view.AbpButton;
import java.util.ArrayList;

import java.util.HashMap;

/**
 * The base of the middle generation's screens: the app's config and selected channel, Volley
 * requests answered through {@link ResponseListener}, a busy indicator, the header, analytics, and
 * the moves from one screen to another (a story, a gallery, a video, live TV, a section…) with the
 * extras each screen reads.
 */
public class BaseActivity extends AppCompatActivity implements ResponseListener, Constants.AllLanguageNameKeys {

    private static final String TAG = "BaseActivity-->>";
    /** The list rows after which a list screen puts an ad row. */
    protected static final Integer[] AD_POSITIONS_FOR_LISTVIEW = {3, 9, 15, 21};

    public ABPBannerAdController pABPBannerAdController = new ABPBannerAdController();
    protected ImageView bookMarkButton, leftMenu, categoryImageView, optionMenu, offlineImageView;
    protected View bookmarkView, fontSizeView, offlineMarkLayout;
    protected LinearLayout footerLayout;
    protected ListView menuListView, cateGoryListView;
    protected MenuListAdapter menuListAdapter;
    protected CategorySliderAdapter categoryAdapter;
    protected String[] menuNameArray;
    protected HashMap<String, Boolean> selectedCategoryHashMap = new HashMap<>();
    protected HashMap<String, String> offlineNews = new HashMap<>();
    protected Dialog dialog;
    protected final Handler handler = new Handler(Looper.getMainLooper());
    private ProgressDialog progressDialog;

    public ABPLiveApplication getABPLiveApplication() {
        return (ABPLiveApplication) getApplication();
    }

    public ChannelConfigModel getChannelConfigModelInstance() {
        return getABPLiveApplication().selectedChannelConfig;
    }

    public void setChannelConfigModelInstance(ChannelConfigModel channelConfigModel) {
        getABPLiveApplication().selectedChannelConfig = channelConfigModel;
    }

    public ConfigResponse getConfigResponseInstance() {
        return getABPLiveApplication().configResponse;
    }

    public void setConfigResponseInstance(ConfigResponse configResponse) {
        getABPLiveApplication().configResponse = configResponse;
    }

    /** The selected channel's name (the language the feeds are in). */
    public String getChannelSelection() {
        return PreferencesManager.getInstance().channelSelection;
    }

    // ---- requests -------------------------------------------------------------------------

    /** Fetches url as JSON, showing the busy indicator, and answers onResponse with requestCode. */
    protected void executeGetRequest(String url, int requestCode) {
        executeGetRequest(url, requestCode, false);
    }

    /** As executeGetRequest(url, requestCode); in the background no busy indicator shows. */
    public void executeGetRequest(String url, int requestCode, boolean isInBackGround) {
        if (!isInBackGround) {
            showBusy();
        }
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null,
                new ABPJsonResponseListener(requestCode, url, this),
                new ABPErrorResponseListener(requestCode, url, this));
        getABPLiveApplication().addToRequestQueue(request);
    }

    /** Posts body to url as JSON and answers onResponse with requestCode. */
    public void executePostRequest(String url, int requestCode, JSONObject body, boolean isInBackGround) {
        if (!isInBackGround) {
            showBusy();
        }
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, body,
                new ABPJsonResponseListener(requestCode, url, this),
                new ABPErrorResponseListener(requestCode, url, this));
        getABPLiveApplication().addToRequestQueue(request);
    }

    /** Hands the reply on to the forms a screen takes it in: with its headers, with headers and a bundle (none here), as text. */
    @Override
    public boolean onResponse(int requestCode, String url, JSONObject response) {
        stopBusy();
        return onResponse(requestCode, url, response, (java.util.Map<String, String>) null)
                | onResponse(requestCode, url, response, null, (Bundle) null) | onResponse(requestCode, url, response.toString());
    }

    @Override
    public boolean onResponse(int requestCode, String url, String response) {
        stopBusy();
        return false;
    }

    @Override
    public boolean onResponse(int requestCode, String url, String response, Bundle bundle) {
        stopBusy();
        return false;
    }

    @Override
    public boolean onResponse(int requestCode, String url, JSONObject response, View view) {
        stopBusy();
        return false;
    }

    @Override
    public boolean onResponse(int requestCode, String url, String response, FrameLayout playVideoLayout,
                              FrameLayout mainMediaFrame, ProgressBar progressBar, ImageView ivPlayVideo,
                              PlayerView playerView, ImageView ivThumbnail) {
        stopBusy();
        return false;
    }

    @Override
    public void onErrorResponse(int requestCode, String url, VolleyError error, Bundle bundle) {
        stopBusy();
        if (!Util.isNetworkAvailables(this)) {
            showToastMessge(getString(R.string.internet_error));
        }
    }

    // ---- busy indicator, messages, keyboard ------------------------------------------------

    public void showBusy() {
        if (android.os.Looper.myLooper() != android.os.Looper.getMainLooper()) {
            runOnUiThread(this::showBusy);
            return;
        }
        if (isFinishing()) {
            return;
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(false);
        }
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void stopBusy() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /** Closes the dialog the screen shows under dialogId (a screen's own busy dialog is 1000). */
    public void closeDialog(int dialogId) {
        removeDialog(dialogId);
    }

    public void showToastMessge(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public void showToast(String message) {
        showToastMessge(message);
    }

    public void printException(Throwable e) {
        ABPLogs.getInstance().e(TAG, e.getMessage() == null ? e.toString() : e.getMessage(), e);
    }

    public void printLog(String message) {
        ABPLogs.getInstance().d(TAG, message);
    }

    public void hideKeyboard() {
        View view = getCurrentFocus();
        if (view != null) {
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public void showKeyboard(EditText editText) {
        editText.requestFocus();
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    /** Puts title in the screen's header (the view R.id.headerTitletextView of its layout). */
    public void setHeaderInfo(String title) {
        TextView header = findViewById(R.id.headerTitletextView);
        if (header != null) {
            header.setText(title);
        }
        View back = findViewById(R.id.backImageView);
        if (back != null) {
            back.setOnClickListener(this::performBackAction);
        }
    }

    public void performBackAction(View view) {
        onBackPressed();
    }

    /** "hello world" → "Hello world". */
    public String convertFirstLatterInUpperCase(String text) {
        if (text == null || text.isEmpty()) {
            return "";
        }
        return text.substring(0, 1).toUpperCase() + text.substring(1);
    }

    public void clearAllNotificationInTray() {
        ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
    }

    public boolean isDeviceSupportedPip() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                && getPackageManager().hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE);
    }

    // ---- analytics ---------------------------------------------------------------------------

    public void trackScreenView(String screenName) {
        getABPLiveApplication().screenName = screenName;
        Bundle bundle = new Bundle();
        bundle.putString("screen_name", screenName);
        FirebaseAnalytics.getInstance(this).logEvent("ABP_Firebase_Screen_Views", bundle);
    }

    public void trackEvent(String action, String category) {
        sendFirebaseEvents(category, action, "");
    }

    public void sendFirebaseEvents(String category, String action, String label) {
        Bundle bundle = new Bundle();
        bundle.putString("category", category);
        bundle.putString("action", action);
        bundle.putString("label", label);
        FirebaseAnalytics.getInstance(this).logEvent("ABP_Firebase_Events", bundle);
    }

    /** An event with the screen it happened on and that screen's data layer. */
    public void sendFirebaseEventsWithDataLayer(String screenName, String category, String action, String label, DataLayer dataLayer) {
        Bundle bundle = new Bundle();
        bundle.putString("view_name", screenName);
        bundle.putString("category", category);
        bundle.putString("action", action);
        bundle.putString("label", label);
        if (dataLayer != null) {
            Util.addParamsToDatalayer(bundle, dataLayer);
        }
        FirebaseAnalytics.getInstance(this).logEvent("ABP_Firebase_Events", bundle);
    }

    public void sendFirebaseEventsArticleClick(String articleId) {
        sendFirebaseEvents(Util.getCurrentChannelId() + ":Article", "Click", articleId);
    }

    public void sendFirebaseEventsViewAll(String category) {
        sendFirebaseEvents(category, "View All", "");
    }

    // ---- moving between screens ------------------------------------------------------------

    public void performNewsSelection(FeaturedNews featuredNews, int position, int comeFrom, int comeFromCard,
                                     String refferOrigin, String refferMedium) {
        if ("quote".equalsIgnoreCase(featuredNews.getNews_type()) || "quote".equalsIgnoreCase(featuredNews.getSub_news_type())) {
            executeLiveBlog(featuredNews); // a live blog opens on its own page
            return;
        }
        if ("video".equalsIgnoreCase(featuredNews.getNews_type())) { // a video plays on its own page
            performVideoDetailSelection(featuredNews.getUrl(), featuredNews.getSection(), position, comeFrom, comeFromCard,
                    featuredNews.getCampaignId(), refferOrigin, refferMedium);
            return;
        }
        // The detail page reads its story only from urlListForDetail; a story not left there opens by its id, as recommended ones do.
        Intent intent = new Intent(this, featuredNews.isRecoStory() || !getABPLiveApplication().urlListForDetail.contains(featuredNews.getUrl())
                ? NewsArticleActivityReco.class : NewsArticleActivityDetail.class);
        intent.putExtra("featured_news", featuredNews);
        intent.putExtra("newsId", featuredNews.getId());
        intent.putExtra("position", position);
        intent.putExtra("comeFrom", comeFrom);
        startWithReferral(intent, position, comeFromCard, refferOrigin, refferMedium, featuredNews.getCampaignId());
    }

    /** Starts intent with where it was opened from: the card, the place (from 1) in its list, the referrer and campaign. */
    private void startWithReferral(Intent intent, int position, int comeFromCard, String refferOrigin, String refferMedium,
                                   String campaignId) {
        intent.putExtra("comeFromCard", comeFromCard);
        intent.putExtra("refferIndexing", position + 1);
        intent.putExtra("refferOrigin", refferOrigin);
        intent.putExtra("refferMedium", refferMedium);
        intent.putExtra("campaignId", campaignId);
        startActivity(intent);
    }

    public void performImageGalleryDetailSelection(String url, String categoryName, int position, int comeFrom,
                                                   int comeFromCard, String campaignID,
                                                   String refferOrigin, String refferMedium) {
        Intent intent = new Intent(this, ImageGalleryDetail.class);
        intent.putExtra("galleryUrl", url);
        intent.putExtra("categoryName", categoryName);
        intent.putExtra("comeFrom", comeFrom);
        intent.putExtra("position", position);
        startWithReferral(intent, position, comeFromCard, refferOrigin, refferMedium, campaignID);
    }

    public void performVideoDetailSelection(String url, String categoryName, int position, int comeFrom,
                                            int comeFromCard, String campaignID,
                                            String refferOrigin, String refferMedium) {
        Intent intent = new Intent(this, VideoDetailActivity.class);
        FeaturedNews video = new FeaturedNews(); // one video, whose post the page fetches by its url (its id ends it)
        video.setUrl(url);
        video.setId(digitFromURL(url));
        video.setSection_name_english(categoryName);
        intent.putExtra("featured_news", video);
        intent.putExtra("comeFrom", comeFrom);
        startWithReferral(intent, position, comeFromCard, refferOrigin, refferMedium, campaignID);
    }

    public void performCategorySelection(FeaturedNews section, String refferOrigin, String refferMedium) {
        Intent intent = new Intent(this, CategoryNews.class);
        intent.putExtra("categoryName", section.getTitle());
        intent.putExtra("categoryNameEnglish", section.getSection_name_english());
        intent.putExtra("categorySectionUrl", section.getSection_url());
        intent.putExtra("refferOrigin", refferOrigin);
        intent.putExtra("refferMedium", refferMedium);
        startActivity(intent);
    }

    public void showPhotoGalleryList(String categoryName) {
        Intent intent = new Intent(this, ImageGalleryList.class);
        intent.putExtra("categoryName", categoryName);
        intent.putExtra("categorySectionUrl", ABPLiveApiUrl.getPhotoSectionUrl());
        intent.putExtra("refferOrigin", "Home");
        intent.putExtra("refferMedium", "Photo Gallery");
        startActivity(intent);
    }

    public void performLiveTV(String campaignID) {
        performLiveTV("Home", campaignID, false);
    }

    public void performLiveTV(String refferOrigin, String refferMedium, boolean isLaunchNotification) {
        Intent intent = new Intent(this, ActivityLiveTv2.class);
        if (isDeviceSupportedPip()) {
            intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        }
        intent.putExtra("refferOrigin", refferOrigin);
        intent.putExtra("refferMedium", refferMedium);
        intent.putExtra("isLaunchNotification", isLaunchNotification);
        startActivity(intent);
    }

    public void performVidoeCategorySelection(FeaturedNews section, String liveTvUrl) {
        Intent intent = new Intent(this, VideoListingActivity.class);
        intent.putExtra("videoUrl", section.getSection_url());
        intent.putExtra("liveTvUrl", liveTvUrl);
        intent.putExtra("refferOrigin", "Home");
        intent.putExtra("refferMedium", section.getSection_name_english());
        startActivity(intent);
    }

    /** Opens a link of the app's site in the in-app browser, with title in its header. */
    public void performAppLinkWebViewActivity(String url, String title) {
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("extra_url", url);
        intent.putExtra("title", title);
        startActivity(intent);
    }

    public void performCricketCardInAppWebView(boolean isComeFromNewsDetail, int isComeFrom, String refferOrigin, String url) {
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("isComeFromNewsDetail", isComeFromNewsDetail);
        intent.putExtra("isComeFrom", isComeFrom);
        intent.putExtra("refferOrigin", refferOrigin);
        intent.putExtra("extra_url", url);
        startActivity(intent);
    }

    public void openCitizenJournlist(Context context, String refferOrigin, String refferMedium) {
        Intent intent = new Intent(context, CitizenJournalism.class);
        intent.putExtra("refferOrigin", refferOrigin);
        intent.putExtra("refferMedium", refferMedium);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Opens another app by its package, or its store page when it is not installed. */
    public void startNewActivity(String packageName) {
        Intent intent = getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /** The number a story URL ends with (its id), or "" when it has none. */
    public String digitFromURL(String url) {
        if (url == null) {
            return "";
        }
        java.util.regex.Matcher matcher = java.util.regex.Pattern.compile("(\\d+)(?!.*\\d)").matcher(url);
        return matcher.find() ? matcher.group(1) : "";
    }

    // ---- the new design's screens: bottom bar, sticky ad, bookmarks, shortcuts ---------------

    /** Runs action on the main thread. */
    public void post(Runnable action) {
        handler.post(action);
    }

    /** The new design's bottom bar (home, live TV, videos, podcasts, menu), where the screen has one; and the story screens' overflow menu, which their bar's option icon shows. */
    public void implementBottomNavigactionView() {
        createOverflowMenu();
        optionMenu = findViewById(R.id.option_menu);
        if (optionMenu != null) {
            optionMenu.setOnClickListener(v -> dialog.show());
        }
        BottomNavigationView bottomNavigationView = findViewById(R.id.bottom_navigation_main);
        if (bottomNavigationView == null) {
            return;
        }
        bottomNavigationView.setItemIconTintList(null);
        bottomNavigationView.setOnNavigationItemSelectedListener(item -> {
            int id = item.getItemId();
            if (id == R.id.menu_home) {
                bottomHomeClickIcon();
            } else if (id == R.id.menu_livetv) {
                performLiveTV(Util.getPageId(getClass().getName()), "Bottom Toolbar", false);
            } else if (id == R.id.menu_video) {
                bottomVideoClickIcon();
            } else if (id == R.id.menu_menu) {
                bottomMenuClickIcon();
            } else if (id == R.id.menu_podcast) {
                bottomPodcastClickIcon(Util.getNamePodcast());
            }
            // The tapped item is not shown as selected on this screen.
            return false;
        });
        MenuItem podcast = bottomNavigationView.getMenu().findItem(R.id.menu_podcast);
        if (podcast != null && !ABPLiveApiUrl.isShowPodacst()) {
            podcast.setVisible(false);
        }
    }

    /** The story screens' overflow menu (dialog): bookmark, font size and offline copy rows, each an icon and its label. */
    private void createOverflowMenu() {
        LinearLayout menu = new LinearLayout(this);
        menu.setOrientation(LinearLayout.VERTICAL);
        bookMarkButton = new ImageView(this);
        offlineImageView = new ImageView(this);
        bookmarkView = overflowRow(menu, bookMarkButton, R.drawable.bookmarked_black, getString(R.string.bookmarks));
        fontSizeView = overflowRow(menu, new ImageView(this), R.drawable.font_size_two, getString(R.string.font_txt));
        offlineMarkLayout = overflowRow(menu, offlineImageView, R.drawable.save, getString(R.string.read_offline_news));
        dialog = new Dialog(this);
        dialog.setContentView(menu);
    }

    private View overflowRow(LinearLayout menu, ImageView icon, int art, String label) {
        LinearLayout row = new LinearLayout(this);
        icon.setImageResource(art);
        row.addView(icon);
        TextView text = new TextView(this);
        text.setText(label);
        row.addView(text);
        menu.addView(row);
        return row;
    }

    /** The sticky ad shows only once the toolbar's live TV icon has scrolled off the screen. */
    public void showHideBottomView() {
        final View stickyAdsView = findViewById(R.id.stickyAdsView);
        final View liveTvIcon = findViewById(R.id.liveTvIcon);
        if (stickyAdsView == null || liveTvIcon == null) {
            return;
        }
        liveTvIcon.getViewTreeObserver().addOnScrollChangedListener(() -> {
            Rect scrollBounds = new Rect();
            stickyAdsView.setVisibility(liveTvIcon.getLocalVisibleRect(scrollBounds) ? View.GONE : View.VISIBLE);
        });
    }

    /** The screen's bottom sticky banner: the banner holder is cleared and the ad asked for (ads are not rebuilt: none fills it). */
    public void addBottomStickyAds() {
        LinearLayout publisherLinearLayout = findViewById(R.id.publisherLinearLayout);
        if (publisherLinearLayout == null) {
            return;
        }
        publisherLinearLayout.removeAllViews();
        publisherLinearLayout.setVisibility(View.GONE);
        String screen = Util.getPageId(getClass().getName());
        String adsId = HomeUiSingleton.getInstance().getStickyAdsId(1, screen, "bottomStickyAd");
        AbpBannerAdsSingleton.getInstance().implementBottomStickyAds(this, screen, adsId, publisherLinearLayout, false);
    }

    public void bottomHomeClickIcon() {
        Intent intent = new Intent(this, NewHomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    public void bottomVideoClickIcon() {
        startActivity(new Intent(this, VideoListingActivity.class));
    }

    /** Opens the video listing on the tab named activeTab (the TV shows tab when isTvShow). */
    public void bottomVideoClickIcon(String activeTab, boolean isTvShow) {
        Intent intent = new Intent(this, VideoListingActivity.class);
        intent.putExtra("activeTabPosition", activeTab);
        intent.putExtra("isTvShow", isTvShow);
        startActivity(intent);
    }

    public void bottomMenuClickIcon() {
        startActivity(new Intent(this, MenuActivity.class));
    }

    public void bottomPodcastClickIcon(String activePage) {
        Intent intent = new Intent(this, PodcastListingActivity.class);
        intent.putExtra("activeTabPosition", activePage);
        startActivity(intent);
    }

    /**
     * Saves a story to the reader's bookmarks (kept in the reader's account), and turns its icon to bookmarked; a
     * reader who is not signed in is asked to sign in first.
     */
    public void addBookMarks(String id, String title, String thumbnailUrl, String url, String date, String section,
                             String sectionUrl, String newsType, String shortUrl, ImageView bookmarkIcon,
                             BookMarkCallback callback, String pageId) {
        stopBusy();
        if (FirebaseAuth.getInstance().getUid() == null) {
            Intent intent = new Intent(this, Login.class);
            intent.putExtra("refferOrigin", pageId);
            intent.putExtra("refferMedium", "Bookmark");
            startActivity(intent);
            return;
        }
        AbpFirebaseStore.getInstance().addBookMarks(id, url, title, date, date, thumbnailUrl, section, newsType, shortUrl,
                bookmarkIcon, callback);
    }

    /** Keeps a story for reading offline (its reply is kept by the caller under its URL). */
    public void addToOfflineNews(String id, String title, String thumbnailUrl, String url, String date, String section,
                                 String sectionUrl, String newsType, String content) {
        stopBusy();
        AbpDB.getInstance(this).addReadOfflineData(id, date, PreferencesManager.getInstance().channelSelection, url, title,
                section, content, sectionUrl, url, newsType, thumbnailUrl);
    }

    /** Opens the stories of a topic (a tag), found by its title. */
    public void performTopicSearchList(String title, String slug) {
        Intent intent = new Intent(this, SearchListActivity.class);
        intent.putExtra(SearchListActivity.EXTRA_SEARCH_KEY, title);
        intent.putExtra("topicSlug", slug);
        startActivity(intent);
    }

    /** Opens an uncut show's videos (its section, by slug) in the video listing. */
    public void performUncutViewAllClick(String slug, String bannerUrl, int comeFrom) {
        Intent intent = new Intent(this, VideoListingActivity.class);
        intent.putExtra("videoUrl", ABPLiveApiUrl.getSectionUrl(slug));
        intent.putExtra("bannerUrl", bannerUrl);
        intent.putExtra("comeFrom", comeFrom);
        startActivity(intent);
    }

    /** Opens a podcast show's episodes (its section, by slug). */
    public void performPodcastViewAllClick(String slug, String bannerUrl, int comeFrom) {
        FeaturedNews section = new FeaturedNews();
        section.setTitle(slug);
        section.setSection_name_english(slug);
        section.setSection_url(ABPLiveApiUrl.getSectionUrl(slug));
        performCategorySelection(section, Util.getPageId(getClass().getName()), "Podcast View All");
    }

    /** Opens a story by its id. */
    public void openNewsStory(String id, int position, String sectionSlug) {
        FeaturedNews news = new FeaturedNews();
        news.setId(id);
        news.setUrl(ABPLiveApiUrl.getNewsUrl(id));
        news.setSection_slug(sectionSlug);
        performNewsSelection(news, position, 0, 0, Util.getPageId(getClass().getName()), "News Story");
    }

    /** Reports the tap on a card, then opens its story (by its kind). */
    public void addScreenTrackerAndOpenNews(BaseActivity activity, int position, FeaturedNews featuredNews, int cardType) {
        String page = Util.getPageId(activity.getClass().getName());
        trackScreenView(Util.getConcatString(page, featuredNews.getTitle(), String.valueOf(position + 1)));
        onClickNews(featuredNews, position, 0, cardType, page, page, "");
    }

    /** Opens the search results for searchKey. */
    public void openSearchListActivity(String searchKey) {
        Intent intent = new Intent(this, SearchListActivity.class);
        intent.putExtra(SearchListActivity.EXTRA_SEARCH_KEY, searchKey);
        startActivity(intent);
    }

    /** Opens the sign-in screen, saying where from and for what (a comment, citizen journalism). */
    public void openLoginActivity(String refferOrigin, String refferMedium, boolean isComeFromComment,
                                  boolean isComeFromForCitinzenJournalism, int comeFrom, String comment, String pageId) {
        Intent intent = new Intent(this, Login.class);
        intent.putExtra("refferOrigin", refferOrigin);
        intent.putExtra("refferMedium", refferMedium);
        intent.putExtra("isComeFromComment", isComeFromComment);
        intent.putExtra("isComeFromForCitinzenJournalism", isComeFromForCitinzenJournalism);
        intent.putExtra("comeFrom", comeFrom);
        intent.putExtra("comment", comment);
        intent.putExtra("page_id", pageId);
        startActivity(intent);
    }

    /** Reopens the home screen from scratch, so that it shows in the day or night theme just chosen. */
    public void openHomeActivityChangeNightMode() {
        bottomHomeClickIcon();
        finish();
    }

    /** The audio (radio, podcast) playing in the background, if any. */
    public MediaPlayer radioManager;

    /** Stops the background audio (a video is about to play); the player is released unless keepPlayer. */
    public void killAudioPlayer(boolean keepPlayer) {
        if (radioManager == null) {
            return;
        }
        if (radioManager.isPlaying()) {
            radioManager.pause();
        }
        if (!keepPlayer) {
            radioManager.release();
            radioManager = null;
        }
    }

    /** Opens the readers' forum on the story at articleUrl. */
    public void openMunchDetailActivity(String refferOrigin, String refferMedium, BaseActivity activity, String articleUrl, String topicId) {
        MunchLoginSingleton.getInstance().openMunchActivity(activity, articleUrl, topicId);
    }

    /** Opens a section's stories from a row's "view all" (sourceElement), the row at position. */
    public void performCategorySelection(String sourceElement, int position, String newsType, String sectionUrl,
                                         String sectionUrlWeb, String sectionName, String refferOrigin,
                                         String refferMedium, String sectionSlug) {
        FeaturedNews section = new FeaturedNews();
        section.setTitle(sectionName);
        section.setSection_name_english(sectionName);
        section.setSection_url(sectionUrl);
        section.setSection_slug(sectionSlug);
        performCategorySelection(section, refferOrigin, refferMedium);
    }

    // ---- analytics with the screen's data layer -------------------------------------------

    /** Reports a screen view with what dataLayer says of the screen, after noting how the reader came. */
    public void trackScreenViewWithDatalayer(String screenName, DataLayer dataLayer, boolean isReload) {
        if (TextUtils.isEmpty(screenName)) {
            return;
        }
        checkForReferral(dataLayer);
        getABPLiveApplication().screenName = screenName;
        Bundle bundle = new Bundle();
        bundle.putString("view_name", screenName);
        if (dataLayer != null) {
            Util.addParamsToDatalayer(bundle, dataLayer);
        }
        getABPLiveApplication().currentDataLayer = dataLayer;
        FirebaseAnalytics.getInstance(this).logEvent("ABP_Firebase_Screen_Views", bundle);
    }

    /** Counts the screens seen since the reader came by a notification (4), the notification centre (5) or the app (0). */
    private void checkForReferral(DataLayer dataLayer) {
        ABPLiveApplication app = getABPLiveApplication();
        if (app.comeFrom == 4) {
            if (dataLayer != null) {
                dataLayer.hopCount = String.valueOf(app.notificationTrackingCount);
                dataLayer.referral = "NOTIFICATION";
            }
            app.organicTrackingCount = 0;
            app.notificationCenterTrackingCount = 0;
            app.notificationTrackingCount++;
        } else if (app.comeFrom == 5) {
            if (dataLayer != null) {
                dataLayer.hopCount = String.valueOf(app.notificationCenterTrackingCount);
                dataLayer.referral = "NOTIFICATION CENTER";
            }
            app.notificationTrackingCount = 0;
            app.organicTrackingCount = 0;
            app.notificationCenterTrackingCount++;
        } else if (app.comeFrom == 0) {
            app.notificationCenterTrackingCount = 0;
            app.notificationTrackingCount = 0;
            if (dataLayer != null) {
                dataLayer.hopCount = String.valueOf(app.organicTrackingCount);
                dataLayer.referral = "ORGANIC";
            }
            app.organicTrackingCount++;
        }
    }

    // ---- rows and their stories ------------------------------------------------------------

    /** Opens a tapped story by its kind: a live blog, a web page, a video, a gallery, live TV or an article. */
    public void onClickNews(FeaturedNews feature, int position, int comeFrom, int comeFromCard, String refferOrigin,
                            String refferMedium, String viewSeeAll) {
        getABPLiveApplication().urlListForDetail.clear();
        getABPLiveApplication().urlListForDetail.add(feature.getUrl());
        String type = feature.getNews_type();
        if ("quote".equalsIgnoreCase(feature.getSub_news_type()) || "quote".equalsIgnoreCase(type)) {
            executeLiveBlog(feature);
        } else if ("web".equalsIgnoreCase(type)) {
            performCricketCardInAppWebView(false, 16, refferOrigin, feature.getUrl());
        } else if ("video".equalsIgnoreCase(type) || "videos".equalsIgnoreCase(type)) {
            performVideoDetailSelection(feature.getUrl(), feature.getSection(), position, comeFrom, comeFromCard,
                    feature.getCampaignId(), refferOrigin, refferMedium);
        } else if ("gallery".equalsIgnoreCase(type)) {
            performImageGalleryDetailSelection(feature.getUrl(), feature.getSection(), position, comeFrom, comeFromCard,
                    feature.getCampaignId(), refferOrigin, refferMedium);
        } else if (type != null && type.contains("live-tv")) {
            performLiveTV(refferOrigin, refferMedium, false);
        } else {
            performNewsSelection(feature, position, comeFrom, comeFromCard, refferOrigin, refferMedium);
        }
    }

    /** Opens a story's live blog (its url_live_blog, or the blog of its id). */
    public void executeLiveBlog(FeaturedNews featuredNews) {
        String blogUrl = !TextUtils.isEmpty(featuredNews.getUrl_live_blog_new()) ? featuredNews.getUrl_live_blog_new()
                : ABPLiveApiUrl.getLiveBlogUrlNew(featuredNews.getAbp_liveblog_id());
        Intent intent = new Intent(this, LiveBlogActivity.class);
        intent.putExtra("blogUrl", blogUrl);
        intent.putExtra("NEWS_ID_KEY", featuredNews.getId());
        intent.putExtra("SECTION_TITLE", featuredNews.getSection());
        startActivity(intent);
    }

    public void performNewsSelectionNotificationCenter(FeaturedNews featuredNews, int position, int comeFrom, int comeFromCard,
                                                       String refferOrigin, String refferMedium) {
        getABPLiveApplication().comeFrom = 5;
        performNewsSelection(featuredNews, position, comeFrom, comeFromCard, refferOrigin, refferMedium);
    }

    public void performNewsSelectionForSectionNews(FeaturedNews featuredNews, int position, int sectionKeysSize, int comeFrom,
                                                   int comeFromCard, String refferOrigin, String refferMedium) {
        performNewsSelection(featuredNews, position, comeFrom, comeFromCard, refferOrigin, refferMedium);
    }

    /** Shows a story's section name in red before its title. */
    public void setTextViewSpanWithSectionName(BaseActivity activity, FeaturedNews featuredNews, ABPTextView textView) {
        String section = TextUtils.isEmpty(featuredNews.getSection()) ? "" : featuredNews.getSection() + " | ";
        SpannableString text = new SpannableString(section + (featuredNews.getTitle() == null ? "" : featuredNews.getTitle()));
        text.setSpan(new ForegroundColorSpan(Color.parseColor("#c10b0a")), 0, section.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(text);
    }

    public void visibleVideoImageIfNewsIsVideo(FeaturedNews featuredNews, ImageView videoPlayImageView) {
        NonNullable.visibleVideoImageIfNewsIsVideo(featuredNews, videoPlayImageView);
    }

    /** Sizes a row's clock icon to the story text's size setting. */
    public void setTimeImageViewParam(ImageView timeImageView) {
        int sizeSp = Constants.NewsDetailFontStyleInfo.ALL_FONT_SIZE_ARRAY[PreferencesManager.getInstance().fontSizeName] - 4;
        int px = (int) (sizeSp * getResources().getDisplayMetrics().scaledDensity);
        timeImageView.getLayoutParams().width = px;
        timeImageView.getLayoutParams().height = px;
        timeImageView.requestLayout();
    }

    /** Shows the unread notifications' count on the bell (99+ above 99), or hides it at 0. */
    public void manageNotificationCounter(ABPTextView counterView, int count) {
        if (counterView == null) {
            return;
        }
        counterView.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        counterView.setText(count > 99 ? "99+" : String.valueOf(count));
    }

    // ---- offline and cached replies --------------------------------------------------------

    /** Answers requestCode with the reply kept for url, or says the network is missing when none is kept. */
    public void executeOfflineProcess(String url, int requestCode, String error) {
        String cached = AbpDB.getInstance(this).getResponseDataForUrl(url);
        if (TextUtils.isEmpty(cached)) {
            stopBusy();
            showToastMessge(getString(R.string.internet_error));
            return;
        }
        try {
            onResponse(requestCode, url, new JSONObject(cached));
        } catch (org.json.JSONException e) {
            printException(e);
        }
    }

    public String getDataAvailableForUrl(String url) {
        return Util.getDataAvailableForUrl(url, this);
    }

    public void executeHeaderGetRequest(int requestCode, String url, boolean isInBackGround) {
        executeGetRequest(url, requestCode, isInBackGround);
    }

    /** Runs a search (its reply comes back as request 12). */
    public void performSearchRequest(String url) {
        executeGetRequest(url, 12);
    }

    public void onDestroyColombiaAdManager(ColombiaAdController colombiaAdController) {
        if (colombiaAdController != null) {
            colombiaAdController.onDestroyColombiaAdManager();
        }
    }

    // ---- names, channel, sharing, picture in picture ---------------------------------------

    public String getNameLiveTv() {
        return PreferencesManager.getInstance().liveTvText;
    }

    public String getNameTVShows() {
        return Util.getNameTVShows();
    }

    public String getNameVideos() {
        return Util.getNameVideos();
    }

    /** Makes languageName the channel the feeds are read in (its name, id, font and ad ids, as the channel list sets them up), and opens its home. */
    public void performChannelSelection(String languageName) {
        getABPLiveApplication().homeResponse = null;
        PreferencesManager.getInstance().channelSelection = languageName;
        PreferencesManager.getInstance().selectedChannelName = convertFirstLatterInUpperCase(languageName);
        PreferencesManager.getInstance().selectedChannelId = getSelectedChannelId(languageName);
        PreferencesManager.getInstance().savePrefs(this);
        Util.storeLanguageInfoInPreferecnce(this);
        getABPLiveApplication().mTypeface = Typeface.createFromAsset(getAssets(), PreferencesManager.getInstance().selectedFontName);
        getABPLiveApplication().loadAddIdInfo();
        bottomHomeClickIcon();
    }

    /** The id of the channel named channelName in the app config, or "" when the config has none. */
    public String getSelectedChannelId(String channelName) {
        ConfigResponse config = getConfigResponseInstance();
        if (config != null && config.getChannels() != null) {
            for (ChannelConfigModel channel : config.getChannels()) {
                if (channel.getName() != null && channel.getName().equalsIgnoreCase(channelName)) {
                    return channel.getChannelID();
                }
            }
        }
        return "";
    }

    /** Shares a story's link with its title through the system's share sheet. */
    public void shareNews(String url, String title, String imageUrl, ImageView shareView, String campaignId) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_SUBJECT, title);
        share.putExtra(Intent.EXTRA_TEXT, (title == null ? "" : title + "\n") + url);
        startActivity(Intent.createChooser(share, getString(R.string.midgen_share)));
    }

    public void shareNews(String category, String url, String title) {
        sendFirebaseEvents(Util.getCurrentChannelId() + ":" + category, "Share", url);
        shareNews(url, title, null, null, null);
    }

    public void hideHeaderFooter(boolean hide) {
        if (footerLayout != null) {
            footerLayout.setVisibility(hide ? View.GONE : View.VISIBLE);
        }
    }

    public void enterPiPMode() {
        if (isDeviceSupportedPip() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            enterPictureInPictureMode(new android.app.PictureInPictureParams.Builder().build());
        }
    }

    // ---- the home screens' drawer, menu and bookmarks ------------------------------------

    /** The drawer menu's entries after the user row and the six channels (MenuListAdapter rows above 6). */
    private static final String[] MENU_ENTRIES = {"Notifications", "Settings", "About Us", "Login"};
    /** The drawer menu's pictures, by row: the user, the six channels, then MENU_ENTRIES. */
    public static int[] menuImageArray = menuImages();

    private static int[] menuImages() {
        int[] images = new int[1 + channelImageArray.length + MENU_ENTRIES.length];
        images[0] = R.drawable.ic_user_profile;
        System.arraycopy(channelImageArray, 0, images, 1, channelImageArray.length);
        for (int i = 1 + channelImageArray.length; i < images.length; i++) images[i] = R.drawable.ic_user_profile;
        return images;
    }

    private PermissionUtils permissionUtils;

    public PermissionUtils getPermissionUtils() {
        if (permissionUtils == null) permissionUtils = new PermissionUtils();
        return permissionUtils;
    }

    /** The menu button opens the drawer's left side (the menu), the category button its right side (the sections). */
    public void setDrawerLayout(final DrawerLayout drawer, ListView menuList, ImageView leftMenu, ImageView categoryImageView,
                                ListView categoryList, LinearLayout categoryListLayout, AbpButton editButton) {
        this.menuListView = menuList;
        this.cateGoryListView = categoryList;
        this.leftMenu = leftMenu;
        this.categoryImageView = categoryImageView;
        if (leftMenu != null) leftMenu.setOnClickListener(v -> drawer.openDrawer(Gravity.START));
        if (categoryImageView != null) categoryImageView.setOnClickListener(v -> drawer.openDrawer(Gravity.END));
        setMenuListDataInfo(getABPLiveApplication().userModel == null ? "Guest" : getABPLiveApplication().userModel.userName);
        setMenuListLoggedInUser();
    }

    /** The drawer's sections list: the sections of the feed, each opening its own news. */
    public void setAllCategoryInfo(AbpButton editButton, ArrayList<FeaturedNews> sections, ListView categoryList, String liveTVUrl) {
        if (categoryList == null || sections == null) return;
        categoryAdapter = new CategorySliderAdapter(this, sections, selectedCategoryHashMap, liveTVUrl);
        categoryList.setAdapter(categoryAdapter);
    }

    /** The drawer menu's entries: the user's name (or "Guest"), the channels, then the other screens. */
    public void setMenuListDataInfo(String userName) {
        menuNameArray = new String[1 + channelNameArray.length + MENU_ENTRIES.length];
        menuNameArray[0] = userName;
        System.arraycopy(channelNameArray, 0, menuNameArray, 1, channelNameArray.length);
        System.arraycopy(MENU_ENTRIES, 0, menuNameArray, 1 + channelNameArray.length, MENU_ENTRIES.length);
    }

    /** Shows the drawer menu for the entries set by setMenuListDataInfo. */
    public void setMenuListLoggedInUser() {
        if (menuListView == null || menuNameArray == null) return;
        menuListAdapter = new MenuListAdapter(this, menuNameArray);
        menuListView.setAdapter(menuListAdapter);
    }

    /** Opens the drawer menu's entry of that name. */
    public void openActivity(String menuName, ImageView userImageView, ABPTextView userNameTextView) {
        if ("Logout".equalsIgnoreCase(menuName)) {
            getABPLiveApplication().userModel = null;
            PreferencesManager.getInstance().clearUserPrefs(this);
            if (userNameTextView != null) userNameTextView.setText("Guest");
            return;
        }
        Class<?> screen = "Notifications".equalsIgnoreCase(menuName) ? NotificationList.class
                : "Settings".equalsIgnoreCase(menuName) ? Settings.class
                : "About Us".equalsIgnoreCase(menuName) ? AboutUs.class
                : "Login".equalsIgnoreCase(menuName) ? Login.class : null;
        if (screen != null) startActivity(new Intent(this, screen));
    }

    public void performBookMarkListActivity() {
        Intent intent = new Intent(this, BookMarkListActivity.class);
        intent.putExtra("headerName", "Bookmarks");
        startActivity(intent);
    }

    /** Saves a story as a bookmark of the signed-in reader. */
    public void addBookMarks(String articleId, String title, String thumbnailUrl, String url, String time, String section,
                             String sectionUrl, String newsType, String urlLiveBlog) {
        AbpFirebaseStore.getInstance().addBookMarks(articleId, TextUtils.isEmpty(urlLiveBlog) ? url : urlLiveBlog, title, time,
                time, thumbnailUrl, section, newsType, sectionUrl, null, null);
    }

    /** A reader who is not signed in bookmarks through the sign-in screen, which saves the story after signing in. */
    public static void bookmarkAndLoginActivity(Activity activity, String refferOrigin, String articleId, String title,
                                                String thumbnailUrl, String url, String date, String profileName,
                                                String cardType, String shortUrl, String lastUpdated, String refferMedium) {
        Intent intent = new Intent(activity, Login.class);
        intent.putExtra("refferOrigin", refferOrigin);
        intent.putExtra("refferMedium", refferMedium);
        intent.putExtra("id", articleId);
        intent.putExtra("title", title);
        intent.putExtra("thumbnailUrl", thumbnailUrl);
        intent.putExtra("url", url);
        intent.putExtra("time", TextUtils.isEmpty(lastUpdated) ? date : lastUpdated);
        intent.putExtra("section", profileName);
        intent.putExtra("sectionUrl", shortUrl);
        intent.putExtra("newsType", cardType);
        activity.startActivity(intent);
    }

    /** A live blog's reply (under "content", or at the top): opens the blog of its abp_liveblog_id. */
    public void fillerLiveBlogData(JSONObject obj) {
        JSONObject content = obj.optJSONObject("content") != null ? obj.optJSONObject("content") : obj;
        String blogId = content.optString("abp_liveblog_id", "");
        if (TextUtils.isEmpty(blogId)) return;
        FeaturedNews featuredNews = new FeaturedNews();
        featuredNews.setAbp_liveblog_id(blogId);
        featuredNews.setId(content.optString("id", blogId));
        executeLiveBlog(featuredNews);
    }

    /** Back to the home screen, closing the screens above it. */
    public void showHome(View view) {
        Intent intent = new Intent(this, NewHomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    // ---- the film partner's card and the cricket ticker ------------------------------------

    /** Opens a film partner's story by its id, as an article. */
    public void performFilmyMonkeyNewsDetailSelection(String id, int position, String campaignId, String refferOrigin,
                                                      String refferMedium) {
        FeaturedNews featuredNews = new FeaturedNews();
        featuredNews.setId(id);
        featuredNews.setUrl(Util.getPostUrl(id, this, Util.getCurrentChannelId()));
        performNewsSelection(featuredNews, position, getABPLiveApplication().comeFrom, 1005, refferOrigin, refferMedium);
    }

    /** The film partner's section as a section list. */
    public void showFilmyMonkeyList() {
        Intent intent = new Intent(this, CategoryNews.class);
        intent.putExtra("categoryName", "Filmy Monkey");
        intent.putExtra("categorySectionUrl", ABPLiveApiUrl.getFilmyMonkeySectionUrl());
        intent.putExtra("refferOrigin", "Home");
        intent.putExtra("refferMedium", "Filmy Monkey");
        startActivity(intent);
    }

    /** Shows html in webView with the story page's style (theme, line spacing and font size); no ads. */
    public void loadNewsDetailData(String baseUrl, WebView webView, String html, String theme, int lineHeight, int fontSize) {
        ABPLiveApiUrl.loadNewsDetailData(baseUrl, webView, html, theme, lineHeight, fontSize, false);
    }
}
