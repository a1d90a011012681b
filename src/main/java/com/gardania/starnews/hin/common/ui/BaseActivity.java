/*
 * Hosts the news app's shared screen parts in one activity: the header, the sliding left menu, the
 * bottom tab bar, and the banner and interstitial ads. onCreate builds these parts; screens are
 * then swapped into R.id.fragment_container through FragmentHelper when the user taps a tab, a
 * menu item, a notification or a share target. The current channel lives in PreferencesManager as
 * a language id from 0 to 5 plus a language name. Most launchers, fonts, ad units and push
 * channels read it from there, so a channel switch stores it before any views are refreshed. Push
 * setup runs from GCM registration through App42 registration to channel subscription, and a
 * shared-preference listener feeds the unread count back to the header bell. Fragments call back
 * through the BaseFragment interfaces this class implements to toggle tabs, swap the menu icon for
 * a back arrow, play video, share and load ads; onBackPressed unwinds landscape and special
 * screens before popping the back stack.
 */
package com.gardania.starnews.hin.common.ui;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.slidingpanelayout.widget.SlidingPaneLayout;
import android.text.Spannable;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.RoundedNetworkImageView;
import com.comscore.analytics.comScore;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;
import com.shephertz.app42.paas.sdk.android.App42API;
import com.shephertz.app42.paas.sdk.android.App42CallBack;
import com.shephertz.app42.paas.sdk.android.App42Exception;
import com.shephertz.app42.paas.sdk.android.push.DeviceType;
import com.shephertz.app42.paas.sdk.android.push.PushNotificationService;
import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.Recommendations.ui.RecommendationsFragment;
import com.gardania.starnews.hin.about.ABPSocialFragment;
import com.gardania.starnews.hin.about.AboutABPFragment;
import com.gardania.starnews.hin.about.AboutUsFragment;
import com.gardania.starnews.hin.about.FeedBackFragment;
import com.gardania.starnews.hin.analytics.GAmanager;
import com.gardania.starnews.hin.bookmark.ui.BookMarkFragment;
import com.gardania.starnews.hin.common.ABPApplication;
import com.gardania.starnews.hin.common.HyperLinkVideoPlayerFragment;
import com.gardania.starnews.hin.common.ItemManager;
import com.gardania.starnews.hin.common.io.VolleyHelper;
import com.gardania.starnews.hin.common.model.Item;
import com.gardania.starnews.hin.common.utils.AdManager;
import com.gardania.starnews.hin.common.utils.BitmapCache;
import com.gardania.starnews.hin.common.utils.DFPAdListner;
import com.gardania.starnews.hin.common.utils.FragmentHelper;
import com.gardania.starnews.hin.common.utils.PreferencesManager;
import com.gardania.starnews.hin.common.utils.UrlUtility;
import com.gardania.starnews.hin.common.utils.Utility;
import com.gardania.starnews.hin.common.views.AnimatingRelativeLayout;
import com.gardania.starnews.hin.common.views.CustomSlidingPaneLayout;
import com.gardania.starnews.hin.common.views.StyledTextView;
import com.gardania.starnews.hin.config.manager.ConfigManager;
import com.gardania.starnews.hin.config.model.Channel;
import com.gardania.starnews.hin.disqus.ui.DisqusCommentsFragment;
import com.gardania.starnews.hin.explor.manager.ExploreManager;
import com.gardania.starnews.hin.explor.ui.ExploreFragment;
import com.gardania.starnews.hin.explor.ui.SectionNewsFeedFragment;
import com.gardania.starnews.hin.explor.ui.TrendsNewsFragment;
import com.gardania.starnews.hin.gcm.model.PushNotificationItem;
import com.gardania.starnews.hin.gcm.serverUtils.App42GCMController;
import com.gardania.starnews.hin.gcm.ui.NotificationsAdapter;
import com.gardania.starnews.hin.history.ui.RecentlyReadFragment;
import com.gardania.starnews.hin.history.util.HistoryManager;
import com.gardania.starnews.hin.home.ui.HomeFragment;
import com.gardania.starnews.hin.livetv.ImaVideoPlayerFragment;
import com.gardania.starnews.hin.livetv.ui.LiveTvFragment;
import com.gardania.starnews.hin.livetv.ui.LiveTvVodFragment;
import com.gardania.starnews.hin.photoalbum.utils.PhotoAlbumManager;
import com.gardania.starnews.hin.search.ui.SearchFragment;
import com.gardania.starnews.hin.share.model.ShareApp;
import com.gardania.starnews.hin.share.model.ShareItem;
import com.gardania.starnews.hin.share.model.ShortUrlObject;
import com.gardania.starnews.hin.share.ui.LogInToAppFragment;
import com.gardania.starnews.hin.share.ui.ShareAppFragment;
import com.gardania.starnews.hin.share.ui.ShareListAdapter;
import com.gardania.starnews.hin.share.util.FacebookHelper;
import com.gardania.starnews.hin.share.util.GooglePlusHelperNew;
import com.gardania.starnews.hin.share.util.ShortUrlManager;
import com.gardania.starnews.hin.share.util.TwitterHelper;
import com.gardania.starnews.hin.storyfeeds.manager.GeneralManager;
import com.gardania.starnews.hin.storyfeeds.model.SectionStory;
import com.gardania.starnews.hin.tablet.ui.WebviewFragment;
import com.gardania.starnews.hin.upload.ui.UploadPhotosAndVideosFragment;
import com.gardania.starnews.hin.utils.Constans;
import com.gardania.starnews.hin.utils.FontManager;
import com.gardania.starnews.hin.vod.YouTubeFragment;
import com.gardania.starnews.hin.vod.YoutubeDetailFragment;
import com.gardania.starnews.hin.vod.manager.VodManager;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * This abstract activity is base activity of customized MainActivity. All the
 * basic functionalities and display logic of menu bar, tab bar and setting
 * options options and pages are placed here.
 */
public abstract class BaseActivity extends FragmentActivity implements
        View.OnClickListener, Constans.Dialogkeys, BaseFragment.ActionBarIconListener,
        Constans.FragmentType, Constans.BundleKeys, Constans.AssetNames,
        Constans.ChannelIds, Constans.SocialShare, BaseFragment.VideoPlayBtnListener,
        BaseFragment.OnViewScrollListener, BaseFragment.UtilInterface, Constans.RequestTags,
        BaseFragment.AdListener, BaseFragment.SlidingPaneListener, Constans.LangShortCode,
        App42GCMController.App42GCMListener {

    /** Sender id used for GCM registration. */
    private static final String GOOGLE_PROJ_NO = "YOUR_GCM_SENDER_ID";

    /** A TAG value to be used in logs. */
    public static final String TAG = "GCM_TAG";

    /** This holds the reference to CustomSlidingPaneLayout */
    private CustomSlidingPaneLayout mSlidePaneLayout;

    /** This holds the reference to Header logo */
    protected ImageView mHeaderLogo;

    /** This holds the reference to Menu button. */
    protected ImageView mMenuBtn;

    /** This holds the reference to Header name */
    protected StyledTextView mHeaderText;

    /** This holds the reference to ABP engage menu item. */
    private StyledTextView mMenuABPEngage;

    /** This holds the reference to Recently read btn. */
    private StyledTextView mMenuRecentlyRead;

    /** This holds the reference to recommendations. */
    private StyledTextView mMenuRecommendations;

    /** This holds the reference to menu upload photos and videos button. */
    private StyledTextView mMenuUploadPhotosVideosBtn;

    /** This holds the reference to Login to APP Title text view. */
    private StyledTextView mMenuLogintoApp;

    /** This holds the reference to Menu push notification text view. */
    private StyledTextView mMenuPNText;

    /** This holds the reference to menu about abp. */
    private StyledTextView mMenuAboutAbp;

    /** This holds the reference to push notification toggle button. */
    private ToggleButton mNotificationBtn;

    /** This holds the reference to push notification bell button. */
    protected Button mPNUnreadBtn;

    /** This holds the reference to notification window. */
    private PopupWindow mNotificationWindow;

    /** This holds the reference to LeftMenu layout. */
    private ScrollView mLeftMenuLayout;

    /** This holds the reference to Tabs AnimatingRelativeLayout */
    private AnimatingRelativeLayout mTabsLayout;

    /** This holds the reference to Header AnimatingRelativeLayout */
    private AnimatingRelativeLayout mheaderLayout;

    /** This holds the reference to English Channel. */
    private RelativeLayout mMenuChannelEnglish;

    /** This holds the reference to HIndi Channel. */
    private RelativeLayout mMenuChannelHindi;

    /** This holds the reference to Marathi Channel. */
    private RelativeLayout mMenuChannelMarathi;

    /** This holds the reference to Bengali Channel. */
    private RelativeLayout mMenuChannelBengali;

    /** This holds the reference to Punjabhi Channel. */
    private RelativeLayout mMenuChannelPunjabi;

    /** This holds the reference to Gujarati Channel. */
    private RelativeLayout mMenuChannelGujarati;

    /** This holds the reference to push notification server manager. */
    private PushNotificationService mPushNotificationService = App42API.buildPushNotificationService();

    /** This holds the reference to handle twitter requests. */
    private TwitterHelper mTWHelper;

    /** This holds the reference to handler for twitter status update. */
    public Handler mHandler = new Handler(new Handler.Callback() {

        // The handler is built in a field initializer, so it is bound to the Looper of the thread
        // that constructs the activity, the main thread. TwitterHelper can therefore post outcomes
        // here and the toasts appear on the UI thread.
        @Override
        public boolean handleMessage(Message msg) {
            // msg.what carries the tweet outcome. TWEET_FAILED, 200 and 403 each map to their own
            // string resource; any other value falls to default and shows nothing.
            switch (msg.what) {
            case TwitterHelper.TWEET_FAILED:
                Toast.makeText(getApplicationContext(),
                        getString(R.string.tweet_failed), Toast.LENGTH_LONG)
                        .show();
                break;
            case 200:
                Toast.makeText(getApplicationContext(),
                        getString(R.string.tweet_success), Toast.LENGTH_LONG)
                        .show();
                break;
            case 403:
                Toast.makeText(getApplicationContext(),
                        getString(R.string.tweet_duplicate), Toast.LENGTH_LONG)
                        .show();
                break;
            default:
                break;
            }
            // Returning true marks every message as consumed, known or not, so Handler never
            // passes it on to a handleMessage override.
            return true;
        }
    });

    /** This holds the reference to Tabs group. */
    private RadioGroup mTabsGroup;

    /** This holds the reference to current checked id. */
    private int mCheckedId = -1;

    /** This holds the reference to OnBackStackChangedListener to handle tabs state */
    private FragmentManager.OnBackStackChangedListener mOnBackStackChangedListener = new FragmentManager.OnBackStackChangedListener() {

        // Registered only by launchYoutubeDetailfragment. Example: home is checked (mCheckedId =
        // tab_home), the detail screen opens with the tab highlight cleared, and back brings the
        // stack down to one entry; tab_home is then re-checked without reloading home.
        @Override
        public void onBackStackChanged() {
            // The listener removes itself after the first time the stack reaches one entry, so it
            // fires once per detail visit and not on later stack changes.
            if (getSupportFragmentManager().getBackStackEntryCount() == 1) {
                setRetainedHeaderState();
                getSupportFragmentManager()
                        .removeOnBackStackChangedListener(
                                mOnBackStackChangedListener);
            }
        }
    };

    /** A flag indicating whether menu is in back state or not. */
    private boolean mIsMenuBack;

    /** A flag indicating whether trends is selected or not. */
    private boolean mIsTrends;

    /** A flag indicating whether the back button was already shown when the notification screen opened. */
    private boolean mIsChecked;

    /** A flag indicating whether any notification clicked or not. */
    private boolean mOnNotificationItemClicked;

    /** This holds the reference to shared preference listener. */
    private SharedPreferences.OnSharedPreferenceChangeListener mOnSharedPreferenceChangeListener = new SharedPreferences.OnSharedPreferenceChangeListener() {

        // The SharedPreferences callback fires for every key written to the file, so the key is
        // filtered before anything is redrawn.
        @Override
        public void onSharedPreferenceChanged(
                SharedPreferences sharedPreferences, String key) {
            // Unread counts are stored per language under a fixed prefix plus the current language
            // name. Only a write to the current language's counter redraws the bell; counts for
            // the other languages are ignored here.
            String unreadCountKey = "com.gardania.starnews.hin.unread_notification_count"
                    + PreferencesManager.getInstance(getApplicationContext())
                            .getLanguageName();
            if (key.equals(unreadCountKey)) {
                setPNUnreadBtnCount();
            }

        }

    };

    /** This holds the reference to AdListener to handle the DFP advertisement. */
    BaseFragment.AdLoadListener mAdLoadListener = new BaseFragment.AdLoadListener() {

        // Passed to the DFPAdListner wrappers built for both the banner and the interstitial. It
        // only changes the banner view's visibility and does nothing while mBannerAdView is null,
        // for example after removeBannerAd.
        @Override
        public void onAdLoadFailed() {
            // A failed load collapses the footer to GONE, so an empty ad slot takes no space.
            if (mBannerAdView != null) {
                mBannerAdView.setVisibility(View.GONE);
            }
        }

        @Override
        public void onAdLoaded() {
            // The banner is shown only once an ad has actually arrived, so the slot stays hidden
            // during loading.
            if (mBannerAdView != null) {
                mBannerAdView.setVisibility(View.VISIBLE);

            }
        }
    };

    /** This holds the reference to PublisherInterstitalAd to display the DFP interstitial ad. */
    private PublisherInterstitialAd mInterstitialAd;

    /** This holds the reference to linear Layout which acts as container for Ad View. */
    private LinearLayout mAdContainer;

    /** The image loader which downloads, caches, and displays high quality images. */
    private ImageLoader mImageLoader;

    /** This holds the reference to the banner Ad View. */
    private PublisherAdView mBannerAdView;

    /** This holds the reference to the share popup window. */
    private PopupWindow mSharePopup;

    /**
     * The flag hold the reference to previous fragment's header name which will
     * be set,when back pressed.
     */
    private String mPrevFragHeader;

    /**
     * The OnCheckedChangeListener listener which listens to click event of Tab
     * buttons.
     */
    private RadioGroup.OnCheckedChangeListener mTabsClickListener = new RadioGroup.OnCheckedChangeListener() {

        // Fires on user taps and also whenever check() runs while the listener is attached. That
        // is why setRetainedHeaderState, clearTabSelection and launchHome detach it around their
        // own check() calls.
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // launchType is the plain in-app value, not a push-notification launch, and -1 means
            // no news item position is preselected.
            launchTab(checkedId, "com.gardania.starnews.hin.app_news", -1);
            // RadioGroup reports -1 when its selection is cleared. That value is not stored, so
            // mCheckedId keeps the last real tab for the back-stack listener to restore.
            if (checkedId != -1) {
                mCheckedId = checkedId;
            }

        }
    };

    /** Comparator to show Facebook, twitter and g+ first in the list of apps for sharing */
    Comparator<ResolveInfo> comparator = new Comparator<ResolveInfo>() {

        // Orders share handlers as Facebook first, then Twitter, then Google+; every other pair
        // compares equal. Collections.sort is stable, so the remaining apps keep the order
        // PackageManager returned. Example: [mail, twitter, facebook] sorts to [facebook, twitter,
        // mail].
        @Override
        public int compare(ResolveInfo lhs, ResolveInfo rhs) {
            int result = -1;
            // Checking for the same package first makes two activities from one app compare equal,
            // so they keep their relative order.
            if (lhs.activityInfo.packageName.equalsIgnoreCase(rhs.activityInfo.packageName))
                result = 0;
            else if ("com.facebook.katana".equalsIgnoreCase(lhs.activityInfo.packageName))
                result = -1;
            else if ("com.facebook.katana".equalsIgnoreCase(rhs.activityInfo.packageName))
                result = 1;
            else if ("com.twitter.android".equalsIgnoreCase(lhs.activityInfo.packageName))
                result = -1;
            else if ("com.twitter.android".equalsIgnoreCase(rhs.activityInfo.packageName))
                result = 1;
            else if ("com.google.android.apps.plus".equalsIgnoreCase(lhs.activityInfo.packageName))
                result = -1;
            else if ("com.google.android.apps.plus".equalsIgnoreCase(rhs.activityInfo.packageName))
                result = 1;
            else
                result = 0;
            return result;
        }
    };

    /**
     * requestWindowFeature must run before setContentView, or the platform throws once content has
     * been added. initViews needs base_layout inflated because every lookup in it reads that
     * layout.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.base_layout);
        // Pairs the app-wide Volley request queue with a BitmapCache obtained through the fragment
        // manager. setImage and handleProssingQueue depend on this field, and both stop doing
        // anything once cleanUpCalls sets it to null.
        mImageLoader = new ImageLoader(
                VolleyHelper.getInstance(getApplicationContext())
                        .getRequestQueue(getApplicationContext()),
                BitmapCache.getInstance(getSupportFragmentManager()));
        initViews();
        // initialize the GooglePluHelper object.
        GooglePlusHelperNew.getInstance(this).buildGoogleApiClient(this);
        // initialize the TWHelper object.
        mTWHelper = TwitterHelper.getInstance(getApplicationContext());
        // Registered after initViews, which has already drawn the stored count once; from then on,
        // writes to the counter keep the bell in step.
        PreferencesManager.getInstance(getApplicationContext())
                .setSharedPreferencesListener(mOnSharedPreferenceChangeListener);
    }

    /**
     * Restores the previously checked tab without relaunching it.
     */
    private void setRetainedHeaderState() {
        // The listener is detached while checking so that restoring the highlight does not go
        // through launchTab and rebuild that tab's fragment. It is reattached straight afterwards.
        mTabsGroup.setOnCheckedChangeListener(null);
        mTabsGroup.check(mCheckedId);
        mTabsGroup.setOnCheckedChangeListener(mTabsClickListener);
    }

    /**
     * Getter for volley image loader.
     */
    public ImageLoader getImageLoader() {
        return mImageLoader;
    }

    /**
     * Order matters. initTabs, initMenuSettingBtns and initChennals bind every view that
     * setListeners touches; calling setListeners before them would dereference null fields.
     */
    private void initViews() {
        mLeftMenuLayout = (ScrollView) findViewById(R.id.sliding_layout);
        initTabs();
        initMenuSettingBtns();
        initChennals();
        // initChennals has just hidden the menu and cleared these listeners through hideLeftMenu,
        // so this call wires them again while the menu itself stays invisible.
        setListeners(true);
        // Tabs start hidden; launchTab or HandleIcons shows them once a tab screen is on display.
        hideTabs();
        initAds();
    }

    private void initAds() {
        mAdContainer = (LinearLayout) findViewById(R.id.ad_container);
        // Reads the stored language id to choose the interstitial unit, so the stored language
        // must already be set when onCreate runs for the first ad to match.
        iniInterstitialAd();
    }

    /**
     * Builds a new interstitial on every call. When initLanguageChange calls it again, the field
     * is replaced with an ad for the new language's unit, and a load or show state from the old
     * instance is not carried over.
     */
    private void iniInterstitialAd() {
        mInterstitialAd = new PublisherInterstitialAd(getApplicationContext());
        mInterstitialAd.setAdUnitId(getInterstitialAdId());
        mInterstitialAd.setAdListener(new DFPAdListner(mAdLoadListener, false));
    }

    /**
     * Maps the stored language id to an interstitial unit string: 0 Hindi, 1 English, 2 Marathi, 3
     * Bengali, 4 Punjabi, 5 Gujarati. getChannelId, setLanguageAsPrevious and setCustomFont use
     * the same numbering. Any other id falls back to the English unit.
     */
    private String getInterstitialAdId() {
        PreferencesManager prManager = PreferencesManager
                .getInstance(getApplicationContext());
        String adId;
        switch (prManager.getLanguageId()) {
        case 0:
            adId = getString(R.string.hindi_interstitial_banner);
            break;
        case 1:
            adId = getString(R.string.english_interstitial_banner);
            break;
        case 2:
            adId = getString(R.string.marathi_interstitial_banner);
            break;
        case 3:
            adId = getString(R.string.bangali_interstitial_banner);
            break;
        case 4:
            adId = getString(R.string.punjabi_interstitial_banner);
            break;
        case 5:
            adId = getString(R.string.gujarati_interstitial_banner);
            break;
        default:
            adId = getString(R.string.english_interstitial_banner);
            break;

        }
        return adId;
    }

    /**
     * This method initializes the banner ad.
     */
    @Override
    public void initBannerAd(String fragmentType) {
        // get the DFP advertisement view and check it to container
        if (Utility.isInternetOn(getApplicationContext())) {
            // Destroys any earlier banner before a new one is built, so only one PublisherAdView
            // stays alive. With no network the method does nothing, and an existing banner stays
            // attached as it was.
            if (mBannerAdView != null) {
                mBannerAdView.destroy();
            }
            // AdManager picks the footer unit for the calling fragment type. The container is
            // emptied before the add, so repeated calls never stack banners.
            mBannerAdView = AdManager.getFooterAddView(fragmentType, this);
            mAdContainer.removeAllViews();
            mAdContainer.addView(
                    mBannerAdView,
                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT));
            // The listener is attached before loadAd, so even a quick load or failure reaches
            // mAdLoadListener and sets the banner's visibility.
            mBannerAdView
                    .setAdListener(new DFPAdListner(mAdLoadListener, true));
            mBannerAdView.loadAd(new PublisherAdRequest.Builder().build());
        }
    }

    /**
     * releases all the taken resources by banner add and removes the
     * bannerAddView from Container.
     */
    @Override
    public void removeBannerAd() {
        // Nulling the field after destroy makes onPause, onResume, onRefreshAd and the load
        // listener skip the banner until initBannerAd builds a new one. The container is emptied
        // even when no banner existed.
        if (mBannerAdView != null) {
            mBannerAdView.destroy();
            mBannerAdView = null;
        }
        mAdContainer.removeAllViews();
    }

    /**
     * Initializes the channels views.
     */
    private void initChennals() {
        // Binds the six language rows of the left menu. setListeners, setChannelSelected and
        // onClick all dereference these rows, so this must run before any of them.
        mMenuChannelEnglish = (RelativeLayout) findViewById(R.id.menu_channel_english);
        mMenuChannelHindi = (RelativeLayout) findViewById(R.id.menu_channel_hindi);
        mMenuChannelMarathi = (RelativeLayout) findViewById(R.id.menu_channel_marathi);
        mMenuChannelBengali = (RelativeLayout) findViewById(R.id.menu_channel_bangali);
        mMenuChannelPunjabi = (RelativeLayout) findViewById(R.id.menu_channel_punjabi);
        mMenuChannelGujarati = (RelativeLayout) findViewById(R.id.menu_channel_gujarati);
        // The Punjabi and Gujarati row titles get Spannable text from Utility, set on
        // title_channel5 and title_channel6 inside their rows, in place of the layout's own text.
        Spannable punjabiText = Utility
                .getCustomPunjabiText(getApplicationContext());
        Spannable gujaratiText = Utility
                .getCustomGujaratiText(getApplicationContext());
        ((StyledTextView) mMenuChannelPunjabi.findViewById(R.id.title_channel5))
                .setText(punjabiText);
        ((StyledTextView) mMenuChannelGujarati
                .findViewById(R.id.title_channel6)).setText(gujaratiText);
        // Starts with the menu invisible and its item listeners cleared, matching a closed sliding
        // pane.
        hideLeftMenu();

    }

    /**
     * Sets the on clickListeners to all views which need to be interact except
     * tab header.
     */
    public void setListeners(boolean set) {
        // true wires every menu item and language row to onClick; false clears them. The pane
        // listener calls it on open and close, so menu items hidden behind the content cannot be
        // tapped. The header buttons wired in initTabs are not touched and stay clickable.
        if (set) {
            mMenuLogintoApp.setOnClickListener(this);
            mMenuPNText.setOnClickListener(this);
            mMenuAboutAbp.setOnClickListener(this);
            mMenuABPEngage.setOnClickListener(this);
            mMenuRecentlyRead.setOnClickListener(this);
            mMenuRecommendations.setOnClickListener(this);
            mNotificationBtn.setOnClickListener(this);
            mMenuUploadPhotosVideosBtn.setOnClickListener(this);
            mMenuChannelEnglish.setOnClickListener(this);
            mMenuChannelHindi.setOnClickListener(this);
            mMenuChannelMarathi.setOnClickListener(this);
            mMenuChannelBengali.setOnClickListener(this);
            mMenuChannelPunjabi.setOnClickListener(this);
            mMenuChannelGujarati.setOnClickListener(this);
        } else {
            // Passing null removes the click handler, and these views then ignore taps.
            mMenuLogintoApp.setOnClickListener(null);
            mMenuPNText.setOnClickListener(null);
            mMenuAboutAbp.setOnClickListener(null);
            mMenuABPEngage.setOnClickListener(null);
            mMenuRecentlyRead.setOnClickListener(null);
            mMenuRecommendations.setOnClickListener(null);
            mNotificationBtn.setOnClickListener(null);
            mMenuUploadPhotosVideosBtn.setOnClickListener(null);
            mMenuChannelEnglish.setOnClickListener(null);
            mMenuChannelHindi.setOnClickListener(null);
            mMenuChannelMarathi.setOnClickListener(null);
            mMenuChannelBengali.setOnClickListener(null);
            mMenuChannelPunjabi.setOnClickListener(null);
            mMenuChannelGujarati.setOnClickListener(null);
        }
    }

    /**
     * This method sets the Push notification button status. Which is saved in
     * PreferenceManager.
     * 
     * @param status
     *            - status of button. If true then it means PN btn is on ,
     *            otherwise its off.
     */
    protected void setNotificationBtnStatus(boolean status) {
        // The preference is written even when the toggle view is not bound yet, so the stored push
        // status always follows the argument.
        if (mNotificationBtn != null) {
            mNotificationBtn.setChecked(status);
        }
        PreferencesManager.getInstance(getApplicationContext()).setPNStatus(
                status);
    }

    /**
     * Hides the bucket tabs.
     */
    public void hideTabs() {
        // Hides both the animated container and the radio group. onscroll checks the group's
        // visibility before it animates the container back, so scrolling does not reveal tabs that
        // were hidden here.
        if (mTabsLayout != null && mTabsGroup != null) {
            mTabsLayout.setVisibility(View.GONE);
            mTabsGroup.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the bucket tabs.
     */
    public void showTabs() {
        // The null check lets callers such as launchTab run before initTabs has bound the views,
        // or after cleanUpCalls has nulled them, without crashing.
        if (mTabsLayout != null && mTabsGroup != null) {
            mTabsLayout.setVisibility(View.VISIBLE);
            mTabsGroup.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides the header.
     */
    public void hideHeader() {
        // Uses plain visibility, unlike onscroll, which uses the layout's own hide and show
        // animations.
        if (mheaderLayout != null) {
            mheaderLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the header.
     */
    public void showHeader() {
        if (mheaderLayout != null) {
            mheaderLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Initializes the tab header.
     */
    private void initTabs() {
        // Binds the header views and installs the pane listener. The search bar is not kept in a
        // field; it only needs its click handler.
        mHeaderLogo = (ImageView) findViewById(R.id.header_logo);
        mMenuBtn = (ImageView) findViewById(R.id.arrow_image);
        StyledTextView searchBar = (StyledTextView) findViewById(R.id.menu_search_bar);
        mHeaderText = (StyledTextView) findViewById(R.id.header_text);
        mheaderLayout = (AnimatingRelativeLayout) findViewById(R.id.common_header);
        mSlidePaneLayout = (CustomSlidingPaneLayout) findViewById(R.id.sliding_pane);
        mSlidePaneLayout.setPanelSlideListener(new SlidingPaneLayout.PanelSlideListener() {

            @Override
            public void onPanelSlide(View panel, float slideOffset) {
            }

            // The pane's own state flag is updated before the menu is shown or hidden, so
            // CustomSlidingPaneLayout's bookkeeping matches what the user sees.
            @Override
            public void onPanelOpened(View panel) {
                mSlidePaneLayout.setPaneState(true);
                showLeftMenu();
            }

            @Override
            public void onPanelClosed(View panel) {
                // Closing hides the menu and clears its item listeners through hideLeftMenu.
                mSlidePaneLayout.setPaneState(false);
                hideLeftMenu();
            }
        });
        // setPNUnreadBtnCount needs mPNUnreadBtn bound; it runs here so the bell shows the stored
        // count at startup.
        mPNUnreadBtn = (Button) findViewById(R.id.push_notification_btn);
        setPNUnreadBtnCount();
        mPNUnreadBtn.setOnClickListener(this);
        mHeaderLogo.setOnClickListener(this);
        mHeaderText.setOnClickListener(this);
        mMenuBtn.setOnClickListener(this);
        searchBar.setOnClickListener(this);
        mTabsLayout = (AnimatingRelativeLayout) findViewById(R.id.tabs_header);
        mTabsGroup = (RadioGroup) findViewById(R.id.tabs_group);
        // Attached last, after every tab view is bound, so no early check triggers a launch.
        mTabsGroup.setOnCheckedChangeListener(mTabsClickListener);
    }

    /**
     * Wires the item listeners before the menu becomes visible, so nothing visible is ever
     * unresponsive.
     */
    private void showLeftMenu() {
        setListeners(true);
        mLeftMenuLayout.setVisibility(View.VISIBLE);
    }

    /**
     * INVISIBLE rather than GONE keeps the menu's space in the layout while it is not drawn.
     */
    private void hideLeftMenu() {
        setListeners(false);
        mLeftMenuLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * Initializes the menu setting button.
     */
    private void initMenuSettingBtns() {
        mMenuABPEngage = (StyledTextView) findViewById(R.id.menu_abp_engage_btn);
        mMenuRecentlyRead = (StyledTextView) findViewById(R.id.menu_recently_read_btn);
        mMenuRecommendations = (StyledTextView) findViewById(R.id.menu_recommendations_btn);
        mMenuUploadPhotosVideosBtn = (StyledTextView) findViewById(R.id.menu_upload_photos_videos_btn);
        mMenuLogintoApp = (StyledTextView) findViewById(R.id.menu_login_btn);
        mMenuPNText = (StyledTextView) findViewById(R.id.push_notification_text);
        mMenuAboutAbp = (StyledTextView) findViewById(R.id.menu_about_btn);
        mNotificationBtn = (ToggleButton) findViewById(R.id.menu_push_notification_btn);
    }

    /**
     * Sets the process default locale and the base context's resource configuration, so later
     * getString calls resolve in the chosen language. It does not redraw existing views, which is
     * why initLanguageChange retexts the menu afterwards.
     */
    public void setLanguage(String language) {
        final Locale locale = new Locale(language);
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        Locale.getAvailableLocales();
        getBaseContext()
                .getResources()
                .updateConfiguration(
                        config,
                        getBaseContext().getResources().getDisplayMetrics());
        // The header text's typeface depends on the stored language id, so callers store the id
        // before calling this method.
        setCustomFont(mHeaderText);
    }

    /**
     * Only closes a pane that is open; the pane listener then hides the menu.
     */
    protected void closeMainSlidePane() {
        if (mSlidePaneLayout != null && mSlidePaneLayout.isOpen()) {
            mSlidePaneLayout.closePane();
        }
    }

    /**
     * Toggles the pane: opens it if it is closed, otherwise closes it. With a null pane the else
     * branch runs and closeMainSlidePane does nothing. Menu item handlers call this right after
     * launching a screen, when the pane is open, so there it closes the pane.
     */
    private void SlideMainPane() {
        if (mSlidePaneLayout != null && !mSlidePaneLayout.isOpen()) {
            mSlidePaneLayout.openPane();
        } else {
            closeMainSlidePane();
        }
    }

    /**
     * Clears the radio group to no selection without triggering launchTab. mCheckedId is left
     * unchanged so the back-stack listener can restore it later.
     */
    private void clearTabSelection() {
        mTabsGroup.setOnCheckedChangeListener(null);
        mTabsGroup.check(-1);
        mTabsGroup.setOnCheckedChangeListener(mTabsClickListener);
    }

    /**
     * Used for handling subscribe and unsubscribe channel task. The old channel
     * is first unsubscribed and then the new channel is subscribed. Nothing is
     * done if the old channel name is not available.
     * 
     * @param newChannelName
     *            : channel to which you want to subscribe for.
     * @param currentChnlName
     *            : channel from which you want to unsubscribe if you subscribed
     *            earlier.
     */
    private void subscribeOrUnsubscribeChnl(final String newChannelName,
            final String currentChnlName) {
        // Reads the stored GCM registration id and the device id. If either of them, or the
        // current channel name, is empty, the method returns without touching either channel.
        final String regId = App42GCMController
                .getRegistrationId(getApplicationContext());
        final String deviceId = Utility.getDeviceId(getApplicationContext());
        if (!TextUtils.isEmpty(currentChnlName) && !TextUtils.isEmpty(regId)
                && !TextUtils.isEmpty(deviceId)) {

            // The new channel is subscribed only inside the callback, after the server answers. It
            // happens when the old channel is removed, or when the error code says that channel
            // was not found; any other error code leads to no subscribe call.
            mPushNotificationService.unsubscribeDeviceToChannel(deviceId,
                    currentChnlName, regId, new App42CallBack() {

                        @Override
                        public void onSuccess(Object response) {
                            // Unsubscription of old channel succeeded, so
                            // subscribing for new channel.
                            subscribeChnl(newChannelName);
                        }

                        @Override
                        public void onException(Exception ex) {
                            App42Exception exception = (App42Exception) ex;
                            /**
                             * 1708 error code indicates that push notification
                             * channel intended to find is not found.
                             */
                            if (exception.getAppErrorCode() == 1708) {
                                // Getting 1708 error code means that channel
                                // does not exists, so subscribing for new
                                // channel.
                                subscribeChnl(newChannelName);
                            }
                        }
                    });
        }
    }

    /**
     * Un-subscribes from given Particular given channel.
     * 
     * @param chnlName
     *            - Channel to unsubscribe from.
     */
    protected void unsubScribeChnl(final String chnlName) {
        // Uses the same three emptiness guards as subscribeOrUnsubscribeChnl. Both callbacks are
        // empty, so the outcome is neither recorded nor reported.
        final String regId = App42GCMController
                .getRegistrationId(getApplicationContext());
        final String deviceId = Utility.getDeviceId(getApplicationContext());
        if (!TextUtils.isEmpty(chnlName) && !TextUtils.isEmpty(regId)
                && !TextUtils.isEmpty(deviceId)) {
            mPushNotificationService.unsubscribeDeviceToChannel(deviceId,
                    chnlName, regId, new App42CallBack() {

                        @Override
                        public void onSuccess(Object response) {
                        }

                        @Override
                        public void onException(Exception ex) {

                        }
                    });
        }
    }

    /**
     * SUbscribes for particular given Channel.
     * 
     * @param newChannelName
     *            : The channel to which the channel is susbcribed.
     */
    protected void subscribeChnl(String newChannelName) {
        // No empty-id check is made here. Within this class it is reached after
        // onGCMRegistrationId stores an id, after an App42 registration succeeds, or after an
        // unsubscribe that passed the id guard. Both callbacks discard the result.
        String regId = App42GCMController
                .getRegistrationId(getApplicationContext());
        mPushNotificationService.subscribeToChannel(App42API.getLoggedInUser(),
                newChannelName, regId, DeviceType.ANDROID, new App42CallBack() {

                    @Override
                    public void onSuccess(Object response) {

                    }

                    @Override
                    public void onException(Exception ex) {

                    }
                });
    }

    /**
     * The first step of the push chain. The GCM id is stored before anything else because
     * subscribeChnl and the unsubscribe paths read it back from App42GCMController.
     */
    @Override
    public void onGCMRegistrationId(String gcmRegId) {
        App42GCMController.storeRegistrationId(getApplicationContext(),
                gcmRegId);
        // A device not yet registered with App42 registers now and subscribes later in
        // onRegisterApp42. An already registered device subscribes to the current language channel
        // right away.
        if (!App42GCMController.isApp42Registerd(getApplicationContext())) {
            App42GCMController.registerOnApp42(App42API.getLoggedInUser(),
                    gcmRegId, this);
        } else {
            // subscribe to the current channel
            subscribeChnl(getChannel());

        }

    }

    @Override
    public void onRegisterApp42(String responseMessage) {
        // The work is posted to the UI thread. The success flag is stored before subscribing, so
        // the next onGCMRegistrationId takes the direct subscribe path.
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                App42GCMController.storeApp42Success(getApplicationContext(),
                        true);
                // subscribe channel
                subscribeChnl(getChannel());

            }
        });
    }

    /**
     * The App42 channel name is the stored language name, so whichever language name
     * PreferencesManager holds at call time decides the channel subscribed.
     */
    private String getChannel() {
        return PreferencesManager.getInstance(getApplicationContext())
                .getLanguageName();
    }

    /**
     * Requesting for new google play service id for given lanugage or changed
     * channels. If google play service status is success then subscribe to
     * channel.
     */
    protected void registerToGcm() {
        // Rebuilds the push service on every call. The registration id arrives later,
        // asynchronously, in onGCMRegistrationId. Without Play Services nothing is requested and
        // no subscription follows.
        mPushNotificationService = App42API.buildPushNotificationService();
        if (App42GCMController.isPlayServiceAvailable(this))
            App42GCMController.getRegistrationId(getApplicationContext(),
                    GOOGLE_PROJ_NO, this);
    }

    /**
     * Deletes the device token from server so that it does not receive
     * notifications from server.
     */
    protected void unregisterToGCM() {
        // Nothing is sent when either id is empty.
        String regId = App42GCMController
                .getRegistrationId(getApplicationContext());
        String deviceId = Utility.getDeviceId(getApplicationContext());
        if (!TextUtils.isEmpty(regId) && !TextUtils.isEmpty(deviceId)) {
            mPushNotificationService = App42API.buildPushNotificationService();
            mPushNotificationService.deleteDeviceToken(deviceId, regId,
                    new App42CallBack() {
                        @Override
                        public void onSuccess(Object response) {
                            // On success the stored id is emptied and the App42 flag reset, so a
                            // later registerToGcm goes through full App42 registration again. On
                            // failure both stay as they were.
                            App42GCMController.storeRegistrationId(
                                    getApplicationContext(), "");
                            App42GCMController.storeApp42Success(
                                    getApplicationContext(), false);
                        }

                        @Override
                        public void onException(Exception ex) {
                            ex.getMessage();
                        }
                    });
        }
    }

    /**
     * Single dispatcher for the header buttons, the menu items and the six language rows. Each
     * language row runs the same steps: read the old channel name, store the new name and id,
     * switch the logo, locale and highlighted row, refresh through initLanguageChange, then move
     * the push subscription. A row does nothing when ConfigManager returns null for that channel
     * name.
     */
    @Override
    public void onClick(View v) {
        PreferencesManager prManager = PreferencesManager
                .getInstance(getApplicationContext());
        ConfigManager configMgr = ConfigManager.getInstance();
        switch (v.getId()) {

        case R.id.menu_channel_hindi:
            if (configMgr.getChannel("Hindi") != null) {
                // The old channel name is captured before setLanguageName, because
                // Utility.getChannelName reads stored state and would otherwise name the new
                // channel as the one to leave.
                String chnlName = Utility
                        .getChannelName(getApplicationContext());
                prManager.setLanguageName(configMgr.getChannel(
                        "Hindi").channel_ID);
                setHeaderLogo(R.drawable.channel_hindi);
                // The id and locale are set before initLanguageChange, because setMenuItemsText
                // and setCustomFont read the id and getString reads the new locale.
                prManager.setLanguageId(0);
                setLanguage("hi");
                setChannelSelected(R.id.menu_channel_hindi);
                initLanguageChange(configMgr.getChannel("Hindi").channel_ID);
                subscribeOrUnsubscribeChnl("Hindi", chnlName);
            }
            break;
        case R.id.menu_channel_english:
            if (configMgr.getChannel("English") != null) {
                String chnlName = Utility
                        .getChannelName(getApplicationContext());
                prManager.setLanguageName(configMgr.getChannel(
                        "English").channel_ID);
                setHeaderLogo(R.drawable.channel_english);
                prManager.setLanguageId(1);
                setLanguage("en");
                setChannelSelected(R.id.menu_channel_english);
                initLanguageChange(configMgr.getChannel("English").channel_ID);
                subscribeOrUnsubscribeChnl("English", chnlName);
            }
            break;

        case R.id.menu_channel_marathi:
            if (configMgr.getChannel("Marathi") != null) {
                // Marathi and Bengali chain the unsubscribe and the subscribe through
                // subscribeOrUnsubscribeChnl. The current name is read before setLanguageName
                // changes the stored language.
                subscribeOrUnsubscribeChnl("Marathi",
                        Utility.getChannelName(getApplicationContext()));
                prManager.setLanguageName(configMgr.getChannel(
                        "Marathi").channel_ID);
                setHeaderLogo(R.drawable.channel_marathi);
                prManager.setLanguageId(2);
                setLanguage("mr");
                setChannelSelected(R.id.menu_channel_marathi);
                initLanguageChange(configMgr.getChannel("Marathi").channel_ID);
            }
            break;

        case R.id.menu_channel_bangali:
            if (configMgr.getChannel("Bengali") != null) {
                subscribeOrUnsubscribeChnl("Bengali",
                        Utility.getChannelName(getApplicationContext()));
                prManager.setLanguageName(configMgr.getChannel(
                        "Bengali").channel_ID);
                setHeaderLogo(R.drawable.channel_bengali);
                prManager.setLanguageId(3);
                setLanguage("bn");
                setChannelSelected(R.id.menu_channel_bangali);
                initLanguageChange(configMgr.getChannel("Bengali").channel_ID);
            }
            break;

        case R.id.menu_channel_punjabi:
            if (configMgr.getChannel("Punjabi") != null) {
                String chnlName = Utility
                        .getChannelName(getApplicationContext());
                // Punjabi stores the id and locale before the name. All three are stored before
                // initLanguageChange, which is the only later step that reads them.
                setHeaderLogo(R.drawable.channel_abp_punjabhi);
                prManager.setLanguageId(4);
                setLanguage("pb");
                prManager.setLanguageName(configMgr.getChannel(
                        "Punjabi").channel_ID);
                setChannelSelected(R.id.menu_channel_punjabi);
                initLanguageChange(configMgr.getChannel("Punjabi").channel_ID);
                subscribeOrUnsubscribeChnl("Punjabi", chnlName);
            }
            break;

        case R.id.menu_channel_gujarati:
            if (configMgr.getChannel("Gujarati") != null) {
                String chnlName = Utility
                        .getChannelName(getApplicationContext());
                prManager.setLanguageName(configMgr.getChannel(
                        "Gujarati").channel_ID);
                setHeaderLogo(R.drawable.channel_gujarati);
                prManager.setLanguageId(5);
                setLanguage("gu");
                setChannelSelected(R.id.menu_channel_gujarati);
                initLanguageChange(configMgr.getChannel("Gujarati").channel_ID);
                subscribeOrUnsubscribeChnl("Gujarati", chnlName);
            }
            break;

        // The arrow, the logo and the header text share one action. While mIsMenuBack is set (the
        // back arrow is showing) they act as back; otherwise they toggle the menu pane.
        case R.id.arrow_image:
        case R.id.header_logo:
        case R.id.header_text:
            if (mIsMenuBack) {
                onBackPressed();
            } else {
                SlideMainPane();
            }
            break;
        // The bell in the header clears the unread count and opens the notification popup.
        case R.id.push_notification_btn:
            onClickPNUnreadBtn();
            break;
        case R.id.menu_search_bar:
            onClickSearchBar();
            break;
        case R.id.menu_login_btn:
            onClickLoginToApp();
            break;
        case R.id.menu_about_btn:
            // The five menu destinations first have FragmentHelper trim the back stack to level 1,
            // so each screen is pushed above the root screen instead of above earlier menu
            // screens.
            FragmentHelper.clearBackStackUptoLevel(this, 1);
            onClickAboutAbp();
            break;
        case R.id.menu_abp_engage_btn:
            FragmentHelper.clearBackStackUptoLevel(this, 1);
            onClickABPEngage();
            break;
        case R.id.menu_recently_read_btn:
            FragmentHelper.clearBackStackUptoLevel(this, 1);
            onClickRecentlyRead();
            break;
        case R.id.menu_recommendations_btn:
            FragmentHelper.clearBackStackUptoLevel(this, 1);
            onClickRecommenations();
            break;
        case R.id.menu_upload_photos_videos_btn:
            FragmentHelper.clearBackStackUptoLevel(this, 1);
            onClickUploadPhotosVideos();
            break;
        // A ToggleButton flips its state before the click listener runs, so
        // onClickPushNotifications reads the new checked state.
        case R.id.menu_push_notification_btn:
            onClickPushNotifications();
            break;
        }

    }

    /**
     * Sets the data on views when language changes. And refresh the views.
     * 
     * @param languageName
     *            - channel name. Ex. Hindi, Marathi, English.
     */
    protected void initLanguageChange(String languageName) {
        // Refresh order after a language switch: log the switch, retext the menu in the new
        // locale, rebuild the interstitial for the new language's unit, reload the home tab, load
        // an interstitial, and redraw the bell.
        String category = getString(R.string.channel_changed_category);
        String eventName = getString(R.string.channel_entered_event);
        sendAnalytics(category, eventName, languageName);
        setMenuItemsText();
        iniInterstitialAd();
        // launchTab clears the back stack and rebuilds HomeFragment from the new channel's feed
        // URLs in ConfigManager.
        launchTab(R.id.tab_home, "com.gardania.starnews.hin.app_news", -1);
        Utility.loadInterstitialAds(this, true, getApplicationContext());
        // Unread counts are stored per language, so the bell is redrawn with the new language's
        // counter.
        setPNUnreadBtnCount();
    }

    /**
     * Refreshes the menu item texts for the current language.
     */
    protected void setMenuItemsText() {
        // sets the custom font for changing channel.
        if ("Gujarati".equalsIgnoreCase(PreferencesManager
                .getInstance(this).getLanguageName())) {
            // Gujarati is matched by its stored language name and gets its typeface straight from
            // FontManager. Every other language goes through setCustomFont, which picks the font
            // by language id.
            Typeface face = FontManager.getInstance().getTypeface(this,
                    "Vadodara-Regular.ttf");
            mMenuRecentlyRead.setTypeface(face);
            mMenuRecommendations.setTypeface(face);
            mMenuUploadPhotosVideosBtn.setTypeface(face);
            mMenuAboutAbp.setTypeface(face);
            mMenuLogintoApp.setTypeface(face);
            mMenuPNText.setTypeface(face);
            mMenuABPEngage.setTypeface(face);
        } else {
            setCustomFont(mMenuRecentlyRead);
            setCustomFont(mMenuRecommendations);
            setCustomFont(mMenuUploadPhotosVideosBtn);
            setCustomFont(mMenuAboutAbp);
            setCustomFont(mMenuLogintoApp);
            setCustomFont(mMenuPNText);
            setCustomFont(mMenuABPEngage);
        }

        // Texts are set after the fonts and read through getString, so they follow the locale that
        // setLanguage just applied.
        mMenuABPEngage.setText(getString(R.string.abp_engage));
        mMenuRecentlyRead.setText(getString(R.string.recently_read_txt));
        mMenuRecommendations.setText(getString(R.string.recommendations_txt));
        mMenuUploadPhotosVideosBtn
                .setText(getString(R.string.menu_upload_photos_and_videos_text));
        mMenuLogintoApp.setText(getString(R.string.login_btn_text));
        mMenuAboutAbp.setText(getString(R.string.about_btn_text));
        mMenuPNText.setText(getString(R.string.push_notification_txt));
    }

    /**
     * Applies a language position (the same 0 to 5 numbering as getInterstitialAdId) to the logo,
     * stored id and locale, and returns the matching menu row id for setChannelSelected. Example:
     * pos 3 sets the Bengali logo, id 3 and locale bn, and returns menu_channel_bangali. An
     * unknown position changes nothing and returns the English row, as position 1 does.
     */
    public int getChannelId(int pos) {
        int viewId = R.id.menu_channel_english;
        PreferencesManager prManager = PreferencesManager
                .getInstance(getApplicationContext());
        switch (pos) {
        case 0:
            setHeaderLogo(R.drawable.channel_hindi);
            prManager.setLanguageId(0);
            setLanguage("hi");
            viewId = R.id.menu_channel_hindi;
            break;
        case 1:
            setHeaderLogo(R.drawable.channel_english);
            prManager.setLanguageId(1);
            setLanguage("en");
            break;
        case 2:
            setHeaderLogo(R.drawable.channel_marathi);
            prManager.setLanguageId(2);
            setLanguage("mr");
            viewId = R.id.menu_channel_marathi;
            break;
        case 3:
            setHeaderLogo(R.drawable.channel_bengali);
            prManager.setLanguageId(3);
            setLanguage("bn");
            viewId = R.id.menu_channel_bangali;
            break;
        case 4:
            setHeaderLogo(R.drawable.channel_abp_punjabhi);
            prManager.setLanguageId(4);
            setLanguage("pb");
            viewId = R.id.menu_channel_punjabi;
            break;
        case 5:
            setHeaderLogo(R.drawable.channel_gujarati);
            prManager.setLanguageId(5);
            setLanguage("gu");
            viewId = R.id.menu_channel_gujarati;
            break;
        }
        return viewId;
    }

    /**
     * Sets the selection of language.
     * 
     * @param menuChannelid
     */
    public void setChannelSelected(int menuChannelid) {
        // Clears all six rows, then highlights the given view. When the id is one of the six rows,
        // exactly one row ends up showing cell_selected.
        mMenuChannelEnglish.setBackgroundResource(0);
        mMenuChannelHindi.setBackgroundResource(0);
        mMenuChannelMarathi.setBackgroundResource(0);
        mMenuChannelBengali.setBackgroundResource(0);
        mMenuChannelPunjabi.setBackgroundResource(0);
        mMenuChannelGujarati.setBackgroundResource(0);
        findViewById(menuChannelid).setBackgroundResource(
                R.drawable.cell_selected);
    }

    /**
     * Sets the header logo according to language.
     * 
     * @param resId
     *            icon
     **/
    protected void setHeaderLogo(int resId) {
        mHeaderLogo.setImageResource(resId);
    }

    /** Script to be run on click for search bar. */
    private void onClickSearchBar() {
        launchSearch();
        SlideMainPane();
    }

    /** Script to be run on click for about abp. */
    private void onClickAboutAbp() {
        launchAboutAbp();
        SlideMainPane();
    }

    /** Script to be run on click for push notifications . */
    private void onClickPushNotifications() {
        // The toggle's new state drives everything. On starts the asynchronous chain in
        // registerToGcm; off deletes the device token. Either way the status preference is written
        // at once, without waiting for the server, and one analytics event records on or off.
        if (mNotificationBtn.isChecked()) {
            registerToGcm();
            PreferencesManager.getInstance(getApplicationContext())
                    .setPNStatus(true);
            sendAnalytics(getString(R.string.push_notification_txt),
                    getString(R.string.push_notification_state),
                    getString(R.string.push_notification_on));
        } else {
            unregisterToGCM();
            PreferencesManager.getInstance(getApplicationContext())
                    .setPNStatus(false);
            sendAnalytics(getString(R.string.push_notification_txt),
                    getString(R.string.push_notification_state),
                    getString(R.string.push_notification_off));
        }

    }

    /** Script to be run on click for push notifications button. */
    private void onClickPNUnreadBtn() {
        // The current language's unread count is set to zero before the popup opens, so the bell
        // is already redrawn plain when the list appears.
        PreferencesManager preMgr = PreferencesManager
                .getInstance(getApplicationContext());
        preMgr.setUnreadNotificationCount(0, preMgr.getLanguageName());
        setPNUnreadBtnCount();
        launchNotificationScreen();
    }

    /** Set the push notification read button count of selected language. */
    @SuppressLint("NewApi")
    protected void setPNUnreadBtnCount() {
        // A positive count shows the badge drawable with the number as its text; for example, 3
        // shows the badge with "3". Zero or a negative count shows the plain bell with no text.
        // The version check uses setBackground from Jelly Bean on and setBackgroundDrawable below
        // it. The view is left alone while it is unbound.
        PreferencesManager preMgr = PreferencesManager
                .getInstance(getApplicationContext());
        int count = preMgr.getUnreadNotificationCount(preMgr
                .getLanguageName());
        if (count > 0) {
            if (mPNUnreadBtn != null) {
                if (Utility.isJellyBeanAndAbove()) {
                    mPNUnreadBtn
                            .setBackground(getResources()
                                    .getDrawable(
                                            R.drawable.icn_notification_display));
                } else {
                    mPNUnreadBtn
                            .setBackgroundDrawable(getResources()
                                    .getDrawable(
                                            R.drawable.icn_notification_display));
                }
                mPNUnreadBtn.setText("" + count);
            }
        } else {
            if (mPNUnreadBtn != null) {
                if (Utility.isJellyBeanAndAbove()) {
                    mPNUnreadBtn.setBackground(getResources().getDrawable(
                            R.drawable.icn_ntfctn));
                } else {
                    mPNUnreadBtn.setBackgroundDrawable(getResources()
                            .getDrawable(R.drawable.icn_ntfctn));
                }
                mPNUnreadBtn.setText("");
            }
        }

    }

    /** Script to be run on click for ABP Engage Btn. */
    private void launchABPEngage() {
        // Opens the engage page only when the current channel has an engage URL. With an empty URL
        // no screen opens, and onClickABPEngage still toggles the pane.
        if (!TextUtils.isEmpty(getEngageItemUrl())) {
            WebviewFragment webviewFragment = WebviewFragment.newInstance(
                    getString(R.string.abp_engage), getEngageItemUrl(), true);
            FragmentHelper.replaceAndAddFragment(this,
                    R.id.fragment_container, webviewFragment);
        }
    }

    /** Returns the engage url */
    private String getEngageItemUrl() {
        // Returns an empty string when the config, the channel for the stored language id, or its
        // engage block is missing; otherwise it returns engage.url as stored.
        PreferencesManager prefManager = PreferencesManager.getInstance(getApplicationContext());
        com.gardania.starnews.hin.config.model.Configuration configuration = ConfigManager.getInstance().getConfig();
        String engageUrl;
        if (configuration == null) {
            engageUrl = "";
        } else {
            Channel channel = configuration.getChannel(prefManager.getLanguageId());
            engageUrl = (channel != null) ? (channel.engage != null ? channel.engage.url : "") : "";
        }
        return engageUrl;
    }

    /** Script to be run on click for Login to App. */
    private void onClickLoginToApp() {
        launchLoginToApp();
        SlideMainPane();
    }

    /** Script to be run on click for ABP Engage Btn. */
    private void onClickABPEngage() {
        launchABPEngage();
        SlideMainPane();
    }

    /** Script to be run on click for Recently Read Btn. */
    private void onClickRecentlyRead() {
        // Both Recently Read and Recommendations push a new fragment on each tap, so repeated taps
        // stack copies above the level FragmentHelper trimmed to.
        FragmentHelper.replaceAndAddFragment(this, R.id.fragment_container,
                new RecentlyReadFragment());
        SlideMainPane();
    }

    /** Script to be run on click for Recommendations */
    private void onClickRecommenations() {
        FragmentHelper.replaceAndAddFragment(this, R.id.fragment_container,
                new RecommendationsFragment());
        SlideMainPane();
    }

    /** Script for Uploading Photos and videos */
    private void onClickUploadPhotosVideos() {
        launchUploadPhotosAndVideos();
        SlideMainPane();
    }

    /** Method shows the Login to App Fragment */
    public void launchLoginToApp() {
        FragmentHelper.replaceAndAddFragment(this, R.id.fragment_container,
                new LogInToAppFragment());
    }

    /** Method shows the UploadPhotosAndVideosFragment */
    private void launchUploadPhotosAndVideos() {
        FragmentHelper.replaceAndAddFragment(this, R.id.fragment_container,
                new UploadPhotosAndVideosFragment());

    }

    /**
     * Launches the tab.
     * 
     * @param checkedId
     *            - id of selected tab. like tab_home,tab_live_tv,tab_trends or
     *            tab_bookmark.
     * @param launchType
     *            - launch type whether its launching from push notification or
     *            not.
     * @param newsPos
     *            - position of news item in page.
     */
    public void launchTab(int checkedId, String launchType, int newsPos) {
        // Every tab launch shows the header and tabs, lets the matching case replace the
        // container, and closes the pane last. An id with no case, such as -1, still shows the
        // header and tabs and closes the pane but loads no fragment.
        showHeader();
        showTabs();
        switch (checkedId) {
        case R.id.tab_home:
            launchHome(launchType, newsPos);
            break;
        case R.id.tab_live_tv:
            launchLiveTv();
            break;
        case R.id.tab_trends:
            launchExplore();
            break;
        case R.id.tab_bookmarks:
            launchBookMark();
            break;

        }
        closeMainSlidePane();
    }

    /**
     * Sets checked state to the tabs.
     * 
     * @param id
     *            - id of tab.
     */
    public void setTabChecked(int id) {
        // Checking a button through setChecked reaches mTabsClickListener when the state actually
        // changes, so this also launches the tab and records it in mCheckedId. An already checked
        // button triggers nothing.
        if (mTabsGroup != null) {
            ((RadioButton) mTabsGroup.findViewById(id)).setChecked(true);
        }
    }

    /**
     * Sets the header text.
     * 
     * @param name
     *            header name.
     **/
    public void setHeaderText(String name) {
        mHeaderText.setText(name);
    }

    /**
     * Method shows the home fragment
     */
    private void launchHome(String launchType, int newsPos) {
        // Unlike the other tab launchers, this one also sets the radio selection and mCheckedId,
        // with the listener detached so launchTab is not re-entered. A null tabs group skips the
        // launch entirely.
        if (mTabsGroup != null) {

            mTabsGroup.setOnCheckedChangeListener(null);
            mTabsGroup.check(R.id.tab_home);
            mCheckedId = R.id.tab_home;
            mTabsGroup.setOnCheckedChangeListener(mTabsClickListener);
            PreferencesManager prefManager = PreferencesManager
                    .getInstance(getApplicationContext());
            Channel channel = null;
            if (ConfigManager.getInstance().getConfig() != null)
                channel = ConfigManager.getInstance().getConfig()
                        .getChannel(prefManager.getLanguageId());
            // The back stack is cleared before HomeFragment is added, so home starts a fresh stack
            // rather than sitting above earlier screens.
            FragmentHelper.clearBackStack(this);
            Fragment homeFragment = new HomeFragment();
            Bundle bundle = new Bundle();
            bundle.putString("com.gardania.starnews.hin.launch_type", launchType);
            bundle.putInt("com.gardania.starnews.hin.list_item_pos", newsPos);
            // Without a config or a channel, empty feed URLs are passed and no engage key is set.
            // With a channel, the engage key is added only when its engage block exists.
            if (channel != null) {
                bundle.putString("com.gardania.starnews.hin.home_feed_url", channel.home_url);
                bundle.putString("com.gardania.starnews.hin.news_express_url", channel.newsexpress);
                if (channel.engage != null) {
                    bundle.putString("com.gardania.starnews.hin.engage_url", channel.engage.url);
                }
            } else {
                bundle.putString("com.gardania.starnews.hin.home_feed_url", "");
                bundle.putString("com.gardania.starnews.hin.news_express_url", "");
            }
            homeFragment.setArguments(bundle);
            FragmentHelper.replaceAndAddFragment(this, R.id.fragment_container,
                    homeFragment);
        }
    }

    /**
     * Method shows the Live Tv fragment
     */
    private void launchLiveTv() {
        // The player is chosen by the channel's vidfy flag: true opens LiveTvFragment, false opens
        // LiveTvVodFragment. Without a config or channel, the stack is still cleared but nothing
        // new is shown.
        FragmentHelper.clearBackStack(this);
        Channel channel = null;
        if (ConfigManager.getInstance().getConfig() != null)
            channel = ConfigManager.getInstance().getConfig()
                    .getChannel(PreferencesManager.getInstance(getApplicationContext()).getLanguageId());
        if (channel != null) {
            if (channel.vidfy) {
                FragmentHelper.replaceAndAddFragment(this,
                    R.id.fragment_container, new LiveTvFragment());
            } else {
                FragmentHelper.replaceAndAddFragment(this,
                    R.id.fragment_container, new LiveTvVodFragment());
            }
        }
    }

    /**
     * Method shows the Explore fragment
     */
    private void launchExplore() {
        // Explore and Bookmarks also clear the stack first, so each tab is the base of its own
        // navigation.
        FragmentHelper.clearBackStack(this);
        FragmentHelper.replaceAndAddFragment(this, R.id.fragment_container,
                new ExploreFragment());
    }

    /**
     * Method shows the BookMark fragment
     */
    private void launchBookMark() {
        FragmentHelper.clearBackStack(this);
        FragmentHelper.replaceAndAddFragment(this, R.id.fragment_container,
                new BookMarkFragment());
    }

    /**
     * Method shows the Search fragment
     */
    private void launchSearch() {
        FragmentHelper.replaceAndAddFragment(this, R.id.fragment_container,
                new SearchFragment());
    }

    /**
     * Method shows the About Abp fragment.
     */
    public void launchAboutAbp() {
        FragmentHelper.replaceAndAddFragment(this, R.id.fragment_container,
                new AboutABPFragment());
    }

    /**
     * It is used to navigate to share abp live fragment.
     */
    public void LaunchShareABPLive() {
        FragmentHelper.replaceAndAddFragment(this, R.id.fragment_container,
                new ShareAppFragment());
    }

    /**
     * It is used to navigate to ABP social fragment.
     */
    public void LaunchSocial() {
        FragmentHelper.replaceAndAddFragment(this, R.id.fragment_container,
                new ABPSocialFragment());
    }

    /**
     * It is used to navigate to Feedback fragment.
     */
    public void LaunchFeedback() {
        FragmentHelper.replaceAndAddFragment(this, R.id.fragment_container,
                new FeedBackFragment());
    }

    /**
     * It is used to navigate to AboutUs fragment.
     */
    public void launchAboutUs() {
        FragmentHelper.replaceAndAddFragment(this, R.id.fragment_container,
                new AboutUsFragment());

    }

    /**
     * Method shows the detail fragment of news item
     */
    public void launchDetailfragment(int pos, String sectionTitle,
            List<String> storyUrlList, String storyTitle,
            List<SectionStory> storyData, boolean isFromNotification,
            String storyId, boolean isRelated, String section, String subSection) {
        // Nothing opens when no channel name is stored. Otherwise every story argument goes into
        // one bundle.
        String channelName = Utility.getChannelName(getApplicationContext());
        if (!TextUtils.isEmpty(channelName)) {
            Bundle bundle = new Bundle();
            bundle.putInt("com.gardania.starnews.hin.item_pos", pos);
            bundle.putString("com.gardania.starnews.hin.section_title", sectionTitle);
            // putStringArrayList takes an ArrayList, so the incoming list is copied into a new
            // one; a null storyUrlList fails at this copy.
            bundle.putStringArrayList("com.gardania.starnews.hin.story_array", new ArrayList<String>(
                    storyUrlList));
            bundle.putString("com.gardania.starnews.hin.story_title", storyTitle);
            bundle.putString("com.gardania.starnews.hin.section", section);
            bundle.putString("com.gardania.starnews.hin.sub_section", subSection);
            bundle.putBoolean("com.gardania.starnews.hin.is_from_notification", isFromNotification);
            bundle.putString("com.gardania.starnews.hin.story_id", storyId);
            bundle.putBoolean("com.gardania.starnews.hin.is_related", isRelated);
            // Punjabi and Gujarati stories use CommonFragmentForPunjabi, and every other channel
            // uses CommonDetailFragment. Both get the story data list and the same bundle.
            if ("Punjabi".equalsIgnoreCase(channelName)
                    || "Gujarati".equalsIgnoreCase(channelName)) {
                CommonFragmentForPunjabi commonDetailFragment = new CommonFragmentForPunjabi();
                FragmentHelper.replaceAndAddFragment(this,
                        R.id.fragment_container, commonDetailFragment);
                // Story data and arguments are set on the same instance right after the replace
                // call is made.
                commonDetailFragment.setStoriesData(storyData);
                commonDetailFragment.setArguments(bundle);
            } else {
                CommonDetailFragment newsDetailFragment = new CommonDetailFragment();
                FragmentHelper.replaceAndAddFragment(this,
                        R.id.fragment_container, newsDetailFragment);
                newsDetailFragment.setStoriesData(storyData);
                newsDetailFragment.setArguments(bundle);
            }
        }
    }

    /**
     * Method shows the HyperLink video fragment of news item
     */
    public void launchHyperLinkVideofragment(String url) {
        // Uses replaceFragment rather than replaceAndAddFragment; onBackPressed removes this
        // player explicitly when it leaves landscape.
        FragmentHelper.replaceFragment(this, R.id.fragment_container,
                HyperLinkVideoPlayerFragment.newInstance(url));
    }

    /**
     * Clears the tab highlight for the detail screen and registers mOnBackStackChangedListener,
     * which re-checks mCheckedId once back returns the stack to one entry.
     */
    public void launchYoutubeDetailfragment(String id, String title) {
        clearTabSelection();
        getSupportFragmentManager().addOnBackStackChangedListener(
                mOnBackStackChangedListener);
        FragmentHelper.replaceAndAddFragment(this, R.id.fragment_container,
                YoutubeDetailFragment.newInstance(id, title));
    }

    /** Launches the hyperlink videoplayer fragmnet */
    public void launchHyperLinkYouTubeVideo(String id) {
        FragmentHelper.replaceFragment(this,
                R.id.fragment_container,
                YouTubeFragment.newInstance(id, ""));
    }

    /**
     * Method shows the Photo News Detail fragment
     */
    public void launchPhotoDetailfragment(int sectionType, String url) {
        // The argument is appended to the base_url string resource as it is, so callers pass a
        // path that continues base_url directly.
        String photoDetailUrl = getString(R.string.base_url) + url;
        PhotoDetailFragment photosDetail = PhotoDetailFragment.newInstance(
                sectionType, photoDetailUrl);
        FragmentHelper.replaceAndAddFragment(this, R.id.fragment_container,
                photosDetail);
    }

    /**
     * Used for photo gallery notifications. The URL goes through UrlUtility.getFinalUrl and opens
     * with section type 1003.
     */
    public void launchPhotoFragForPN(String url) {
        String finalUrl = UrlUtility.getFinalUrl(url);
        PhotoDetailFragment photosDetail = PhotoDetailFragment.newInstance(1003,
                finalUrl);
        FragmentHelper.replaceAndAddFragment(this, R.id.fragment_container,
                photosDetail);
    }

    /**
     * Chooses the back behavior from the fragment in the container; the first matching branch
     * wins. Landscape video screens return to portrait, and some also pop. Web views are cleared
     * before popping, the upload screen decides for itself, other landscape screens only rotate,
     * and on the last stack entry the activity finishes instead of leaving an empty container.
     */
    @Override
    public void onBackPressed() {
        Fragment frag = getCurrentFragment();
        if (frag != null) {
            if (frag instanceof ImaVideoPlayerFragment
                    && ((BaseFragment) frag).isLandScapeMode()) {
                ((BaseFragment) frag).setPortraitOrientation();
                // For the IMA player, portrait is requested and the stack pops in the same press.
                super.onBackPressed();
            } else if (frag instanceof HyperLinkVideoPlayerFragment
                    && ((BaseFragment) frag).isLandScapeMode()) {
                ((HyperLinkVideoPlayerFragment) frag).clearWebView();
                ((BaseFragment) frag).setPortraitOrientation();
                // The hyperlink player's web view is cleared and the fragment removed in its own
                // transaction before super pops the stack. The YouTube player below takes the same
                // path in both orientations.
                removeCurrentFragment();
                super.onBackPressed();
            } else if (frag instanceof YoutubeDetailFragment
                    && ((YoutubeDetailFragment) frag).isLandScapeMode()) {
                ((YoutubeDetailFragment) frag).setPortraitOrientation();
                super.onBackPressed();
            } else if (frag instanceof YouTubeFragment
                    && ((YouTubeFragment) frag).isLandScapeMode()) {
                ((YouTubeFragment) frag).setPortraitOrientation();
                removeCurrentFragment();
                super.onBackPressed();
            } else if (frag instanceof YouTubeFragment
                    && ((YouTubeFragment) frag).isPortraitMode()) {
                removeCurrentFragment();
                super.onBackPressed();
            }else if (frag instanceof WebviewFragment) {
                ((WebviewFragment) frag).clearWebView();
                super.onBackPressed();
            } else if (frag instanceof UploadPhotosAndVideosFragment) {
                // While the picker view is visible, back pops normally; otherwise the fragment
                // handles back itself and the stack is left alone.
                if (((UploadPhotosAndVideosFragment) frag)
                        .isPhotosVideosVisible()) {
                    super.onBackPressed();
                } else {
                    ((UploadPhotosAndVideosFragment) frag)
                            .handleBackPressed();
                }
            } else if (!(frag instanceof YoutubeDetailFragment)
                    && (((BaseFragment) frag).isLandScapeMode())) {
                ((BaseFragment) frag).setPortraitOrientation();
            } else if (getSupportFragmentManager().getBackStackEntryCount() == 1) {
                // With one entry left, comScore is told the user experience is inactive and the
                // activity finishes.
                comScore.onUxInactive();
                finish();
            } else {
                super.onBackPressed();
            }
        } else {
            // With an empty container the platform's default back handling runs.
            super.onBackPressed();
        }
    }

    /**
     * Removes the current fragment from the container.
     */
    private void removeCurrentFragment() {
        // A transaction is committed even when the container is empty, in which case it removes
        // nothing.
        FragmentTransaction transaction = getSupportFragmentManager()
                .beginTransaction();
        Fragment currentFrag = getCurrentFragment();
        if (currentFrag != null) {
            transaction.remove(currentFrag);
        }
        transaction.commit();
    }

    /** Shows the loading view with logo on Splash Dialog. */
    protected void showSplashDialog() {
        // Any splash already shown under this tag is dismissed, allowing state loss, before a new
        // one is created, so repeated calls replace the dialog instead of stacking copies.
        SplashDialogFragment fragment = (SplashDialogFragment) getSupportFragmentManager()
                .findFragmentByTag("com.gardania.starnews.hin.splash_dialog");
        if (fragment != null) {
            fragment.dismissAllowingStateLoss();
        }

        fragment = SplashDialogFragment.newInstance();
        if (fragment != null && !fragment.isVisible()) {
            fragment.show(getSupportFragmentManager(), "com.gardania.starnews.hin.splash_dialog");
        }
    }

    public void showNoNetworkDialog() {
        // Same replace-then-show pattern as showSplashDialog, under its own tag; true is passed to
        // the dialog's factory.
        NoNetworkDialogFragment dialog = (NoNetworkDialogFragment) getSupportFragmentManager()
                .findFragmentByTag("com.gardania.starnews.hin.noNetworkDlg");
        if (dialog != null) {
            dialog.dismissAllowingStateLoss();
        }

        dialog = NoNetworkDialogFragment.newInstance(true);
        if (dialog != null && !dialog.isVisible()) {
            dialog.show(this.getSupportFragmentManager(), "com.gardania.starnews.hin.noNetworkDlg");
        }

    }

    /** Hides the loading view with logo on Splash Dialog after delay. */
    protected void hideSplashDialog() {
        // Dismissal is posted on the header logo with a 2000 ms delay. The tag lookup happens when
        // the delay ends, so whichever splash is showing then is dismissed. With no header logo
        // bound, nothing is scheduled.
        if (mHeaderLogo != null) {
            mHeaderLogo.postDelayed(new Runnable() {
                @Override
                public void run() {
                    SplashDialogFragment fragment = (SplashDialogFragment) getSupportFragmentManager()
                            .findFragmentByTag("com.gardania.starnews.hin.splash_dialog");
                    if (fragment != null) {
                        fragment.dismissAllowingStateLoss();
                    }
                }
            }, 2000);
        }
    }

    /**
     * Only tab visibility depends on fragmentType. 1001 to 1004 and 1014 show the tabs; the hiding
     * list runs from 1005 to 1030 but leaves out 1006 to 1009 and 1027. Any value not listed, such
     * as 1027, leaves the tabs as they are.
     */
    @Override
    public void HandleIcons(int fragmentType) {
        // shows or hides the tabs depending on the fragment type.
        switch (fragmentType) {
        case 1001:
        case 1002:
        case 1003:
        case 1004:
        case 1014:
            showTabs();
            break;
        case 1005:
        case 1010:
        case 1011:
        case 1012:
        case 1013:
        case 1015:
        case 1016:
        case 1017:
        case 1018:
        case 1019:
        case 1020:
        case 1021:
        case 1022:
        case 1023:
        case 1024:
        case 1025:
        case 1026:
        case 1028:
        case 1029:
        case 1030:
            hideTabs();
            break;
        }
    }

    /**
     * Both tablet header hooks do nothing in this activity.
     */
    @Override
    public void hideTabletHeader() {

    }

    @Override
    public void showTabletHeader() {

    }

    /**
     * Acts on the push on/off toggle in the menu, not on the header bell mPNUnreadBtn.
     */
    @Override
    public void showOrHideNotificationButton(boolean isVisible) {
        if (isVisible) {
            mNotificationBtn.setVisibility(View.VISIBLE);
        } else {
            mNotificationBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Re-applies the locale for the stored language id; writing the same id back leaves the
     * preference unchanged. Unknown ids leave the locale as it is.
     */
    public void setLanguageAsPrevious() {
        PreferencesManager prManager = PreferencesManager
                .getInstance(getApplicationContext());
        switch (prManager.getLanguageId()) {
        case 0:
            prManager.setLanguageId(0);
            setLanguage("hi");

            break;
        case 1:
            prManager.setLanguageId(1);
            setLanguage("en");
            break;
        case 2:
            prManager.setLanguageId(2);
            setLanguage("mr");
            break;
        case 3:
            prManager.setLanguageId(3);
            setLanguage("bn");
            break;
        case 4:
            prManager.setLanguageId(4);
            setLanguage("pb");
            break;
        case 5:
            prManager.setLanguageId(5);
            setLanguage("gu");
            break;
        }
    }

    /**
     * Called only for changes the manifest lets the activity handle itself. The locale is applied
     * again first, since newConfig reflects the system configuration. Landscape then hides the
     * menu, tabs and header for full-screen content.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        setLanguageAsPrevious();
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            hideLeftMenu();
            hideTabs();
            hideHeader();
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Portrait brings back the header and menu, then shows the tabs only for home and the
            // two live TV screens.
            showHeader();
            showLeftMenu();
            // With no fragment in the container, tab visibility is left as it was.
            Fragment fragment = getCurrentFragment();
            if (fragment != null) {
                if (fragment instanceof LiveTvFragment
                        || fragment instanceof LiveTvVodFragment
                        || fragment instanceof HomeFragment) {
                    showTabs();
                } else {
                    hideTabs();
                }
            }
        }
    }

    /**
     * Gets the current Fragment
     * 
     * @return the currentFragment
     */
    protected Fragment getCurrentFragment() {
        // Returns whatever fragment sits in fragment_container, or null when it is empty;
        // onBackPressed, removeCurrentFragment and onConfigurationChanged branch on this result.
        return getSupportFragmentManager().findFragmentById(
                R.id.fragment_container);
    }

    @Override
    public void setHeaderName(String name) {
        setHeaderText(name);
    }

    /**
     * This method shows the notification details in header.
     */
    public void launchNotificationScreen() {
        // Reset on every open, so a dismiss without tapping an item restores the saved header. The
        // header text is saved before the title changes for the same reason.
        mOnNotificationItemClicked = false;
        mPrevFragHeader = mHeaderText.getText().toString();
        setHeaderName(getString(R.string.notifications));
        // Records whether the back arrow was already showing when the notification screen opened.
        mIsChecked = mIsMenuBack;
        changeBackBtn(true);
        showOrHideNotificationButton(false);
        // The list is fetched asynchronously through HistoryManager. The popup is built and shown
        // only inside the callback, anchored under common_header.
        final PreferencesManager preMgr = PreferencesManager
                .getInstance(getApplicationContext());
        com.gardania.starnews.hin.config.model.Configuration config = ConfigManager
                .getInstance().getConfig();
        // channel may be null. It is captured as final for the callbacks; while it is null no
        // story URLs are built and photo gallery taps do nothing.
        final Channel channel = config != null ? config
                .getChannel(preMgr.getLanguageId()) : null;
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View notificationPopup = inflater.inflate(
                R.layout.push_notification_layout, null);
        // The spinner stays visible until the fetch callback hides it.
        notificationPopup.findViewById(R.id.progress_bar).setVisibility(
                View.VISIBLE);
        HistoryManager.getInstance(getApplicationContext())
                .getSelectedLangPushNotifications(getApplicationContext(),
                        new BaseFragment.NotificationFetchListener() {

                            @Override
                            public void onNotificationsFetched(
                                    final List<PushNotificationItem> notificationList) {
                                notificationPopup
                                        .findViewById(R.id.progress_bar)
                                        .setVisibility(View.GONE);
                                // An empty list shows the empty view with the no-notifications
                                // text; the adapter and the popup are still built and shown.
                                if (notificationList != null
                                        && notificationList.size() == 0) {
                                    notificationPopup.findViewById(
                                            R.id.notification_empty_view)
                                            .setVisibility(View.VISIBLE);

                                    ((StyledTextView) notificationPopup
                                            .findViewById(R.id.notification_empty_view))
                                            .setText(getString(R.string.no_notifications));
                                }
                                // Builds two parallel structures. storyUrlList holds only the
                                // notifications that open as stories, and sparseArray maps a list
                                // position to that story's index in storyUrlList. Example: [story
                                // "12", liveTV, story "34"] gives storyUrlList [U12, U34] and
                                // sparseArray {0→0, 2→1}.
                                final List<String> storyUrlList = new ArrayList<String>();
                                final SparseIntArray sparseArray = new SparseIntArray();
                                int itemIndex = -1;
                                int validIndex = -1;
                                // Builds two parallel structures. storyUrlList holds only the
                                // notifications that open as stories, and sparseArray maps a list
                                // position to that story's index in storyUrlList. Example: items
                                // [story "12", liveTV, story "34"] give storyUrlList [U12, U34]
                                // and sparseArray {0→0, 2→1}. Positions skipped here get no entry,
                                // and their clicks open no story.
                                for (PushNotificationItem pnItem : notificationList) {
                                    // itemIndex counts every item, including null or skipped ones,
                                    // so it stays equal to the ListView position the click handler
                                    // receives.
                                    itemIndex++;
                                    if (pnItem != null
                                            && !TextUtils
                                                    .isEmpty(pnItem.targetUri)) {
                                        // Skips live TV, photo gallery and home notifications
                                        if (!"liveTV"
                                                .equalsIgnoreCase(pnItem.contentType)
                                                && !"photoGallery"
                                                        .equalsIgnoreCase(pnItem.contentType)
                                                && !"1"
                                                        .equalsIgnoreCase(pnItem.targetUri)) {
                                            if (channel != null) {
                                                // validIndex grows only when a URL is actually
                                                // added, so it always equals that URL's index in
                                                // storyUrlList.
                                                validIndex++;
                                                // The channel's sotry_identifier template gets its
                                                // @identifier placeholder replaced by the
                                                // notification's targetUri to form the story URL.
                                                String url = channel.sotry_identifier;
                                                String finalUrl = url.replace(
                                                        "@identifier",
                                                        pnItem.targetUri);
                                                storyUrlList.add(finalUrl);
                                                sparseArray.append(itemIndex,
                                                        validIndex);
                                            }
                                        }
                                    }
                                }
                                ListView notificationListView = (ListView) notificationPopup
                                        .findViewById(R.id.notification_listview);
                                // The adapter gets the full list, so positions in the view match
                                // indexes in notificationList.
                                NotificationsAdapter adapter = new NotificationsAdapter(
                                        getApplicationContext(),
                                        notificationList);
                                notificationListView.setAdapter(adapter);
                                notificationListView
                                        .setOnItemClickListener(new AdapterView.OnItemClickListener() {

                                            @Override
                                            public void onItemClick(
                                                    AdapterView<?> parent,
                                                    View view, int pos, long id) {
                                                // Items with an empty targetUri ignore taps, and the
                                                // popup stays open.
                                                if (!TextUtils.isEmpty(notificationList
                                                                .get(pos).targetUri)) {

                                                    // The flag is set before dismiss so the dismiss
                                                    // listener does not restore the previous header or
                                                    // menu icon when a screen is opened.
                                                    mOnNotificationItemClicked = true;
                                                    if (mNotificationWindow != null
                                                            && mNotificationWindow
                                                                    .isShowing()) {
                                                        mNotificationWindow
                                                                .dismiss();
                                                    }
                                                    // Live TV items use the current channel's liveTV_url
                                                    // and open the video player with isFromLiveTv true
                                                    // and article id LIVE-TV.
                                                    if ("liveTV"
                                                            .equalsIgnoreCase(notificationList
                                                                    .get(pos).contentType)) {
                                                        Channel liveChannel = Utility
                                                                .getChannel(getApplicationContext());
                                                        if (liveChannel != null) {
                                                            // Uri.encode leaves the listed characters unescaped,
                                                            // so scheme separators, query marks and existing
                                                            // percent escapes survive while spaces and other
                                                            // characters are escaped.
                                                            String liveTvUrl = Uri
                                                                    .encode(liveChannel.liveTV_url,
                                                                            "@#&=*+-_.,:!?()/~'%");
                                                            if (!TextUtils
                                                                    .isEmpty(liveTvUrl)) {
                                                                launchVideo(
                                                                        liveTvUrl,
                                                                        true, "",
                                                                        "LIVE-TV");
                                                            }
                                                        }
                                                    } else if ("photoGallery"
                                                            .equalsIgnoreCase(notificationList
                                                                    .get(pos).contentType)) {
                                                        // Photo gallery items build the same template URL as
                                                        // stories and open it through launchPhotoFragForPN.
                                                        if (channel != null) {
                                                            String url = channel.sotry_identifier;
                                                            String finalUrl = url
                                                                    .replace(
                                                                            "@identifier",
                                                                            notificationList
                                                                                    .get(pos).targetUri);
                                                            launchPhotoFragForPN(finalUrl);
                                                        }
                                                    } else if ("1"
                                                            .equalsIgnoreCase(notificationList
                                                                    .get(pos).targetUri)) {
                                                        // A targetUri of "1" reloads the home tab, which
                                                        // also clears the back stack.
                                                        launchTab(
                                                                R.id.tab_home,
                                                                "com.gardania.starnews.hin.app_news",
                                                                -1);
                                                    } else if (sparseArray.indexOfKey(pos) >= 0) {
                                                        // Positions mapped in sparseArray open their story
                                                        // at its index in storyUrlList. Example: with the
                                                        // mapping above, a tap at position 2 opens index 1
                                                        // of [U12, U34].
                                                        onNotificationItemClicked(
                                                                sparseArray
                                                                        .get(pos),
                                                                storyUrlList,
                                                                notificationList
                                                                        .get(pos).targetUri);
                                                    }
                                                }
                                            }
                                        });
                                // The popup spans the screen width at full height and is
                                // focusable, so it takes key events such as back.
                                int width = Utility
                                        .getScreenWidth(getApplicationContext());
                                mNotificationWindow = new PopupWindow(
                                        notificationPopup, width,
                                        ViewGroup.LayoutParams.MATCH_PARENT, true);
                                // A background drawable is set because older PopupWindow versions
                                // dismiss on outside touches and back only when a background
                                // exists.
                                mNotificationWindow
                                        .setBackgroundDrawable(new BitmapDrawable());
                                mNotificationWindow.setOutsideTouchable(true);
                                mNotificationWindow
                                        .setOnDismissListener(new PopupWindow.OnDismissListener() {

                                            @Override
                                            public void onDismiss() {
                                                // Restores state only after a dismiss with no item
                                                // opened: the push toggle comes back, the saved
                                                // header text returns, and the menu icon returns
                                                // unless the back arrow was already showing before
                                                // the popup opened.
                                                if (!mOnNotificationItemClicked) {
                                                    showOrHideNotificationButton(true);
                                                    setHeaderName(mPrevFragHeader);
                                                    if (!mIsChecked) {
                                                        changeBackBtn(false);
                                                    }
                                                }
                                            }
                                        });
                                // The popup is anchored under the common header view.
                                final View view = findViewById(R.id.common_header);
                                if (mNotificationWindow.isShowing()) {
                                    mNotificationWindow.dismiss();
                                } else {
                                    if (view != null && !isFinishing()) {
                                        // Showing is posted to the header view, so it runs after
                                        // pending layout work on the UI thread. isFinishing is
                                        // checked again when the runnable runs because the
                                        // activity can start finishing in between.
                                        view.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (!isFinishing()) {
                                                    mNotificationWindow
                                                            .showAsDropDown(
                                                                    view, 0, 0);
                                                }
                                            }
                                        });

                                    }
                                }

                                View contentView = mNotificationWindow
                                        .getContentView();
                                // The back key on the popup's content dismisses it; returning
                                // false leaves the event unconsumed.
                                contentView
                                        .setOnKeyListener(new View.OnKeyListener() {

                                            @Override
                                            public boolean onKey(View v,
                                                    int keyCode, KeyEvent event) {
                                                if (keyCode == KeyEvent.KEYCODE_BACK) {
                                                    mNotificationWindow
                                                            .dismiss();
                                                }
                                                return false;
                                            }
                                        });
                            }

                        });
    }

    /**
     * This method shows the details of particular item that was clicked in push
     * notification window.
     * 
     * @param pos
     *            - position of item in list view.
     * @param storyUrlList
     *            - urls of the notified stories.
     * @param storyId
     *            - storyId that was clicked.
     */
    public void onNotificationItemClicked(int pos, List<String> storyUrlList,
            String storyId) {
        // Opens the story detail without a story data list, so the detail screen works from
        // storyUrlList. pos is the index in storyUrlList, not the ListView position.
        launchDetailfragment(pos, getString(R.string.notifications),
                storyUrlList, "", null, true, storyId, false,
                "Notifications", "");
    }

    /**
     * Method shows the section news fragment
     */
    public void launchSectionNews(String url, boolean containsSubSection,
            String title) {
        // Opens a section feed in non-album mode, then loads an interstitial and records a screen
        // view.
        SectionNewsFeedFragment sectionNewsFragment = new SectionNewsFeedFragment();
        Bundle bundle = new Bundle();
        bundle.putString("com.gardania.starnews.hin.section_title", title);
        bundle.putString("com.gardania.starnews.hin.section_stories_url", url);
        bundle.putBoolean("com.gardania.starnews.hin.contains_subsections", containsSubSection);
        bundle.putBoolean("com.gardania.starnews.hin.is_photo_album", false);
        sectionNewsFragment.setArguments(bundle);
        FragmentHelper.replaceAndAddFragment(this, R.id.fragment_container,
                sectionNewsFragment);
        Utility.loadInterstitialAds(this, true, getApplicationContext());
        // The screen label joins the language name, the sections category string and the section
        // title, with two empty trailing parts.
        String label = Utility.getConcatString(PreferencesManager
                .getInstance(getApplicationContext()).getLanguageName(),
                getString(R.string.sections_category), title, "", "");
        trackScreenView(label);
    }

    /**
     * Method shows the Trends page
     */
    public void launchTrendsNews(String topic) {
        // Only the topic is passed; TrendsNewsFragment gets no feed URL from here.
        TrendsNewsFragment trendsNewsFragment = new TrendsNewsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("com.gardania.starnews.hin.section_title", topic);
        trendsNewsFragment.setArguments(bundle);
        FragmentHelper.replaceAndAddFragment(this, R.id.fragment_container,
                trendsNewsFragment);
    }

    /**
     * Method to show photos list
     * 
     * @param url
     *            List of image urls
     */
    public void launchPhotoFragment(List<String> url) {
        // The photo list goes to PhotoFragment's factory; the same instance is added without
        // further arguments.
        PhotoFragment photoFragment = PhotoFragment.newInstance(url);
        FragmentHelper.replaceAndAddFragment(this, R.id.fragment_container,
                photoFragment);
    }

    /**
     * Method shows the Photo Gallery fragment
     */
    public void launchPhotoGallery() {
        // The same fragment as section news, switched to album mode by its flag; no title or URL
        // is passed.
        SectionNewsFeedFragment photoGalleryFragment = new SectionNewsFeedFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("com.gardania.starnews.hin.is_photo_album", true);
        photoGalleryFragment.setArguments(bundle);
        FragmentHelper.replaceAndAddFragment(this, R.id.fragment_container,
                photoGalleryFragment);
        String label = Utility.getConcatString(PreferencesManager
                .getInstance(getApplicationContext()).getLanguageName(),
                getString(R.string.photo_gallery), "", "", "");
        trackScreenView(label);
    }

    /**
     * Tears down the app-wide singletons and drops this activity's references. Afterwards
     * getImageLoader returns null, so setImage and handleProssingQueue do nothing, and mHandler is
     * null, so onTwitterLogin skips the login step.
     */
    protected void cleanUpCalls() {
        // clean short url requests queue.
        VolleyHelper.getInstance(getApplicationContext()).cancelRequests(
                "com.gardania.starnews.hin.short_url_request");
        VolleyHelper.getInstance(getApplicationContext()).cancelRequests(
                "com.gardania.starnews.hin.photo_request");
        VolleyHelper.getInstance(getApplicationContext()).clean();
        StyledTextView.clearData();
        ItemManager.getNewsInstance().cleanUp();
        PhotoAlbumManager.getInstance().cleanUp();
        PreferencesManager.getInstance(getApplicationContext()).cleanUp();
        ConfigManager.getInstance().cleanUp();
        ExploreManager.getInstance().cleanUp();
        GeneralManager.getNewsInstance().cleanUp();
        GAmanager.getInstance(getApplicationContext()).clear();
        VodManager.getInstance().cleanUp();
        ShortUrlManager.getNewInstance().cleanUp();
        ABPApplication.getApplication(getApplicationContext())
                .shutDownExecutors();
        mTWHelper.clear();
        GooglePlusHelperNew.getInstance(this).clear();
        mInterstitialAd = null;
        mBannerAdView = null;
        mHandler = null;
        mTabsLayout = null;
        mheaderLayout = null;
        mImageLoader = null;
        mSlidePaneLayout = null;
        mTabsGroup = null;
        mSharePopup = null;
        mOnBackStackChangedListener = null;
        mTabsClickListener = null;
        mAdLoadListener = null;
    }

    /**
     * true swaps the menu icon for a back arrow and locks swiping; false restores the menu icon
     * and swiping. mIsMenuBack records which icon is showing, and onClick reads it to choose
     * between back and a pane toggle.
     */
    @Override
    public void changeBackBtn(boolean isBack) {
        if (isBack) {
            setBackButton();
        } else {
            setMenuButton();
        }
    }

    /**
     * Sets the menu icon and enables swipe action.
     */
    private void setMenuButton() {
        mSlidePaneLayout.shouldSwipe(true);
        mIsMenuBack = false;
        mMenuBtn.setImageResource(R.drawable.icn_menu);
    }

    /**
     * Sets the back arrow icon and disables swipe action.
     */
    protected void setBackButton() {
        if (mSlidePaneLayout != null)
            mSlidePaneLayout.shouldSwipe(false);
        mIsMenuBack = true;
        mMenuBtn.setImageResource(R.drawable.icn_back_arrow);
    }

    /**
     * Passes the three values straight through to GAmanager.trackEvent.
     */
    protected void sendAnalytics(String category, String eventName, String value) {
        GAmanager gaManager = GAmanager
                .getInstance(getApplicationContext());
        gaManager.trackEvent(category, eventName, value);
    }

    /**
     * The category starts with the language name, so share events are grouped by language; the
     * event value is the share target's title.
     */
    private void sendShareAppAnalytics(ShareApp appInfo) {
        String category = Utility.getConcatString(PreferencesManager
                .getInstance(getApplicationContext()).getLanguageName(),
                getString(R.string.app_sharing_category), "", "", "");
        GAmanager gaManager = GAmanager
                .getInstance(getApplicationContext());
        gaManager.trackEvent(category, getString(R.string.app_sharing_event),
                appInfo.title);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Keeps the Google+ helper's client running only between onStart and onStop.
        GooglePlusHelperNew.getInstance(this).onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        GooglePlusHelperNew.getInstance(this).onStop();
    }

    /**
     * Sets the custom font of the current language to the given text view.
     * 
     * @param textview
     *            text view to which the font is set.
     */
    private void setCustomFont(final StyledTextView textview) {
        // Picks a font file by language id, using the 0 to 5 numbering of getInterstitialAdId, and
        // keeps the current font for any other id. The view is hidden during the change and made
        // visible afterwards, so it ends VISIBLE even if it was hidden before the call.
        PreferencesManager prManager = PreferencesManager
                .getInstance(getApplicationContext());
        textview.setVisibility(View.GONE);
        switch (prManager.getLanguageId()) {
        case 0:
            textview.setCustomFont(getApplicationContext(), "Hindi.ttf");
            break;
        case 1:
            textview.setCustomFont(getApplicationContext(),
                    "Roboto-Regular.ttf");
            break;
        case 2:
            textview.setCustomFont(getApplicationContext(), "Marathi.ttf");
            break;
        case 3:
            textview.setCustomFont(this, "Bengali.ttf");
            break;
        case 4:
            textview.setCustomFont(getApplicationContext(), "raavi.ttf");
            break;
        case 5:
            textview.setCustomFont(getApplicationContext(),
                    "Vadodara-Regular.ttf");
            break;
        }
        textview.setVisibility(View.VISIBLE);
    }

    /**
     * Intimates analytics about screen change to analytics.
     */
    public void trackScreenView(String screenName) {
        // Null or empty names are not sent to analytics.
        if (!TextUtils.isEmpty(screenName)) {
            GAmanager gaHelper = GAmanager.getInstance(getApplicationContext());
            gaHelper.screenView(screenName);

        }
    }

    /**
     * Retruns the list of shared app with sdk present property.
     * 
     * @return list of share apps.
     */
    public List<ShareApp> getDefaultShareList() {
        // Fixed order: Twitter, Google+, email, Facebook, WhatsApp. isSdkPresent is set true for
        // Google+, email and Facebook, set false for WhatsApp, and not set for Twitter.
        // launchShareIntent chooses its path by these package names.
        List<ShareApp> list = new ArrayList<ShareApp>();
        ShareApp twitter = new ShareApp();
        twitter.title = getResources().getString(R.string.twitter);
        twitter.icon = getResources().getDrawable(R.drawable.icn_twitter);
        twitter.packageName = "com.twitter.android";
        list.add(twitter);

        ShareApp googlePlus = new ShareApp();
        googlePlus.title = getResources().getString(R.string.google_plus);
        googlePlus.icon = getResources().getDrawable(R.drawable.icn_g_plus);
        googlePlus.isSdkPresent = true;
        googlePlus.packageName = "com.google.android.apps.plus";
        list.add(googlePlus);

        ShareApp email = new ShareApp();
        email.title = getResources().getString(R.string.email);
        email.icon = getResources().getDrawable(R.drawable.icn_mail);
        email.isSdkPresent = true;
        email.packageName = "com.android.email";
        list.add(email);

        ShareApp facebook = new ShareApp();
        facebook.title = getResources().getString(R.string.facebook);
        facebook.icon = getResources().getDrawable(R.drawable.icn_fb);
        facebook.isSdkPresent = true;
        facebook.packageName = "com.facebook.katana";
        list.add(facebook);

        ShareApp whatsapp = new ShareApp();
        whatsapp.title = getResources().getString(R.string.whatsapp);
        whatsapp.icon = getResources().getDrawable(R.drawable.icn_whtsapp);
        whatsapp.isSdkPresent = false;
        whatsapp.packageName = "com.whatsapp";
        list.add(whatsapp);

        return list;
    }

    /**
     * Returns the list of share apps
     * 
     * @return list of share apps.
     */
    public List<ShareApp> getResolveInfoList() {
        // Starts with the five fixed entries and appends every other installed handler of
        // text/plain ACTION_SEND, skipping those isAppPresent matches. Example: if the query
        // returns [messaging, com.twitter.android, notes], Twitter is skipped and the result is
        // the five defaults, then messaging, then notes, keeping their sorted order.
        PackageManager packageMngr = getPackageManager();
        Intent intent = new Intent(android.content.Intent.ACTION_SEND);
        intent.setType("text/plain");
        List<ResolveInfo> resolveInfoList = packageMngr.queryIntentActivities(
                intent, 0);
        Collections.sort(resolveInfoList, comparator);
        List<ShareApp> list = getDefaultShareList();
        ShareApp app;
        for (ResolveInfo info : resolveInfoList) {
            if (!isAppPresent(info)) {
                app = new ShareApp();
                app.title = info.loadLabel(packageMngr).toString();
                app.icon = info.loadIcon(getPackageManager());
                app.packageName = info.activityInfo.packageName;
                app.activityName = info.activityInfo.name;
                list.add(app);
            }
        }
        return list;
    }

    /**
     * Handles the item click in shareAppGridView
     * 
     * @param shareAppGridView
     *            GridView item in share list fragment
     * @param shareAppList
     *            : List for displayed share apps list
     */
    public void onShareItemClick(GridView shareAppGridView,
            final List<ShareApp> shareAppList) {
        // Every tap shares the app itself, using the share_app_title and share_app_url strings,
        // not an article. pos indexes shareAppList, so the grid must show that same list in the
        // same order.
        shareAppGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos,
                    long id) {
                final ShareItem shareItem = new ShareItem();
                shareItem.title = getString(R.string.share_app_title);
                shareItem.link = getString(R.string.share_app_url);
                launchShareIntent(shareAppList.get(pos), shareItem);
            }
        });
    }

    /**
     * Handles the social share operation for item clicked in Share list
     * 
     * @param appInfo
     *            : shares the app clicked in the list
     */
    private void launchShareIntent(final ShareApp appInfo,
            final ShareItem shareItem) {
        // A progress dialog that does not close on an outside tap covers the short-URL fetch. The
        // share itself runs on the UI thread after the fetch returns, whether or not a short URL
        // came back.
        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        ShortUrlManager.getNewInstance().downloadShortUrl(
                getApplicationContext(), shareItem.link,
                new ShortUrlManager.ShortUrlDownloadListener() {

                    @Override
                    public void onShortUrlDownloaded(
                            final ShortUrlObject response) {
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                // Dismissed first so the dialog does not stay behind the share
                                // screen or intent that follows.
                                dialog.dismiss();
                                // Without a usable short URL the original link is kept. A returned
                                // short URL replaces it, except that one specific short URL is
                                // swapped for a fixed replacement.
                                if (response != null && response.results != null
                                        && !TextUtils
                                                .isEmpty(response.results.shortUrl)) {
                                    if (response.results.shortUrl
                                            .equalsIgnoreCase("http://ow.ly/3v5G4R")) {
                                        shareItem.link = "http://ow.ly/ZtvXI";
                                    } else {
                                        shareItem.link = response.results.shortUrl;
                                    }
                                }
                                sendShareAppAnalytics(appInfo);
                                // contentType is fixed to text/plain here; only the generic branch
                                // passes it on as the intent type.
                                shareItem.contentType = "text/plain";
                                // The package name chooses the path: Google+ and Facebook go
                                // through their helpers, Twitter posts through TwitterHelper with
                                // mHandler receiving the outcome toasts, email and WhatsApp build
                                // ACTION_SEND intents, and any other app gets an explicit intent
                                // to the activity recorded by getResolveInfoList.
                                if (appInfo.packageName
                                        .equalsIgnoreCase("com.google.android.apps.plus")) {
                                    GooglePlusHelperNew.getInstance(
                                            BaseActivity.this).basicShare(
                                            BaseActivity.this, shareItem);
                                } else if (appInfo.packageName
                                        .equalsIgnoreCase("com.facebook.katana")) {
                                    FacebookHelper.getInstance(BaseActivity.this).shareOnFacebook(
                                            shareItem, BaseActivity.this);
                                } else if (appInfo.packageName
                                        .equalsIgnoreCase("com.twitter.android")) {
                                    // Posts only when the helper, title and link are all present;
                                    // otherwise the tap ends after the analytics event.
                                    if (mTWHelper != null
                                            && shareItem.title != null
                                            && !TextUtils.isEmpty(shareItem.link)) {
                                        // MessageFormat places title and link on separate lines; a
                                        // title T and link L give "T", a newline, then "L".
                                        mTWHelper.tweet(
                                                MessageFormat
                                                        .format("{0}\n{1}",
                                                                shareItem.title,
                                                                shareItem.link),
                                                mHandler, BaseActivity.this);
                                    }
                                } else if (appInfo.packageName
                                        .equalsIgnoreCase("com.android.email")) {
                                    // No package or component is set, so the system chooses which
                                    // installed handler of text/plain receives the subject and
                                    // link.
                                    Intent emailIntent = new Intent(
                                            android.content.Intent.ACTION_SEND);
                                    emailIntent.setType("text/plain");
                                    if (!TextUtils.isEmpty(shareItem.title)) {
                                        emailIntent.putExtra(
                                                android.content.Intent.EXTRA_SUBJECT,
                                                shareItem.title);
                                    }
                                    emailIntent.putExtra(
                                            android.content.Intent.EXTRA_TEXT,
                                            shareItem.link);
                                    startActivity(emailIntent);
                                } else if (appInfo.packageName
                                        .equalsIgnoreCase("com.whatsapp")) {
                                    // setPackage targets WhatsApp directly. If no matching
                                    // activity exists, startActivity throws
                                    // ActivityNotFoundException, which is caught and only logged.
                                    Intent sendIntent;
                                    try {
                                        sendIntent = new Intent();
                                        sendIntent.setAction(Intent.ACTION_SEND);
                                        sendIntent
                                                .putExtra(Intent.EXTRA_TEXT, MessageFormat
                                                                .format("{0}\n{1}",
                                                                        shareItem.title,
                                                                        shareItem.link));
                                        sendIntent.setType("text/plain");
                                        sendIntent
                                                .setPackage("com.whatsapp");
                                        startActivity(sendIntent);
                                    } catch (ActivityNotFoundException e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    // Reached only for entries appended by getResolveInfoList,
                                    // which carry activityName; the explicit component opens that
                                    // exact activity.
                                    Intent intent = new Intent();
                                    intent.setComponent(new ComponentName(
                                            appInfo.packageName,
                                            appInfo.activityName));
                                    intent.setAction(android.content.Intent.ACTION_SEND);
                                    intent.setType(shareItem.contentType);
                                    if (!TextUtils.isEmpty(shareItem.title)) {
                                        intent.putExtra(
                                                android.content.Intent.EXTRA_SUBJECT,
                                                shareItem.title);
                                    }
                                    intent.putExtra(
                                            android.content.Intent.EXTRA_TEXT,
                                            shareItem.link);
                                    startActivity(intent);
                                }
                            }

                        });
                    }
                });

    }

    /**
     * Checks whether this app is avialaible to share the particular content or
     * not
     * 
     * @param appInfo
     *            : Resolve info of particular app
     * @return : True if app is present
     */
    private boolean isAppPresent(ResolveInfo appInfo) {
        // Decides which resolved handlers getResolveInfoList drops because getDefaultShareList
        // already covers them.
        String packageName = appInfo.activityInfo.packageName;
        // Uses contains, not equals, for the first four, so any package whose name includes one of
        // them is also treated as present; com.whatsapp must match exactly.
        if (packageName.contains("com.facebook.katana")
                || packageName.contains("com.twitter.android")
                || packageName.contains("com.google.android.apps.plus")
                || packageName.contains("com.android.email")
                || packageName.equals("com.whatsapp"))
            return true;
        else
            return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The banner is paused with the activity, and resumed in onResume, while the activity is
        // not in the foreground.
        if (mBannerAdView != null) {
            mBannerAdView.pause();
        }
        // Pairs with onEnterForeground in onResume, so comScore sees each foreground span.
        comScore.onExitForeground();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mBannerAdView != null) {
            mBannerAdView.resume();
        }
        // The activity is marked active and comScore auto update is enabled again on every resume.
        comScore.onEnterForeground();
        comScore.onUxActive();
        comScore.enableAutoUpdate(300, true);
    }

    @Override
    protected void onDestroy() {
        // Facebook helper state is cleared when the activity is destroyed.
        super.onDestroy();
        // facebook helper
        FacebookHelper.getInstance(this).clear();

        if (mBannerAdView != null) {
            // The listener is removed before destroy, so no ad callback reaches mAdLoadListener
            // after teardown.
            mBannerAdView.setAdListener(null);
            mBannerAdView.destroy();
        }
        mBannerAdView = null;
        mInterstitialAd = null;
        comScore.onUxInactive();
        FontManager.getInstance().cleanUp();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is offered to the Facebook helper first, whatever its request code.
        super.onActivityResult(requestCode, resultCode, data);
        // handle facebook result
        FacebookHelper.getInstance(this).onActivityResult(requestCode,
                resultCode, data);

        // A Twitter login counts only when resultCode is 1 and the extras hold "result" set to
        // true; with no extras the flag stays false.
        boolean twitterResult = false;
        /** Handle twitter result */
        if (data != null && data.getExtras() != null) {
            twitterResult = data.getExtras().getBoolean("result");
        }

        if (resultCode == 1 && twitterResult) {
            onTwitterLogin(requestCode);
        }

        // A non-cancelled result for request code 0 goes to the Google+ helper; every other result
        // clears the helper's pending basic share.
        if (resultCode != RESULT_CANCELED && requestCode == 0) {
            GooglePlusHelperNew.getInstance(this).onActivityResult(requestCode,
                    resultCode, data);
        } else {
            GooglePlusHelperNew.getInstance(this).clearBasicShare();
        }

    }

    /**
     * Only request codes 100 and 112 complete a Twitter login. Other codes are ignored, as are
     * calls after cleanUpCalls has nulled mHandler.
     */
    private void onTwitterLogin(int requestCode) {
        switch (requestCode) {
        case 100:
        case 112:
            if (mTWHelper != null && mHandler != null)
                mTWHelper.onLogInSuccess(mHandler, this, requestCode);
            break;
        }
    }

    @Override
    public void onPLayClick(String url, boolean isFromLiveTv, String title,
            String articleId) {
        // Play taps from fragments go through the same player launcher as live TV notifications.
        launchVideo(url, isFromLiveTv, title, articleId);
    }

    /** launches video player screen. */
    public void launchVideo(String url, boolean isFromLiveTv, String title,
            String articleId) {

        // All playback, including live TV from notifications, goes through ImaVideoPlayerFragment
        // with these four arguments; onBackPressed handles its landscape case.
        Bundle args = new Bundle();

        // create an object of video player fragment
        ImaVideoPlayerFragment videoDetailFrag = new ImaVideoPlayerFragment();

        args.putString("com.gardania.starnews.hin.video_url", url);
        args.putString("com.gardania.starnews.hin.video_title", title);
        args.putBoolean("com.gardania.starnews.hin.is_from_live_tv", isFromLiveTv);
        args.putString("com.gardania.starnews.hin.article_id", articleId);
        // Set arguments
        videoDetailFrag.setArguments(args);

        // replace the current fragment in fragment_container with the video
        // player fragment.
        FragmentHelper.replaceAndAddFragment(this, R.id.fragment_container,
                videoDetailFrag);
    }

    @Override
    public void onscroll(boolean isUp) {
        // Scrolling up (isUp true) animates the header away and scrolling down brings it back. The
        // tab container follows only while the radio group is visible, so screens that hid the
        // tabs do not get them back by scrolling.
        if (isUp) {
            mheaderLayout.hide();
            if (mTabsGroup.getVisibility() == View.VISIBLE)
                mTabsLayout.hide();
        } else {
            mheaderLayout.show();
            if (mTabsGroup.getVisibility() == View.VISIBLE)
                mTabsLayout.show();
        }
    }

    @Override
    public void setImage(NetworkImageView imageView, String imageUrl) {
        // Skipped when the loader has been cleared or the view is null. The URL is encoded the
        // same way as the live TV path, so spaces and other characters are escaped while URL
        // punctuation stays.
        if (getImageLoader() != null && imageView != null) {
            String url = Uri.encode(imageUrl, "@#&=*+-_.,:!?()/~'%");
            imageView.setImageUrl(url, getImageLoader());
        }
    }

    @Override
    public void handleProssingQueue(boolean start) {
        if (getImageLoader() != null) {

            // Stops or resumes the request queue that loads the images. Does nothing once the loader
            // is cleared.
            if (!start) {
                // Stopping the shared Volley queue pauses every request on it, not only images,
                // until a later call starts it again.
                VolleyHelper.getInstance(getApplicationContext()).getRequestQueue(getApplicationContext()).stop();
            } else {
                VolleyHelper.getInstance(getApplicationContext()).getRequestQueue(getApplicationContext()).start();
            }
        }
    }

    @Override
    public void onDetailShareClick(ShareItem shareItem, boolean isArticle) {
        // A null share item is ignored and no popup opens.
        if (shareItem != null) {
            showAccountsPopup(shareItem, isArticle);
        }
    }

    /**
     * shows the accounts for sharing.
     */
    public void showAccountsPopup(final ShareItem shareItem,
            boolean isArticle) {
        // inflate the accounts popup.
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The list is filled before the PopupWindow is created.
        View popupView = inflater.inflate(R.layout.share_article_popup, null);
        // show the list of social accounts on share popup.
        showSharePopup(popupView, shareItem);

        // set the width of the popup, height of pop will be wrap_content.
        int width = getResources().getDimensionPixelSize(
                R.dimen.attachment_pop_up_width);
        // The popup is focusable with content height. It anchors to the article share button when
        // isArticle is true, otherwise to the fullscreen photo share button, at the bottom with
        // offsets of 10 converted through convertPixToDp. If that anchor is not in this layout,
        // nothing is shown.
        mSharePopup = new PopupWindow(popupView, width, ViewGroup.LayoutParams.WRAP_CONTENT,
                true);
        mSharePopup.setOutsideTouchable(true);
        mSharePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
            }
        });
        // A background drawable is set so that outside touches can dismiss the popup.
        mSharePopup.setBackgroundDrawable(new BitmapDrawable(getResources()));
        View view;
        if (isArticle) {
            view = findViewById(R.id.share_btn);
        } else {
            view = findViewById(R.id.photo_fullscreen_share_btn);
        }
        if (mSharePopup.isShowing()) {
            mSharePopup.dismiss();
        } else {
            if (view != null) {

                mSharePopup.showAtLocation(view, Gravity.BOTTOM,
                        Utility.convertPixToDp(10, getApplicationContext()),
                        Utility.convertPixToDp(10, getApplicationContext()));
            }
        }
    }

    /** Fills the share popup with the list of share apps. */
    private void showSharePopup(View view, ShareItem shareItem) {
        // get the share apps list.
        List<ShareApp> appsList = getDefaultShareList();
        // Uses only the five fixed entries from getDefaultShareList, unlike getResolveInfoList,
        // which also appends installed apps.
        ListView shareListView = (ListView) view
                .findViewById(R.id.article_share_list);
        shareListView.setLayoutAnimation(Utility.getListanimation());
        ShareListAdapter adapter = new ShareListAdapter(getApplicationContext(),
                appsList);
        shareListView.setAdapter(adapter);
        setOnItemClickListenerForShare(shareListView, appsList, shareItem);
    }

    /**
     * performs click operation on clicked.
     * 
     * @param shareListView
     *            : list of all social accounts
     * @param appsList
     *            : share apps list.
     * @param shareItem
     *            : Item to be shared.
     */
    private void setOnItemClickListenerForShare(ListView shareListView,
            final List<ShareApp> appsList, final ShareItem shareItem) {
        // Closes the popup first, then shares the tapped entry from the same appsList the adapter
        // shows.
        shareListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos,
                    long id) {
                if (mSharePopup != null) {
                    mSharePopup.dismiss();
                }
                launchShareIntent(appsList.get(pos), shareItem);
            }
        });
    }

    @Override
    public boolean isTrends() {
        // mIsTrends changes only through onTrendsSet; fragments set it and read it back here.
        return mIsTrends;
    }

    @Override
    public void onTrendsSet(boolean isSet) {
        mIsTrends = isSet;
    }

    @Override
    public void onRefreshAd() {
        // Reloads an ad into the current banner; nothing happens when no banner exists.
        if (mBannerAdView != null) {
            mBannerAdView.loadAd(new PublisherAdRequest.Builder().build());
        }
    }

    @Override
    public void showInerstitialAd() {
        // Shows a loaded interstitial. Otherwise it starts a load and shows nothing now, so a
        // later call can show the loaded ad.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            mInterstitialAd.loadAd(new PublisherAdRequest.Builder().build());
        }
    }

    @Override
    public void onDetailCommentClick(Item item, String storyId) {
        // With a null item the comments screen still opens, with an empty bundle; otherwise it
        // receives the story id plus the item's website URL and title.
        DisqusCommentsFragment commentFragment = new DisqusCommentsFragment();
        Bundle bundle = new Bundle();
        if (item != null) {
            bundle.putString("com.gardania.starnews.hin.story_id", storyId);
            bundle.putString("com.gardania.starnews.hin.article_website_url", item.content.website_url);
            bundle.putString("com.gardania.starnews.hin.story_title", item.content.title);
        }
        commentFragment.setArguments(bundle);
        FragmentHelper.replaceAndAddFragment(this, R.id.fragment_container,
                commentFragment);
    }

    /**
     * Rounded image views are not loaded by this activity; the call does nothing.
     */
    @Override
    public void setImage(RoundedNetworkImageView imageView, String imageUrl) {
    }

    @Override
    public void showRHideArticleDetailHeader(boolean isVisible) {
    }

    @Override
    public void shouldSwipe(boolean shouldSwipe) {
        // Passes the swipe setting straight to the sliding pane; setMenuButton and setBackButton
        // change the same setting.
        mSlidePaneLayout.shouldSwipe(shouldSwipe);
    }

}
