/*
 * Runs the launch screen and decides which screen opens next. A push-notification launch, where
 * CMSDKManager extracts an action from the extras, goes straight to NewHomeActivity with extras
 * for the target. Otherwise the screen shows a cached splash image, loads the app config on a
 * background thread, and then resolves a deep link from the launch intent or from a Firebase
 * dynamic link. Article-style links are reduced to a post id and fetched as request 27, and the
 * reply sets the news type and decides whether the channel must change. The screen that follows
 * reads the shared fields isComeFromAppLinkShareClick, fullPostUrl, newsType and
 * isDigitContainInUrl, so each must be set before navigation starts. The live TV player config is
 * fetched from Firebase Remote Config at the same time.
 */
package com.gardania.starnews.hin.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.talvonix.android.PAgent;
import com.android.volley.VolleyError;
import com.elveto.cmsdk.managers.CMSDKManager;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigFetchThrottledException;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.gson.Gson;
import com.gardania.starnews.hin.ABPLiveApplication;
import com.gardania.starnews.hin.AbpNewDesign.abpAds.AdsManager;
import com.gardania.starnews.hin.AbpNewDesign.newhome.NewHomeActivity;
import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.db.AbpDB;
import com.gardania.starnews.hin.remoteConfigModels.ChannelConfigLiveTV;
import com.gardania.starnews.hin.remoteConfigModels.LiveTVConfig;
import com.gardania.starnews.hin.net.JsonParsing;
import com.gardania.starnews.hin.prefs.PreferencesManager;
import com.gardania.starnews.hin.prefs.SharedPreferenceAbp;
import com.gardania.starnews.hin.singleton.DataLayerManager;
import com.gardania.starnews.hin.util.ABPLiveApiUrl;
import com.gardania.starnews.hin.util.Util;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class Welcome extends BaseActivity {
    private File file;
    private ImageView welcomeImageView;
    private Bitmap bitmap;
    /**
     * When true, the next screen starts with NEW_TASK, CLEAR_TASK and CLEAR_TOP and is told it
     * came from a shared link. The link paths set it, and a failed post request clears it again.
     */
    private boolean isComeFromAppLinkShareClick;
    private final String TAG = "Welcome-->>";
    private static final String LIVETV_PLAYER_CONFIG = "LiveTvPlayer";
    private FirebaseRemoteConfig mFirebaseRemoteConfig;
    /**
     * Holds the link taken from the intent data or from a dynamic link, and handleDeferredDeepLink
     * reads it. It is written from a worker thread and from a Firebase success listener.
     */
    String deferredDeepLink = "";
    private String shareDeeplinkingUrl;
    /**
     * These values are forwarded as intent extras to the next screen and stay empty when no link
     * was handled.
     */
    private String newsType = "", fullPostUrl = "", webSiteUrlChannelName = "";
    /**
     * Used to work out load_time in sendHOME_InitialEvent, in milliseconds since onCreate.
     */
    private long startTime;
    /**
     * Starts true, so only a link whose post id has no digits, or a failed post request, adds the
     * isDigitNotContain extra.
     */
    private boolean isDigitContainInUrl = true;

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Taken before the layout is inflated, so the reported load time covers inflation, config
        // loading and link resolution.
        startTime = System.currentTimeMillis();
        setContentView(R.layout.welcome);

        // The remote config fetch is asynchronous and runs alongside navigation. Nothing below
        // waits for it.
        initFirbaseRemoteConfig();
        Intent intent = getIntent();
        // Increments the open count on every create, notification launches included.
        storeUserSessionData();
        // Any launch intent with extras goes through the CMSDK extraction. When no action is
        // found, the normal splash path runs, but fromNotification is still marked true.
        if (intent != null && intent.getExtras() != null) {
            String action = CMSDKManager.getInstance().extractAction(intent.getExtras());
            String action_id = CMSDKManager.getInstance().extractActionId(intent.getExtras());
            System.out.println("CMSDKPNMsgListenerSvc welcome action" + action);
            if (action == null) {
                ABPLiveApplication.getInstance().fromNotification = true;
                intiWelCome();
            } else {
                Intent homeIntent = new Intent(this, NewHomeActivity.class);
                homeIntent.putExtra("isLaunchNotification", true);
                homeIntent.putExtra("notificationurl", action_id);
                ABPLiveApplication.getInstance().fromNotification = true;
                String targetPage = "";
                // Actions are compared ignoring case. An unknown action leaves targetPage empty
                // and still opens home with the notification extras.
                if (action.equalsIgnoreCase("LiveTV")) {
                    homeIntent.putExtra("isLaunchLiveTV", true);
                    targetPage = "LiveTV";
                } else if (action.equalsIgnoreCase("Notifications")) {
                    homeIntent.putExtra("isLaunchNotificationCenter", true);
                    targetPage = "Notification Inbox";
                } else if (action.equalsIgnoreCase("story")) {
                    // String.valueOf turns a missing key into the text "null". A news_type such as
                    // "video_gallery" matches "gallery" first and maps to photo_story_detail.
                    HashMap<String, Object> extraData = CMSDKManager.getInstance().extractActionCustomData(intent.getExtras());
                    if (extraData != null) {
                        String news_type = String.valueOf(extraData.get("news_type"));
                        String content_id = String.valueOf(extraData.get("abp_id"));
                        homeIntent.putExtra("newsType", news_type);
                        homeIntent.putExtra("storyId", content_id);
                        if (news_type.contains("gallery")) targetPage = "photo_story_detail";
                        else if (news_type.contains("video")) targetPage = "video_story_detail";
                        else targetPage = "article_story_details";
                    }
                } else if (action.equalsIgnoreCase("Home")) {
                    homeIntent.putExtra("isLanuchNotificationHome", true);
                    targetPage = "home";
                }

                // Analytics errors are swallowed so the notification navigation always continues.
                try {
                    HashMap data = new HashMap<>();
                    data.put("page_id", "Notification");
                    data.put("target_page_id", targetPage);
                    data.put("previous_content_id", "");
                    data.put("language_selected", Util.getCurrentChannelId());
                    data.put("source_element", "push_notification_click");
                    Util.appEventCM("navigate_content", data);
                }catch (Exception ignored){

                }

                // Clears the shared AdsManager's request flag, view and loaded flag before home
                // opens. intiWelCome resets the same three fields.
                AdsManager.getAdsManagerObject().adRequestStatusFlag = false;
                AdsManager.getAdsManagerObject().adView = null;
                AdsManager.getAdsManagerObject().adLoadedStatusFlag = false;

                homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                sendHOME_InitialEvent();
                super.startActivity(homeIntent);
                // The activity finishes two seconds after home starts rather than at once.
                finishActivityAfterSomeDelayed();
            }
        } else {
            intiWelCome();
        }

    }

    /**
     * Normal splash path. Tracking, the splash image download, the news and cricket prefetches and
     * the cached image display all start here, while requestHome resolves navigation on its own
     * thread.
     */
    private void intiWelCome() {
        trackScreenViewWithDatalayer(Util.getConcatString("Splash screen", "", ""), DataLayerManager.getInstance().getDataLayer("Splash screen", ""), false);
        String url = ABPLiveApiUrl.getWelcomeImageUrl();
        requestHome();
        if (getABPLiveApplication() != null) {
            getABPLiveApplication().splashImageRequest(url, this.getApplicationContext());
        }

        AdsManager.getAdsManagerObject().adRequestStatusFlag = false;
        AdsManager.getAdsManagerObject().adView = null;
        AdsManager.getAdsManagerObject().adLoadedStatusFlag = false;
        Util.getLatestNewsAccordingChannel(this);
        Util.getCricketScoreAccordingChannel(this);
        displayImageFromFile();
    }

    /**
     * Only the creation of the thread is synchronized. The body runs later on the new thread and
     * ends by calling initView.
     */
    private synchronized void requestHome() {
        Thread thread = new Thread(() -> {
            try {
                if (getABPLiveApplication() != null) {
                    // Reads the app config response already stored for the config URL. Nothing is
                    // fetched here.
                    String responseData = getABPLiveApplication().getDataAvailableForUrl(ABPLiveApiUrl.getAppConfigRequestUrl());
                    if (!TextUtils.isEmpty(responseData)) {

                        // Parses only when a stored response exists. Otherwise the previously held
                        // config instance is kept.
                        setConfigResponseInstance(JsonParsing.parseAppConfigJson(responseData));
                    }

                    if (getConfigResponseInstance() != null && getConfigResponseInstance().getConfig() != null) {
                        // The duration is in seconds. startActivity(int) later takes three seconds
                        // off it before opening the next screen.
                        int welcomeStayingDuration = getConfigResponseInstance().getConfig().getWelcomeDuration();
                        PreferencesManager.getInstance().welcomeStayDuration = welcomeStayingDuration;
                        PreferencesManager.getInstance().loadPrefs(this);
                        // clear cached data when no version code has been stored yet
                        int appVersionCode = Util.getAppVersionCode(this);
                        // Only a stored value of zero triggers the cleanup. After the version code
                        // is saved once, later launches skip this block whatever the app version.
                        if (PreferencesManager.getInstance().latestVersionCode == 0) {
                            final AbpDB abpDB = AbpDB.getInstance(this);
                            abpDB.cleanDatabase();
                            PreferencesManager.getInstance().latestVersionCode = appVersionCode;
                            PreferencesManager.getInstance().savePrefs(this);
                        }
                        // initView runs whether or not a config was found, so link resolution
                        // never depends on the config being present.
                        initView();
                    } else {
                        initView();
                    }


                }
            } catch (Exception e) {
                e.printStackTrace();
                // A failure while reading the config still moves on to link resolution, so the
                // splash does not stall.
                initView();
            }
        });
        thread.start();

    }

    private void displayImageFromFile() {
        try {
            // The file read and the decode happen off the UI thread. Only setting the bitmap is
            // posted back to the UI thread.
            Thread thread = new Thread(() -> {
                file = ABPLiveApplication.getInstance().createSplashImageStoreFileInAppContext();
                if (file != null && file.exists()) {
                    // An empty or missing file is skipped and leaves bitmap null.
                    if (file.length() > 0) {
                        bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                    }
                }
                runOnUiThread(() -> {
                    try {
                        welcomeImageView = findViewById(R.id.welcomeImageView);
                        // With no decoded bitmap, the image view keeps whatever image the layout
                        // gives it.
                        if (bitmap != null && welcomeImageView != null) {
                            welcomeImageView.setImageBitmap(bitmap);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
            });
            thread.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resolves the incoming or deferred deep link on a background thread.
     */
    public void initView() {
        // Called from the requestHome worker thread and from onActivityResult. The link handling
        // inside runs on yet another thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Intent data takes precedence. A Firebase dynamic link is checked only when the
                // launch carries no URI.
                Uri deepLink = getIntent().getData();
                String uriString = "";
                if (deepLink != null) {
                    uriString = deepLink.toString();
                }
                if (!TextUtils.isEmpty(uriString)) {
                    Log.d("defered_deeplink", "1");
                    deferredDeepLink = uriString;
                    handleDeferredDeepLink();
                } else {
                    Log.d("defered_deeplink", "2");
                    checkForDefered();
                }
            }
        }).start();
    }

    void checkDeeplinlRedirection(String deferredDeepLink) {
        Log.d("deeplink", deferredDeepLink);
        if (deferredDeepLink.equals("https://newsportal.example/liveTv")
                || deferredDeepLink.equals("http://onelink.to/app-link")) {
            isComeFromAppLinkShareClick = true;
            startHome();
        } else if (deferredDeepLink.contains("live-tv")) {
            newsType = "live-tv";
            isComeFromAppLinkShareClick = true;
            webSiteUrlChannelName = getChannelFromWebsiteUrlForProduction(deferredDeepLink);
            if (PreferencesManager.getInstance().channelSelection.equals(webSiteUrlChannelName)) {
                startHome();
            } else {
                performChannelSelection(webSiteUrlChannelName);
            }
        } else if (deferredDeepLink.contains("abplive://")) {
            try {
                // Every app link, languageselect or another, hands on to the home.
                startHome();
            } catch (Exception exception) {
                startHome();
            }

        } else if ((deferredDeepLink.contains("abp") || deferredDeepLink.contains("filmymonkey"))) {
            Log.d("defered_deeplink", "1.3");
            launchNewDetailUsingWebSiteUrl(deferredDeepLink);
            performTalvoNixDeepLinking();
        } else {
            startHome();
        }
    }

    void checkForDefered() {
        // The listeners are tied to this activity, so they are dropped if it stops. A missing link
        // and a failure both fall back to startHome.
        FirebaseDynamicLinks.getInstance()
                .getDynamicLink(getIntent())
                .addOnSuccessListener(this, pendingDynamicLinkData -> {
                    if (pendingDynamicLinkData != null) {
                        deferredDeepLink = pendingDynamicLinkData.getLink().toString();
                        Log.d("defered_deeplink", "2.1");
                        handleDeferredDeepLink();
                    } else {
                        Log.d("defered_deeplink", "2.2");
                        Log.d("DeepLink", "null");
                        startHome();
                    }
                })
                .addOnFailureListener(this, e -> {
                    Log.w(TAG, "getDynamicLink:onFailure", e);
                    startHome();
                })
                .addOnCompleteListener(new OnCompleteListener<PendingDynamicLinkData>() {
                    @Override
                    public void onComplete(Task<PendingDynamicLinkData> task) {

                    }
                });
    }

    /**
     * The two exact URLs are handed to the BaseActivity helpers. Any other link needs the stored
     * app config first, and this method runs again once request 6 has saved it.
     */
    private void handleDeferredDeepLink() {
        String deepLinkString = deferredDeepLink;
        Log.d("DeepLink", String.valueOf(deferredDeepLink));
        if (deepLinkString.equals("https://newsportal.example/liveTv")) {
            performLiveTV("Home", "Defered Deep Link", false);
        } else if (deepLinkString.equals("http://onelink.to/app-link")) {
            openCitizenJournlist(getApplicationContext(), "Home", "Defered Deep Link");
        } else {
            String appJsonUrl = ABPLiveApiUrl.getAppConfigRequestUrl();
            if (Util.getDataAvailableForUrl(appJsonUrl, getApplicationContext()).isEmpty()) {
                // The reply arrives in the five-argument onResponse, which stores the config and
                // calls this method again. A request 6 error goes to startHome.
                executeGetRequest(appJsonUrl, 6);
                Log.d("defered_deeplink", "1.1");
            } else {
                Log.d("defered_deeplink", "1.2");
                checkDeeplinlRedirection(deepLinkString);
            }
        }
    }

    private void performTalvoNixDeepLinking() {
        if (Intent.ACTION_VIEW.equals(getIntent().getAction())) {
            try {
                PAgent.onDeepLink(this);
            } catch (Exception ie) {
                ie.printStackTrace();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result for request code 26 runs link resolution again.
        if (requestCode == 26) {
            initView();
        }
    }

    private String getChannelFromWebsiteUrlForProduction(String deferredDeepLink) {
        return ABPLiveApiUrl.getChannelNameFromWebsiteUrl(deferredDeepLink);
    }

    /**
     * Pulls a post id from the last path segments. The id sits after the last hyphen and before
     * the last slash if one follows. For "/news/title-1234/amp" the id is "1234". For
     * "/news/title-1234" it is also "1234", taken from the text after the hyphen.
     */
    private void launchNewDetailUsingWebSiteUrl(String deferredDeepLink) {
        // Kept so that requestFailSetParmeterToOpenWebView can fall back to this URL if the post
        // request fails.
        this.shareDeeplinkingUrl = deferredDeepLink;
        try {
            if (deferredDeepLink.contains("/")) {
                // Marks the application as handling a deep link before any post request starts.
                getABPLiveApplication().isComingFromDeepLinking = true;
                int lastIndexOfLastIndex = deferredDeepLink.lastIndexOf("/");
                int lastIndex = deferredDeepLink.lastIndexOf("-");

                // With no hyphen, lastIndex is -1 and this branch takes everything before the last
                // slash as the id. The two indices can't be equal because the URL contains a
                // slash.
                if (lastIndexOfLastIndex > lastIndex) {
                    String postId = deferredDeepLink.substring(lastIndex + 1, lastIndexOfLastIndex);
                    webSiteUrlChannelName = getChannelFromWebsiteUrlForProduction(deferredDeepLink);
                    isDigitContainInUrl = Util.isDigitContainInUrl(postId);
                    if (isDigitContainInUrl) {
                        fullPostUrl = Util.getPostUrl(postId, Welcome.this, webSiteUrlChannelName);
                        if (deferredDeepLink.contains("http://www.filmsite.example") || deferredDeepLink.contains("https://www.filmsite.example")) {
                            fullPostUrl = fullPostUrl.replace("english", "filmymonkey");
                        }
                        // A post id with digits is fetched as request 27, and onResponse or
                        // onErrorResponse continues the navigation from there.
                        executeGetRequest(fullPostUrl, 27);
                    } else {
                        // A post id with no digits is treated as a plain web page. The link itself
                        // becomes fullPostUrl and isDigitContainInUrl stays false, so the next
                        // screen gets isDigitNotContain.
                        fullPostUrl = deferredDeepLink;
                        isComeFromAppLinkShareClick = true;
                        if (PreferencesManager.getInstance().channelSelection.equals(webSiteUrlChannelName)) {
                            startHome();
                        } else {
                            performChannelSelection(webSiteUrlChannelName);
                        }
                    }

                } else if (lastIndex > lastIndexOfLastIndex) {
                    String postId;
                    try {
                        postId = deferredDeepLink.substring(lastIndex + 1);
                        webSiteUrlChannelName = getChannelFromWebsiteUrlForProduction(deferredDeepLink);
                        isDigitContainInUrl = Util.isDigitContainInUrl(postId);
                        if (isDigitContainInUrl) {
                            fullPostUrl = Util.getPostUrl(postId, Welcome.this, webSiteUrlChannelName);
                            // Passes the post URL and the original link to
                            // getFilmyMonkeyFullPostUrl, which returns the URL that request 27
                            // then fetches.
                            fullPostUrl = ABPLiveApiUrl.getFilmyMonkeyFullPostUrl(fullPostUrl, deferredDeepLink);
                            executeGetRequest(fullPostUrl, 27);
                        } else {
                            fullPostUrl = deferredDeepLink;
                            isComeFromAppLinkShareClick = true;
                            if (PreferencesManager.getInstance().channelSelection.equals(webSiteUrlChannelName)) {
                                startHome();
                            } else {
                                performChannelSelection(webSiteUrlChannelName);
                            }
                        }

                    } catch (Exception e) {
                        try {
                            // read the post id backwards from the last slash up to the previous hyphen
                            StringBuffer buffer = new StringBuffer();
                            // Walks back from the character before the last slash until a hyphen
                            // and never reads index 0. For "a/b-12/c-d" the last slash is at 6, so
                            // it reads '2' then '1', stops at the hyphen at 3, and reverses "21"
                            // into "12".
                            for (int index = lastIndexOfLastIndex - 1; index > 0; index--) {
                                char indexChar = deferredDeepLink.charAt(index);
                                if (indexChar != '-') {
                                    buffer.append(indexChar);
                                } else {
                                    break;
                                }
                            }
                            postId = buffer.reverse().toString();
                            webSiteUrlChannelName = getChannelFromWebsiteUrlForProduction(deferredDeepLink);
                            isDigitContainInUrl = Util.isDigitContainInUrl(postId);
                            if (isDigitContainInUrl) {
                                fullPostUrl = Util.getPostUrl(postId, Welcome.this, webSiteUrlChannelName);
                                fullPostUrl = ABPLiveApiUrl.getFilmyMonkeyFullPostUrl(fullPostUrl, deferredDeepLink);
                                executeGetRequest(fullPostUrl, 27);
                            } else {
                                fullPostUrl = deferredDeepLink;
                                isComeFromAppLinkShareClick = true;
                                if (PreferencesManager.getInstance().channelSelection.equals(webSiteUrlChannelName)) {
                                    startHome();
                                } else {
                                    performChannelSelection(webSiteUrlChannelName);
                                }
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            // Any failure in the fallback still opens home without the post.
                            startHome();
                        }
                    }
                }
            } else {
                // A link with no slash can't hold a post id and goes straight home.
                startHome();
            }
        } catch (Exception e) {
            e.printStackTrace();
            startHome();
        }
    }


    @Override
    public boolean onResponse(int requestType, String mUrl, JSONObject response, Map<String, String> headersMap) {
        if (requestType == 27) {
            isComeFromAppLinkShareClick = true;
            try {
                // The post JSON may nest its fields under "content". If that lookup throws, the
                // catch block reads the same keys from the top level.
                JSONObject jsonObject = response.getJSONObject("content");
                newsType = jsonObject.getString("news_type");
                // A quote post that belongs to a live blog opens the live blog URL in place of the
                // post URL.
                if ("quote".equalsIgnoreCase(newsType) && jsonObject.has("abp_liveblog_id")) {
                    String liveBlogId = jsonObject.getString("abp_liveblog_id");
                    fullPostUrl = ABPLiveApiUrl.getLiveBlogUrlNew(liveBlogId);
                }
                // When the link's channel equals the saved channel, home opens at once. Otherwise
                // the channel is switched first.
                if (PreferencesManager.getInstance().channelSelection.equals(webSiteUrlChannelName)) {
                    startHome();
                } else {
                    performChannelSelection(webSiteUrlChannelName);
                }
            } catch (Exception e) {
                try {
                    newsType = response.getString("news_type");
                    if ("quote".equalsIgnoreCase(newsType)
                            && response.has("abp_liveblog_id")) {
                        String liveBlogId = response.getString("abp_liveblog_id");
                        fullPostUrl = ABPLiveApiUrl.getLiveBlogUrlNew(liveBlogId);
                    }
                    if (PreferencesManager.getInstance().channelSelection.equals(webSiteUrlChannelName)) {
                        startHome();
                    } else {
                        performChannelSelection(webSiteUrlChannelName);
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                    startHome();
                }
            }

        } else if (requestType == 1) {
            // A home feed reply is cached in the database under its URL and kept on the
            // application before home opens immediately.
            getABPLiveApplication().homeResponse = JsonParsing.homeJson(response.toString());
            AbpDB.getInstance(this).addNetworkResponse(mUrl, response.toString());
            startHomeActivity();
        }
        return true;
    }


    @Override
    public void onErrorResponse(int requestType, String url, VolleyError error, Bundle bundle) {
        if (requestType == 27) {
            // Cleared first, then set back to true only when a shared URL exists, so a failed post
            // lookup opens that URL as a web page with isDigitNotContain.
            isComeFromAppLinkShareClick = false;
            requestFailSetParmeterToOpenWebView();
            startHome();
        } else if ((requestType == 6)) {
            // When the config fetch fails, home opens with no link handling.
            startHome();
        } else
            super.onErrorResponse(requestType, url, error, bundle);
    }

    /**
     * Falls back to opening the shared url in a web view when the post request fails.
     */
    private void requestFailSetParmeterToOpenWebView() {
        if (!TextUtils.isEmpty(shareDeeplinkingUrl)) {
            // Marking the digit flag false makes home treat fullPostUrl as a page URL instead of a
            // post.
            isComeFromAppLinkShareClick = true;
            isDigitContainInUrl = false;
            fullPostUrl = this.shareDeeplinkingUrl;
        }
    }

    @Override
    public boolean onResponse(int requestType, String mUrl, JSONObject response, Map<String, String> headersMap, Bundle bundle) {
        if (requestType == 6) {
            // The config JSON is stored under its URL, and link handling is retried with that
            // stored config.
            if (!TextUtils.isEmpty(response.toString())) {
                AbpDB.getInstance(this).addNetworkResponse(mUrl, response.toString());
                handleDeferredDeepLink();
            } else {
                startHome();
            }
        }
        return true;
    }

    private void startHomeActivity() {
        // A Handler made on the calling thread posts to that thread's looper. The zero delay runs
        // the start after the current message, and the activity finishes at once.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(Welcome.this, NewHomeActivity.class);
                // Unlike startActivity(int), this path never adds isDigitNotContain and never
                // routes to channel selection.
                if (isComeFromAppLinkShareClick) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                }
                intent.putExtra("isComeFromAppLinkShareClick", isComeFromAppLinkShareClick);
                intent.putExtra("fullPostUrl", fullPostUrl);
                intent.putExtra("shareNewsType", newsType);
                intent.putExtra("app_cold_start", true);
                Welcome.this.startActivity(intent);
                Welcome.this.finish();
            }
        }, 0L);
    }

    private void startHome() {
        String feedUrl = ABPLiveApiUrl.getHomeUrl();
        // The cached home feed is loaded so that home can render before any network reply arrives.
        // With no cached feed, the current homeResponse is left as it is.
        String homeResponse = AbpDB.getInstance(this).getResponseDataForUrl(feedUrl);

        if (getABPLiveApplication() != null && homeResponse != null)
            getABPLiveApplication().homeResponse = JsonParsing.homeJson(homeResponse);
        sendHOME_InitialEvent();
        startActivity(PreferencesManager.getInstance().welcomeStayDuration);
    }

    private void sendHOME_InitialEvent() {
        try {
            // Elapsed milliseconds since onCreate. A launch that reaches here 1800 ms in reports
            // "1800".
            long loadTime = System.currentTimeMillis() - startTime;
            HashMap params = new HashMap<>();
            params.put("page_id", "ABPHOME_Initial");
            params.put("load_time", String.valueOf(loadTime));

            Util.appEventCM("navigate_general", params);
        } catch (Exception ignored) {

        }

    }

    /**
     * Opens the channel selection or the home screen once the splash timeout has passed.
     *
     * @param splashTimeOut configured stay duration in seconds
     */
    private void startActivity(final int splashTimeOut) {
        // startHome can run on worker threads, and the Handler below needs a looper, so the
        // delayed start is posted to the UI thread.
        runOnUiThread(new Runnable() {
            public void run() {
                // three seconds are taken off the configured stay duration
                int stayingDuration = splashTimeOut >= 3 ? splashTimeOut - 3 : 0;
                new Handler().postDelayed(() -> {
                    Intent intent = null;
                    // An empty channel selection means none was saved yet, so the channel list
                    // opens even when a link was handled. The link extras are still attached.
                    if (PreferencesManager.getInstance().channelSelection.equals("")) {
                        intent = new Intent(Welcome.this, ChannelSelectionList.class);
                    } else {
                        intent = new Intent(Welcome.this, NewHomeActivity.class);
                        if (!isDigitContainInUrl)
                            intent.putExtra("isDigitNotContain", true);
                    }
                    if (Welcome.this.isComeFromAppLinkShareClick) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    }
                    intent.putExtra("isComeFromAppLinkShareClick", isComeFromAppLinkShareClick);
                    intent.putExtra("fullPostUrl", fullPostUrl);
                    intent.putExtra("shareNewsType", newsType);
                    intent.putExtra("app_cold_start", true);

                    // This calls the Intent overload, not this private int method.
                    Welcome.this.startActivity(intent);
                    finishActivityAfterSomeDelayed();
                }, (stayingDuration) * 1000);
            }
        });
    }
    private void finishActivityAfterSomeDelayed() {
        // The two-second delay keeps this screen alive briefly after the next one starts.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 2000);
    }

    private void fetchRemoteConfig() {
        try {
            // A task that is not successful is ignored, and the live TV config keeps its earlier
            // value.
            mFirebaseRemoteConfig.fetchAndActivate()
                    .addOnCompleteListener(task -> {
                        if (task.isSuccessful()) {
                            getValuesfromRemoteConfigObject();
                        }
                    });
        } catch (Exception e) {
            if (e instanceof FirebaseRemoteConfigFetchThrottledException) {
                e.printStackTrace();
            } else {
                e.printStackTrace();
            }
        }

    }

    private void getValuesfromRemoteConfigObject() {
        try {
            // The LiveTvPlayer value is a JSON string parsed by Gson into LiveTVConfig. Any parse
            // error is swallowed before assignment, so the earlier config stays.
            String getLiveTvConfigData = mFirebaseRemoteConfig.getString(LIVETV_PLAYER_CONFIG);
            ABPLiveApplication.getInstance().mLiveTVConfig = new Gson().fromJson(getLiveTvConfigData, LiveTVConfig.class);
            updateLiveTVPlayerChannelConfig();
        } catch (Exception e) {
        }
    }

    private void initFirbaseRemoteConfig() {
        try {
            mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
            // With a 720-second minimum interval, fetches inside that window are answered from the
            // cached values. The XML defaults apply until a fetch activates new values.
            FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                    .setMinimumFetchIntervalInSeconds(720)
                    .build();
            mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings);
            mFirebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);
            fetchRemoteConfig();
        } catch (Exception e) {
//            ignored
        }
    }

    @Override
    public void performChannelSelection(String channelName) {
        // Drops the cached home feed because it belongs to the previous channel.
        getABPLiveApplication().homeResponse = null;
        PreferencesManager.getInstance().channelSelection = channelName;
        PreferencesManager.getInstance().selectedChannelName = convertFirstLatterInUpperCase(channelName);
        PreferencesManager.getInstance().selectedChannelId = getSelectedChannelId(channelName);
        // The channel name, display name and id are saved together before the language info and
        // the font are read back from preferences.
        PreferencesManager.getInstance().savePrefs(this);
        Util.storeLanguageInfoInPreferecnce(Welcome.this);
        // The font for the new channel is loaded from the asset named in the preferences.
        getABPLiveApplication().mTypeface = Typeface.createFromAsset(getAssets(), PreferencesManager.getInstance().selectedFontName);
        getABPLiveApplication().loadAddIdInfo();
        // Store the selected language in the CM user data
        HashMap<String, String> data = new HashMap<>();
        data.put("preferred_language", channelName);
        CMSDKManager.getInstance().updateUserExtraData(data);
        // Records that the preferred language was sent to the CM user data.
        SharedPreferenceAbp.putBoolean("language_Update_CM", true, Welcome.this);

        Intent intent = new Intent(Welcome.this, NewHomeActivity.class);
        if (isComeFromAppLinkShareClick) {
            // For a shared link, every activity in the task is closed before home opens in a fresh
            // task.
            finishAffinity();
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("isComeFromAppLinkShareClick", isComeFromAppLinkShareClick);
        intent.putExtra("fullPostUrl", fullPostUrl);
        if (!isDigitContainInUrl)
            intent.putExtra("isDigitNotContain", true);
        intent.putExtra("shareNewsType", newsType);
        intent.putExtra("app_cold_start", true);
        // FLAG_ACTIVITY_MULTIPLE_TASK is added on every path here, shared link or not.
        intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        startActivity(intent);
        stopBusy();
        finish();
    }

    /** Counts this opening of the app (the session) in the preferences. */
    private void storeUserSessionData() {
        PreferencesManager.getInstance().updateAppOpenCount(this);
    }

    /** Picks the live TV player settings of the selected channel from the remote live TV config. */
    private void updateLiveTVPlayerChannelConfig() {
        LiveTVConfig config = ABPLiveApplication.getInstance().mLiveTVConfig;
        if (config == null || config.androidNode == null || config.androidNode.channels == null) return;
        // The first channel whose id matches the current channel id, ignoring case, wins. With no
        // match, the earlier selection is left unchanged.
        for (ChannelConfigLiveTV channel : config.androidNode.channels) {
            if (channel.channelID != null && channel.channelID.equalsIgnoreCase(Util.getCurrentChannelId())) {
                ABPLiveApplication.getInstance().mSelectedChannelConfigLiveTV = channel;
                return;
            }
        }
    }
}
