/*
 * Serves as the abstract tablet host activity. It owns the shared header, the tab RadioGroup, the
 * left drawer menu, the footer banner and the interstitial ad, and it swaps content fragments into
 * R.id.fragment_container through FragmentHelper. Fragments call back into it through the
 * BaseFragment listener interfaces it implements, to change the header, show or hide tabs and
 * icons, play video, share, or load images. The language id and name kept in PreferencesManager
 * drive the locale, fonts, ad unit, home feed and push channel; switching channel rewrites them
 * and then relaunches home. Push registration goes through GCM and App42, and sharing first
 * requests a short URL and then fires an app-specific intent.
 */
package com.gardania.starnews.hin.tablet.ui;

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
import androidx.legacy.app.ActionBarDrawerToggle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.drawerlayout.widget.DrawerLayout;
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
import com.gardania.starnews.hin.analytics.GAmanager;
import com.gardania.starnews.hin.bookmark.ui.BookMarkFragment;
import com.gardania.starnews.hin.common.ABPApplication;
import com.gardania.starnews.hin.common.BaseManager;
import com.gardania.starnews.hin.common.HomeVidfyManager;
import com.gardania.starnews.hin.common.HyperLinkVideoPlayerFragment;
import com.gardania.starnews.hin.common.ItemManager;
import com.gardania.starnews.hin.common.io.VolleyHelper;
import com.gardania.starnews.hin.common.model.HomePageVidfyList;
import com.gardania.starnews.hin.common.model.Item;
import com.gardania.starnews.hin.common.ui.BaseFragment;
import com.gardania.starnews.hin.common.ui.NoNetworkDialogFragment;
import com.gardania.starnews.hin.common.ui.SplashDialogFragment;
import com.gardania.starnews.hin.common.utils.AdManager;
import com.gardania.starnews.hin.common.utils.BitmapCache;
import com.gardania.starnews.hin.common.utils.DFPAdListner;
import com.gardania.starnews.hin.common.utils.DataExchanger;
import com.gardania.starnews.hin.common.utils.FragmentHelper;
import com.gardania.starnews.hin.common.utils.PreferencesManager;
import com.gardania.starnews.hin.common.utils.UrlUtility;
import com.gardania.starnews.hin.common.utils.Utility;
import com.gardania.starnews.hin.common.views.StyledTextView;
import com.gardania.starnews.hin.config.manager.ConfigManager;
import com.gardania.starnews.hin.config.model.Channel;
import com.gardania.starnews.hin.disqus.ui.DisqusCommentsFragment;
import com.gardania.starnews.hin.explor.manager.ExploreManager;
import com.gardania.starnews.hin.explor.ui.SectionNewsFeedFragment;
import com.gardania.starnews.hin.explor.ui.TrendsNewsFragment;
import com.gardania.starnews.hin.gcm.model.PushNotificationItem;
import com.gardania.starnews.hin.gcm.serverUtils.App42GCMController;
import com.gardania.starnews.hin.gcm.ui.NotificationsAdapter;
import com.gardania.starnews.hin.history.util.HistoryManager;
import com.gardania.starnews.hin.livetv.ImaVideoPlayerFragment;
import com.gardania.starnews.hin.livetv.ui.LiveTvFragment;
import com.gardania.starnews.hin.livetv.views.MediaController;
import com.gardania.starnews.hin.photoalbum.utils.PhotoAlbumManager;
import com.gardania.starnews.hin.search.ui.SearchFragment;
import com.gardania.starnews.hin.share.model.ShareApp;
import com.gardania.starnews.hin.share.model.ShareItem;
import com.gardania.starnews.hin.share.model.ShortUrlObject;
import com.gardania.starnews.hin.share.ui.LogInToAppFragment;
import com.gardania.starnews.hin.share.ui.ShareListAdapter;
import com.gardania.starnews.hin.share.util.FacebookHelper;
import com.gardania.starnews.hin.share.util.GooglePlusHelperNew;
import com.gardania.starnews.hin.share.util.ShortUrlManager;
import com.gardania.starnews.hin.share.util.TwitterHelper;
import com.gardania.starnews.hin.storyfeeds.manager.GeneralManager;
import com.gardania.starnews.hin.storyfeeds.model.SectionStory;
import com.gardania.starnews.hin.tablet.ui.DetailArticle.DetailFragmentTab;
import com.gardania.starnews.hin.tablet.ui.DetailArticle.DetailFragmentTabForPunjabi;
import com.gardania.starnews.hin.tablet.ui.explor.ExploreFragmentTab;
import com.gardania.starnews.hin.tablet.ui.photo.PhotoDetailFragmentTab;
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

public abstract class BaseActivityTab extends FragmentActivity implements
		View.OnClickListener, Constans.Dialogkeys,
		BaseFragment.ActionBarIconListener, Constans.FragmentType, Constans.BundleKeys, Constans.AssetNames,
		Constans.ChannelIds, Constans.SocialShare, BaseFragment.VideoPlayBtnListener, BaseFragment.OnViewScrollListener,
		BaseFragment.UtilInterface, Constans.RequestTags, MediaController.FullScreenToggleListener, BaseFragment.AdListener,
		BaseFragment.SlidingPaneListener, App42GCMController.App42GCMListener {

	/**
	 * Characters that Uri.encode leaves literal in setImage, so a URL's structure survives
	 * encoding; for example "/img/a b.jpg?w=1" becomes "/img/a%20b.jpg?w=1", with only the space
	 * escaped.
	 */
	public static final String ALLOWED_URI_CHARS = "@#&=*+-_.,:!?()/~'%";

	private static final String GOOGLE_PROJ_NO = "YOUR_GCM_SENDER_ID";
	public static final String TAG = "GCM_TAG";
	/**
	 * Static so it outlives the instance: onDestroy stores isChangingConfigurations() here, and
	 * the recreated activity's mTabsClickListener reads it to skip one relaunch and then resets it
	 * to false.
	 */
	protected static boolean mIsChangingConfigurations = false;

	private LinearLayout mArticleDetailHeader;
	private ScrollView mLeftMenuLayout;
	private PopupWindow mNotificationWindow;
	/**
	 * Set when a row in the notification popup is tapped, so the popup's dismiss listener leaves
	 * the header in back mode instead of restoring it.
	 */
	private boolean mOnNotificationItemClicked;
	private DrawerLayout mDrawerPaneLayout;
	/**
	 * Rebuilt by registerToGcm and unregisterToGCM; subscribe and unsubscribe calls use whichever
	 * instance is current.
	 */
	private PushNotificationService mPushNotificationService = App42API
			.buildPushNotificationService();

	private LinearLayout mAdContainer;
	private PublisherAdView mBannerAdView;
	private PublisherInterstitialAd mInterstitialAd;
	private RelativeLayout mheaderLayout;
	private RelativeLayout mMenuChannelEnglish, mMenuChannelHindi,
			mMenuChannelMarathi, mMenuChannelBengali,
			mMenuChannelPunjabi, mMenuChannelGujarati;
	private StyledTextView mMenuABPEngage, mMenuRecentlyRead,
			mMenuRecommendations, mMenuAboutAbp, mMenuLogintoApp, mMenuPNText,
			mMenuUploadPhotosVideosBtn;
	protected ToggleButton mNotificationBtn;

	protected ImageView mHeaderLogo, mMenuBtn;
	public StyledTextView mHeaderText;
	private RadioGroup mTabsGroup;
	protected Button mPNUnreadBtn;
	protected Button mSearchButton;
	/**
	 * Last real tab the user checked; stays -1 until one is chosen, and UNCHECK_ALL_TABS never
	 * overwrites it. setRetainedHeaderState uses it to restore the tab.
	 */
	private int mCheckedId = -1;
	private String mPrevFragHeader;
	/**
	 * mIsMenuBack is true while the menu icon acts as a back arrow. mIsChecked records, when the
	 * notification popup opens, whether back mode was already on, so dismissing the popup does not
	 * switch it off.
	 */
	private boolean mIsChecked, mIsMenuBack;
	public static final int UNCHECK_ALL_TABS = -1;
	/**
	 * When true, rotating to landscape hides the drawer, tabs and header; a subclass can clear it
	 * to keep them.
	 */
	protected boolean mIsHideHeader = true;

	/**
	 * Plain flag that fragments set through onTrendsSet and read back through isTrends.
	 */
	private boolean mIsTrends;

	private ImageLoader mImageLoader;

	/**
	 * Receives tweet results, because mHandler is passed to TwitterHelper.tweet and
	 * onLogInSuccess. Each known msg.what shows a matching toast; other values fall through
	 * silently, and returning true marks every message handled.
	 */
	public Handler mHandler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(final Message msg) {

			switch (msg.what) {
			case 200:
				Toast.makeText(
						getApplicationContext(),
						BaseActivityTab.this.getString(R.string.tweet_success),
						Toast.LENGTH_LONG).show();
				break;
			case TwitterHelper.TWEET_FAILED:
				Toast.makeText(
						getApplicationContext(),
						BaseActivityTab.this.getString(R.string.tweet_failed),
						Toast.LENGTH_LONG).show();
				break;
			case 403:
				Toast.makeText(
						getApplicationContext(),
						BaseActivityTab.this
								.getString(R.string.tweet_duplicate),
						Toast.LENGTH_LONG).show();
				break;

			}
			return true;
		}
	});

	/**
	 * Registered after an action that unchecks the tabs and pushes a screen. When the back stack
	 * drops to one entry it rechecks mCheckedId and removes itself, so it fires once per
	 * registration.
	 */
	private FragmentManager.OnBackStackChangedListener mOnBackStackChangedListener = new FragmentManager.OnBackStackChangedListener() {
		public void onBackStackChanged() {
			// A count of one means the user has returned to the base screen under the tabs.
			if (getSupportFragmentManager().getBackStackEntryCount() == 1) {
				setRetainedHeaderState();
				getSupportFragmentManager().removeOnBackStackChangedListener(
						mOnBackStackChangedListener);
			}
		}
	};
	/**
	 * Wrapped in DFPAdListner for both the banner and the interstitial. It shows the banner only
	 * after an ad has loaded and removes it from layout when loading fails, so an empty strip is
	 * never left.
	 */
	private BaseFragment.AdLoadListener mAdLoadListener = new BaseFragment.AdLoadListener() {

		@Override
		public void onAdLoaded() {
			if (mBannerAdView != null) {
				mBannerAdView.setVisibility(View.VISIBLE);
			}
		}

		@Override
		public void onAdLoadFailed() {

			if (mBannerAdView != null) {
				mBannerAdView.setVisibility(View.GONE);
			}

		}

	};
	/**
	 * Turns a user tab check into a fragment launch. Code that checks a tab on its own detaches
	 * this listener first, which is why most calls to check are wrapped in
	 * setOnCheckedChangeListener(null) and a reattach.
	 */
	private RadioGroup.OnCheckedChangeListener mTabsClickListener = new RadioGroup.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {

			// After a recreation caused by a configuration change, the first check event comes
			// from restored RadioGroup state rather than the user; that one is swallowed so the
			// current fragment is not replaced.
			if (!mIsChangingConfigurations) {
				launchTab(checkedId, "com.gardania.starnews.hin.app_news", -1);
			} else {
				mIsChangingConfigurations = false;
			}
			// RadioGroup reports -1 when all buttons are cleared; that value is not remembered, so
			// a later restore goes back to the last real tab.
			if (checkedId != UNCHECK_ALL_TABS) {
				mCheckedId = checkedId;
			}

		}
	};

	/**
	 * The unread count is stored per language under a key suffixed with the language name, so only
	 * a change to the current language's key refreshes the badge; counts for other languages are
	 * ignored.
	 */
	private SharedPreferences.OnSharedPreferenceChangeListener mOnSharedPreferenceChangeListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
		public void onSharedPreferenceChanged(
				final SharedPreferences sharedPreferences, final String key) {
			if (key.equals("com.gardania.starnews.hin.unread_notification_count"
					+ PreferencesManager.getInstance(getApplicationContext())
							.getLanguageName())) {
				setPNUnreadBtnCount();
			}

		}
	};

	private TwitterHelper mTWHelper;

	/**
	 * setContentView must run before initViews, because each init method looks views up with
	 * findViewById. The preference listener is registered last, after mPNUnreadBtn exists for
	 * setPNUnreadBtnCount.
	 */
	@Override
	@SuppressWarnings("deprecation")
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.base_layout_tab);

		// One ImageLoader for the activity, built on the shared Volley queue and a BitmapCache
		// tied to the fragment manager; both setImage overloads use it.
		mImageLoader = new ImageLoader(VolleyHelper.getInstance(
				getApplicationContext()).getRequestQueue(
				getApplicationContext()), BitmapCache
				.getInstance(getSupportFragmentManager()));

		initViews();
		GooglePlusHelperNew.getInstance(this).buildGoogleApiClient(this);
		mTWHelper = TwitterHelper.getInstance(getApplicationContext());

		PreferencesManager.getInstance(getApplicationContext())
				.setSharedPreferencesListener(mOnSharedPreferenceChangeListener);
	}

	/**
	 * Checks mCheckedId with the listener detached, so the tab appears selected again without
	 * relaunching its fragment. If no tab was ever chosen, mCheckedId is -1 and the group is
	 * simply cleared.
	 */
	private void setRetainedHeaderState() {
		mTabsGroup.setOnCheckedChangeListener(null);
		mTabsGroup.check(mCheckedId);
		mTabsGroup.setOnCheckedChangeListener(mTabsClickListener);
	}

	public ImageLoader getImageLoader() {
		return mImageLoader;
	}

	private void initViews() {
		mLeftMenuLayout = (ScrollView) findViewById(R.id.sliding_layout);

		// Order matters: initTabs and initMenuSettingBtns assign the views that initChennals and
		// setListeners touch. initChennals calls hideLeftMenu, which detaches every menu listener,
		// so setListeners(true) must come after it to attach them again.
		initTabs();
		initMenuSettingBtns();
		initChennals();
		setListeners(true);
		hideTabs();

		initAds();
	}

	/**
	 * mAdContainer must be assigned here before initBannerAd or removeBannerAd run, since both
	 * clear it without a null check.
	 */
	private void initAds() {
		mAdContainer = (LinearLayout) findViewById(R.id.ad_container);
		iniInterstitialAd();
	}

	/**
	 * Called at start and again by initLanguageChange, because the ad unit id depends on the
	 * stored language id; each call replaces mInterstitialAd with a new, unloaded instance.
	 */
	private void iniInterstitialAd() {

		mInterstitialAd = new PublisherInterstitialAd(
				getApplicationContext());
		mInterstitialAd.setAdUnitId(getInterstitialAdId());
		mInterstitialAd.setAdListener(new DFPAdListner(
				mAdLoadListener, false));

	}

	/**
	 * Maps language id to an ad unit string: 0 Hindi, 1 English, 2 Marathi, 3 Bengali, 4 Punjabi,
	 * 5 Gujarati. For example, id 3 picks bangali_interstitial_banner. Any other id falls back to
	 * the English unit, so the result is never null.
	 */
	private String getInterstitialAdId() {

		String adId = null;
		PreferencesManager prManager = PreferencesManager
				.getInstance(getApplicationContext());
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
	 * Does nothing when offline, so the previous banner, if any, stays. Otherwise the old view is
	 * destroyed and the container emptied, so it never holds more than one banner, and the new one
	 * is requested for the given fragment type.
	 */
	@Override
	public void initBannerAd(final String fragmentType) {
		if (Utility.isInternetOn(getApplicationContext())) {
			if (mBannerAdView != null) {
				mBannerAdView.destroy();
			}

			mBannerAdView = AdManager.getFooterAddView(fragmentType, this);

			mAdContainer.removeAllViews();
			mAdContainer.addView(mBannerAdView, new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));
			// The banner stays hidden until mAdLoadListener.onAdLoaded makes it visible.
			mBannerAdView.setAdListener(new DFPAdListner(mAdLoadListener,
					true));
			mBannerAdView.loadAd(new PublisherAdRequest.Builder().build());
		}
	}

	/**
	 * Destroys the banner before dropping the reference so its ad work stops; the container is
	 * cleared even when no banner existed.
	 */
	@Override
	public void removeBannerAd() {
		if (mBannerAdView != null) {
			mBannerAdView.destroy();
			mBannerAdView = null;
		}
		mAdContainer.removeAllViews();
	}

	/**
	 * Finds the six channel rows. The Punjabi and Gujarati titles are replaced with spannables
	 * built by Utility rather than plain layout text.
	 */
	private void initChennals() {
		mMenuChannelEnglish = (RelativeLayout) findViewById(R.id.menu_channel_english);
		mMenuChannelHindi = (RelativeLayout) findViewById(R.id.menu_channel_hindi);
		mMenuChannelMarathi = (RelativeLayout) findViewById(R.id.menu_channel_marathi);
		mMenuChannelBengali = (RelativeLayout) findViewById(R.id.menu_channel_bangali);
		mMenuChannelPunjabi = (RelativeLayout) findViewById(R.id.menu_channel_punjabi);
		mMenuChannelGujarati = (RelativeLayout) findViewById(R.id.menu_channel_gujarati);

		Spannable punjabiText = Utility.getCustomPunjabiText(getApplicationContext());
		Spannable gujaratiText = Utility.getCustomGujaratiText(getApplicationContext());
		((StyledTextView) mMenuChannelPunjabi.findViewById(R.id.title_channel5))
				.setText(punjabiText);
		
		((StyledTextView) mMenuChannelGujarati.findViewById(R.id.title_channel6))
		.setText(gujaratiText);
		// Leaves the menu invisible with its listeners detached; initViews attaches them again
		// straight after.
		hideLeftMenu();
	}

	/**
	 * Attaches or detaches the activity as click listener for all fourteen drawer entries
	 * together, so a hidden menu cannot react to taps. Every field used here must already be
	 * assigned, or a NullPointerException is thrown.
	 */
	public void setListeners(final boolean set) {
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
	 * The preference is written even when the toggle view is missing, so the stored push status
	 * always follows the argument.
	 */
	protected void setNotificationBtnStatus(final boolean status) {
		if (mNotificationBtn != null) {
			mNotificationBtn.setChecked(status);
		}
		PreferencesManager.getInstance(getApplicationContext())
				.setPNStatus(status);
	}

	public void hideTabs() {
		if (mTabsGroup != null) {
			mTabsGroup.setVisibility(View.GONE);
		}
	}

	public void showTabs() {
		if (mTabsGroup != null) {
			mTabsGroup.setVisibility(View.VISIBLE);
		}
	}

	public void hideHeader() {
		if (mheaderLayout != null) {
			mheaderLayout.setVisibility(View.GONE);
		}
	}

	public void showHeader() {
		if (mheaderLayout != null) {
			mheaderLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Sets up the header, drawer and tabs. The header logo, header text and menu icon share one
	 * click case, so each either opens the drawer or acts as back, depending on mIsMenuBack.
	 */
	private void initTabs() {
		mHeaderLogo = (ImageView) findViewById(R.id.header_logo);
		mMenuBtn = (ImageView) findViewById(R.id.arrow_image);

		StyledTextView searchBar = (StyledTextView) findViewById(R.id.menu_search_bar);
		mHeaderText = (StyledTextView) findViewById(R.id.header_text);
		
		setCustomFont(mHeaderText);
		mheaderLayout = (RelativeLayout) findViewById(R.id.common_header);

		mDrawerPaneLayout = (DrawerLayout) findViewById(R.id.sliding_pane);

		// The toggle's overrides only call super; the toggle is used as the drawer listener, and
		// the zero values stand for the two accessibility string resources.
		ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(
				this, mDrawerPaneLayout, R.drawable.channel_english, 0, 0) {

			@Override
			public void onDrawerClosed(final View view) {
				super.onDrawerClosed(view);

			}

			@Override
			public void onDrawerOpened(View drawerView) {
				super.onDrawerOpened(drawerView);
			}
		};

		mDrawerPaneLayout.setDrawerListener(actionBarDrawerToggle);

		mHeaderLogo.setOnClickListener(this);
		mHeaderText.setOnClickListener(this);
		mMenuBtn.setOnClickListener(this);
		searchBar.setOnClickListener(this);

		mTabsGroup = (RadioGroup) findViewById(R.id.tabs_group);
		mTabsGroup.setOnCheckedChangeListener(mTabsClickListener);
		mArticleDetailHeader = (LinearLayout) findViewById(R.id.article_tabs_group);

		mSearchButton = (Button) findViewById(R.id.search_btn);
		mSearchButton.setOnClickListener(this);
		mPNUnreadBtn = (Button) findViewById(R.id.push_notification_btn);
		// Draws the badge before the click listener is attached, so the first frame already shows
		// the stored unread count.
		setPNUnreadBtnCount();
		mPNUnreadBtn.setOnClickListener(this);

	}

	/**
	 * Showing and hiding the menu always pair visibility with attaching or detaching its
	 * listeners.
	 */
	private void showLeftMenu() {

		setListeners(true);
		mLeftMenuLayout.setVisibility(View.VISIBLE);
	}

	private void hideLeftMenu() {
		setListeners(false);
		mLeftMenuLayout.setVisibility(View.INVISIBLE);
	}

	private void initMenuSettingBtns() {
		mMenuABPEngage = (StyledTextView) findViewById(R.id.menu_abp_engage_btn);
		mMenuRecentlyRead = (StyledTextView) findViewById(R.id.menu_recently_read_btn);
		mMenuRecommendations = (StyledTextView) findViewById(R.id.menu_recommendations_btn);
		mMenuLogintoApp = (StyledTextView) findViewById(R.id.menu_login_btn);
		mMenuPNText = (StyledTextView) findViewById(R.id.push_notification_text);
		mMenuAboutAbp = (StyledTextView) findViewById(R.id.menu_about_btn);
		mMenuUploadPhotosVideosBtn = (StyledTextView) findViewById(R.id.menu_upload_photos_videos_btn);

		mNotificationBtn = (ToggleButton) findViewById(R.id.menu_push_notification_btn);
	}

	/**
	 * Replaces both the default Locale and the resource configuration, so later getString calls
	 * return text in that language. The header font is then chosen from the stored language id, so
	 * callers must store the new id before calling this.
	 */
	@SuppressWarnings("deprecation")
	public void setLanguage(final String language) {
		final Locale locale = new Locale(language);
		Locale.setDefault(locale);
		final Configuration config = getResources().getConfiguration();
		config.locale = locale;
		Locale.getAvailableLocales();
		getBaseContext().getResources().updateConfiguration(
				config,
				getBaseContext().getResources().getDisplayMetrics());
		setCustomFont(mHeaderText);
	}

	/**
	 * Closes the drawer only when it is open; a null drawer, as after cleanUpCalls, makes this a
	 * no-op.
	 */
	protected void closeMainSlidePane() {
		if ((mDrawerPaneLayout != null)
				&& (mDrawerPaneLayout.isDrawerOpen(mLeftMenuLayout))) {
			mDrawerPaneLayout.closeDrawer(mLeftMenuLayout);
		}
	}

	/**
	 * Toggles the drawer: opens it when closed, otherwise falls through to closeMainSlidePane. The
	 * menu actions call this after launching, and because their click came from the open drawer,
	 * it normally closes the drawer.
	 */
	private void SlideMainPane() {
		if ((mDrawerPaneLayout != null)
				&& (!mDrawerPaneLayout.isDrawerOpen(mLeftMenuLayout))) {
			mDrawerPaneLayout.openDrawer(mLeftMenuLayout);
		} else {
			closeMainSlidePane();
		}
	}

	/**
	 * Common preparation for drawer menu screens: trim the back stack to its first level, uncheck
	 * the tabs without launching anything, and register the one-shot listener that rechecks the
	 * tab once the user backs out to that level.
	 */
	private void handleMenuItemClick() {
		FragmentHelper
				.clearBackStackUptoLevel(BaseActivityTab.this, 1);
		clearTabSelection();
		getSupportFragmentManager().addOnBackStackChangedListener(
				mOnBackStackChangedListener);
	}

	private void clearTabSelection() {
		mTabsGroup.setOnCheckedChangeListener(null);
		mTabsGroup.check(UNCHECK_ALL_TABS);
		mTabsGroup.setOnCheckedChangeListener(mTabsClickListener);
	}

	/**
	 * Central click dispatcher for the header, drawer and badge. The channel cases share a
	 * pattern: clear the news cache, remember the current channel, store the new channel id and
	 * language id, switch logo and locale, mark the row, reload through initLanguageChange, and
	 * move the push subscription.
	 */
	@Override
	public void onClick(final View v) {
		PreferencesManager prManager = PreferencesManager
				.getInstance(getApplicationContext());
		ConfigManager configMgr = ConfigManager.getInstance();
		switch (v.getId()) {
		case R.id.menu_channel_hindi:
		
			// getChannel returns null when the configuration does not include this channel; then
			// the tap does nothing.
			if (configMgr.getChannel("Hindi") != null) {
				GeneralManager.getNewsInstance().cleanUp();
				// Read before setLanguageName overwrites the stored channel, and passed to
				// subscribeOrUnsubscribeChnl as the channel to leave.
				String chnlName = Utility.getChannelName(getApplicationContext());

				prManager.setLanguageName(configMgr.getChannel("Hindi").channel_ID);
				// setLanguageId must precede setLanguage, because setLanguage chooses the header
				// font from the stored id.
				prManager.setLanguageId(0);

				setHeaderLogo(R.drawable.channel_hindi);
				setLanguage("hi");

				setChannelSelected(R.id.menu_channel_hindi);
				initLanguageChange(configMgr.getChannel("Hindi").channel_ID);

				subscribeOrUnsubscribeChnl("Hindi", chnlName);

			}
			break;

		case R.id.menu_channel_english:
			if (configMgr.getChannel("English") != null) {
				GeneralManager.getNewsInstance().cleanUp();
				String chnlName = Utility.getChannelName(getApplicationContext());

				prManager.setLanguageName(configMgr.getChannel("English").channel_ID);

				prManager.setLanguageId(1);

				setHeaderLogo(R.drawable.channel_english);
				setLanguage("en");

				setChannelSelected(R.id.menu_channel_english);
				initLanguageChange(configMgr.getChannel("English").channel_ID);

				subscribeOrUnsubscribeChnl("English", chnlName);
			}
			break;

		case R.id.menu_channel_marathi:
			if (configMgr.getChannel("Marathi") != null) {
				
				// As with Hindi and English, this case leaves the channel named at this point and
				// subscribes to the new one only after that call finishes.
				subscribeOrUnsubscribeChnl("Marathi", Utility.getChannelName(getApplicationContext()));
				GeneralManager.getNewsInstance().cleanUp();
				prManager.setLanguageName(configMgr.getChannel("Marathi").channel_ID);
				
				prManager.setLanguageId(2);
				setHeaderLogo(R.drawable.channel_marathi);
				setLanguage("mr");

				setMenuItemsText();
				setChannelSelected(R.id.menu_channel_marathi);
				initLanguageChange(configMgr.getChannel("Marathi").channel_ID);
			}
			break;
		case R.id.menu_channel_bangali:
			if (configMgr.getChannel("Bengali") != null) {
				
				subscribeOrUnsubscribeChnl("Bengali", Utility.getChannelName(getApplicationContext()));
				GeneralManager.getNewsInstance().cleanUp();
				prManager.setLanguageName(configMgr.getChannel("Bengali").channel_ID);
				
				prManager.setLanguageId(3);
				setHeaderLogo(R.drawable.channel_bengali);
				setLanguage("bn");

				setChannelSelected(R.id.menu_channel_bangali);
				initLanguageChange(configMgr.getChannel("Bengali").channel_ID);
			}
			break;
		case R.id.menu_channel_punjabi:
			if (configMgr.getChannel("Punjabi") != null) {
				GeneralManager.getNewsInstance().cleanUp();
				String chnlName = Utility.getChannelName(getApplicationContext());
				prManager.setLanguageName(configMgr.getChannel("Punjabi").channel_ID);
				prManager.setLanguageId(4);
				
				setHeaderLogo(R.drawable.channel_abp_punjabhi);
				setLanguage("pb");
				setChannelSelected(R.id.menu_channel_punjabi);
				initLanguageChange(configMgr.getChannel("Punjabi").channel_ID);
				subscribeOrUnsubscribeChnl("Punjabi", chnlName);
			}
			break;
		case R.id.menu_channel_gujarati:
			if (configMgr.getChannel("Gujarati") != null) {
				GeneralManager.getNewsInstance().cleanUp();
				String chnlName = Utility.getChannelName(getApplicationContext());
				prManager.setLanguageName(configMgr.getChannel("Gujarati").channel_ID);
				prManager.setLanguageId(5);
				
				setHeaderLogo(R.drawable.channel_gujarati);
				setLanguage("gu");
				setChannelSelected(R.id.menu_channel_gujarati);
				initLanguageChange(configMgr.getChannel("Gujarati").channel_ID);
				subscribeOrUnsubscribeChnl("Gujarati", chnlName);
			}
			break;
		case R.id.arrow_image:
		case R.id.header_logo:
		case R.id.header_text:
			// The same icon serves as back button while a detail screen is shown, and as drawer
			// toggle otherwise.
			if (mIsMenuBack) {
				onBackPressed();
			} else {
				SlideMainPane();
			}

			break;

		case R.id.search_btn:
			onClickSearchBtn();
			break;

		case R.id.push_notification_btn:
			onClickPNUnreadBtn();
			break;

		// Unlike the other menu entries, the tab listener stays attached here, so unchecking runs
		// mTabsClickListener with -1: launchTab matches no tab, but still shows the tabs and
		// closes the drawer. No back-stack listener is registered.
		case R.id.menu_login_btn:
			FragmentHelper
					.clearBackStackUptoLevel(BaseActivityTab.this, 1);
			mTabsGroup.check(UNCHECK_ALL_TABS);
			onClickLoginToApp();
			break;

		case R.id.menu_about_btn:
			handleMenuItemClick();
			onClickAboutAbp();
			break;

		case R.id.menu_abp_engage_btn:
			handleMenuItemClick();
			onClickABPEngage();
			break;

		case R.id.menu_recently_read_btn:
			handleMenuItemClick();
			onClickRecentlyRead();
			break;

		case R.id.menu_recommendations_btn:
			handleMenuItemClick();
			onClickRecommenations();
			break;

		case R.id.menu_upload_photos_videos_btn:
			handleMenuItemClick();
			onClickUploadPhotosVideos();
			break;

		case R.id.menu_push_notification_btn:
			onClickPushNotifications();
			break;
		}
	}

	/**
	 * The argument is the channel id that onClick passes, and it goes into the analytics event
	 * label. The steps run after setLanguage, so the menu text comes from the new locale's
	 * strings, the interstitial is rebuilt for the new language id, home is relaunched, and the
	 * badge reads the new language's unread key.
	 */
	protected void initLanguageChange(String languageName) {
		
		
		String category = getString(R.string.channel_changed_category);
		String eventName = getString(R.string.channel_entered_event);

		sendAnalytics(category, eventName, languageName);
		setMenuItemsText();
		iniInterstitialAd();
		launchTab(R.id.tab_home, "com.gardania.starnews.hin.app_news", -1);
		Utility.loadInterstitialAds(this, true, getApplicationContext());
		setPNUnreadBtnCount();
	}

	/**
	 * The Gujarati typeface is applied when the channel is Gujarati; other channels get their own
	 * font back.
	 */
	protected void setMenuItemsText() {
		// The Gujarati typeface is applied directly through FontManager, while the other channels
		// go through setCustomFont, which picks by stored language id. Each label's text is then
		// reloaded in both branches, so it matches the current locale.
		if ("Gujarati".equalsIgnoreCase(Utility
				.getChannelName(BaseActivityTab.this))) {
			final Typeface face = FontManager.getInstance().getTypeface(
					BaseActivityTab.this, "Vadodara-Regular.ttf");
			mMenuRecentlyRead.setTypeface(face);
			mMenuRecommendations.setTypeface(face);
			mMenuUploadPhotosVideosBtn.setTypeface(face);
			mMenuLogintoApp.setTypeface(face);
			mMenuPNText.setTypeface(face);
			mMenuABPEngage.setTypeface(face);
			mMenuAboutAbp.setTypeface(face);
		} else {
			setCustomFont(mMenuRecentlyRead);
			setCustomFont(mMenuRecommendations);
			setCustomFont(mMenuUploadPhotosVideosBtn);
			setCustomFont(mMenuLogintoApp);
			setCustomFont(mMenuPNText);
			setCustomFont(mMenuABPEngage);
			setCustomFont(mMenuAboutAbp);
		}

		mMenuABPEngage.setText(getString(R.string.abp_engage));
		mMenuRecentlyRead.setText(getString(R.string.recently_read_txt));
		mMenuRecommendations.setText(getString(R.string.recommendations_txt));
		mMenuUploadPhotosVideosBtn
				.setText(getString(R.string.menu_upload_photos_and_videos_text));
		mMenuLogintoApp.setText(getString(R.string.login_btn_text));
		mMenuAboutAbp.setText(getString(R.string.about_btn_text));
		mMenuPNText.setText(getString(R.string.push_notification_txt));
	}

	private void onClickSearchBtn() {
		
		launchSearchBtn();
	}

	private void onClickRecommenations() {
		
		launchRecommendations();
		SlideMainPane();
	}

	private void onClickUploadPhotosVideos() {
		
		launchUploadPhotosAndVideos();
		SlideMainPane();
	}

	/**
	 * Unchecks the tabs and arms the back-stack listener before the search screen is pushed, so
	 * returning to the base level restores the tab.
	 */
	private void launchSearchBtn() {
		clearTabSelection();
		getSupportFragmentManager().addOnBackStackChangedListener(
				mOnBackStackChangedListener);
		Fragment fragment = getSupportFragmentManager().findFragmentById(
				R.id.fragment_container);
		// Search is pushed only when something is already shown and it is not search; an empty
		// container leaves nothing launched, even though the tabs were already unchecked.
		if (fragment != null && !(fragment instanceof SearchFragment)) {
			FragmentHelper.replaceAndAddFragment(this,
					R.id.fragment_container, new SearchFragment());
		}

	}

	private void launchRecommendations() {
		FragmentHelper.replaceAndAddFragment(this, R.id.fragment_container,
				new RecommendationsFragment());
	}

	private void launchUploadPhotosAndVideos() {
		FragmentHelper.replaceAndAddFragment(this, R.id.fragment_container,
				new UploadPhotosAndVideosFragment());
	}

	/**
	 * Maps a channel position to its drawer row id, and as side effects stores the language id and
	 * applies logo and locale. The positions follow the same 0 to 5 order as elsewhere; for
	 * example, pos 4 gives menu_channel_punjabi with locale "pb". Any other position returns the
	 * English row id with no side effects.
	 */
	public int getChannelId(final int pos) {
		int resId = R.id.menu_channel_english;

		PreferencesManager prManager = PreferencesManager
				.getInstance(getApplicationContext());
		switch (pos) {
		case 0:
			setHeaderLogo(R.drawable.channel_hindi);
			prManager.setLanguageId(0);
			setLanguage("hi");
			resId = R.id.menu_channel_hindi;
			break;

		case 1:
			setHeaderLogo(R.drawable.channel_english);
			prManager.setLanguageId(1);
			setLanguage("en");
			resId = R.id.menu_channel_english;
			break;

		case 2:
			setHeaderLogo(R.drawable.channel_marathi);
			prManager.setLanguageId(2);
			setLanguage("mr");
			resId = R.id.menu_channel_marathi;
			break;

		case 3:
			setHeaderLogo(R.drawable.channel_bengali);
			prManager.setLanguageId(3);
			setLanguage("bn");
			resId = R.id.menu_channel_bangali;
			break;
		case 4:
			setHeaderLogo(R.drawable.channel_abp_punjabhi);
			prManager.setLanguageId(4);
			setLanguage("pb");
			resId = R.id.menu_channel_punjabi;
			break;
		case 5:
			setHeaderLogo(R.drawable.channel_gujarati);
			prManager.setLanguageId(5);
			setLanguage("gu");
			resId = R.id.menu_channel_gujarati;
			break;
		}
		return resId;
	}

	/**
	 * Clears the highlight on all six rows and then sets it on one, so exactly one row is marked.
	 * The id must name a view in this layout, or findViewById returns null and this throws.
	 */
	public void setChannelSelected(final int menuChannelid) {
		
		mMenuChannelEnglish.setBackgroundResource(0);
		mMenuChannelHindi.setBackgroundResource(0);
		mMenuChannelMarathi.setBackgroundResource(0);
		mMenuChannelBengali.setBackgroundResource(0);
		mMenuChannelPunjabi.setBackgroundResource(0);
		mMenuChannelGujarati.setBackgroundResource(0);

		findViewById(menuChannelid).setBackgroundResource(
				R.drawable.cell_selected);
	}

	protected void setHeaderLogo(final int resId) {
		
		mHeaderLogo.setImageResource(resId);
	}

	private void onClickAboutAbp() {
		
		launchAboutAbp();
		SlideMainPane();
	}

	/**
	 * A ToggleButton has already flipped its state when onClick fires, so isChecked gives the
	 * state the user just chose. Each branch pairs the GCM action with the stored status and an
	 * analytics event.
	 */
	private void onClickPushNotifications() {
		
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

	/**
	 * Zeroes the unread count for the current language before opening the list, so the badge
	 * clears straight away.
	 */
	private void onClickPNUnreadBtn() {
		PreferencesManager preMgr = PreferencesManager
				.getInstance(getApplicationContext());

		preMgr.setUnreadNotificationCount(0, preMgr.getLanguageName());
		setPNUnreadBtnCount();
		launchNotificationScreen();
	}

	/**
	 * Shows the count on the highlighted icon while unread notifications exist, and the plain icon
	 * with no text otherwise. The background is swapped only if it is still the plain icon,
	 * compared by ConstantState, so an already highlighted badge just gets new text; for example,
	 * a count of 3 shows "3".
	 */
	@SuppressLint("NewApi")
	protected void setPNUnreadBtnCount() {
		PreferencesManager preMgr = PreferencesManager
				.getInstance(getApplicationContext());
		final int count = preMgr.getUnreadNotificationCount(preMgr
				.getLanguageName());
		if (count > 0) {
			if (mPNUnreadBtn != null) {
				if (mPNUnreadBtn
						.getBackground()
						.getConstantState()
						.equals(getResources().getDrawable(
								R.drawable.icn_ntfctn).getConstantState())) {
					// setBackground exists only from API 16, so older releases use the deprecated
					// setBackgroundDrawable.
					if (Utility.isJellyBeanAndAbove()) {
						mPNUnreadBtn.setBackground(getResources().getDrawable(
								R.drawable.icn_notification_display));
					} else {
						mPNUnreadBtn
								.setBackgroundDrawable(getResources()
										.getDrawable(
												R.drawable.icn_notification_display));
					}
				}
				mPNUnreadBtn.setText(count + "");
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

	private void onClickABPEngage() {
		
		launchABPEngage();
		SlideMainPane();
	}

	private void onClickLoginToApp() {
		
		launchLoginToApp();
		SlideMainPane();
	}

	private void onClickRecentlyRead() {
		
		launchRecentlyRead();
		SlideMainPane();
	}

	/**
	 * Every path shows the tabs and closes the drawer. An id that matches no tab, such as
	 * UNCHECK_ALL_TABS, does only those two things. launchType and newsPos are used only by the
	 * home tab.
	 */
	public void launchTab(final int checkedId, final String launchType,
			final int newsPos) {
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
	 * RadioButton.setChecked informs the group, so with the listener attached, checking a tab that
	 * is not already selected also runs launchTab for it.
	 */
	public void setTabChecked(final int id) {
		RadioButton tab = (RadioButton) mTabsGroup.findViewById(id);

		tab.setChecked(true);
	}

	public void setHeaderText(final String name) {
		mHeaderText.setText(name);
	}

	/**
	 * Checks home with the listener detached, to avoid re-entering launchTab, and records it as
	 * mCheckedId. The back stack is then cleared, so home becomes the only screen. Without a
	 * configuration or channel, the feed URLs are passed as empty strings and no engage key is
	 * set.
	 */
	private void launchHome(final String launchType, final int newsPos) {
		mTabsGroup.setOnCheckedChangeListener(null);
		mTabsGroup.check(R.id.tab_home);
		mCheckedId = R.id.tab_home;
		mTabsGroup.setOnCheckedChangeListener(mTabsClickListener);
		PreferencesManager prefManager = PreferencesManager
				.getInstance(getApplicationContext());

		Channel channel = null;
		if (ConfigManager.getInstance().getConfig() != null) {
			channel = ConfigManager.getInstance().getConfig()
					.getChannel(prefManager.getLanguageId());
		}
		FragmentHelper.clearBackStack(BaseActivityTab.this);
		Fragment homeFragment = new HomeFragmentTab();

		Bundle bundle = new Bundle();
		bundle.putString("com.gardania.starnews.hin.launch_type", launchType);
		bundle.putInt("com.gardania.starnews.hin.list_item_pos", newsPos);

		if (channel != null) {
			bundle.putString("com.gardania.starnews.hin.home_feed_url", channel.home_url);
			bundle.putString("com.gardania.starnews.hin.news_express_url", channel.newsexpress);
			// The engage URL is null when the channel has no engage entry.
			bundle.putString("com.gardania.starnews.hin.engage_url", channel.engage != null ? channel.engage.url : null);
		} else {
			bundle.putString("com.gardania.starnews.hin.home_feed_url", "");
			bundle.putString("com.gardania.starnews.hin.news_express_url", "");
		}

		homeFragment.setArguments(bundle);

		FragmentHelper.replaceAndAddFragment(this, R.id.fragment_container,
				homeFragment);
	}

	private void launchLiveTv() {
		VodOrVidfyChnlSelector();
	}

	public void launchLiveTvForPN() {
		setTabChecked(R.id.tab_live_tv);
		VodOrVidfyChnlSelector();
	}

	/**
	 * Clears the back stack, then picks the live screen by the channel's vidfy flag. When the
	 * configuration or channel is missing, the stack is still cleared but no fragment is added.
	 */
	private void VodOrVidfyChnlSelector() {
		FragmentHelper.clearBackStack(BaseActivityTab.this);
		
		Channel channel = null;
		if (ConfigManager.getInstance().getConfig() != null) {
			channel = ConfigManager
					.getInstance()
					.getConfig()
					.getChannel(
							PreferencesManager.getInstance(
									getApplicationContext()).getLanguageId());
		}
		if (channel != null) {
			if (channel.vidfy) {
				FragmentHelper.replaceAndAddFragment(BaseActivityTab.this,
						R.id.fragment_container, new LiveTVFragmentTab());
			} else {
				FragmentHelper.replaceAndAddFragment(BaseActivityTab.this,
						R.id.fragment_container, new LiveTvVodFragmentTab());
			}
		}

	}

	/**
	 * Returns the current channel's channel_ID, or "" when the configuration has no channel for
	 * the stored language id. The configuration itself must already be loaded, since getConfig()
	 * is dereferenced without a check.
	 */
	private String getChannelName() {

		PreferencesManager prefManager = PreferencesManager
				.getInstance(getApplicationContext());
		Channel channel = null;
		String channelName = "";
		if (ConfigManager.getInstance().getConfig()
				.getChannel(prefManager.getLanguageId()) != null) {
			channel = ConfigManager.getInstance().getConfig()
					.getChannel(prefManager.getLanguageId());
		}
		if (channel != null) {
			channelName = channel.channel_ID;
		}
		return channelName;
	}

	/**
	 * A tap on the trends tab while explore is already in front does nothing, so its scroll state
	 * is kept. Otherwise the stack is cleared and explore is added.
	 */
	private void launchExplore() {
		Fragment fragment = getSupportFragmentManager().findFragmentById(
				R.id.fragment_container);
		if (fragment == null || !(fragment instanceof ExploreFragmentTab)) {
			FragmentHelper.clearBackStack(BaseActivityTab.this);
			FragmentHelper.replaceAndAddFragment(this,
					R.id.fragment_container, new ExploreFragmentTab());
		}
	}

	private void launchBookMark() {
		FragmentHelper.clearBackStack(BaseActivityTab.this);
		FragmentHelper.replaceAndAddFragment(this, R.id.fragment_container,
				new BookMarkFragment());
	}

	public void launchAboutAbp() {
		FragmentHelper.replaceAndAddFragment(this, R.id.fragment_container,
				new AboutABPFragmentTab());
	}

	public void launchLoginToApp() {
		FragmentHelper.replaceAndAddFragment(this, R.id.fragment_container,
				new LogInToAppFragment());
	}

	/**
	 * The engage URL is looked up twice, once for the test and once to build the WebviewFragment;
	 * when it is empty, nothing is launched.
	 */
	private void launchABPEngage() {

		if (!TextUtils.isEmpty(getEngageItemUrl())) {

			WebviewFragment webviewFragment = WebviewFragment.newInstance(
					getString(R.string.abp_engage), getEngageItemUrl(), true);
			FragmentHelper.replaceAndAddFragment(BaseActivityTab.this,
					R.id.fragment_container, webviewFragment);
		}
	}

	/**
	 * Returns "" when the configuration, channel or engage entry is missing, never null, so the
	 * TextUtils.isEmpty check in launchABPEngage covers every case.
	 */
	private String getEngageItemUrl() {

		PreferencesManager prefManager = PreferencesManager
				.getInstance(getApplicationContext());

		com.gardania.starnews.hin.config.model.Configuration configuration = ConfigManager
				.getInstance().getConfig();
		String link = "";
		if (configuration == null) {
			link = "";
		} else {
			Channel channel = configuration.getChannel(prefManager
					.getLanguageId());
			if (channel != null && channel.engage != null) {
				link = channel.engage.url;
			} else {
				link = "";
			}
		}
		return link;
	}

	private void launchRecentlyRead() {

		FragmentHelper.replaceAndAddFragment(this, R.id.fragment_container,
				new RecentlyReadFragmentTab());
	}

	/**
	 * Opens an article in the detail pager. storyUrlList must be non-null, since it is copied into
	 * an ArrayList, and when newsItemList is given, pos must index it. Nothing happens at all when
	 * no channel name can be found.
	 */
	public void launchDetailfragment(final int pos, final String sectionTitle,
			final List<String> storyUrlList, final String storyTitle,
			final boolean isSection,
			final List<SectionStory> newsItemList, final String storyId, boolean isFromNotification,
			List<PushNotificationItem> notifications, String section,
			String subSection, boolean isRelated) {

		String channelName = getChannelName();

		if (!TextUtils.isEmpty(channelName)) {

			// Only the tapped story is written to reading history, under the current language
			// name. Notification launches pass null here and skip history.
			if (newsItemList != null) {
				HistoryManager.getInstance(getApplicationContext())
						.insertArticleItem(newsItemList.get(pos),
								PreferencesManager
										.getInstance(
												getApplicationContext())
										.getLanguageName());
			}
			// The lists go through DataExchanger under fixed keys instead of the Bundle, so the
			// detail fragment has to read them from there.
			DataExchanger.send("section_story_list", newsItemList);
			DataExchanger.send("notification_list", notifications);

			Bundle bundle = new Bundle();
			bundle.putInt("com.gardania.starnews.hin.item_pos", pos);
			bundle.putString("com.gardania.starnews.hin.section_title", sectionTitle);
			bundle.putString("com.gardania.starnews.hin.story_title", storyTitle);
			bundle.putStringArrayList("com.gardania.starnews.hin.story_array", new ArrayList<String>(
					storyUrlList));
			bundle.putString("com.gardania.starnews.hin.story_id", storyId);
			bundle.putBoolean("com.gardania.starnews.hin.is_from_notification", isFromNotification);
			bundle.putString("com.gardania.starnews.hin.section", section);
			bundle.putString("com.gardania.starnews.hin.sub_section", subSection);
			bundle.putBoolean("com.gardania.starnews.hin.is_related", isRelated);
			
			// channelName is a channel_ID from the configuration. Punjabi and Gujarati, compared
			// ignoring case, get their own detail fragment; all others share DetailFragmentTab
			// with the same arguments.
			if ("Punjabi".equalsIgnoreCase(channelName)
					|| "Gujarati".equalsIgnoreCase(channelName)) {
				DetailFragmentTabForPunjabi detailFragmentTabForPunjabi = new DetailFragmentTabForPunjabi();
				detailFragmentTabForPunjabi.setArguments(bundle);
				FragmentHelper.replaceAndAddFragment(
						BaseActivityTab.this, R.id.fragment_container,
						detailFragmentTabForPunjabi);
			} else {
				DetailFragmentTab detailArticleFragment = new DetailFragmentTab();
				detailArticleFragment.setArguments(bundle);
				FragmentHelper.replaceAndAddFragment(
						BaseActivityTab.this, R.id.fragment_container,
						detailArticleFragment);
			}
		}
	}

	/**
	 * Uses replaceFragment rather than replaceAndAddFragment, unlike the other launchers here.
	 */
	public void launchHyperLinkVideofragment(final String url) {
		clearTabSelection();
		FragmentHelper.replaceFragment(this, R.id.fragment_container,
				HyperLinkVideoPlayerFragment.newInstance(url));
	}

	/**
	 * Like search, it unchecks the tabs and arms the one-shot listener, so leaving the video
	 * restores the previous tab.
	 */
	public void launchYoutubeDetailfragment(final String id, final String title) {
		clearTabSelection();
		getSupportFragmentManager().addOnBackStackChangedListener(
				mOnBackStackChangedListener);
		FragmentHelper.replaceAndAddFragment(this, R.id.fragment_container,
				YoutubeDetailFragment.newInstance(id, title));
	}

	public void onTrendsTagClicked(String topicName) {

		launchTrendsNews(topicName);

	}

	public void launchTrendsNews(String topicName) {
		TrendsNewsFragment trendsNewsFragment = new TrendsNewsFragment();
		Bundle arguments = new Bundle();
		arguments.putString("com.gardania.starnews.hin.section_title", topicName);
		trendsNewsFragment.setArguments(arguments);
		hideExtraIcons();
		FragmentHelper.replaceAndAddFragment(this, R.id.fragment_container, trendsNewsFragment);
	}

	public void onHyperLinkYoutybeVideoClicked(String videoID) {
		launchHyperLinkYouTubeVideo(videoID);

	}

	public void onHyperLinkNativeVideoClicked(String articleID) {

		Channel channel = Utility.getChannel(this);
		if (null != channel) {
			String url = channel.vod.replace("@identifier", articleID);

			HomeVidfyManager.getInstance().dwnldHomeVidfyItems(url, getApplicationContext(), getHomeVidfyItemDwnldListener());

		}

	}

	/**
	 * Plays only the first entry of the response. The activity must not be finishing and the list
	 * must be non-empty; a failed download is ignored without any message.
	 */
	private BaseManager.HomeVidfyDownloadListener getHomeVidfyItemDwnldListener() {
		return new BaseManager.HomeVidfyDownloadListener() {
			@Override
			public void onHomePageVidfyDownloaded(HomePageVidfyList response) {

				if (!isFinishing() && response != null && response.size() != 0) {
					launchVideo(response.get(0).hlsUrl, false, response.get(0).mediaTitle, response.get(0).videoID);
				}

			}

			@Override
			public void onHomePageVidfyDownloadFailed() {

			}
		};

	}

	public void launchHyperLinkYouTubeVideo(final String id) {
		FragmentHelper.replaceAndAddFragment(
				BaseActivityTab.this,
				R.id.fragment_container,
				YouTubeFragment.newInstance(
						id,""));
	}

	/**
	 * Lets video, web and upload screens release their state before the default pop. At the last
	 * back-stack entry it finishes the activity instead of popping, so the container is never left
	 * empty.
	 */
	@Override
	public void onBackPressed() {

		Fragment frag = getCurrentFragment();
		if (frag != null) {
			try {
				// The try only guards the casts; any ClassCastException falls back to the default
				// back handling.
				if (frag instanceof YoutubeDetailFragment
						&& ((YoutubeDetailFragment) frag).isLandScapeMode()) {
					((YoutubeDetailFragment) frag).setSensorOrientation();
					super.onBackPressed();
				} else if (frag instanceof HyperLinkVideoPlayerFragment) {
					((HyperLinkVideoPlayerFragment) frag).clearWebView();
					removeCurrentFragment();
					super.onBackPressed();
				} else if (frag instanceof WebviewFragment) {
					((WebviewFragment) frag).clearWebView();
					super.onBackPressed();
				} else if (frag instanceof UploadPhotosAndVideosFragment) {
					if (((UploadPhotosAndVideosFragment) frag).isPhotosVideosVisible()) {
						super.onBackPressed();
					} else {
						((UploadPhotosAndVideosFragment) frag).handleBackPressed();
					}
				} else if (getSupportFragmentManager().getBackStackEntryCount() == 1) {
					// Reports the end of user activity to comScore before finishing, in line with
					// onDestroy.
					comScore.onUxInactive();
					finish();
				} else {
					super.onBackPressed();
				}
			} catch (ClassCastException e) {
				super.onBackPressed();
			}
		} else {
			super.onBackPressed();
		}

	}

	/**
	 * Removes the front fragment in its own transaction before super.onBackPressed pops the stack.
	 * The transaction is committed even when nothing was removed.
	 */
	private void removeCurrentFragment() {
		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();
		Fragment currentFrag = getCurrentFragment();
		if (currentFrag != null) {
			transaction.remove(currentFrag);
		}
		transaction.commit();
	}

	/**
	 * Any splash dialog already shown under the same tag is dismissed first, so at most one is on
	 * screen; dismissAllowingStateLoss avoids an exception after state has been saved.
	 */
	protected void showSplashDialog() {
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
		NoNetworkDialogFragment dialog = (NoNetworkDialogFragment) getSupportFragmentManager()
				.findFragmentByTag("com.gardania.starnews.hin.noNetworkDlg");
		if (dialog != null) {
			dialog.dismissAllowingStateLoss();
		}

		dialog = NoNetworkDialogFragment.newInstance(true);
		if (dialog != null && !dialog.isVisible()) {
			dialog.show(getSupportFragmentManager(), "com.gardania.starnews.hin.noNetworkDlg");
		}
	}

	/**
	 * The dismissal runs 2000 ms later on the header logo's queue. When the logo was never found,
	 * the splash is not hidden by this call.
	 */
	protected void hideSplashDialog() {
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
	 * Hides the font, bookmark, comment and share icons of the article header; it does nothing if
	 * the group is not in the layout.
	 */
	protected void hideExtraIcons() {
		final ViewGroup viewGroup = (ViewGroup) findViewById(R.id.article_tabs_group);
		if (viewGroup != null) {
			viewGroup.findViewById(R.id.tab_font).setVisibility(View.GONE);
			viewGroup.findViewById(R.id.tab_bookmark).setVisibility(View.GONE);
			viewGroup.findViewById(R.id.tab_comment).setVisibility(View.GONE);
			viewGroup.findViewById(R.id.tab_share).setVisibility(View.GONE);
		}
	}

	/**
	 * Each fragment type code either shows or hides the tab bar; 1027 also hides the article
	 * icons. Codes not listed leave the tabs as they are.
	 */
	@Override
	public void HandleIcons(final int fragmentType) {
		switch (fragmentType) {
		case 1001:
		case 1002:
		case 1003:
		case 1004:
		case 1014:
		case 1017:
		case 1026:
		case 1030:
			showTabs();
			break;

		case 1005:
		case 1015:
		case 1024:
		case 1025:
			hideTabs();
			break;

		case 1010:
		case 1011:
		case 1012:
			hideTabs();
			break;
		case 1013:
			hideTabs();
			break;
		case 1027:
			hideTabs();
			hideExtraIcons();
			break;
		case 1028:
			hideTabs();
			break;
		default:
			break;
		}
	}

	@Override
	public void hideTabletHeader() {
		hideHeader();
	}

	@Override
	public void showTabletHeader() {

		showHeader();
	}

	/**
	 * Re-stores the same id and reapplies its locale, so strings stay in the chosen language after
	 * a configuration change. An id outside 0 to 5 changes nothing.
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

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// The locale is restored before any view is shown again, so text drawn afterward uses the
		// chosen language.
		setLanguageAsPrevious();

		// In landscape the chrome is hidden only when mIsHideHeader is set. The portrait branch
		// always restores the header and menu, and shows tabs only for the live TV fragment.
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			if (mIsHideHeader) {
				hideLeftMenu();
				hideTabs();
				hideHeader();
			}
		} else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			showHeader();
			showLeftMenu();
			Fragment fragment = getCurrentFragment();
			if (fragment != null) {
				if (fragment instanceof LiveTvFragment) {
					showTabs();
				} else {
					hideTabs();
				}
			}
		}
	}

	protected Fragment getCurrentFragment() {

		return getSupportFragmentManager().findFragmentById(
				R.id.fragment_container);
	}

	@Override
	public void setHeaderName(String Name) {
		setHeaderText(Name);
	}

	/**
	 * The URL is normalised by UrlUtility and opened with fragment type code 1003.
	 */
	public void launchPhotoFragForPN(String url) {
		String finalUrl = UrlUtility.getFinalUrl(url);
		PhotoDetailFragmentTab photosDetail = PhotoDetailFragmentTab
				.newInstance(1003, finalUrl);

		FragmentHelper.replaceAndAddFragment(this, R.id.fragment_container,
				photosDetail);
	}

	/**
	 * Switches the header into notifications mode, saving the previous title and back state to
	 * restore on dismiss. It then fetches the current language's notifications and shows them in a
	 * full-height popup under the header. ConfigManager must have a configuration loaded, since
	 * getConfig() is dereferenced directly.
	 */
	public void launchNotificationScreen() {

		clearTabSelection();
		mIsChecked = false;
		mOnNotificationItemClicked = false;
		mPrevFragHeader = mHeaderText.getText().toString();
		setHeaderName(getString(R.string.notifications));
		if (mIsMenuBack) {
			mIsChecked = true;

		}
		changeBackBtn(true);
		showOrHideNotificationButton(false);
		PreferencesManager preMgr = PreferencesManager
				.getInstance(getApplicationContext());

		final Channel channel = ConfigManager.getInstance().getConfig()
				.getChannel(preMgr.getLanguageId());

		final View notificationPopup = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.push_notification_layout, null);
		notificationPopup.findViewById(R.id.progress_bar).setVisibility(
				View.VISIBLE);

		// The fetch is asynchronous; the popup is built and shown only inside the callback, with
		// the progress bar visible until then.
		HistoryManager.getInstance(getApplicationContext())
				.getSelectedLangPushNotifications(getApplicationContext(),
						new BaseFragment.NotificationFetchListener() {

							@Override
							public void onNotificationsFetched(
									final List<PushNotificationItem> notificationList) {
								notificationPopup.findViewById(
										R.id.progress_bar).setVisibility(
										View.GONE);
								// An empty list shows the empty-view text. A null list is not
								// handled here, and the loop below would then fail.
								if ((notificationList != null)
										&& (notificationList.size() == 0)) {
									notificationPopup.findViewById(
											R.id.notification_empty_view)
											.setVisibility(View.VISIBLE);
									((StyledTextView) notificationPopup
											.findViewById(R.id.notification_empty_view))
											.setText(R.string.no_notifications);
								}
								// Builds the pager input from the rows that open as articles. Rows
								// that are null, have no targetUri, are live TV or photo
								// galleries, or have targetUri "1" are left out. sparseArray maps
								// the list position i to the article index j in storyUrlList.
								final List<String> storyUrlList = new ArrayList<String>();
								final SparseIntArray sparseArray = new SparseIntArray();
								int i = -1, j = -1;
								final List<PushNotificationItem> notificationsWithId = new ArrayList<PushNotificationItem>();
								for (PushNotificationItem pnItem : notificationList) {
									i++;
									// For example, with rows [story A, liveTV, story B], i runs 0,
									// 1, 2 and j runs 0, 1, giving the map {0→0, 2→1} and two
									// URLs; tapping row 2 opens the pager at index 1.
									if (pnItem != null
											&& !TextUtils
													.isEmpty(pnItem.targetUri)
											&& !"liveTV"
													.equalsIgnoreCase(pnItem.contentType)
											&& !"photoGallery"
													.equalsIgnoreCase(pnItem.contentType)
											&& !"1"
													.equalsIgnoreCase(pnItem.targetUri)
											&& channel != null) {
										j++;
										String url = channel.sotry_identifier;
										final String finalUrl = url.replace(
												"@identifier", pnItem.targetUri);
										storyUrlList.add(finalUrl);
										sparseArray.append(i, j);
										notificationsWithId.add(pnItem);
									}
								}

								final ListView notificationListView = (ListView) notificationPopup
										.findViewById(R.id.notification_listview);
								// The adapter shows the full list, including rows skipped for the
								// pager, so positions in the click listener are indexes into
								// notificationList.
								final NotificationsAdapter adapter = new NotificationsAdapter(
										getApplicationContext(), notificationList);
								notificationListView.setAdapter(adapter);
								notificationListView
										.setOnItemClickListener(new AdapterView.OnItemClickListener() {

											@Override
											public void onItemClick(
													final AdapterView<?> arg0,
													final View view,
													final int pos, final long id) {
												// Rows with an empty targetUri ignore taps. Setting
												// mOnNotificationItemClicked before dismissing tells
												// the dismiss listener not to restore the header,
												// because a new screen is opening.
												if (!TextUtils.isEmpty(notificationList
																.get(pos).targetUri)) {
													mOnNotificationItemClicked = true;
													if (mNotificationWindow != null
															&& mNotificationWindow
																	.isShowing()) {
														mNotificationWindow
																.dismiss();
													}

													/*
													 * targetUri "1" opens the main feed
													 */
													if ("liveTV"
															.equalsIgnoreCase(notificationList
																	.get(pos).contentType)) {
														launchLiveTvForPN();
													} else if ("photoGallery"
															.equalsIgnoreCase(notificationList
																	.get(pos).contentType)) {
														if (channel != null) {
															String url = channel.sotry_identifier;
															final String finalUrl = url.replace(
																	"@identifier",
																	notificationList
																			.get(pos).targetUri);
															launchPhotoFragForPN(finalUrl);
														}
													} else if ("1"
															.equalsIgnoreCase(notificationList
																	.get(pos).targetUri)) {
														launchTab(
																R.id.tab_home,
																"com.gardania.starnews.hin.app_news",
																-1);
													} else if (sparseArray.indexOfKey(pos) >= 0) {
														// sparseArray.get(pos) turns the list position into
														// the storyUrlList index. Positions with no mapping
														// are skipped.
														onNotificationItemClicked(
																sparseArray
																		.get(pos),
																storyUrlList,
																notificationList
																		.get(pos).targetUri,
																notificationsWithId);
													}

												}
											}
										});

								int width = Utility
										.getScreenWidth(getApplicationContext());
								// Width is the screen width and -1 is MATCH_PARENT for height;
								// focusable is true, so the popup receives key events such as
								// back.
								mNotificationWindow = new PopupWindow(
										notificationPopup,
										width, -1, true);
								// A background drawable must be set for outside touches to dismiss
								// a PopupWindow on older platform versions.
								mNotificationWindow
										.setBackgroundDrawable(new BitmapDrawable());
								mNotificationWindow.setOutsideTouchable(true);
								mNotificationWindow
										.setOnDismissListener(new PopupWindow.OnDismissListener() {
											
											@Override
											public void onDismiss() {
												// Restores the badge, title and tab state only when
												// closed without picking a row. Back mode is kept
												// when it was already on before the popup opened.
												if (!mOnNotificationItemClicked) {
													showOrHideNotificationButton(true);
													setHeaderName(mPrevFragHeader);
													if (!mIsChecked) {
														changeBackBtn(false);
													}
													setRetainedHeaderState();
												}
											}
										});
								final View view = findViewById(R.id.common_header);
								// The window was just created, so the first branch does not run
								// here; showing is posted to the header so it happens after
								// layout, and it is skipped if the activity is finishing.
								if (mNotificationWindow.isShowing()) {
									mNotificationWindow.dismiss();
								} else if (view != null && !isFinishing()) {
									view.post(new Runnable() {

										@Override
										public void run() {
											if (!isFinishing()) {
												mNotificationWindow.showAsDropDown(
														view, 0, 0);
											}
										}
									});

								}

								final View contentView = mNotificationWindow
										.getContentView();
								// Returning false lets the back key keep its default handling
								// after the popup is dismissed and the tab is restored.
								contentView.setOnKeyListener(new View.OnKeyListener() {

									@Override
									public boolean onKey(View v, int keyCode,
											KeyEvent event) {
										if (keyCode == KeyEvent.KEYCODE_BACK) {
											mNotificationWindow.dismiss();
											setRetainedHeaderState();
										}
										return false;
									}
								});

							}
						});
	}

	/**
	 * Passes null stories, so no history entry is written, and passes the filtered notification
	 * list for the pager; pos is already translated through sparseArray.
	 */
	public void onNotificationItemClicked(final int pos,
			final List<String> storyUrlList, final String storyId,
			List<PushNotificationItem> notificationsWithId) {
		launchDetailfragment(pos,
				getString(R.string.notifications), storyUrlList, "", true,
				null, storyId, true, notificationsWithId, "Notifications",
				"", false);
	}

	/**
	 * Pushes a section feed, asks for an interstitial, and logs a screen view named from the
	 * language name, the sections category and the title.
	 */
	public void launchSectionNews(final String url,
			final boolean containsSubSection, final String title) {

		SectionNewsFeedFragment sectionNewsFragment = new SectionNewsFeedFragment();
		Bundle bundle = new Bundle();
		bundle.putString("com.gardania.starnews.hin.section_title", title);
		bundle.putString("com.gardania.starnews.hin.section_stories_url", url);
		bundle.putBoolean("com.gardania.starnews.hin.contains_subsections", containsSubSection);
		sectionNewsFragment.setArguments(bundle);
		FragmentHelper.replaceAndAddFragment(BaseActivityTab.this,
				R.id.fragment_container, sectionNewsFragment);
		Utility.loadInterstitialAds(BaseActivityTab.this, true,
				getApplicationContext());
		trackScreenView(Utility.getConcatString(PreferencesManager
				.getInstance(BaseActivityTab.this).getLanguageName(),
				getString(R.string.sections_category), title, "", ""));
	}

	/**
	 * Cancels tagged Volley requests and clears the shared managers, then drops this activity's
	 * views and listeners. Afterward most methods here would hit null fields, so it suits only a
	 * final teardown; onTwitterLogin already guards against the null handler.
	 */
	protected void cleanUpCalls() {
		VolleyHelper.getInstance(getApplicationContext()).cancelRequests(
				"com.gardania.starnews.hin.short_url_request");
		VolleyHelper.getInstance(getApplicationContext()).cancelRequests(
				"com.gardania.starnews.hin.photo_request");
		VolleyHelper.getInstance(getApplicationContext()).clean();
		StyledTextView.clearData();
		ItemManager.getNewsInstance().cleanUp();
		PhotoAlbumManager.getInstance().cleanUp();
		PreferencesManager.getInstance(getApplicationContext()).cleanUp();
		GAmanager.getInstance(getApplicationContext()).clear();
		ConfigManager.getInstance().cleanUp();
		ExploreManager.getInstance().cleanUp();
		GeneralManager.getNewsInstance().cleanUp();
		VodManager.getInstance().cleanUp();
		ShortUrlManager.getNewInstance().cleanUp();
		ABPApplication.getApplication(getApplicationContext())
				.shutDownExecutors();
		GooglePlusHelperNew.getInstance(this).clear();
		mTWHelper.clear();

		mInterstitialAd = null;
		mBannerAdView = null;
		mHandler = null;
		mheaderLayout = null;
		mImageLoader = null;
		mTabsGroup = null;
		mSharePopup = null;
		mOnBackStackChangedListener = null;
		mTabsClickListener = null;
		mAdLoadListener = null;
		mArticleDetailHeader = null;
		mLeftMenuLayout = null;
		mNotificationWindow = null;
		mDrawerPaneLayout = null;
	}

	/**
	 * Back mode locks the drawer closed and shows the arrow, and the header click then calls
	 * onBackPressed; menu mode unlocks the drawer so the same click opens it.
	 */
	@Override
	public void changeBackBtn(final boolean isBack) {

		if (isBack) {
			setBackButton();
		} else {
			setMenuButton();
		}
	}

	private void setMenuButton() {
		mDrawerPaneLayout.setDrawerLockMode(
				DrawerLayout.LOCK_MODE_UNLOCKED, Gravity.LEFT);
		mIsMenuBack = false;
		mMenuBtn.setImageResource(R.drawable.icn_menu_tab);
	}

	protected void setBackButton() {
		mDrawerPaneLayout.setDrawerLockMode(
				DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.LEFT);
		mIsMenuBack = true;
		mMenuBtn.setImageResource(R.drawable.icn_back_arrow);
	}

	protected void sendAnalytics(final String category, final String eventName,
			final String channelName) {
		GAmanager gaManager = GAmanager.getInstance(getApplicationContext());
		gaManager.trackEvent(category, eventName, channelName);
	}

	/**
	 * The event category joins the language name and the app-sharing category through
	 * Utility.getConcatString; the label is the chosen app's title.
	 */
	private void sendShareAppAnalytics(ShareApp appInfo) {
		String category = Utility.getConcatString(PreferencesManager
				.getInstance(getApplicationContext()).getLanguageName(),
				getString(R.string.app_sharing_category), "", "", "");
		GAmanager gaManager = GAmanager.getInstance(getApplicationContext());
		gaManager.trackEvent(category, getString(R.string.app_sharing_event),
				appInfo.title);
	}

	/**
	 * The call is made only when the ad is not loaded, so showInerstitialAd always takes its load
	 * branch here and requests a new ad; nothing is shown from onStart.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		GooglePlusHelperNew.getInstance(this).onStart();
		if (mInterstitialAd != null && !mInterstitialAd.isLoaded()) {
			showInerstitialAd();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		GooglePlusHelperNew.getInstance(this).onStop();
	}

	/**
	 * Chooses a font file by stored language id, 0 to 5; any other id leaves the current font. The
	 * view is hidden during the change and shown afterward, so it always ends up VISIBLE, even if
	 * it was hidden before.
	 */
	private void setCustomFont(final StyledTextView textview) {
		PreferencesManager prManager = PreferencesManager
				.getInstance(getApplicationContext());
		textview.setVisibility(View.GONE);

		switch (prManager.getLanguageId()) {
		case 0:
			textview.setCustomFont(getApplicationContext(), "Hindi.ttf");
			break;
		case 1:
			textview.setCustomFont(getApplicationContext(), "Roboto-Regular.ttf");
			break;
		case 2:
			textview.setCustomFont(getApplicationContext(), "Marathi.ttf");
			break;
		case 3:
			textview.setCustomFont(getApplicationContext(), "Bengali.ttf");
			break;
		case 4:
			textview.setCustomFont(getApplicationContext(), "raavi.ttf");
			break;
		case 5:
			textview.setCustomFont(getApplicationContext(), "Vadodara-Regular.ttf");
			break;

		}
		textview.setVisibility(View.VISIBLE);

	}

	public void trackScreenView(String screenName) {

		if (!TextUtils.isEmpty(screenName)) {
			GAmanager gaHelper = GAmanager.getInstance(getApplicationContext());
			gaHelper.screenView(screenName);
		}
	}

	/**
	 * The five built-in share targets in fixed order: Twitter, Google+, email, Facebook, WhatsApp.
	 * Only WhatsApp has isSdkPresent false. launchShareIntent keys its special cases on these
	 * package names.
	 */
	public List<ShareApp> getDefaultShareList() {
		final List<ShareApp> list = new ArrayList<ShareApp>();

		ShareApp twitter = new ShareApp();
		twitter.title = getResources().getString(R.string.twitter);
		twitter.icon = getResources().getDrawable(R.drawable.icn_twitter);
		twitter.isSdkPresent = true;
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
	 * Queries every activity that accepts a text/plain ACTION_SEND, sorts the results with
	 * comparator, and appends those not already covered by the defaults. The result is the five
	 * defaults followed by the remaining apps in sorted order.
	 */
	public List<ShareApp> getResolveInfoList() {

		final PackageManager packageMngr = getPackageManager();
		final Intent intent = new Intent(android.content.Intent.ACTION_SEND);
		intent.setType("text/plain");
		List<ResolveInfo> resolveInfoList = packageMngr.queryIntentActivities(
				intent, 0);
		Collections.sort(resolveInfoList, comparator);
		List<ShareApp> list = getDefaultShareList();

		for (ResolveInfo info : resolveInfoList) {

			if (!isAppPresent(info)) {
				ShareApp app = new ShareApp();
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
	 * Each grid tap shares the app's own title and link from resources, not an article.
	 */
	public void onShareItemClick(final GridView shareAppGridView,
			final List<ShareApp> shareAppList) {
		shareAppGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos,
					long id) {
				ShareItem shareItem = new ShareItem();
				shareItem.title = BaseActivityTab.this
						.getString(R.string.share_app_title);
				shareItem.link = BaseActivityTab.this
						.getString(R.string.share_app_url);
				launchShareIntent(shareAppList.get(pos), shareItem);
			}
		});
	}

	/**
	 * A progress dialog stays up until the short URL request returns. If the response has no short
	 * URL, the original link is shared. The rest runs on the UI thread and is skipped when the
	 * activity is finishing, so the dialog is only dismissed in that case.
	 */
	private void launchShareIntent(final ShareApp appInfo,
			final ShareItem shareItem) {
		final ProgressDialog dialog = new ProgressDialog(this);
		dialog.show();
		dialog.setCanceledOnTouchOutside(false);

		ShortUrlManager.getNewInstance().downloadShortUrl(
				getApplicationContext(), shareItem.link,
				new ShortUrlManager.ShortUrlDownloadListener() {

					@Override
					public void onShortUrlDownloaded(
							final ShortUrlObject response) {
						BaseActivityTab.this.runOnUiThread(new Runnable() {

							@Override
							public void run() {
								if (!isFinishing()) {
									dialog.dismiss();

									if ((response != null)
											&& (response.results != null)
											&& !TextUtils
													.isEmpty(response.results.shortUrl)) {
										if (response.results.shortUrl
												.equalsIgnoreCase("http://ow.ly/3v5G4R")) {
											shareItem.link = "http://ow.ly/ZtvXI";
										} else {
											shareItem.link = response.results.shortUrl;
										}
									}

									// The analytics event is sent before the app is chosen, so it
									// counts the attempt even if the target app cannot be started.
									sendShareAppAnalytics(appInfo);
									shareItem.contentType = "text/plain";
									if ("com.google.android.apps.plus"
											.equalsIgnoreCase(appInfo.packageName)) {
										GooglePlusHelperNew
												.getInstance(BaseActivityTab.this)
												.basicShare(
														BaseActivityTab.this,
														shareItem);
									} else if ("com.facebook.katana"
											.equalsIgnoreCase(appInfo.packageName)) {
										FacebookHelper
												.getInstance(BaseActivityTab.this)
												.shareOnFacebook(shareItem,
														BaseActivityTab.this);

									} else if ("com.twitter.android"
											.equalsIgnoreCase(appInfo.packageName)) {
										// Tweets go through TwitterHelper, not an intent, and are
										// skipped without a title or link. The result is reported
										// through mHandler as a toast.
										if ((mTWHelper != null)
												&& (shareItem.title != null)
												&& !TextUtils
														.isEmpty(shareItem.link)) {
											mTWHelper
													.tweet(MessageFormat
															.format("{0}\n{1}",
																	shareItem.title,
																	shareItem.link),
															mHandler,
															BaseActivityTab.this);
										}
									} else if ("com.android.email"
											.equalsIgnoreCase(appInfo.packageName)) {
								
										final Intent emailIntent = new Intent(
												Intent.ACTION_SEND);
										emailIntent.setType("text/plain");
										if (!TextUtils.isEmpty(shareItem.title)) {
											emailIntent.putExtra(
													Intent.EXTRA_SUBJECT,
													shareItem.title);
										}
										emailIntent.putExtra(Intent.EXTRA_TEXT,
												shareItem.link);
										startActivity(emailIntent);
									} else if (appInfo.packageName
											.equalsIgnoreCase("com.whatsapp")) {
										// The WhatsApp intent is bound to its package, so a
										// missing app raises ActivityNotFoundException, which is
										// caught and only logged.
										try {
											Intent sendIntent = new Intent();
											sendIntent.setAction(Intent.ACTION_SEND);
											sendIntent.putExtra(
													Intent.EXTRA_TEXT,
													MessageFormat
															.format("{0}\n{1}",
																	shareItem.title,
																	shareItem.link));
											sendIntent.setType("text/plain");
											sendIntent.setPackage("com.whatsapp");
											startActivity(sendIntent);
										} catch (ActivityNotFoundException e) {
											e.printStackTrace();
										}
									} else {
										// Any other app is started through the exact component
										// taken from its ResolveInfo, with the title as subject
										// when present and the link as body text.
										final Intent intent = new Intent();
										intent.setComponent(new ComponentName(
												appInfo.packageName,
												appInfo.activityName));
										intent.setAction(Intent.ACTION_SEND);
										intent.setType(shareItem.contentType);
										if (!TextUtils.isEmpty(shareItem.title)) {
											intent.putExtra(
													Intent.EXTRA_SUBJECT,
													shareItem.title);
										}
										intent.putExtra(Intent.EXTRA_TEXT,
												shareItem.link);
										startActivity(intent);
									}
								}
							}
						});
					}
				});
	}

	/**
	 * Uses substring matching for the first four, so any package whose name contains one of them is
	 * treated as already listed; com.whatsapp must match exactly.
	 */
	private boolean isAppPresent(ResolveInfo appInfo) {
		final String packageName = appInfo.activityInfo.packageName;

		return packageName.contains("com.facebook.katana")
				|| packageName.contains("com.twitter.android")
				|| packageName.contains("com.google.android.apps.plus")
				|| packageName.contains("com.android.email")
				|| packageName.equals("com.whatsapp");
	}

	/**
	 * Sorts Facebook first, then Twitter, then Google+, and treats all other pairs as equal. For
	 * example, with lhs Twitter and rhs Facebook, the Facebook test gives 1, so Facebook comes
	 * first. Packages are compared ignoring case.
	 */
	Comparator<ResolveInfo> comparator = new Comparator<ResolveInfo>() {

		@Override
		public int compare(ResolveInfo lhs, ResolveInfo rhs) {
			if (lhs.activityInfo.packageName
					.equalsIgnoreCase(rhs.activityInfo.packageName)) {
				return 0;
			}
			int result = -1;
			if (!lhs.activityInfo.packageName
					.equalsIgnoreCase("com.facebook.katana")) {
				if (rhs.activityInfo.packageName
						.equalsIgnoreCase("com.facebook.katana")) {
					result = 1;
				} else if (!lhs.activityInfo.packageName
						.equalsIgnoreCase("com.twitter.android")) {
					if (rhs.activityInfo.packageName
							.equalsIgnoreCase("com.twitter.android")) {
						result = 1;
					} else if (!lhs.activityInfo.packageName
							.equalsIgnoreCase("com.google.android.apps.plus")) {
						if (rhs.activityInfo.packageName
								.equalsIgnoreCase("com.google.android.apps.plus")) {
							result = 1;
						} else {
							result = 0;
						}
					}
				}
			}
			return result;
		}
	};

	@Override
	protected void onPause() {
		super.onPause();

		if (mBannerAdView != null) {
			mBannerAdView.pause();
		}
		comScore.onExitForeground();
	}

	@Override
	protected void onResume() {

		if (mBannerAdView != null) {
			mBannerAdView.resume();
		}
		// comScore is told about foreground entry and user activity before super.onResume,
		// mirroring onExitForeground in onPause.
		comScore.onEnterForeground();
		comScore.onUxActive();
		comScore.enableAutoUpdate(300, true);
		super.onResume();
	}

	/**
	 * Releases ad and sharing helpers. Recording isChangingConfigurations into the static flag
	 * lets the recreated activity ignore its first restored tab event. The back-stack listener is
	 * removed so a pending registration cannot call into this destroyed instance.
	 */
	@SuppressLint("NewApi")
	@Override
	protected void onDestroy() {
		super.onDestroy();

		mImageLoader = null;

		FacebookHelper.getInstance(this).clear();
		GooglePlusHelperNew.getInstance(this).clear();
		comScore.onUxInactive();

		// isChangingConfigurations exists only from API 11; on older releases the flag keeps its
		// earlier value.
		if (Utility.isHoneyCombAndAbove()) {
			mIsChangingConfigurations = isChangingConfigurations();
		}

		if (mBannerAdView != null) {
			mBannerAdView.setAdListener(null);
			mBannerAdView.destroy();
		}
		mBannerAdView = null;
		mInterstitialAd = null;
		getSupportFragmentManager().removeOnBackStackChangedListener(
				mOnBackStackChangedListener);
		mOnBackStackChangedListener = null;
		FontManager.getInstance().cleanUp();
	}

	/**
	 * Results go to Facebook on every call. The Twitter login is handled only for resultCode 1
	 * with a true "result" extra. Google+ gets a request code 0 that was not cancelled; every
	 * other result clears its pending basic share.
	 */
	@Override
	protected void onActivityResult(final int requestCode,
			final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		FacebookHelper.getInstance(this).onActivityResult(requestCode,
				resultCode, data);

		boolean twitterResult = false;
		if ((data != null) && (data.getExtras() != null)) {
			twitterResult = data.getExtras().getBoolean("result");
		}

		if ((resultCode == 1) && twitterResult) {
			onTwitterLogin(requestCode);
		}

		if ((resultCode != RESULT_CANCELED)
				&& (requestCode == 0)) {
			GooglePlusHelperNew.getInstance(this).onActivityResult(
					requestCode, resultCode, data);
		} else {
			GooglePlusHelperNew.getInstance(this).clearBasicShare();
		}
	}

	/**
	 * Only request codes 100 and 112 complete a Twitter login, and only while both the helper and
	 * mHandler still exist.
	 */
	private void onTwitterLogin(final int requestCode) {
		switch (requestCode) {
		case 100:
		case 112:
			if ((mTWHelper != null) && (mHandler != null)) {
				mTWHelper.onLogInSuccess(mHandler, this, requestCode);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onPLayClick(final String url, final boolean isFromLiveTv, final String title,
			final String articleId) {

		launchVideo(url, isFromLiveTv, title, articleId);
	}

	/**
	 * Packs the URL, title, live flag and article id into ImaVideoPlayerFragment's arguments and
	 * pushes it onto the back stack.
	 */
	protected void launchVideo(final String url, final boolean isFromLiveTv, final String title,
			final String articleId) {
		ImaVideoPlayerFragment videoDetailFrag;
		Bundle args = new Bundle();
		videoDetailFrag = new ImaVideoPlayerFragment();
		args.putString("com.gardania.starnews.hin.video_url", url);
		args.putString("com.gardania.starnews.hin.video_title", title);
		args.putBoolean("com.gardania.starnews.hin.is_from_live_tv", isFromLiveTv);
		args.putString("com.gardania.starnews.hin.article_id", articleId);

		videoDetailFrag.setArguments(args);
		FragmentHelper.replaceAndAddFragment(this, R.id.fragment_container,
				videoDetailFrag);
	}


	@Override
	public void onscroll(final boolean isUp) {

	}

	/**
	 * Skipped when the loader is gone, as after onDestroy, or when the view is null. The URL is
	 * encoded with ALLOWED_URI_CHARS kept literal before Volley fetches it.
	 */
	@Override
	public void setImage(final NetworkImageView imageView, final String imageUrl) {
		if ((getImageLoader() != null) && (imageView != null)) {
			String url = Uri.encode(imageUrl, ALLOWED_URI_CHARS);
			imageView.setImageUrl(url, getImageLoader());
		}
	}

	/**
	 * Stops or starts the whole shared Volley queue, which affects every pending request in the
	 * app, not just this screen's.
	 */
	@Override
	public void handleProssingQueue(final boolean Start) {
		if (Start == false)
			VolleyHelper.getInstance(getApplicationContext()).getRequestQueue(getApplicationContext()).stop();
		else
			VolleyHelper.getInstance(getApplicationContext()).getRequestQueue(getApplicationContext()).start();
	}

	@Override
	public void onDetailShareClick(final ShareItem shareItem, boolean isArticle) {
		if (shareItem != null) {
			showAccountsPopup(shareItem, isArticle);
		}
	}

	@Override
	public void onTrendsSet(final boolean isSet) {
		mIsTrends = isSet;
	}

	@Override
	public boolean isTrends() {
		return mIsTrends;
	}

	@Override
	public void showOrHideNotificationButton(final boolean isVisible) {
		if (isVisible) {
			mNotificationBtn.setVisibility(View.VISIBLE);
		} else {
			mNotificationBtn.setVisibility(View.GONE);
		}
	}

	/**
	 * The article header and the tab bar are kept mutually exclusive: showing one hides the other.
	 */
	@Override
	public void showRHideArticleDetailHeader(final boolean isVisible) {
		if (isVisible) {
			mArticleDetailHeader.setVisibility(View.VISIBLE);
			mTabsGroup.setVisibility(View.GONE);
		} else {
			mArticleDetailHeader.setVisibility(View.GONE);
			mTabsGroup.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * With a null item the comments screen gets an empty bundle; with an item, item.content must
	 * be non-null.
	 */
	@Override
	public void onDetailCommentClick(final Item item, final String storyId) {

		DisqusCommentsFragment commentFragment = new DisqusCommentsFragment();
		Bundle bundle = new Bundle();
		if (item != null) {
			bundle.putString("com.gardania.starnews.hin.story_id", storyId);
			bundle.putString("com.gardania.starnews.hin.article_website_url", item.content.website_url);
			bundle.putString("com.gardania.starnews.hin.story_title", item.content.title);
		}
		commentFragment.setArguments(bundle);
		FragmentHelper.replaceAndAddFragment(BaseActivityTab.this,
				R.id.fragment_container, commentFragment);

	}

	@Override
	public void setImage(final RoundedNetworkImageView imageView,
			final String imageUrl) {
		if (!TextUtils.isEmpty(imageUrl)) {
			String url = Uri.encode(imageUrl, ALLOWED_URI_CHARS);

			imageView.setImageUrl(url, getImageLoader());
		}
	}

	/**
	 * Kept as a field so a row tap in the share list can dismiss the popup before launching the
	 * share.
	 */
	private PopupWindow mSharePopup;

	/**
	 * The list is filled before the window is created. The popup is anchored under the article
	 * share icon or the photo footer, 15 offset through Utility.convertPixToDp, and is not shown
	 * when the anchor view is missing.
	 */
	public void showAccountsPopup(final ShareItem shareItem, boolean isArticle) {
		final View popupView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.share_article_popup, null);

		showSharePopup(popupView, shareItem);
		int width = getResources().getDimensionPixelSize(
				R.dimen.attachment_pop_up_width);
		mSharePopup = new PopupWindow(popupView, width, ViewGroup.LayoutParams.WRAP_CONTENT,
				true);
		mSharePopup.setOutsideTouchable(true);
		mSharePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
			}
		});

		mSharePopup.setBackgroundDrawable(new BitmapDrawable(getResources()));
		View view;
		if (isArticle) {
			view = findViewById(R.id.tab_share);
		} else {
			view = findViewById(R.id.photo_fullscreen_footer);
		}
		if (mSharePopup.isShowing()) {
			mSharePopup.dismiss();
		} else {
			if (view != null) {
				mSharePopup.showAsDropDown(view, 0,
						Utility.convertPixToDp(15, this));
			}
		}
	}

	/**
	 * The popup lists only the five default targets, not the resolved apps from
	 * getResolveInfoList.
	 */
	private void showSharePopup(final View view, final ShareItem shareItem) {

		final List<ShareApp> appsList = getDefaultShareList();
		final ListView shareListView = (ListView) view
				.findViewById(R.id.article_share_list);
		shareListView.setLayoutAnimation(Utility.getListanimation());

		ShareListAdapter adapter = new ShareListAdapter(this, appsList);
		shareListView.setAdapter(adapter);

		setOnItemClickListenerForShare(shareListView, appsList, shareItem);
	}

	private void setOnItemClickListenerForShare(
			final ListView shareListView, final List<ShareApp> appsList,
			final ShareItem shareItem) {
		shareListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int pos,
					long id) {
				if (mSharePopup != null) {
					mSharePopup.dismiss();
				}
				launchShareIntent(appsList.get(pos), shareItem);
			}
		});
	}

	/**
	 * The new id is stored first. If App42 registration has not succeeded yet, the device
	 * registers, and onRegisterApp42 later subscribes; otherwise it subscribes to the current
	 * channel straight away.
	 */
	@Override
	public void onGCMRegistrationId(String gcmRegId) {
		App42GCMController.storeRegistrationId(getApplicationContext(),
				gcmRegId);
		if (!App42GCMController.isApp42Registerd(getApplicationContext())) {
			App42GCMController.registerOnApp42(App42API.getLoggedInUser(),
					gcmRegId, this);
		} else {
			subscribeChnl(getChannel());
		}
	}

	/**
	 * Runs on the UI thread; it records App42 success so later registration ids skip straight to
	 * subscribing.
	 */
	@Override
	public void onRegisterApp42(String responseMessage) {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				App42GCMController.storeApp42Success(getApplicationContext(),
						true);
				subscribeChnl(getChannel());
			}
		});
	}

	/**
	 * A fresh service is built each time. Without Play services nothing is requested, and the id
	 * arrives through onGCMRegistrationId.
	 */
	protected void registerToGcm() {
		mPushNotificationService = App42API.buildPushNotificationService();
		if (App42GCMController.isPlayServiceAvailable(this)) {
			App42GCMController.getRegistrationId(getApplicationContext(),
					GOOGLE_PROJ_NO, this);
		}
	}

	/**
	 * Moves the push subscription by unsubscribing from currentChnlName and subscribing to
	 * newChannelName only after the server answers. An exception also subscribes, but only for
	 * App42 error code 1708. If the current name, registration id or device id is empty, neither
	 * call is made.
	 */
	private void subscribeOrUnsubscribeChnl(final String newChannelName,
			final String currentChnlName) {
		String regId = App42GCMController
				.getRegistrationId(getApplicationContext());
		String deviceId = Utility.getDeviceId(getApplicationContext());
		if (!TextUtils.isEmpty(currentChnlName)
				&& !TextUtils.isEmpty(regId)
				&& !TextUtils.isEmpty(deviceId)) {

			mPushNotificationService.unsubscribeDeviceToChannel(deviceId,
					currentChnlName, regId, new App42CallBack() {

						@Override
						public void onSuccess(Object arg0) {
							subscribeChnl(newChannelName);

						}

						@Override
						public void onException(Exception e) {
							App42Exception ex = (App42Exception) e;
							if (ex.getAppErrorCode() == 1708) {
								subscribeChnl(newChannelName);
							}

						}
					});

		}
	}

	/**
	 * Results are ignored in both callbacks, so a failed unsubscribe gives no sign.
	 */
	protected void unsubScribeChnl(final String chnlName) {
		String regId = App42GCMController
				.getRegistrationId(getApplicationContext());
		String deviceId = Utility.getDeviceId(getApplicationContext());
		if (!TextUtils.isEmpty(chnlName) && !TextUtils.isEmpty(regId)
				&& !TextUtils.isEmpty(deviceId)) {
			mPushNotificationService.unsubscribeDeviceToChannel(deviceId,
					chnlName, regId, new App42CallBack() {
						@Override
						public void onSuccess(Object arg0) {

						}

						@Override
						public void onException(Exception arg0) {

						}
					});
		}
	}

	/**
	 * Subscribes as App42's logged-in user with the stored registration id; both callbacks ignore
	 * the outcome.
	 */
	protected void subscribeChnl(final String newChannelName) {
		String regId = App42GCMController
				.getRegistrationId(getApplicationContext());
		mPushNotificationService.subscribeToChannel(App42API.getLoggedInUser(),
				newChannelName, regId, DeviceType.ANDROID, new App42CallBack() {

					@Override
					public void onSuccess(Object o) {

					}

					@Override
					public void onException(Exception e) {

					}
				});
	}

	/**
	 * Deletes the device token only when a registration id and device id exist. On success it
	 * clears the stored id and the App42 success flag, so the next registerToGcm repeats the full
	 * registration through onGCMRegistrationId.
	 */
	protected void unregisterToGCM() {
		String regId = App42GCMController
				.getRegistrationId(getApplicationContext());
		String deviceId = Utility.getDeviceId(getApplicationContext());
		if (!TextUtils.isEmpty(regId) && !TextUtils.isEmpty(deviceId)) {
			mPushNotificationService = App42API.buildPushNotificationService();
			mPushNotificationService.deleteDeviceToken(deviceId, regId,
					new App42CallBack() {

						@Override
						public void onSuccess(Object arg0) {
							App42GCMController.storeRegistrationId(
									getApplicationContext(), "");
							App42GCMController.storeApp42Success(
									getApplicationContext(), false);
						}

						@Override
						public void onException(Exception e) {
							e.getMessage();
						}
					});
		}
	}

	/**
	 * The push channel name is the stored language name, the same value setLanguageName receives
	 * from onClick.
	 */
	private String getChannel() {
		return PreferencesManager.getInstance(getApplicationContext())
				.getLanguageName();
	}

	@Override
	public void ToggleScreen() {
		Toast.makeText(getApplicationContext(), "pos", Toast.LENGTH_SHORT)
				.show();

	}

	/**
	 * Requests a new ad into the current banner view; without a banner it does nothing.
	 */
	@Override
	public void onRefreshAd() {
		if (mBannerAdView != null) {
			mBannerAdView.loadAd(new PublisherAdRequest.Builder().build());
		}
	}

    /**
     * mInterstitialAd must be non-null. A loaded ad is shown; otherwise a request is made.
     */
    @Override
	public void showInerstitialAd() {
		
    		// The ad must have been created by iniInterstitialAd before this call, since
    		// mInterstitialAd is dereferenced with no check.
    		if (mInterstitialAd.isLoaded()) {
    			mInterstitialAd.show();
    		} else {
    			mInterstitialAd
    			.loadAd(new PublisherAdRequest.Builder().build());
    		}
		
	}

	/**
	 * Swiping requests from fragments are accepted and ignored.
	 */
	@Override
	public void shouldSwipe(boolean shouldSwipe) {
	}


}
