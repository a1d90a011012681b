/*
 * Runs the main screen's start-up and routes each launch to the right content. onCreate sets up
 * the attribution SDK, shows a splash, syncs push registration with the saved preference and
 * starts an asynchronous configuration download. When the config arrives, checkForForceUpgrade
 * either prompts for a store update or goes to resumeApplication, which lets checkFirstInstall run
 * at most once per instance. checkFirstInstall then picks a path: install-referrer campaign
 * tracking, a URI deep link, widget or push-notification extras, a first-launch language picker,
 * or the default home tab; most of these paths then fetch the channel's sections. The remaining
 * methods are fragment callbacks that pass clicks to launch helpers inherited from BaseActivity,
 * and onDestroy sends collected story ids as recommendations before cancelling tagged network
 * requests.
 */
package com.gardania.starnews.hin.common.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.appsflyer.AppsFlyerLib;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.Recommendations.io.RecommendationsManager;
import com.gardania.starnews.hin.analytics.GAmanager;
import com.gardania.starnews.hin.common.BaseManager;
import com.gardania.starnews.hin.common.HomeVidfyManager;
import com.gardania.starnews.hin.common.io.VolleyHelper;
import com.gardania.starnews.hin.common.model.HomePageVidfyList;
import com.gardania.starnews.hin.common.utils.AndroidUtils;
import com.gardania.starnews.hin.common.utils.FragmentHelper;
import com.gardania.starnews.hin.common.utils.PreferencesManager;
import com.gardania.starnews.hin.common.utils.Utility;
import com.gardania.starnews.hin.config.manager.ConfigManager;
import com.gardania.starnews.hin.config.model.Channel;
import com.gardania.starnews.hin.config.model.ChannelSections;
import com.gardania.starnews.hin.config.model.Configuration;
import com.gardania.starnews.hin.history.util.HistoryManager;
import com.gardania.starnews.hin.livetv.manager.VideoAnalyticsManager;
import com.gardania.starnews.hin.share.util.GooglePlusHelperNew;
import com.gardania.starnews.hin.storyfeeds.model.Section;
import com.gardania.starnews.hin.storyfeeds.model.SectionStory;
import com.gardania.starnews.hin.tablet.ui.WebviewFragment;
import com.gardania.starnews.hin.utils.Constans;
import com.gardania.starnews.hin.vod.VideoEngabledWVActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the fragment click-listener interface and the about-menu interface, so fragments can
 * call back into this activity and it decides which screen or fragment to open.
 */
public class HomeActivity extends BaseActivity implements
        BaseFragment.ListItemClkListener, Constans.AboutABP {
    /**
     * Passed to AppsFlyerLib.init in setAppsFlyerSdk as the developer key.
     */
    private static final String APP_FLYER_DEVELOPER_KEY = "YOUR_APPSFLYER_DEV_KEY";

    /**
     * Handed to the attribution SDK through setGCMProjectID.
     */
    private static final String GOOGLE_PROJ_NO = "YOUR_GCM_PROJECT_NUMBER";

    //region Super methods
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base activity's onCreate runs first, before inherited helpers such as
        // showSplashDialog are used.
        super.onCreate(savedInstanceState);
        setAppsFlyerSdk();
        // The splash stays up until a routing path or a failure path calls hideSplashDialog.
        showSplashDialog();

        PreferencesManager preMgr = PreferencesManager
                .getInstance(getApplicationContext());
        // The stored push preference is applied on every start, so turning notifications off also
        // unregisters the device on the next launch.
        boolean pnStatus = preMgr.getPNStatus();
        if (pnStatus) {
            registerToGcm();
        } else {
            unregisterToGCM();
        }
        // The download is asynchronous, and all launch routing waits for its callback; the steps
        // below do not depend on its result.
        downloadConfig();
        HistoryManager.getInstance(getApplicationContext()).init(getApplicationContext());
        if(savedInstanceState!=null){
            // Restores the value that onSaveInstanceState stored under the same key, falling back
            // to 0 when it is missing.
            GooglePlusHelperNew.getInstance(this).setSignInProgress(savedInstanceState.getInt("sign_in_progress", 0));
        }

        if(preMgr.getStatusFornativAppTracking()){
            // Runs only when the native app tracking preference is enabled.
            Utility.getUserCurrentAddress(getApplicationContext());
        }

    }

    private void setAppsFlyerSdk() {
        // Configures the attribution SDK with the developer key, the project number and the device
        // IMEI from Utility.getImei, and enables IMEI collection.
        AppsFlyerLib.getInstance().init(this, APP_FLYER_DEVELOPER_KEY);
        AppsFlyerLib.getInstance().setGCMProjectID(this, GOOGLE_PROJ_NO);
        AppsFlyerLib.getInstance().setImeiData(this , Utility.getImei(this));
        AppsFlyerLib.getInstance().setCollectIMEI(true);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // No value is saved while the activity is finishing, since no restore will follow.
        if (!isFinishing()) {
            outState.putInt("sign_in_progress", GooglePlusHelperNew.getInstance(this).getSignInProgress());
        }
    }
    //endregion

    //region Application logic
    public void checkFirstInstall() {
        // Called only from resumeApplication. It tests the intent branches in order and takes the
        // first one that matches.
        PreferencesManager prefMngr = PreferencesManager.getInstance(HomeActivity.this.getApplicationContext());
        // A count of 0 marks the first launch; only the last branch increments it.
        int launchCountChannel = prefMngr.getAppLaunchCountForChannel();

        setChannelSelected(getChannelId(prefMngr.getLanguageId()));
        Intent intent = getIntent();
        // Install-referrer intent: campaign parameters are parsed from the data string into an
        // analytics app-view hit. This path launches no tab.
        if(intent != null && intent.getAction()!= null && "com.android.vending.INSTALL_REFERRER".equals(intent.getAction()) ) {
            Tracker tracker = GAmanager.getInstance(this).getTracker();
            if(intent.getDataString() != null) {
                String campaignData = intent.getDataString();
                tracker.send(new HitBuilders.AppViewBuilder().setCampaignParamsFromUrl(campaignData).build());
            }
        } else if (intent != null && intent.getData() != null){
            // Passes true so the home tab is loaded under the web view. The splash is hidden and
            // sections are fetched only when the URI scheme matched.
            boolean activityLoaded = handleTwitterDeepLinking(intent, true);
            if (activityLoaded) {
                hideSplashDialog();
                downloadChannelSections();
            }
        }
        else if ((getIntent() != null && getIntent().getExtras() != null && "com.gardania.starnews.hin.widget_news"
                .equals(getIntent().getStringExtra("com.gardania.starnews.hin.launch_type"))) ||
                "com.gardania.starnews.hin.push_notification"
                        .equals(getIntent().getStringExtra("com.gardania.starnews.hin.launch_type"))) {
            // Handles both the widget launch type and the push-notification launch type;
            // launchWidgetData tells them apart by the same extra.
            launchWidgetData(getIntent());
            downloadChannelSections();
        } else {
            if (launchCountChannel == 0) {
                // First launch: the language picker's dismiss listener does the tab setup, so
                // nothing else is launched here.
                handleFirstLaunchChannelList();
                // The count is stored after the increment, from 0 to 1, so the next launch takes
                // the else branch.
                launchCountChannel++;
                prefMngr.setAppLaunchCountForChannel(launchCountChannel);
                setNotificationBtnStatus(true);
            } else {
                hideSplashDialog();
                setMenuItemsText();
                // Normal launch: opens the home tab with position -1, the same value the other
                // non-item launches pass.
                launchTab(R.id.tab_home, "com.gardania.starnews.hin.app_news", -1);
                setTabChecked(R.id.tab_home);
                setNotificationBtnStatus(prefMngr.getPNStatus());
                downloadChannelSections();
            }
        }
    }

    private boolean handleTwitterDeepLinking(Intent intent, boolean isShowNewsTab) {
        boolean dataAvalaible = false;
        Uri uri = intent.getData();
        if (uri != null && getString(R.string.twitter_deeplinking_scheme).equalsIgnoreCase(uri.getScheme())) {
            dataAvalaible = true;
            String[] split = uri.toString().split(getString(R.string.twitter_deeplinking_article_type));
            if (split.length == 2 && URLUtil.isNetworkUrl(split[1])) {
                if (isShowNewsTab) {
                    launchTab(R.id.tab_home, "com.gardania.starnews.hin.app_news", -1);
                    setTabChecked(R.id.tab_home);
                }
                FragmentHelper.replaceAndAddFragment(HomeActivity.this, R.id.fragment_container,
                        WebviewFragment.newInstance("", split[1], false));
            }
        }
        return dataAvalaible;
    }

    private void downloadConfig() {
        // On success the force-upgrade check runs. On failure the splash is hidden and a
        // no-network dialog is shown, and resumeApplication is never reached.
        ConfigManager.getInstance().downoadConfig(getString(R.string.config_url), getApplicationContext(),
                new BaseManager.configDownloadListener() {
                    @Override
                    public void onConfigDownloaded(Configuration response) {
                        checkForForceUpgrade(response);
                    }

                    @Override
                    public void onConfigDownloadFailed() {
                        hideSplashDialog();
                        showNoNetworkDialog();
                    }
                });
    }
    //endregion

    //region Handle force update
    private void checkForForceUpgrade(final Configuration response) {
        // Compares the installed version with the config's androidAppVersion. For example,
        // installed 40 against required 42 shows the prompt, while 42 against 42 continues at
        // once.
        if (AndroidUtils.getPackageVersion() < response.config.androidAppVersion) {
            AndroidUtils
                    .displayAlertDialogWithTwoBtn(
                            this,
                            getString(R.string.forceupdate_title),
                            getString(R.string.forceupdate_desc),
                            R.string.forceupdate_update,
                            android.R.string.cancel,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    // Opens the store with MARKET_REQUEST_CODE; onActivityResult
                                    // resumes start-up when the user comes back.
                                    AndroidUtils.launchPlayStore(HomeActivity.this, AndroidUtils
                                            .getPackageName(getApplicationContext()), MARKET_REQUEST_CODE);
                                }
                            },
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    // Cancel continues start-up on the installed version, using
                                    // the config that was just downloaded.
                                    resumeApplication(response);
                                }
                            }, false);
        } else {
            resumeApplication(response);
        }
    }


    /**
     * Links the store launch in checkForForceUpgrade to the branch in onActivityResult.
     */
    public static final int MARKET_REQUEST_CODE = 1000;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case MARKET_REQUEST_CODE:
                // Resumes for any result code, using the config cached in ConfigManager rather
                // than the response held by the dialog.
                resumeApplication(ConfigManager.getInstance().getConfig());
                break;
        }
    }

    /**
     * Set on the first resumeApplication call and never reset here, so later calls from the dialog
     * or onActivityResult do nothing.
     */
    protected boolean mConfigDownloaded;
    private void resumeApplication(Configuration response) {
        if (!mConfigDownloaded) {
            mConfigDownloaded = true;
            if (response != null) {
                checkFirstInstall();
            } else {
                // A null config shows the no-network dialog; the flag is already set, so routing
                // will not run later in this instance.
                showNoNetworkDialog();
            }
        }
    }
    //endregion

    private void downloadChannelSections() {
        // Fetches the sections of the channel for the stored language id and re-selects the
        // channel menu item. The success callback ignores the sections, while failure hides the
        // splash so it cannot stay stuck.
        PreferencesManager prefManager = PreferencesManager
                .getInstance(HomeActivity.this.getApplicationContext());
        Channel channel = ConfigManager.getInstance().getConfig()
                .getChannel(prefManager.getLanguageId());
        setChannelSelected(getChannelId(prefManager.getLanguageId()));
        if (channel != null) {
            String sectionUrl = channel.section_url;
            ConfigManager.getInstance().downloadSectionsOfChannel(sectionUrl,
                    HomeActivity.this.getApplicationContext(), new BaseManager.SectionDownloadListener() {
                        @Override
                        public void onChannelSectionsDownloaded(ChannelSections response) {
                        }

                        @Override
                        public void onChannelSectionsDownloadFailed() {
                            HomeActivity.this.hideSplashDialog();
                        }
                    });
        }
    }

    @Override
    public void onAboutABPLiveItemClick(int position) {
        // Maps the about-menu positions 0 to 3 to their screens; any other position is ignored.
        switch (position) {
            case 0:
                launchAboutUs();
                break;
            case 1:
                LaunchFeedback();
                break;
            case 2:
                LaunchSocial();
                break;
            case 3:
                LaunchShareABPLive();
                break;
        }
    }

    @Override
    public void onSectionItemClicked(int position, String url, boolean containsSubSection, String title) {
        // The section URL arrives relative and gets the base_url resource as a prefix.
        launchSectionNews((getString(R.string.base_url)+url), containsSubSection, title);
    }

    @Override
    public void onsectionBtnClicked(String id, String title, boolean isHome, String category, String subCategory) {
        // The screen-view label is built from the language name, category, sub-category and title.
        trackScreenView(Utility.getConcatString(PreferencesManager.getInstance(getApplicationContext())
                .getLanguageName(), category, subCategory, title, ""));
        String url = (Utility.getFinalStoriesUrl(getApplicationContext(), id));
        launchSectionNews(url, false, title);
    }

    @Override
    public void onYoutubeItemClicked(String id, String title) {
        launchYoutubeDetailfragment(id, title);
        // An interstitial ad load is triggered after the YouTube detail screen opens.
        Utility.loadInterstitialAds(this, true, getApplicationContext());
    }

    @Override
    public void onVidfyVideoItemClick(String articleID, String videoTitle) {
        Intent intent = new Intent(getApplicationContext(), VideoEngabledWVActivity.class);
        // Starts the video web-view activity with the article's player URL and title as extras.
        intent.putExtra("com.gardania.starnews.hin.video_url",  Utility.getVidfyUrlWithArticleId(articleID));
        intent.putExtra("com.gardania.starnews.hin.video_title",  videoTitle);
        startActivity(intent);
    }

    private void handleFirstLaunchChannelList() {
        // Shows the full-screen, cancelable language picker. On dismiss, if the device is online,
        // it subscribes to the chosen channel and repeats the normal home setup plus an
        // interstitial ad. If it is offline, it shows the no-network dialog and leaves the splash
        // up.
        FragmentManager fm = getSupportFragmentManager();
        ChoosLanguageDialog choosLanguageDialog = new ChoosLanguageDialog();
        choosLanguageDialog.setDismissListener(new ChoosLanguageDialog.ChannelDialogListener() {

            @Override
            public void onDialogDismiss() {
                if (Utility.isInternetOn(getApplicationContext())) {
                    subscribeChnl(Utility.getChannelName(getApplicationContext()));
                    hideSplashDialog();
                    setChannelSelected(getChannelId(PreferencesManager
                            .getInstance(getApplicationContext()).getLanguageId()));
                    setMenuItemsText();
                    launchTab(R.id.tab_home, "com.gardania.starnews.hin.app_news", -1);
                    Utility.loadInterstitialAds(HomeActivity.this, true, getApplicationContext());
                    setTabChecked(R.id.tab_home);
                    downloadChannelSections();
                } else {
                    showNoNetworkDialog();
                }
            }
        });
        choosLanguageDialog.setStyle(DialogFragment.STYLE_NORMAL,
                R.style.FullscreenThemeHelp);
        choosLanguageDialog.setCancelable(true);
        // This can run from the config callback after state has been saved, so
        // commitAllowingStateLoss avoids the state-loss exception; any other exception is only
        // printed.
        try {
            if (!this.isFinishing()) {
                FragmentTransaction tr = fm.beginTransaction();
                tr.add(choosLanguageDialog, null);
                tr.commitAllowingStateLoss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Must run before clear(), because clear() nulls mRecommendationListener, which
        // setRecommendation passes along.
        setRecommendation();
        // Writes the in-memory history to the database before the activity is gone.
        HistoryManager.getInstance(getApplicationContext()).writeDataToDb(getApplicationContext());
        cleanUpCalls();
        clear();

    }

    private void clear(){
        mRecommendationListener = null;
        // Cancels pending Volley requests with these tags so their responses are not delivered
        // after destruction.
        VolleyHelper.getInstance(getApplicationContext()).cancelRequests("com.gardania.starnews.hin.home_video_analytics_data");
        VolleyHelper.getInstance(getApplicationContext()).cancelRequests("com.gardania.starnews.hin.secure_video_api");
        VolleyHelper.getInstance(getApplicationContext()).cancelRequests("com.gardania.starnews.hin.native_tracking_api");
        VideoAnalyticsManager.getInstance().cleanUp();
    }

    @Override
    public void onSectionNewsItemClicked(int podition, String storytype, List<String> urllist, 
                                         String storyTitle, List<SectionStory> mSortedSectionStories, String articleId,
                                         boolean isWebview, String section, String subSection) {
        launchDetailfragment(podition, storytype, urllist, storyTitle, mSortedSectionStories, 
                false, articleId, isWebview, section, subSection);
    }

    @Override
    public void onEventSubSectionClicked(String title, String url, boolean isFromMenu) {
        WebviewFragment webviewFragment = WebviewFragment.newInstance(title, url, isFromMenu);
        FragmentHelper.replaceAndAddFragment(this, R.id.fragment_container, webviewFragment);
    }

    @Override
    public void onHomeItemClick(int pos, int type, List<String> urllist,
                                String title, List<SectionStory> storiesList) {
        // The article id is taken from storiesList at pos, so pos must be a valid index into that
        // list.
        launchDetailfragment(pos, getString(R.string.home_txt), urllist, title, storiesList, false,
                storiesList.get(pos).story_id, false, getString(R.string.home_category), "");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Passes false because the activity already shows its tabs. Intents that are not deep
        // links go to launchWidgetData, which does nothing when the launch_type extra is missing
        // or different.
        boolean dataAvalaible = handleTwitterDeepLinking(intent, false);
        if (!dataAvalaible) {
            launchWidgetData(intent);
        }
    }


    private void launchWidgetData(Intent intent){
        // Handles the widget launch type and the push-notification launch type; any other intent
        // is left alone.
        ConfigManager configMgr = ConfigManager.getInstance();
        PreferencesManager prefMgr = PreferencesManager
                .getInstance(getApplicationContext());
        if (intent != null
                && intent.getStringExtra("com.gardania.starnews.hin.launch_type") != null
                && intent.getStringExtra("com.gardania.starnews.hin.launch_type")
                .equals("com.gardania.starnews.hin.widget_news")) {
            String launchType = intent
                    .getStringExtra("com.gardania.starnews.hin.launch_type");
            int newsPos = intent.getIntExtra("com.gardania.starnews.hin.list_item_pos", 0);
            // Defaults to true, so a widget intent without the extra keeps the current language.
            boolean mIsLangSame = intent.getBooleanExtra(
                    "com.gardania.starnews.hin.is_language_same", true);
            // Switches the app to the widget's language only when the config has that channel. It
            // stores the channel_ID as the language name, a numeric language id from 0 to 5 and a
            // locale code.
            if (!mIsLangSame) {
                if (prefMgr.getWidgetLanguageName().equals(
                        "Hindi")) {
                    if (configMgr.getChannel("Hindi") != null) {
                        prefMgr.setLanguageName(configMgr.getChannel(
                                "Hindi").channel_ID);
                        prefMgr.setLanguageId(0);
                        setLanguage("hi");
                        setChannelSelected(R.id.menu_channel_hindi);
                    }
                } else if (prefMgr.getWidgetLanguageName().equals(
                        "English")) {
                    if (configMgr.getChannel("English") != null) {
                        prefMgr.setLanguageName(configMgr.getChannel(
                                "English").channel_ID);
                        prefMgr.setLanguageId(1);
                        setLanguage("en");
                        setChannelSelected(R.id.menu_channel_english);
                    }
                } else if (prefMgr.getWidgetLanguageName().equals(
                        "Marathi")) {
                    if (configMgr.getChannel("Marathi") != null) {
                        prefMgr.setLanguageName(configMgr.getChannel(
                                "Marathi").channel_ID);
                        prefMgr.setLanguageId(2);
                        setLanguage("mr");
                        setChannelSelected(R.id.menu_channel_marathi);
                    }
                } else if (prefMgr.getWidgetLanguageName().equals(
                        "Bengali")) {
                    if (configMgr.getChannel("Bengali") != null) {
                        prefMgr.setLanguageName(configMgr.getChannel(
                                "Bengali").channel_ID);
                        prefMgr.setLanguageId(3);
                        setLanguage("bn");
                        setChannelSelected(R.id.menu_channel_bangali);
                    }
                } else if (prefMgr.getWidgetLanguageName().equals(
                        "Punjabi")) {
                    if (configMgr.getChannel("Punjabi") != null) {
                        prefMgr.setLanguageName(configMgr.getChannel(
                                "Punjabi").channel_ID);
                        prefMgr.setLanguageId(4);
                        setLanguage("pb");
                    }
                } else if (prefMgr.getWidgetLanguageName().equals(
                        "Gujarati")) {
                    if (configMgr.getChannel("Gujarati") != null) {
                        prefMgr.setLanguageName(configMgr.getChannel(
                                "Gujarati").channel_ID);
                        prefMgr.setLanguageId(5);
                        setLanguage("gu");
                    }
                }
            }
            hideSplashDialog();
            launchTab(R.id.tab_home, launchType, newsPos);
        } else if (intent != null
                && intent.getStringExtra("com.gardania.starnews.hin.launch_type") != null
                && intent.getStringExtra("com.gardania.starnews.hin.launch_type")
                .equals("com.gardania.starnews.hin.push_notification")) {
            String channelNameForPn = intent
                    .getStringExtra("com.gardania.starnews.hin.chnl_node_pn");
            String currentChannelName = prefMgr.getLanguageName();
            // The notification is for the current channel. It compares the stored language name
            // with the channel extra of the notification.
            if (currentChannelName.equals(channelNameForPn)) {
                String storyId = intent
                        .getStringExtra("com.gardania.starnews.hin.article_id_pn");
                String contentType = intent.getStringExtra("com.gardania.starnews.hin.content_type_pn");
                String msg = intent.getStringExtra("com.gardania.starnews.hin.title_pn");
                Channel channel = ConfigManager.getInstance().getConfig()
                        .getChannel(prefMgr.getLanguageId());
                if (channel != null) {
                    String url = channel.sotry_identifier;
                    // Builds the story URL by putting the article id in place of "@identifier".
                    // For example, ".../story/@identifier" with id 123 becomes ".../story/123".
                    String finalUrl = url.replace("@identifier", storyId);
                    String launchType = intent
                            .getStringExtra("com.gardania.starnews.hin.launch_type");
                    int newsPos = intent.getIntExtra(
                            "com.gardania.starnews.hin.list_item_pos", 0);
                    // Resets the unread count for this channel before the badge is refreshed by
                    // setPNUnreadBtnCount.
                    prefMgr.setUnreadNotificationCount(0, currentChannelName);
                    hideSplashDialog();

                    launchTab(R.id.tab_home, launchType, newsPos);
                    setPNUnreadBtnCount();
                    launchNotificationContentType(contentType, storyId, finalUrl);
                    String label;

                    // A story id of "1" marks a home notification, so the analytics label starts
                    // with "Home" instead of the content type.
                    if("1".equalsIgnoreCase(storyId)){
                        label = Utility.getConcatString("Home", msg, "", "", "");
                    } else {
                        label = Utility.getConcatString(contentType, msg, "", "", "");
                    }
                    sendAnalytics(prefMgr.getLanguageName(),
                            getString(R.string.push_notification_clicked), label);
                }
            } else {
                // A notification for another channel unsubscribes from that channel's topic and
                // opens the default home tab instead of the content.
                unsubScribeChnl((channelNameForPn));
                hideSplashDialog();
                launchTab(R.id.tab_home, "com.gardania.starnews.hin.app_news", -1);
            }
        }
    }

    /**
     * helper method to handle various content type push notification
     * @param contentType to differentiate the incoming with push notification
     * @param storyId to form story url for notification if content type is story
     * @param url to form the complete url from storyId for fetching the news
     */
    private void launchNotificationContentType(String contentType, String storyId, String url){
        // Live-TV notifications open the channel's stream unless the channel is Punjabi.
        // Uri.encode leaves the listed characters unencoded, so the URL structure survives while
        // other characters are escaped.
        if("liveTV".equalsIgnoreCase(contentType)){
            Channel channel = Utility.getChannel(getApplicationContext());
            if(channel != null && !"Punjabi".equalsIgnoreCase(channel.channel_ID)){
                String liveTvUrl = Uri.encode(channel.liveTV_url,
                        "@#&=*+-_.,:!?()/~'%");
                if (!TextUtils.isEmpty(liveTvUrl)) {
                    launchVideo(liveTvUrl, true, "", "LIVE-TV");
                }
            }
        } else if("photoGallery".equalsIgnoreCase(contentType)){
            // Photo-gallery notifications open the story-identifier URL in the photo fragment.
            launchPhotoFragForPN(url);
        } else if("1".equalsIgnoreCase(storyId)){
            // Story id "1" means home, the same rule used for the analytics label.
            launchTab(R.id.tab_home, "com.gardania.starnews.hin.app_news", -1);
        } else {
            // Any other content is treated as a story: a one-element URL list opened at position
            // 0.
            List<String> storyUrlList = new ArrayList<>();
            Channel channel = ConfigManager.getInstance().getConfig()
                    .getChannel(PreferencesManager.getInstance(getApplicationContext()).getLanguageId());
            if (channel != null) {
                storyUrlList.add(url);
                onNotificationItemClicked(0, storyUrlList, storyId);
            }
        }
    }

    @Override
    public void onPhotoItemInTrendsClicked() {
        launchPhotoGallery();
    }

    @Override
    public void onPhotoItemClicked(List<String> url) {
        launchPhotoFragment(url);
    }

    @Override
    public void onTrendsTagClicked(String topic) {
        launchTrendsNews(topic);    
    }

    @Override
    public void onPhotoItemClicked(int position, String url) {
        launchPhotoDetailfragment(position, url);
    }

    private RecommendationsManager.RecommendationsDownloadListener mRecommendationListener =new RecommendationsManager.RecommendationsDownloadListener() {
        // On a true response, resets the static story id list so the same ids are not sent again;
        // the other callbacks do nothing.
        @Override
        public void onSetRecommendationSuccess(Boolean response) {
            if(response != null && response){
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

    private void setRecommendation(){
        // Copies the static id list into an array, so an empty list gives an array of length 0.
        // The URL stays empty when the config has no recommendation section.
        String[] storyIds = new String[Utility.sStoryIdList.size()];
        storyIds = Utility.sStoryIdList.toArray(storyIds);
        Configuration configuration = ConfigManager.getInstance().getConfig();
        String url = "";
        if(configuration != null && configuration.config != null && configuration.config.Recommendation != null){
            url = configuration.config.Recommendation.set_recommendation_API;
        }
        String snsId = PreferencesManager.getInstance(getApplicationContext()).getSnsId();
        // The request is sent only when an SNS id is stored and a channel id is present.
        if(!TextUtils.isEmpty(snsId) && Utility.getChannelId(getApplicationContext()) != null){
            RecommendationsManager
                    .getInstance()
                    .setRecommendation(url, getApplicationContext(), storyIds, snsId,
                            Utility.getChannelId(getApplicationContext()), mRecommendationListener);
        }
    }

    @Override
    public void onHyperLinkVideoClicked(String articleID) {
        launchHyperLinkVideofragment(Utility.getVidfyUrlWithArticleId(articleID));
    }

    @Override
    public void onHyperLinkYoutybeVideoClicked(String id) {
        launchHyperLinkYouTubeVideo(id);

    }

    @Override
    public void onHyperLinkNativeVideoClicked(String videoId) {
        Channel channel = Utility.getChannel(this);
        if (channel != null) {
            // Puts the video id in place of "@identifier" in the channel's vod template, then
            // downloads the item list asynchronously.
            String url = channel.vod.replace("@identifier", videoId);
            HomeVidfyManager.getInstance().dwnldHomeVidfyItems(url,
                    getApplicationContext(), getHomeVidfyItemDwnldListener());
        }
    }

    private BaseManager.HomeVidfyDownloadListener getHomeVidfyItemDwnldListener() {
        return new BaseManager.HomeVidfyDownloadListener() {

            @Override
            public void onHomePageVidfyDownloaded(HomePageVidfyList response) {
                // The callback can arrive after the user has left, so it is skipped while
                // finishing. An empty list is ignored, and only the first item is played.
                if (!HomeActivity.this.isFinishing() && response.size() != 0) {
                    launchVideo(response.get(0).hlsUrl, false,
                            response.get(0).mediaTitle, response.get(0).videoID);
                }
            }

            @Override
            public void onHomePageVidfyDownloadFailed() {
            }
        };
    }

}
