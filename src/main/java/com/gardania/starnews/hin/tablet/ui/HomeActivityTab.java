/*
 * Drives the tablet home screen: creation sets up attribution and push registration, then routes
 * the launch at once when a configuration with channels is already loaded, or shows a splash
 * dialog and downloads the configuration first. checkFirstInstall is the central router, choosing
 * between an install-referrer campaign hit, a deep link, a widget or push launch, the language
 * picker, or the normal home tab; downloadChannelSections then fetches the chosen channel's
 * sections. A downloaded config passes a version check, which may send the user to the store,
 * before resumeApplication re-enters checkFirstInstall. Fragment click callbacks swap fragments
 * into the main container or into the about screen's child container, and mIsPushReceived, saved
 * across recreation, stops a widget or push intent being handled twice.
 */
package com.gardania.starnews.hin.tablet.ui;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.URLUtil;

import com.appsflyer.AppsFlyerLib;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.Recommendations.io.RecommendationsManager;
import com.gardania.starnews.hin.about.AboutABPFragment;
import com.gardania.starnews.hin.about.AboutUsFragment;
import com.gardania.starnews.hin.about.FeedBackFragment;
import com.gardania.starnews.hin.analytics.GAmanager;
import com.gardania.starnews.hin.common.BaseManager;
import com.gardania.starnews.hin.common.HomeVidfyManager;
import com.gardania.starnews.hin.common.io.VolleyHelper;
import com.gardania.starnews.hin.common.model.HomePageVidfyList;
import com.gardania.starnews.hin.common.ui.BaseFragment;
import com.gardania.starnews.hin.common.ui.ChoosLanguageDialog;
import com.gardania.starnews.hin.common.ui.HomeActivity;
import com.gardania.starnews.hin.common.utils.AndroidUtils;
import com.gardania.starnews.hin.common.utils.FragmentHelper;
import com.gardania.starnews.hin.common.utils.PreferencesManager;
import com.gardania.starnews.hin.common.utils.Utility;
import com.gardania.starnews.hin.config.manager.ConfigManager;
import com.gardania.starnews.hin.config.model.Channel;
import com.gardania.starnews.hin.config.model.ChannelSections;
import com.gardania.starnews.hin.config.model.Configuration;
import com.gardania.starnews.hin.explor.ui.SectionNewsFeedFragment;
import com.gardania.starnews.hin.explor.ui.TrendsNewsFragment;
import com.gardania.starnews.hin.gcm.model.PushNotificationItem;
import com.gardania.starnews.hin.history.util.HistoryManager;
import com.gardania.starnews.hin.livetv.manager.VideoAnalyticsManager;
import com.gardania.starnews.hin.share.ui.ShareAppFragment;
import com.gardania.starnews.hin.share.util.GooglePlusHelperNew;
import com.gardania.starnews.hin.storyfeeds.model.Section;
import com.gardania.starnews.hin.storyfeeds.model.SectionStory;
import com.gardania.starnews.hin.tablet.ABPSocialFragmentTab;
import com.gardania.starnews.hin.tablet.ui.DetailArticle.DetailArticleFragmentTab;
import com.gardania.starnews.hin.tablet.ui.DetailArticle.DetailArticleFragmentTabForPunjabi;
import com.gardania.starnews.hin.tablet.ui.photo.PhotoDetailFragmentTab;
import com.gardania.starnews.hin.utils.Constans;
import com.gardania.starnews.hin.vod.VideoEngabledWVActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the click callbacks of list, about and related-article fragments, so those fragments
 * hand navigation back to this activity, which owns R.id.fragment_container.
 */
public class HomeActivityTab extends BaseActivityTab
		implements BaseFragment.ListItemClkListener, Constans.AboutABP, AboutABPDetailFragmentTab.AboutABPDetailFragmentTabListener,
		AboutABPFragment.AboutABPFragmentListener, DetailArticleFragmentTabForPunjabi.RelatedItemClickListenerForPunjabi,
		DetailArticleFragmentTab.RelatedItemClickListener {
	/**
	 * Handed to AppsFlyer by setAppsFlyerSdk as the GCM project id.
	 */
	private static final String GOOGLE_PROJ_NO = "YOUR_GCM_PROJECT_NUMBER";
	private static final String APP_FLYER_DEVELOPER_KEY = "YOUR_APPSFLYER_DEV_KEY";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs on every creation, including recreation after a configuration change.
		setAppsFlyerSdk();
		PreferencesManager preMgr = PreferencesManager.getInstance(getApplicationContext());
		boolean pnStatus = preMgr.getPNStatus();
		// Registration follows the stored preference on each creation, so turning notifications
		// off leads to unregistering at the next start.
		if (pnStatus) {
			registerToGcm();
		} else {
			unregisterToGCM();
		}
		// onSaveInstanceState always writes true here, so a recreated activity starts with the
		// flag set and checkFirstInstall will not replay the widget or push intent that getIntent
		// still returns.
		if (savedInstanceState != null) {
			mIsPushReceived = savedInstanceState.getBoolean(PUSH_TAG);
		}
		// With a usable config the launch is routed now; otherwise the splash stays up until
		// downloadConfig's callbacks reach checkFirstInstall or the no-network dialog.
		if (null != ConfigManager.getInstance().mConfig && !ConfigManager.getInstance().mConfig.channels.isEmpty()) {
			checkFirstInstall();

		} else {
			/**
			 * Show helper dialog while downloading config and section details
			 */
			showSplashDialog();
			DwonloadData();
		}
		if (savedInstanceState != null) {
			GooglePlusHelperNew.getInstance(this).setSignInProgress(savedInstanceState.getInt("sign_in_progress", 0));
		}
		// History is initialised only when this creation is not a configuration change; onDestroy
		// likewise writes history to the database only outside configuration changes.
		if (!mIsChangingConfigurations) {
			HistoryManager.getInstance(getApplicationContext()).init(getApplicationContext());
		}
		// The address lookup runs only when the native tracking preference is enabled.
		if (preMgr.getStatusFornativAppTracking()) {

			Utility.getUserCurrentAddress(getApplicationContext());
		}

	}

	/**
	 * Method to init AppFlyer sdk.
	 */
	private void setAppsFlyerSdk() {
		AppsFlyerLib.getInstance().init(this, APP_FLYER_DEVELOPER_KEY);
		AppsFlyerLib.getInstance().setGCMProjectID(this, GOOGLE_PROJ_NO);

		// Passes the device IMEI read by Utility and turns IMEI collection on.
		AppsFlyerLib.getInstance().setImeiData(this, Utility.getImei(this));
		AppsFlyerLib.getInstance().setCollectIMEI(true);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Lets onCreate restore GooglePlusHelperNew's sign-in progress, which falls back to 0 when
		// the key is absent.
		outState.putInt("sign_in_progress", GooglePlusHelperNew.getInstance(this).getSignInProgress());
		// The constant true is stored rather than the current flag, so any restored state counts
		// the launch intent as already handled.
		outState.putBoolean(PUSH_TAG, true);

	}

	/**
	 * Set once a widget or push intent has been acted on, keeping checkFirstInstall from handling
	 * the same intent again.
	 */
	private boolean mIsPushReceived;
	private static final String PUSH_TAG = "pushTag";

	/**
	 * Tries the branches in order: install referrer, intent with data, unhandled widget or push
	 * extras, first launch, empty container, otherwise a menu refresh. For example, a plain
	 * launcher intent with a stored launch count of 0 shows the language dialog, stores count 1
	 * and switches the notification button on.
	 */
	@SuppressLint("NewApi")
	public void checkFirstInstall() {
		PreferencesManager prefMngr = PreferencesManager.getInstance(getApplicationContext());
		int launchCountChannel = prefMngr.getAppLaunchCountForChannel();
		// The menu channel selection is set from the stored language id before any branch runs.
		setChannelSelected(getChannelId(prefMngr.getLanguageId()));
		Intent intent = getIntent();
		// The referrer branch only forwards campaign parameters to Google Analytics; it neither
		// hides the splash nor downloads sections.
		if (intent != null && intent.getAction() != null && "com.android.vending.INSTALL_REFERRER".equals(intent.getAction())) {
			Tracker tracker = GAmanager.getInstance(this).getTracker();
			if (intent.getDataString() != null) {
				String campaignData = intent.getDataString();
				tracker.send(new HitBuilders.AppViewBuilder().setCampaignParamsFromUrl(campaignData).build());
			}
		} else if (intent != null && intent.getData() != null) {
			// Sections are downloaded only when the deep-link scheme matched; any other intent
			// carrying data ends here with nothing further done.
			if(handleTwitterDeepLinking(intent,true)){
				hideSplashDialog();
				downloadChannelSections();
			}
			
		} else if (intent != null && intent.getExtras() != null
				&& ("com.gardania.starnews.hin.widget_news".equals(intent.getStringExtra("com.gardania.starnews.hin.launch_type"))
						|| "com.gardania.starnews.hin.push_notification"
						.equals(intent.getStringExtra("com.gardania.starnews.hin.launch_type"))) && !mIsPushReceived) {
			launchWidgetData(getIntent());
			downloadChannelSections();
			mIsPushReceived = true;
		} else if (launchCountChannel == 0) {
			handleFirstLaunchChannelList();
			launchCountChannel++;
			prefMngr.setAppLaunchCountForChannel(launchCountChannel);
			setNotificationBtnStatus(true);
		} else if (getSupportFragmentManager().findFragmentById(R.id.fragment_container) == null) {
			if (!prefMngr.getChnlSelectFlag()) {
				handleFirstLaunchChannelList();

			} else {
				hideSplashDialog();
				setMenuItemsText();
				setTabChecked(R.id.tab_home);
				setNotificationBtnStatus(prefMngr.getPNStatus());
				downloadChannelSections();
			}
		}
		else {
			// The container already holds a fragment, for example after recreation, so only the
			// menu texts are refreshed.
			setMenuItemsText();

		}

	}

	/**
	 * Download Config data.
	 */
	private void downloadConfig() {

		// Success continues to the version check; failure hides the splash and shows the
		// no-network dialog, leaving routing undone.
		ConfigManager.getInstance().downoadConfig(getString(R.string.config_url), getApplicationContext(), new BaseManager.configDownloadListener() {

			@Override
			public void onConfigDownloaded(final Configuration response) {
				checkForForceUpgrade(response);

			}

			@Override
			public void onConfigDownloadFailed() {
				hideSplashDialog();
				showNoNetworkDialog();

			}
		});

	}

	/**
	 * For example, an installed version of 40 against androidTabAppVersion 42 shows the dialog:
	 * Update opens the store with MARKET_REQUEST_CODE so onActivityResult resumes later, while
	 * Cancel resumes at once with the downloaded config.
	 */
	private void checkForForceUpgrade(final Configuration response) {
		if ((AndroidUtils.getPackageVersion() < response.config.androidTabAppVersion)) {
			AndroidUtils.displayAlertDialogWithTwoBtn(HomeActivityTab.this, getString(R.string.forceupdate_title), getString(R.string.forceupdate_desc),
                    R.string.forceupdate_update, android.R.string.cancel, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					AndroidUtils.launchPlayStore(HomeActivityTab.this, AndroidUtils.getPackageName(getApplicationContext()), HomeActivity.MARKET_REQUEST_CODE);
				}
			}, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					resumeApplication(response);
				}
			}, false);
		} else {
			resumeApplication(response);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case HomeActivity.MARKET_REQUEST_CODE:
			// Returning from the store resumes with the config already held by ConfigManager;
			// nothing is downloaded again.
			resumeApplication(ConfigManager.getInstance().getConfig());
			break;

		default:
			break;
		}
	}

	/**
	 * A null config ends in the no-network dialog instead of routing.
	 */
	private void resumeApplication(Configuration config) {
		if (null != config ) {
			checkFirstInstall();
		} else {
			showNoNetworkDialog();
		}
	}

	/**
	 * Re-registers for push when enabled, then requests the sections of the channel matching the
	 * stored language id; nothing happens when the config or channel is missing.
	 */
	private void downloadChannelSections() {
		PreferencesManager prefManager = PreferencesManager.getInstance(getApplicationContext());
		if (prefManager.getPNStatus()) {
			registerToGcm();
		}
		if (null != ConfigManager.getInstance().getConfig()) {
			Channel channel = ConfigManager.getInstance().getConfig().getChannel(prefManager.getLanguageId());
			setChannelSelected(getChannelId(prefManager.getLanguageId()));
			if (null != channel) {
				String sectionUrl = channel.section_url;

				// The success callback is empty here, and only failure hides the splash.
				ConfigManager.getInstance().downloadSectionsOfChannel(sectionUrl, getApplicationContext(), new BaseManager.SectionDownloadListener() {

					@Override
					public void onChannelSectionsDownloaded(ChannelSections response) {

					}

					@Override
					public void onChannelSectionsDownloadFailed() {

						hideSplashDialog();

					}
				});

			}
		}

	}

	@Override
	public void onAboutABPLiveItemClick(int position) {
	}

	@Override
	public void onSectionItemClicked(int position, String url, boolean isSubSectionAvailable, String sectionTitle) {
		// The section url arrives relative and is prefixed with base_url.
		launchSectionNews(getString(R.string.base_url) + url, isSubSectionAvailable, sectionTitle);
	}

	@Override
	public void onsectionBtnClicked(String id, String title, boolean isHome, String category,
			String subCategory) {
		// The screen-view label combines language name, category, subcategory, the current header
		// text and the title; the stories url is then built from the section id.
		String concateString = Utility.getConcatString(PreferencesManager.getInstance(getApplicationContext())
				.getLanguageName(), category, subCategory, mHeaderText.getText().toString(), title);
		trackScreenView(concateString);
		String url = Utility.getFinalStoriesUrl(getApplicationContext(), id);
		launchSectionNews(url, false, title);

	}

	@Override
	public void onYoutubeItemClicked(String url, String title) {
		launchYoutubeDetailfragment(url, title);
		// An interstitial ad is requested after the YouTube detail screen is launched.
		Utility.loadInterstitialAds(this, true, getApplicationContext());
	}

	@Override
	public void onVidfyVideoItemClick(String url, String title) {
		// Vidfy videos play in a separate activity that receives the streaming url and title as
		// extras.
		Intent newIntent = new Intent(this, VideoEngabledWVActivity.class);
		String streamingUrl = Utility.getVidfyUrlWithArticleId(url);
		newIntent.putExtra("com.gardania.starnews.hin.video_url", streamingUrl);
		newIntent.putExtra("com.gardania.starnews.hin.video_title", title);
		startActivity(newIntent);
	}

	/**
	 * Only delegates to downloadConfig.
	 */
	private void DwonloadData() {
		downloadConfig();
	}

	/**
	 * Shows the language dialog as a fragment on the back stack; on dismissal it completes the
	 * setup only if the network is available, otherwise the select flag stays false and the picker
	 * is offered again on the next route through an empty container.
	 */
	private void handleFirstLaunchChannelList() {

		FragmentManager fm = getSupportFragmentManager();
		ChoosLanguageDialog chooseChannleDialog = new ChoosLanguageDialog();
		chooseChannleDialog.setDismissListener(new ChoosLanguageDialog.ChannelDialogListener() {

			@Override
			public void onDialogDismiss() {
				if (Utility.isInternetOn(getApplicationContext())) {
					PreferencesManager preMngr = PreferencesManager.getInstance(getApplicationContext());
					// Marks the channel as chosen before subscribing, selecting the menu item,
					// loading an ad, opening the home news tab and downloading its sections.
					preMngr.setChnlSelectFlag(true);
					String channel = Utility.getChannelName(getApplicationContext());
					subscribeChnl(channel);
					hideSplashDialog();
					setChannelSelected(getChannelId(preMngr.getLanguageId()));
					setMenuItemsText();
					Utility.loadInterstitialAds(HomeActivityTab.this, true, getApplicationContext());
					launchTab(R.id.tab_home, "com.gardania.starnews.hin.app_news", -1);
					setTabChecked(R.id.tab_home);
					downloadChannelSections();

				} else {
					showNoNetworkDialog();

				}

			}
		});
		chooseChannleDialog.setStyle(0, R.style.FullscreenThemeHelp);
		chooseChannleDialog.setCancelable(true);
		// commitAllowingStateLoss is used because this can run from an asynchronous config
		// callback after state was saved; a finishing activity gets no dialog, and exceptions are
		// only printed.
		try {
			if (!isFinishing()) {
				FragmentTransaction tr = fm.beginTransaction();
				tr.add(chooseChannleDialog, null);
				tr.addToBackStack(null);
				tr.commitAllowingStateLoss();
			}

		} catch (Exception e) {
			e.printStackTrace();

		}

	}

	@SuppressLint("NewApi")
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// isChangingConfigurations exists only from Honeycomb on; older devices are treated as
		// never changing configuration.
		boolean isChangingConfig = false;
		if (Utility.isHoneyCombAndAbove()) {
			isChangingConfig = isChangingConfigurations();
		}
		boolean isTablet = Utility.isTablet(getApplicationContext());
		// Recommendations, history writes and request cancellation run only on tablets and only
		// when the activity is not being rebuilt for a configuration change.
		if (isTablet && !isChangingConfig) {
			setRecommendation();
			HistoryManager.getInstance(getApplicationContext()).writeDataToDb(getApplicationContext());
			cleanUpCalls();
			clear();
		}

	}

	/**
	 * Drops the recommendation listener, cancels pending Volley requests under three tags and
	 * cleans up video analytics.
	 */
	private void clear() {
		mRecommendationListener = null;
		VolleyHelper.getInstance(getApplicationContext()).cancelRequests("com.gardania.starnews.hin.home_video_analytics_data");
		VolleyHelper.getInstance(getApplicationContext()).cancelRequests("com.gardania.starnews.hin.secure_video_api");
		VolleyHelper.getInstance(getApplicationContext()).cancelRequests("com.gardania.starnews.hin.native_tracking_api");
		VideoAnalyticsManager.getInstance().cleanUp();
	}

	@Override
	public void onHomeItemClick(int pos, int sectionType, List<String> storyUrlList, String title, List<SectionStory> sortedSectionStories) {
		// pos indexes sortedSectionStories to fetch the story id, so it must lie within that list.
		launchDetailfragment(pos, getString(R.string.home_txt), storyUrlList, title, false, sortedSectionStories,
                sortedSectionStories.get(pos).story_id, false, null, getString(R.string.home_category), "", false);

	}

	@Override
	public void onPhotoItemInTrendsClicked() {
		launchPhotoGallery();
	}

	@Override
	public void onPhotoItemClicked(int pos, String listUrl) {
		launchPhotoDetailfragment(pos, listUrl);

	}

	/**
	 * Reuses the section feed fragment in photo-album mode and records a screen view labelled with
	 * the language and photo-gallery title.
	 */
	public void launchPhotoGallery() {
		SectionNewsFeedFragment photoGalleryFragment = new SectionNewsFeedFragment();
		Bundle arguments = new Bundle();
		arguments.putBoolean("com.gardania.starnews.hin.is_photo_album", true);
		photoGalleryFragment.setArguments(arguments);
		FragmentHelper.replaceAndAddFragment(HomeActivityTab.this, R.id.fragment_container, photoGalleryFragment);
		PreferencesManager prefManager = PreferencesManager.getInstance(getApplicationContext());
		String concatString = Utility.getConcatString(prefManager.getLanguageName(), getString(R.string.photo_gallery), "", "", "");
		trackScreenView(concatString);

	}

	public void launchPhotoDetailfragment(int position, String listUrl) {
		// listUrl is relative and gets the base_url prefix.
		String url = getString(R.string.base_url) + listUrl;
		PhotoDetailFragmentTab photosDetail = PhotoDetailFragmentTab.newInstance(position, url);
		FragmentHelper.replaceAndAddFragment(HomeActivityTab.this, R.id.fragment_container, photosDetail);

	}

	/**
	 * Pops the child back stack of a visible fragment first, if it has one.
	 */
	@Override
	public void onBackPressed() {
		// Only the first visible fragment with child entries is popped, one entry per press; the
		// activity's default back handling runs only when no visible fragment has any.
		FragmentManager fm = getSupportFragmentManager();
		List<Fragment> fragList = fm.getFragments();
		for (Fragment frag : fragList) {
			if (frag != null && frag.isVisible()) {
				FragmentManager childFm = frag.getChildFragmentManager();
				if (childFm.getBackStackEntryCount() > 0) {
					childFm.popBackStack();

					return;
				}
			}
		}
		super.onBackPressed();

	}

    @Override
	public void onSectionNewsItemClicked(int pos, String sectionTitle, List<String> storyUrlList, String storyTitle, List<SectionStory> sortedSectionStories,
			String storyId,boolean isRelated,String section,String subSection) {
        // Same detail launch as the home list, but with the caller's section title, section and
        // subsection and the fifth flag set to true.
        launchDetailfragment(pos, sectionTitle, storyUrlList, storyTitle, true, sortedSectionStories, storyId, false, null, section, subSection, false);

	}

	@Override
	public void onEventSubSectionClicked(String title, String url, boolean isFromMenu) {
		WebviewFragment webviewFragment = WebviewFragment.newInstance(title, url, isFromMenu);
		FragmentHelper.replaceAndAddFragment(this, R.id.fragment_container, webviewFragment);
	}

	@Override
	public void popOutAboutABPDetailFragmentTab() {
		// Pops immediately, so the previous fragment is back before this callback returns.
		FragmentHelper.popBackStackImmediate(this);

	}

	/**
	 * Portrait replaces the whole container with the detail fragment; landscape maps positions 0
	 * to 3 into the parent's child container, and any other position does nothing.
	 */
	@Override
	public void onAboutItemClick(int itemPosition, Fragment parentFragment) {
		// 2 is landscape orientation
		if (getResources().getConfiguration().orientation != 2) {
			AboutABPDetailFragmentTab aboutABPDetailFragmentTab = AboutABPDetailFragmentTab.getNewInstance(itemPosition);
			FragmentHelper.replaceAndAddFragment(HomeActivityTab.this, R.id.fragment_container, aboutABPDetailFragmentTab);
		} else {
			switch (itemPosition) {
			case 0:
				launchAboutUs(parentFragment);
				break;
			case 1:
				LaunchFeedback(parentFragment);
				break;
			case 2:
				LaunchSocial(parentFragment);
				break;
			case 3:
				LaunchShareABPLive(parentFragment);
				break;
			}
		}

	}

	/**
	 * This and the next three launchers replace only the about screen's description area inside
	 * parentFragment, never the activity container.
	 */
	public void LaunchShareABPLive(Fragment parentFragment) {

		ShareAppFragment shareAppFragment = new ShareAppFragment();
		FragmentHelper.replaceChildFragment(parentFragment, R.id.about_abp_description_layout, shareAppFragment);
	}

	public void LaunchSocial(Fragment parentFragment) {
		ABPSocialFragmentTab abpSocialFragmentTab = new ABPSocialFragmentTab();
		FragmentHelper.replaceChildFragment(parentFragment, R.id.about_abp_description_layout, abpSocialFragmentTab);
	}

	public void LaunchFeedback(Fragment parentFragment) {
		FeedBackFragment feedBackFragment = new FeedBackFragment();
		FragmentHelper.replaceChildFragment(parentFragment, R.id.about_abp_description_layout, feedBackFragment);
	}

	public void launchAboutUs(Fragment parentFragment) {
		final AboutUsFragment aboutUsFragment = new AboutUsFragment();
		FragmentHelper.replaceChildFragment(parentFragment, R.id.about_abp_description_layout, aboutUsFragment);
	}
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Handles intents delivered to the running activity; getIntent still returns the creating
		// intent because setIntent is not called.
		Log.d("GCM_TAG", "onNewIntent(Intent intent)");
		// A non-deep-link intent is passed to the widget and push handling.
		if (!handleTwitterDeepLinking(intent, false)) {
			launchWidgetData(intent);
		}
		
	}

	/**
	 * Opens the article of a twitter deep link; returns whether the intent used the deep link scheme.
	 */
	private boolean handleTwitterDeepLinking(Intent intent, boolean isShowNewsTab) {
		Uri data = intent.getData();
		if(data!= null && getString(R.string.twitter_deeplinking_scheme).equalsIgnoreCase(data.getScheme())){
			String[] split = data.toString().split(getString(R.string.twitter_deeplinking_article_type));
			if (split.length == 2 && URLUtil.isNetworkUrl(split[1])) {
				// At launch the home tab is opened first so the article sits above it; onNewIntent
				// passes false and keeps the current tab.
				if(isShowNewsTab)launchTab(R.id.tab_home, "com.gardania.starnews.hin.app_news", -1);
				FragmentHelper.replaceAndAddFragment(this, R.id.fragment_container, WebviewFragment.newInstance("", split[1], false));
			}
			return true;
		}
		return false;
	}
	
	/**
	 * Widget intents may switch the stored language before opening the home tab at the item
	 * position (default 0); push intents open their content only when they target the current
	 * channel.
	 */
	private void launchWidgetData(Intent intent) {

		ConfigManager configMgr = ConfigManager.getInstance();
		PreferencesManager prefMgr = PreferencesManager.getInstance(getApplicationContext());
		if (intent != null && null != intent.getStringExtra("com.gardania.starnews.hin.launch_type")
				&& intent.getStringExtra("com.gardania.starnews.hin.launch_type").equals("com.gardania.starnews.hin.widget_news")) {
			String launchType = intent.getStringExtra("com.gardania.starnews.hin.launch_type");
			int newsPos = intent.getIntExtra("com.gardania.starnews.hin.list_item_pos", 0);
			boolean isLangSame = intent.getBooleanExtra("com.gardania.starnews.hin.is_language_same", true);
			// The widget's language name selects the channel, a language id from 0 to 5 and a
			// locale; Punjabi and Gujarati set no menu selection, and an unmatched name changes
			// nothing.
			if (!isLangSame) {
				if (prefMgr.getWidgetLanguageName().equals("Hindi")) {
					if (null != configMgr.getChannel("Hindi")) {
						prefMgr.setLanguageName(configMgr.getChannel("Hindi").channel_ID);
						prefMgr.setLanguageId(0);
						setLanguage("hi");
						setChannelSelected(R.id.menu_channel_hindi);
					}

				} else if (prefMgr.getWidgetLanguageName().equals("English")) {
					if (null != configMgr.getChannel("English")) {
						prefMgr.setLanguageName(configMgr.getChannel("English").channel_ID);
						prefMgr.setLanguageId(1);
						setLanguage("en");
						setChannelSelected(R.id.menu_channel_english);
					}

				} else if (prefMgr.getWidgetLanguageName().equals("Marathi")) {
					if (null != configMgr.getChannel("Marathi")) {
						prefMgr.setLanguageName(configMgr.getChannel("Marathi").channel_ID);
						prefMgr.setLanguageId(2);
						setLanguage("mr");
						setChannelSelected(R.id.menu_channel_marathi);
					}

				} else if (prefMgr.getWidgetLanguageName().equals("Bengali")) {
					if (null != configMgr.getChannel("Bengali")) {
						prefMgr.setLanguageName(configMgr.getChannel("Bengali").channel_ID);
						prefMgr.setLanguageId(3);
						setLanguage("bn");
						setChannelSelected(R.id.menu_channel_bangali);
					}

				} else if (prefMgr.getWidgetLanguageName().equals("Punjabi")) {
					if (null != configMgr.getChannel("Punjabi")) {
						prefMgr.setLanguageName(configMgr.getChannel("Punjabi").channel_ID);
						prefMgr.setLanguageId(4);
						setLanguage("pb");
					}

				} else if (prefMgr.getWidgetLanguageName().equals("Gujarati")) {
					if (null != configMgr.getChannel("Gujarati")) {
						prefMgr.setLanguageName(configMgr.getChannel("Gujarati").channel_ID);
						prefMgr.setLanguageId(5);
						setLanguage("gu");
					}

				}
			}
			hideSplashDialog();
			launchTab(R.id.tab_home, launchType, newsPos);

		} else if (intent != null && null != intent.getStringExtra("com.gardania.starnews.hin.launch_type")
				&& intent.getStringExtra("com.gardania.starnews.hin.launch_type").equals("com.gardania.starnews.hin.push_notification")) {

			// The stored language name holds the channel_ID written by setLanguageName, which is
			// compared with the channel node sent in the push.
			String channelNameForPn = intent.getStringExtra("com.gardania.starnews.hin.chnl_node_pn");
			String currentChannelName = prefMgr.getLanguageName();
			if (currentChannelName.equals(channelNameForPn)) {
				String storyId = intent.getStringExtra("com.gardania.starnews.hin.article_id_pn");
				String contentType = intent.getStringExtra("com.gardania.starnews.hin.content_type_pn");
				String msg = intent.getStringExtra("com.gardania.starnews.hin.title_pn");
				Channel channel = ConfigManager.getInstance().getConfig().getChannel(prefMgr.getLanguageId());
				if (null != channel) {
					String url = channel.sotry_identifier;
					// The channel template gets the story id in place of @identifier, for example
					// a template ending /story/@identifier with id 123 becomes one ending
					// /story/123.
					String finalUrl = url.replace("@identifier", storyId);
					String launchType = intent.getStringExtra("com.gardania.starnews.hin.launch_type");
					int newsPos = intent.getIntExtra("com.gardania.starnews.hin.list_item_pos", 0);
					// The unread count for this channel is reset to 0 before the badge is
					// refreshed.
					prefMgr.setUnreadNotificationCount(0, currentChannelName);
					hideSplashDialog();
					launchTab(R.id.tab_home, launchType, newsPos);
					setPNUnreadBtnCount();
					launchNotificationContentType(contentType, storyId, finalUrl, msg);
					String label = null;
					// Story id "1" is labelled Home in analytics, matching
					// launchNotificationContentType, which treats that id as the home page.
					if ("1".equalsIgnoreCase(storyId)) {
						label = Utility.getConcatString("Home", msg, "", "", "");
					} else {
						label = Utility.getConcatString(contentType, msg, "", "", "");
					}
					sendAnalytics(prefMgr.getLanguageName(), getString(R.string.push_notification_clicked), label);

				}
			} else {
				// A push for another channel unsubscribes from that channel and just opens the
				// home news tab.
				unsubScribeChnl(channelNameForPn);
				hideSplashDialog();
				launchTab(R.id.tab_home, "com.gardania.starnews.hin.app_news", -1);
			}

		}

	}

	/**
	 * Live TV opens unless the current channel is Punjabi; photo galleries open from the story
	 * url; story id "1" shows home news; any other id opens as a one-item notification list at
	 * index 0, provided the channel exists.
	 */
	private void launchNotificationContentType(String contentType, String storyId, String url, String msg) {
		if ("liveTV".equalsIgnoreCase(contentType)) {
			Channel channel = Utility.getChannel(getApplicationContext());
			if (null != channel) {
				if (!"Punjabi".equalsIgnoreCase(channel.channel_ID)) {
					launchLiveTvForPN();
				}
			}

		} else if ("photoGallery".equalsIgnoreCase(contentType)) {
			launchPhotoFragForPN(url);
		} else {
			if ("1".equalsIgnoreCase(storyId)) {
				launchTab(R.id.tab_home, "com.gardania.starnews.hin.app_news", -1);
			} else {
				List<String> storyUrlList = new ArrayList<String>();
				List<PushNotificationItem> notificationsWithId = new ArrayList<PushNotificationItem>();
				PushNotificationItem pnItem = new PushNotificationItem();
				pnItem.title = msg;
				pnItem.targetUri = storyId;
				pnItem.contentType = contentType;
				notificationsWithId.add(pnItem);
				Channel channel = ConfigManager.getInstance().getConfig()
						.getChannel(PreferencesManager.getInstance(getApplicationContext()).getLanguageId());
				if (null != channel) {
					storyUrlList.add(url);
					onNotificationItemClicked(0, storyUrlList, storyId, notificationsWithId);
				}
			}

		}
	}

	@Override
	public void onPhotoItemClicked(List<String> urls) {

	}
	/**
	 * Copies the static story id list into an array and sends it with the user's sns id and
	 * channel id; the url stays empty when the config lacks a recommendation entry, and nothing is
	 * sent without an sns id or channel id.
	 */
	private void  setRecommendation(){
		String[] storyIdsArray = new String[Utility.sStoryIdList.size()];
		String[] storyIds = Utility.sStoryIdList.toArray(storyIdsArray);
		Configuration configuration = ConfigManager.getInstance().getConfig();
		String url ="";
		if(configuration !=null && configuration.config!= null && configuration.config.Recommendation!=null){
			url = configuration.config.Recommendation.set_recommendation_API;
		}
		String snsId = PreferencesManager.getInstance(this).getSnsId();
		if (!TextUtils.isEmpty(snsId) && Utility.getChannelId(this)!=null) {
			RecommendationsManager.getInstance().setRecommendation(url,getApplicationContext(), storyIds,snsId,
					Utility.getChannelId(this),mRecommendationListener);
		}
	}
	/**
	 * Only a successful set has an effect: it replaces the static id list with an empty one, so
	 * the same ids are not sent again.
	 */
	private RecommendationsManager.RecommendationsDownloadListener mRecommendationListener = new RecommendationsManager.RecommendationsDownloadListener() {


		@Override
		public void onRecommendationsDownloaded(Section response) {
		}

		@Override
		public void onRecommendationsDownloadFailed() {
		}

		@Override
		public void onSetRecommendationSuccess(Boolean response) {
			if (response!=null && response) {
				Utility.sStoryIdList = new ArrayList<String>();
			}
		}

		@Override
		public void onSetRecommendationFailed() {
		}
	};

	@Override
	public void onHyperLinkVideoClicked(String articleID) {
		// The article id goes through the same vidfy url helper as onVidfyVideoItemClick.
		launchHyperLinkVideofragment(Utility.getVidfyUrlWithArticleId(articleID));

	}

	@Override
	public void onRelatedItemClickForPunjabi(List<SectionStory> arrayList, int pos) {
		// The content links are collected in list order so pos indexes both the url list and
		// arrayList; the final true flag marks a related-article launch.
		List<String> sectionList = new ArrayList<String>();
		for (SectionStory sectionStory : arrayList) {
			sectionList.add(sectionStory.content_link);
		}
		launchDetailfragment(pos, getString(R.string.related_articles), sectionList, arrayList.get(pos).title, false, arrayList,
                arrayList.get(pos).story_id, false, null, getString(R.string.home_category), "", true);
		
	}

	@Override
	public void onRelatedItemClick(List<SectionStory> arrayList, int pos) {
        // Builds the same url list and detail launch as the Punjabi variant above.
        List<String> sectionList = new ArrayList<String>();
        for (SectionStory sectionStory : arrayList) {
            sectionList.add(sectionStory.content_link);
        }
        launchDetailfragment(pos, getString(R.string.related_articles), sectionList, arrayList.get(pos).title, false, arrayList,
                arrayList.get(pos).story_id, false, null, getString(R.string.home_category), "", true);

    }

}
