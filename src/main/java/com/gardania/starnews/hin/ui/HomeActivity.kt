/*
 * Hosts the app's single-activity shell: a NavHostFragment, a bottom navigation bar built from a
 * configured tab order, toolbar shortcuts, a locked side drawer holding HamburgerFragment, a
 * floating mini podcast player and a sticky ad banner. onCreate wires these together and loads
 * live TV config, which decides when the bottom menu is built and when launch extras are turned
 * into a destination by handleIntent. A destination-changed listener sets bar visibility, nav host
 * margins, dark mode and the floating player for every screen, and posts a StickyAdBehaviour event
 * whose observer moves the banner. Shared state lives in AppData, ABPLiveApplication and
 * PreferenceStore, while view-model LiveData drives config refreshes, deep links and delayed
 * navigation.
 */
package com.gardania.starnews.hin.ui

import android.app.AlertDialog
import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import kotlin.jvm.internal.Ref
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.InsetDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.MarginLayoutParams
import android.view.Window
import android.widget.FrameLayout
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.text.HtmlCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavGraph
import androidx.navigation.NavOptions
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.NavigationUI
import androidx.navigation.ui.navigateUp
import androidx.navigation.ui.setupActionBarWithNavController
import androidx.navigation.ui.setupWithNavController
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.comscore.Analytics
import com.sytaro.helpers.PluginPreferences
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.Player
import com.google.android.gms.ads.MobileAds
import com.google.android.libraries.searchinapps.SearchInAppsService
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.gson.Gson
import com.galsavik.jioads.adinterfaces.JioAds
import com.moengage.pushbase.MoEPushHelper
import com.gardania.starnews.hin.ABPLiveApplication
import com.gardania.starnews.hin.R
import com.gardania.starnews.hin.model.AndroidAppUpdate
import com.gardania.starnews.hin.model.FooterMenu
import com.gardania.starnews.hin.navigator.AppNavigatorImpl
import com.gardania.starnews.hin.network.model.Section
import com.gardania.starnews.hin.network.retrofit.NetworkResult
import com.gardania.starnews.hin.remoteConfigModels.LiveTVConfig
import com.gardania.starnews.hin.ui.auth.AuthViewModel
import com.gardania.starnews.hin.ui.home.HamburgerFragment
import com.gardania.starnews.hin.ui.home.HomeUtil
import com.gardania.starnews.hin.ui.premium.PremiumViewModel
import com.gardania.starnews.hin.utils.ABPLogs
import com.gardania.starnews.hin.utils.AppData
import com.gardania.starnews.hin.utils.CommonUtils
import com.gardania.starnews.hin.utils.Constants
import com.gardania.starnews.hin.utils.Constants.IZOOTOKEYS
import com.gardania.starnews.hin.utils.FirebaseCrashlytics
import com.gardania.starnews.hin.utils.ImageUtil
import com.gardania.starnews.hin.utils.Utils
import com.gardania.starnews.hin.utils.ads.AdViewAds
import com.gardania.starnews.hin.utils.analitics.CommonAnalytics
import com.gardania.starnews.hin.utils.appUpdate.AppUpdateConstants
import com.gardania.starnews.hin.utils.appUpdate.AppUpdateDialog
import com.gardania.starnews.hin.utils.appUpdate.AppUpdateHandler
import com.gardania.starnews.hin.utils.appUpdate.UpdateManager
import com.gardania.starnews.hin.utils.getUserData
import com.gardania.starnews.hin.utils.isUserLoggedIn
import com.gardania.starnews.hin.utils.showAlertDialog
import com.gardania.starnews.hin.viewModel.HomeActivityViewModel
import com.gardania.starnews.hin.widgets.WidgetUpdateService
import dagger.hilt.android.AndroidEntryPoint
import app.binding.ExitDialogBinding
import app.binding.HomeActivityBinding
import app.audio.PreferenceStore
import app.viewmodel.StatusViewModel
import java.util.Calendar
import java.util.Locale
import javax.inject.Inject

@AndroidEntryPoint
class HomeActivity : HiltBaseActivity(), View.OnClickListener {
    /**
     * Holds the six top-level destinations and the drawer, so those screens show the drawer icon
     * instead of an up arrow; onSupportNavigateUp passes it to navigateUp, which opens the drawer
     * on a top-level destination.
     */
    lateinit var appBarConfiguration: AppBarConfiguration
    /**
     * Created in onCreate through ViewModelProvider and non-null from then on; the drawer listener
     * sets its loading value to true each time the drawer opens, before HamburgerFragment
     * refreshes its menu.
     */
    var drawerViewModel: StatusViewModel? = null
        private set
    private var alertDialog: AlertDialog? = null
    /**
     * Rebuilt on every showExitDialog call; the destination-changed listener dismisses it when it
     * is still showing, so a navigation never leaves the prompt on screen.
     */
    private var exitDialog: Dialog? = null

    private var searchService: SearchInAppsService? = null

    /**
     * Filled by serviceConnection once the bound WidgetUpdateService connects; onStop calls
     * scheduleUpdate on it, which is skipped while it is still null.
     */
    private var widgetService: WidgetUpdateService? = null

    /**
     * True between a successful connect and a disconnect; onDestroy unbinds only while it is true.
     */
    private var serviceBound = false

    @Inject
    lateinit var navigator: AppNavigatorImpl

    var hamburgerFragment: HamburgerFragment? = null
        private set
    /**
     * Bitmaps for the dynamic and premium bottom tabs; updateMenuVisibility applies each one only
     * while it is non-null and the matching config icon URL is non-empty, otherwise the item keeps
     * its current icon.
     */
    internal var menuIconBitmap: Bitmap? = null
    internal var premiumIconBitmap: Bitmap? = null

    private var updateManager: UpdateManager? = null
    /**
     * Assigned only by setupRemoteConfig; until then fetchRemoteConfig does nothing, because its
     * call on this field is null-safe.
     */
    var remoteConfig: FirebaseRemoteConfig? = null
    private lateinit var homeUtil: HomeUtil

    private lateinit var binding: HomeActivityBinding
    lateinit var navController: NavController
    lateinit var navGraph: NavGraph
    /**
     * Remote config key whose string value applyLiveTvConfig parses with Gson into a LiveTVConfig.
     */
    val liveTvTag = "LiveTvPlayer"

    private val homeViewModel: HomeActivityViewModel by viewModels()
    private val authViewModel: AuthViewModel by viewModels()
    private val premiumViewModel: PremiumViewModel by viewModels()

    /**
     * Only a value of true counts: shouldReturnToHome reads it, and onSupportNavigateUp resets it
     * to false when it sends a detail screen back to the read tab.
     */
    var navigationFlag: Boolean? = false
    /** The podcast the player page last loaded; kept here so a new player page can tell it apart. */
    var podcastUrl: String? = null
    /**
     * Set true by deep-link, notification and widget launches; while true, detail, player and web
     * destinations count as media destinations for back handling. handleBackWithStack clears it
     * when it sends the user to the read tab.
     */
    private var fromDeepLink: Boolean? = false
    private var lastPosition: Long? = C.TIME_UNSET

    /**
     * launchSingleTop keeps a second copy of a destination from being stacked when it is already
     * on top, so repeated taps on a toolbar or tab button reuse the current entry.
     */
    private val navOptions: NavOptions = androidx.navigation.navOptions { launchSingleTop = true }
    private val serviceConnection = object : ServiceConnection {
        // Only a WidgetUpdateService.LocalBinder is accepted; any other binder leaves
        // widgetService null and serviceBound false.
        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            if (service is WidgetUpdateService.LocalBinder) {
                widgetService = service.service
                serviceBound = true
            }
        }

        override fun onServiceDisconnected(name: ComponentName) {
            serviceBound = false
        }
    }

    /**
     * Requested only on API 33 and later by requestNotificationPermission;
     * hasNotificationPermission requires every entry to be granted.
     */
    private val neededPermission = arrayOf("android.permission.POST_NOTIFICATIONS")

    /**
     * Registered as a field initializer, so registration happens during construction, before the
     * activity reaches STARTED, as the Activity Result API requires.
     */
    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
            // An empty result map, or one in which no entry is denied, reports a granted push
            // permission to the MoEngage helper; for example {POST_NOTIFICATIONS=false} makes any
            // { !isGranted } true and shows the toast instead.
            if (it.isEmpty() || !it.values.any { isGranted -> !isGranted }) {
                // permission granted
                val moEngage = MoEPushHelper.getInstance()
                moEngage.pushPermissionResponse(applicationContext, true)
            } else {
                Toast.makeText(
                    this,
                    "Please allow notification permission from app settings",
                    Toast.LENGTH_LONG
                ).show()
            }
        }

    /**
     * Receives the floating podcast player state changes.
     */
    private val floatingBroadcastReceiver = object : BroadcastReceiver() {
        // Reacts to the showFloatingPlayer extra of local broadcasts with the podcast action
        // registered in onResume; an intent without that extra, or with an unlisted value, changes
        // nothing.
        override fun onReceive(context: Context?, intent: Intent?) {
            intent?.let { data ->
                try {
                    data.getStringExtra("showFloatingPlayer")?.let {
                        FirebaseCrashlytics.registerLogs(
                            "HomeActivity",
                            "floatingBroadcastReceiver = $it"
                        )
                        // Open and hide only toggle the mini player; stop also releases the
                        // players and, if the full podcast player screen is showing, leaves it
                        // through the normal back handling. Pause and play swap the button to the
                        // action it will perform next: a paused player shows the play icon, a
                        // playing one the pause icon.
                        when (it) {
                            "podcastOpen" -> setFloatingPodcastVisible(true)

                            "podcastHide", "podcastStop" -> {
                                setFloatingPodcastVisible(false)
                                if (it == "podcastStop") {
                                    releasePlayers()
                                    handlePodcastBack()
                                }
                            }

                            "podcastPause" -> binding.includePodcastPlayer.podcastPlayPause.setImageResource(
                                R.drawable.ic_play_black
                            )

                            "podcastPlay" -> binding.includePodcastPlayer.podcastPlayPause.setImageResource(
                                R.drawable.ic_paused_black
                            )
                        }
                    }
                } catch (e: Exception) {
                }
            }
        }
    }

    /**
     * Ties the UpdateManager started in startAppUpdate to the result handled in
     * onActivityResultCheck; both must use the same value.
     */
    private val updateRequestCode = 530

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme must be applied before super.onCreate and before the binding is inflated, or
        // the inflated views would use the manifest theme instead.
        setTheme(themeStyle)
        super.onCreate(savedInstanceState)
        binding = HomeActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Skipped when the application-wide flag shows the SDK has already finished initializing;
        // the flag is set in the completion callback on a background thread, not when the call
        // starts.
        if (!ABPLiveApplication.isMobileAdsInitialized) {
            Utils.io {
                MobileAds.initialize(this@HomeActivity) {
                    ABPLiveApplication.isMobileAdsInitialized = true
                }
            }
        }
        onInitPlaceholder()
        // One-time sign-out: a logged-in user is signed out on the first launch where this
        // preference is still false, and the flag is then stored so it does not repeat. While no
        // user is logged in the flag stays false and the check runs again on the next launch.
        if (PreferenceStore.get(
                "GOOGLE_ID_INITIAL_LOGOUT",
                false
            ) == false && isUserLoggedIn()
        ) {
            clearUserData()
            PreferenceStore["GOOGLE_ID_INITIAL_LOGOUT"] = true
        }
        searchService = SearchInAppsService.create(this)
        homeUtil = HomeUtil(binding, this)
        binding.navView.background = null

        drawerViewModel = ViewModelProvider(this)[StatusViewModel::class.java]

        // While media plays, launch data and action are cleared and the notification flag forced
        // to false, so handleIntent sees no notification launch. Because the extra now exists, the
        // branch below takes the remote config path even for a launch that did not come from a
        // notification.
        if (ABPLiveApplication.isMediaPlaying) {
            intent?.data = null
            intent?.action = null
            intent.putExtra(Constants.IZOOTOKEYS.IS_LAUNCH_NOTIFICATION, false)
        }
        // The branch depends on whether the extra is present, not on its value. Notification
        // launches load live TV config from remote config, and handleIntent then runs one second
        // after the bottom menu is built. Other launches use the cached live TV config and call
        // handleIntent once onCreate has finished.
        if (intent?.hasExtra(Constants.IZOOTOKEYS.IS_LAUNCH_NOTIFICATION) == true) {
            setupRemoteConfig(intent)
        } else {
            loadLiveTvChannel()
            Handler(Looper.getMainLooper()).post { handleIntent(true) }
        }

        // A recreated screen gets its side menu back from the fragment manager.
        hamburgerFragment = supportFragmentManager.findFragmentById(R.id.slide_view_container) as? HamburgerFragment
        // Only a first creation adds the fragment; a recreation finds it above, so a second copy
        // is never stacked in the container.
        if (hamburgerFragment == null) {
            hamburgerFragment = HamburgerFragment()
            supportFragmentManager.beginTransaction()
                .add(R.id.slide_view_container, hamburgerFragment!!).commit()
        }

        // Passing each menu ID as a set of Ids because each
        // menu should be considered as top level destinations.
        val topLevelDestinations = setOf(
            R.id.mainFragment,
            R.id.navigation_premium,
            R.id.liveTvFragment,
            R.id.navigation_podcast,
            R.id.navigation_dynamic,
            R.id.navigation_shorts
        )
        appBarConfiguration = AppBarConfiguration(topLevelDestinations, binding.drawerLayout)
        // Locked closed, so no swipe gesture opens the drawer; it still opens programmatically,
        // for example through navigateUp on a top-level destination.
        binding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        binding.drawerLayout.addDrawerListener(object : DrawerLayout.DrawerListener {
            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {

            }

            // Each opening marks the drawer view model as loading, records the hamburger click
            // when a destination exists, then asks HamburgerFragment to refresh, so the menu is
            // rebuilt on every open.
            override fun onDrawerOpened(drawerView: View) {
                drawerViewModel!!.loading.value = true
                if (navController.currentDestination != null) {
                    CommonAnalytics.addDynamicEvents(null, "hamburger menu", HamburgerFragment::class.java.simpleName, null, null, null, null, null, null, null, null, null, false, false, null)
                    trackTopNavClick("hamburger")
                }
                hamburgerFragment!!.refreshMenu()
            }

            override fun onDrawerClosed(drawerView: View) {
            }

            override fun onDrawerStateChanged(newState: Int) {}

        })
        // setupActionBarWithNavController below needs the support action bar, so the toolbar must
        // be installed first; the title is hidden and the language logo is shown in its place.
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        binding.languageLogo.setImageDrawable(homeViewModel.getLanguageLogo(this))
        homeViewModel.flipLogo(binding.languageLogo, this)
        // The graph is inflated separately and kept in navGraph so setStartDestination can change
        // its start and hand it to the controller; until then the controller runs the graph the
        // host set up itself.
        val navHostFragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment_activity_home) as NavHostFragment
        val navInflater = navHostFragment.navController.navInflater
        navGraph = navInflater.inflate(R.navigation.mobile_navigation)
        navController = navHostFragment.navController
        setupActionBarWithNavController(navController, appBarConfiguration)
        binding.navView.setupWithNavController(navController)
        // A recreated screen (no splash this time) fills its bottom bar at once.
        if (savedInstanceState != null) populateBottomMenu()
        // A selection that NavigationUI cannot handle falls back to a plain single-top navigate;
        // the listener always returns true so the tapped item stays selected, then the click is
        // logged and the inherited refreshing flag reset.
        binding.navView.setOnItemSelectedListener setOnItemSelectListener@ { item: MenuItem ->
            try {
                if (!NavigationUI.onNavDestinationSelected(item, navController)) {
                    navController.navigate(item.itemId, null, navOptions)
                }
                logCurrentDestination()
                refreshing = false
            } catch (e: Throwable) {

            }
            return@setOnItemSelectListener true
        }
        // Runs on every destination change: first it decides the floating podcast player and the
        // banner margin, then which bars, margins and theme the destination gets.
        navController.addOnDestinationChangedListener { _: NavController, destination: NavDestination, _: Bundle? ->
            exitDialog?.let { if (it.isShowing) it.dismiss() }
            // Destinations on which the floating podcast player may be shown.
            if (listOf(
                    R.id.RelatednewsDetailFragment,
                    R.id.galleryDetailFragment,
                    R.id.liveblogFragment,
                    R.id.mainFragment,
                    R.id.navigation_article_pager,
                    R.id.navigation_dynamic,
                    R.id.navigation_podcast,
                    R.id.navigation_premium,
                    R.id.navigation_profile,
                    R.id.newsDetailFragment,
                    R.id.podcastViewAllFragment,
                    R.id.searchFragment,
                    R.id.viewAllFragment,
                    R.id.webpage_fragment
                ).contains(destination.id)
            ) {
                // The mini player appears only when the inherited podcastPlayer has a service and
                // is bound; StickyAdBehaviour(true) moves the banner to 110dp and SYTARO_MARGIN is
                // sent with true.
                if (podcastPlayer?.podcastService != null && podcastPlayer?.bound == true) {
                    homeViewModel.configState.postValue(
                        HomeActivityViewModel.HomeEvent.StickyAdBehaviour(
                            true
                        )
                    )
                    updatePodcastInfo()
                    binding.floatingPodcastPlayer.visibility = View.VISIBLE
                    sendPlayingBroadcast(true)
                } else {
                    homeViewModel.configState.postValue(
                        HomeActivityViewModel.HomeEvent.StickyAdBehaviour(
                            false
                        )
                    )
                    binding.floatingPodcastPlayer.visibility = View.GONE
                    sendPlayingBroadcast(false)
                }
            } else {
                homeViewModel.configState.postValue(
                    HomeActivityViewModel.HomeEvent.StickyAdBehaviour(
                        false
                    )
                )
                binding.floatingPodcastPlayer.visibility = View.GONE
                sendPlayingBroadcast(false)
            }
            // These lines run for every destination. The sticky banner is always hidden; each branch
            // above has already sent SYTARO_MARGIN for whether the floating player is shown.
            binding.containerStickyBanner.visibility = View.GONE
            binding.topUserButton.setImageResource(R.drawable.ic_user_profile)

            // Margin order matters: setNavHostMargins resets the top margin to the theme's action
            // bar height, so a later setNavHostTopMargin or hideBottomBar decides the final top
            // margin. For watch and shorts, for example, the bottom margin is set to 56dp and the
            // top margin then ends at 0.
            if (destination.id == R.id.liveTvFragment || destination.id == R.id.videoPlayerFragment) {
                showBottomBarAndMargin()
                setBottomAppBarVisible(true)
                setNavHostMargins(56)
                updateMenuVisibility(true, false)
                homeUtil.setDarkMode(CommonUtils.isDarkTheme(binding.root.context))
            }
            else if (destination.id == R.id.podcastPlayerFragment) {
                // The full podcast player gets a bottom margin of 0, hidden menus and no bottom
                // app bar, while appBarLayout stays visible with a top margin equal to the action
                // bar height.
                showBottomBarAndMargin()
                setNavHostMargins(0)
                updateMenuVisibility(false, false)
                setBottomAppBarVisible(false)
            } else if (destination.id == R.id.navigation_watch  || destination.id == R.id.navigation_shorts) {
                homeUtil.setDarkMode(true)
                setNavHostMargins(56)
                hideBottomBar()
                showBottomAppBar()
                updateMenuVisibility(true, false)
            } else if (destination.id == R.id.navigation_profile) {
                // On the profile screen the user button becomes a logout icon, matching
                // openProfileScreen, which asks to sign out when tapped there.
                showBottomBarAndMargin()
                setNavHostMargins(56)
                showBottomAppBar()
                binding.topUserButton.setImageResource(R.drawable.ic_logout)
                homeUtil.setDarkMode(CommonUtils.isDarkTheme(binding.root.context))
            } else if (destination.id == R.id.navigation_account) {
                // Account and the premium purchase screens hide both bars and end with top and
                // bottom margins of 0.
                setNavHostMargins(0)
                hideBottomBar()
                setBottomAppBarVisible(false)
            }
            else if (destination.id == R.id.navigation_premium_plan ||
                destination.id == R.id.navigation_billing_details ||
                destination.id == R.id.navigation_order_summery ||
                destination.id == R.id.navigation_current_plan

            ) {
                setNavHostMargins(0)
                hideBottomBar()
                setBottomAppBarVisible(false)


            } else if (destination.id == R.id.navigation_blank
            ) {
                // Blank, onboarding, splash and auth screens hide both bars and zero the top
                // margin, but keep the bottom margin the previous destination left.
                hideBottomBar()
                setBottomAppBarVisible(false)

            } else if (destination.id == R.id.onboardingFragment || destination.id == R.id.splashFragment) {
                hideBottomBar()
                setBottomAppBarVisible(false)
            } else if (destination.id == R.id.navigation_auth) {
                hideBottomBar()
                setBottomAppBarVisible(false)
            } else {
                // Every other destination gets both bars, a 56dp bottom margin and a 56dp top
                // margin restored after setNavHostMargins, the header shortcuts allowed by config
                // and the theme-based dark mode.
                showBottomBarAndMargin()
                setNavHostMargins(56)
                setNavHostTopMargin(56)
                updateMenuVisibility(
                    true,
                    destination.id == R.id.navigation_dynamic
                )
                homeUtil.showViews()
                homeUtil.setDarkMode(CommonUtils.isDarkTheme(binding.root.context))
            }
        }
        // Posted so the channel sync runs after onCreate returns.
        Handler(Looper.getMainLooper()).post { syncUserChannelName() }

        // Each toolbar shortcut records the click even when its target screen is already showing,
        // but navigates only when it is not.
        binding.topLivetv.setOnClickListener {
            navController.currentDestination?.let { currentDestination ->
                trackTopNavClick("Live TV")
                if (currentDestination.id != R.id.liveTvFragment) {
                    navController.navigate(R.id.liveTvFragment, null, navOptions)
                }
            }
        }

        binding.topGames.setOnClickListener {
            // Returns early, without navigating, whenever the inherited checkNetworkConnected()
            // returns true. A missing games URL is passed on as an empty string.
            if (checkNetworkConnected()) return@setOnClickListener
            val gameURLS = AppData.mSelectedChannelConfig?.gamesUrl ?: ""
            openWebPage(gameURLS, true)
        }
        binding.topDynamic.setOnClickListener {
            val headerIconUrl = AppData.mSelectedChannelConfig?.headerIconUrl ?: ""
            openWebPage(headerIconUrl, false)
        }

        binding.topUserButton.setOnClickListener {
            openProfileScreen()
        }

        binding.topSearch.setOnClickListener {
            navController.currentDestination?.let { currentDestination ->
                trackTopNavClick("Search")
                if (currentDestination.id != R.id.searchFragment) {
                    navController.navigate(R.id.searchFragment, null, navOptions)
                }
            }
        }

        // A response with a body replaces AppData.mAppConfig1, rebuilds the derived model, then
        // the tabs, the menus and any pending deep link; a null response changes nothing.
        homeViewModel.apiResponse.observe(this) {
            if (it.response != null) {
                AppData.mAppConfig1 = it.response
                AppData.updateConfigModel()
                setupDynamicTabs()
                updateMenuVisibility(true, false)
                handleDeepLink()
            }
        }
        // "livetv" opens the watch tab after 4 seconds, skipped if watch is already current when
        // the event arrives rather than when the delay ends; any other event goes straight to the
        // read tab.
        homeViewModel.navigationEvents.observe(this) { event ->
            if (event == "livetv") {
                navController.currentDestination?.let {
                    if (it.id != R.id.navigation_watch) {
                        Handler(Looper.getMainLooper()).postDelayed({
                            navController.navigate(R.id.navigation_watch, null, navOptions)
                        }, 4000)
                    }
                }

            } else {
                navController.navigate(R.id.mainFragment, null, navOptions)
            }
        }

        // Deep link data is consumed once: the stored section gets the event's language, its
        // detail screen opens, and AppData.deepLinkData is cleared so later events find nothing.
        homeViewModel.quateToData.observe(this@HomeActivity) { event ->
            when (event) {
                is HomeActivityViewModel.DeepLinkEvent.DeepLinkData -> {
                    if (event.isNavigateFromDeepLink) {
                        AppData.deepLinkData?.let { sectionItem ->
                            sectionItem.selectedLanguage = event.language
                            CommonUtils.openDetailScreen(navController, sectionItem)
                            AppData.isFromShareLink = false
                            AppData.deepLinkData = null
                        }
                    }
                }
            }
        }

        // Each event's value is opened as tab_url in the web page screen after 5 seconds.
        homeViewModel.deepLinkEvent.observe(this) { event ->
            Handler(Looper.getMainLooper()).postDelayed({
                navController.navigate(R.id.webpage_fragment, bundleOf("tab_url" to event))
            }, 5000)
        }

        authViewModel.updateResult.observe(this@HomeActivity) {
        }

        authViewModel.userEvent.observe(this@HomeActivity) {
        }

        // The margin is computed in pixels from system density: at density 2.0 a visible player
        // gives 110 * 2 = 220px and no player gives 112px.
        homeViewModel.configState.observe(this@HomeActivity) {
            when (it) {
                is HomeActivityViewModel.HomeEvent.StickyAdBehaviour -> {
                    if (it.isPodcastVisible) {
                        setBannerBottomMargin((110 * Resources.getSystem().displayMetrics.density).toInt())
                    } else {
                        setBannerBottomMargin((56 * Resources.getSystem().displayMetrics.density).toInt())
                    }
                }
            }
        }

        // A true value re-runs the app update check with whatever config is stored at that moment.
        homeViewModel.deepLinkData.observe(this@HomeActivity) {
            if (it) {
                checkAppUpdate()
            }
        }

        // Success or error of an order status update sends a local broadcast with the action built
        // below; loading and other results are ignored.
        premiumViewModel.updateOrderStatusEvent.observe(this@HomeActivity) {
            when (it) {
                is NetworkResult.Success<*>, is NetworkResult.Error<*> -> {
                    val intent = Intent("closeRazorPay")
                    LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
                }

                else -> {

                }
            }
        }

        // Startup order: refresh config when online, wire the mini player buttons, load config and
        // deep links, post the update check until after the first layout, schedule widget work and
        // bind the widget service, creating it if needed.
        if (shouldFetchConfig()) {
            homeViewModel.callConfigApi()
        }
        setupBottomBarClicks()
        loadAppConfig()
        binding.mainContainer.post { checkAppUpdate() }
        scheduleWidgetWork()
        bindService(
            Intent(this, WidgetUpdateService::class.java),
            serviceConnection,
            Context.BIND_AUTO_CREATE
        )

    }

    override fun onDestroy() {
        try {
            // Ads are released only while the application flag says they were enabled, and the
            // flag is then reset to true for the next start; exceptions are logged so
            // super.onDestroy still runs.
            if (ABPLiveApplication.isAdsEnabled) {
                JioAds.getInstance().release()
            }
            ABPLiveApplication.isAdsEnabled = true
            releasePlayers()
            podcastPlayer = null
            // These receivers are registered in onResume, replacing any earlier registration, and
            // finally unregistered here. They keep receiving while the activity is paused or stopped.
            LocalBroadcastManager.getInstance(this).unregisterReceiver(playerReceiver)
            LocalBroadcastManager.getInstance(this).unregisterReceiver(floatingBroadcastReceiver)
            // Clearing this flag lets the QuateTo strip have its turn again on the next launch.
            PreferenceStore["isQuateToDisplayed"] = false
            if (serviceBound) {
                unbindService(serviceConnection)
            }
        } catch (ex: Exception) {
            ABPLogs.e("HomeActivity", "onDestroy()", ex)
        }
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent makes handleIntent and handleDeepLink read this new intent instead of the
        // launch one.
        setIntent(intent)
        // A podcast notification only opens the player screen; deep links, media flags and section
        // extras are not handled for it.
        if (intent.hasExtra(Constants.NOTIFICATION.ACTION_PODCAST)) {
            openPodcastPlayer(intent)
        } else {
            val data: Uri? = intent.data
            val branchIoDeepLink = data?.toString() ?: ""
            if (!TextUtils.isEmpty(branchIoDeepLink)) {
                AppData.fromNewIntent = true
                homeViewModel.handleDeepLink(branchIoDeepLink)
            }

            // As in onCreate, playing media clears the new intent's data and forces the
            // notification flag to false, so handleIntent does not take its notification branch.
            if (ABPLiveApplication.isMediaPlaying) {
                intent.data = null
                intent.putExtra(Constants.IZOOTOKEYS.IS_LAUNCH_NOTIFICATION, false)
            }
            handleIntent(false)
        }
    }

    override fun onPause() {
        super.onPause()
        // While the podcast plays, the comScore SDK is told a user experience continues after the
        // activity pauses; onResume reverses this.
        podcastPlayer?.let {
            if (it.isPlaying) {
                Analytics.notifyUxActive()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        Analytics.notifyUxInactive()
        homeUtil.setDarkMode(CommonUtils.isDarkTheme(this))
        // Unregistering first makes repeated onResume calls leave one registration per receiver;
        // LocalBroadcastManager ignores receivers that are not registered.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(playerReceiver)
        LocalBroadcastManager.getInstance(this).unregisterReceiver(floatingBroadcastReceiver)
        LocalBroadcastManager.getInstance(this)
            .registerReceiver(playerReceiver, IntentFilter("com.abpnews.audio"))
        LocalBroadcastManager.getInstance(this)
            .registerReceiver(
                floatingBroadcastReceiver,
                IntentFilter("com.abpnews.podcast")
            )

    }

    override fun onStop() {
        super.onStop()
        if (binding.drawerLayout.isOpen) binding.drawerLayout.close()
        // Widget updates are scheduled on the first two stops only: a stored 0 becomes 1, a 1
        // becomes 2, and from 2 on nothing is scheduled.
        val widgetRefreshStatus =
            PreferenceStore.get("IS_WIDGET_REFRESHED", 0)
        if (widgetRefreshStatus == 0 || widgetRefreshStatus == 1) {
            PreferenceStore["IS_WIDGET_REFRESHED"] =
                if (widgetRefreshStatus == 0) 1 else 2
            widgetService?.scheduleUpdate()
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        // The intent's data is cleared so a later read of the intent does not replay the deep
        // link.
        intent?.data = null
        val navHostFragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment_activity_home)
        val backStackEntryCount =
            navHostFragment?.childFragmentManager?.backStackEntryCount ?: 1
        val currentDestination = navController.currentDestination

        // Check if there is no backStackEntry and the current fragment is one of the specified ones
        if (backStackEntryCount <= 1 &&
            currentDestination?.id in listOf(R.id.newsDetailFragment, R.id.liveblogFragment, R.id.galleryDetailFragment, R.id.webpage_fragment, R.id.videoPlayerFragment)) {
            // A detail, web or video screen that is the only entry goes up to the read tab with
            // read as start destination instead of leaving; a missing nav host counts as one
            // entry.
            navigationFlag = false
            foreground = false
            setStartDestination("read")
            navController.navigate(R.id.mainFragment, null, navOptions)
            return true
        }

        // If the above condition is not met, proceed with the default behavior
        return navController.navigateUp(appBarConfiguration) || super.onSupportNavigateUp()
    }

    override fun onClick(v: View) {
        logCurrentDestination()
    }

    override fun onBackPressed() {
        // The STORY_ID extra is emptied first so a later openSectionFromIntent cannot reopen the
        // same story. Checks then run in order: open drawer, finishing screens, auth without a
        // channel, shallow stack, read tab, media screens, default.
        intent?.putExtra(Constants.IZOOTOKEYS.STORY_ID, "")
        val currentDestination = navController.currentDestination ?: return

        val backStackEntryCount = supportFragmentManager.findFragmentById(R.id.nav_host_fragment_activity_home)?.childFragmentManager?.backStackEntryCount ?: 1
        if (binding.drawerLayout.isOpen) {
            binding.drawerLayout.close()
            return
        }
        if (currentDestination.id == R.id.onboardingFragment || currentDestination.id == R.id.navigation_blank) {
            finish()
            return
        }
        if (currentDestination.id == R.id.navigation_auth &&
            AppData.mSelectedChannelConfig?.channelName == null
        ) {
            navController.navigate(R.id.onboardingFragment, null, navOptions)
            return
        }
        // With one entry or fewer, any screen other than read goes to the read tab; on read itself
        // this also happens when navigationFlag is true, and otherwise the exit dialog appears.
        if (shouldShowExitDialog(currentDestination.id, backStackEntryCount)) {
            foreground = false
            navigateToMain()
        } else if (currentDestination.id == R.id.mainFragment) {
            showExitDialog()
        } else if (isMediaDestination(currentDestination.id)) {
            handleBackWithStack(currentDestination.id, backStackEntryCount)
        } else {
            super.onBackPressed()
        }
    }

    /**
     * && binds tighter than ||, so podcast and watch always count as media, while the detail,
     * player and web screens count only after a deep link.
     */
    private fun isMediaDestination(destinationId: Int): Boolean {
        return fromDeepLink == true && setOf(
            R.id.newsDetailFragment,
            R.id.liveblogFragment,
            R.id.galleryDetailFragment,
            R.id.videoPlayerFragment,
            R.id.podcastPlayerFragment,
            R.id.webpage_fragment
        ).contains(destinationId) || setOf(R.id.navigation_podcast, R.id.navigation_watch).contains(destinationId)
    }

    private fun handleBackWithStack(destinationId: Int, backStackEntryCount: Int) {
        // Pops when more than one entry exists, except on the podcast tab, which always returns to
        // read. Example: a deep-linked article with two entries pops one; the podcast tab with
        // three entries still goes to read.
        if (backStackEntryCount > 1 && destinationId != R.id.navigation_podcast) {
            super.onBackPressed()
        } else {
            if (fromDeepLink == true) fromDeepLink = false
            navigateToMain()
        }
        refreshing = false
    }

    /** The config is refreshed from the server whenever there is a network to fetch it over. */
    private fun shouldFetchConfig(): Boolean = CommonUtils.isNetworkAvailable(this)

    /** While navigationFlag is set, back on the read tab returns to it rather than asking to exit. */
    private fun shouldReturnToHome(): Boolean = navigationFlag == true

    /**
     * && binds tighter than ||. Example: the podcast tab with one entry gives true through the
     * second part; read with one entry gives true only when navigationFlag is true.
     */
    private fun shouldShowExitDialog(destinationId: Int, backStackEntryCount: Int): Boolean {
        return shouldReturnToHome() && backStackEntryCount <= 1 ||
                (destinationId != R.id.mainFragment && backStackEntryCount <= 1)
    }

    private fun navigateToMain() {
        navController.navigate(R.id.mainFragment, null, navOptions)
    }

    private fun showExitDialog() {
        // Starts loading the exit ad when none is loaded yet and an exit ad id is configured.
        if (!ABPLiveApplication.isInterstitialLoaded && CommonUtils.fetchExitAdId().isNotEmpty()) {
            ABPLiveApplication.initAdView()
        }
        exitDialog = Dialog(this)
        exitDialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val exitDialogBinding = ExitDialogBinding.inflate(layoutInflater)
        exitDialog?.setContentView(exitDialogBinding.root)
        exitDialog?.window!!.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // Transparent background with 20px side insets, so the full-width dialog keeps a gap from
        // the screen edges.
        val inset: Drawable = InsetDrawable(ColorDrawable(0), 20, 0, 20, 0)
        exitDialog?.window!!.setBackgroundDrawable(inset)
        exitDialog?.window!!.setGravity(Gravity.CENTER)
        exitDialog?.setCancelable(true)
        // The application keeps one shared ad view; it is detached from its previous parent, such
        // as an earlier exit dialog, because addView throws when a view already has a parent.
        if (CommonUtils.fetchExitAdId().isNotEmpty() && ABPLiveApplication.adView != null && ABPLiveApplication.adView.parent != null) {
            val parentViewGroup: ViewGroup =
                ABPLiveApplication.adView.parent as ViewGroup
            parentViewGroup.removeView(ABPLiveApplication.adView)
        }
        val config = AppData.mAppConfig?.config
        // The ad is shown only with an ad id, a shared ad view, showExitAds true in config and no
        // stored subscription; otherwise its section is hidden.
        if (CommonUtils.fetchExitAdId().isNotEmpty() && ABPLiveApplication.adView != null && config != null && config.showExitAds == true && PreferenceStore.get(
                "isUserSubscribed",
                false
            ) == false
        ) {
            exitDialogBinding.exitSap.visibility = View.VISIBLE
            exitDialogBinding.exitParent.addView(ABPLiveApplication.adView)
        } else {
            exitDialogBinding.exitSap.visibility = View.GONE
        }
        exitDialogBinding.exitNo.setOnClickListener { exitDialog?.dismiss() }
        exitDialogBinding.exitYes.setOnClickListener {
            intent.data = null
            exitDialog?.dismiss()
            finish()
        }
        // A finishing activity no longer has a usable window, so the dialog is shown only while it
        // is not finishing.
        if (!isFinishing) {
            exitDialog?.show()
        }
    }

    /**
     * Opens the section described by the intent extras.
     * [isFromNew] is passed on to the navigator.
     */
    private fun openSectionFromIntent(isFromNew: Boolean) {
        // Missing extras become empty strings, so an intent without a story still yields a
        // Section; navigator.navigateTo decides what to open from these three fields.
        val newsType = intent.getStringExtra(Constants.IZOOTOKEYS.NEWS_TYPE) ?: ""
        val storyId = intent.getStringExtra(Constants.IZOOTOKEYS.STORY_ID) ?: ""
        val landingURL = intent.getStringExtra(Constants.IZOOTOKEYS.LANDING_URL) ?: ""
        val section = Section().apply {
            id = storyId
            news_type = newsType
            ifame_url = landingURL
        }
        navigator.navigateTo(section, isFromNew)
    }

    private fun trackTopNavClick(navCtaText: String?) {
        // "Live TV" gives "top_nav_live tv", and a null navCtaText gives "top_nav_null".
        val label: String = "top_nav_" + navCtaText?.lowercase(Locale.ROOT) // i.e top_nav_hamburger
        CommonAnalytics.addDynamicEvents("nav_click", null, null, null, null, null, null, label, navCtaText?.lowercase(Locale.ROOT), null, null, null, false, false, null)
    }

    internal fun updateMenuVisibility(isShow: Boolean = true, isShowDynamicHome: Boolean = false) {
        // Header shortcuts change only when top-bar visibility config exists; bottom items are
        // updated in a post, so they run after work already queued on the bar. isShow gates only
        // the podcast item.
        val footerMenuMenuVisibility = AppData.mSelectedChannelConfig?.widgetVisibiltyTopBar
        val bottomMenuVisibility = AppData.mSelectedChannelConfig?.widgetVisibiltyBottomBar
        val footerIcon = AppData.mSelectedChannelConfig?.footerIcon
        val footerIconPremium = AppData.mSelectedChannelConfig?.footerIcon_premium

        val readItem = binding.navView.menu.findItem(R.id.mainFragment)
        val watchItem = binding.navView.menu.findItem(R.id.navigation_watch)
        val dynamicItem = binding.navView.menu.findItem(R.id.navigation_dynamic)
        val podcastItem = binding.navView.menu.findItem(R.id.navigation_podcast)
        val shortsItem = binding.navView.menu.findItem(R.id.navigation_shorts)
        val premiumItem = binding.navView.menu.findItem(R.id.navigation_premium)

        with(binding) {
            footerMenuMenuVisibility?.let { wV ->
                topLivetv.visibility = if (wV.headerLiveTV) View.VISIBLE else View.GONE
                topSearch.visibility = if (wV.headerSearch) View.VISIBLE else View.GONE
                topGames.visibility = if (wV.headerGames) View.VISIBLE else View.GONE
                topDynamic.visibility = if (wV.headerGeneric) View.VISIBLE else View.GONE
            }

            navView.post {
                // Podcast item logic
                podcastItem?.let {
                    // With no bottom config the podcast, shorts and premium items are hidden;
                    // otherwise a value differing from the item is copied. Example: bottomPodcast
                    // false on a visible item hides it, but only while isShow is true.
                    if (isShow && (bottomMenuVisibility == null || it.isVisible != bottomMenuVisibility.bottomPodcast))
                        it.isVisible = bottomMenuVisibility != null && bottomMenuVisibility.bottomPodcast
                }

                // Dynamic item logic
                dynamicItem?.let {
                    // Dynamic also needs a non-empty icon URL: bottomGeneric true with an empty
                    // icon still hides it. A null config never equals the item's Boolean, so the
                    // item is hidden then.
                    if (it.isVisible != bottomMenuVisibility?.bottomGeneric)
                        it.isVisible = bottomMenuVisibility != null && bottomMenuVisibility.bottomGeneric && !footerIcon?.icon.isNullOrEmpty()
                }
                // Shorts item logic
                shortsItem?.let {
                    if (bottomMenuVisibility == null || it.isVisible != bottomMenuVisibility.bottomShortVideo)
                        it.isVisible = bottomMenuVisibility != null && bottomMenuVisibility.bottomShortVideo
                }
                // Premium item logic
                premiumItem?.let {
                    if (bottomMenuVisibility == null || it.isVisible != bottomMenuVisibility.bottomPremium)
                        it.isVisible = bottomMenuVisibility != null && bottomMenuVisibility.bottomPremium && !footerIconPremium?.icon.isNullOrEmpty()
                    // The loaded bitmap and config title are applied only when the premium icon
                    // URL is non-empty; without a bitmap the item keeps its old icon but still
                    // gets the title.
                    if (!footerIconPremium?.icon.isNullOrEmpty()) {
                        if (premiumIconBitmap != null) {
                            it.icon = BitmapDrawable(resources, premiumIconBitmap)
                        }
                        it.title = footerIconPremium?.title ?: ""
                    }
                }

                dynamicItem?.let {
                    if (!footerIcon?.icon.isNullOrEmpty()) {
                        if (menuIconBitmap != null) {
                            it.icon = BitmapDrawable(resources, menuIconBitmap)
                        }
                        (footerIcon?.title ?: "").apply {
                            it.title = this
                        }
                    }
                }
            }

            AppData.mSelectedChannelConfig?.headerIcon?.let {
                // The header icon skips Glide's disk cache, so a changed image at the same URL is
                // not served from disk.
                Glide.with(applicationContext).load(it).diskCacheStrategy(DiskCacheStrategy.NONE).into(topDynamic)
            }

            Glide.with(applicationContext).load(R.drawable.ic_game_icon).override(40).into(topGames)
        }
    }

    private fun setNavHostMargins(bottomMarginInDp: Int) {
        // Calculate top margin based on actionBar's height
        var topMargin = 0
        val typedValue = TypedValue()
        // The top margin is the theme's action bar height in pixels, or 0 when the theme lacks
        // that attribute; the bottom margin is converted from dp with Utils.dpToPx.
        if (theme.resolveAttribute(android.R.attr.actionBarSize, typedValue, true)) {
            topMargin =
                TypedValue.complexToDimensionPixelSize(typedValue.data, resources.displayMetrics)
        }
        val layoutParams = findViewById<View>(R.id.nav_host_fragment_activity_home)!!.layoutParams as MarginLayoutParams
        layoutParams.setMargins(0, topMargin, 0, Utils.dpToPx(bottomMarginInDp))
    }

    private fun setNavHostTopMargin(marginInDp: Int) {
        val layoutParams =
            findViewById<View>(R.id.nav_host_fragment_activity_home)!!.layoutParams as MarginLayoutParams
        // Only the top margin changes; callers use it after setNavHostMargins to replace the
        // action bar height with a fixed dp value.
        layoutParams.topMargin = Utils.dpToPx(marginInDp)
    }

    private fun setupDynamicTabs() {
        // Applying dynamic icons for dynamic and premium tabs from config
        binding.navView.post {
            // One flag shared by both icon callbacks and read once after the loop.
            val isDynamicTabRequestLoaded = Ref.BooleanRef()
            // Premium first, then dynamic; a pair with a null or empty icon URL is skipped, and a
            // found item gets its config title before its icon request starts.
            listOf(
                AppData.mSelectedChannelConfig?.footerIcon_premium to R.id.navigation_premium,
                AppData.mSelectedChannelConfig?.footerIcon to R.id.navigation_dynamic
            ).forEach { (footerIcon, menuItemId) ->
                footerIcon?.icon?.takeIf { it.isNotEmpty() }?.let { iconUrl ->
                    binding.navView.menu.findItem(menuItemId)?.let { menuItem ->

                        menuItem.title = footerIcon.title ?: ""

                        loadMenuIcon(iconUrl, menuItemId, BitmapIconSetter(menuItem, this@HomeActivity, isDynamicTabRequestLoaded))
                    }
                }
            }

            // The flag is true only if an icon callback already ran before the loop ended.
            // Otherwise visibility is refreshed once here, and again each time an icon arrives.
            if (!isDynamicTabRequestLoaded.element) {
                updateMenuVisibility(true, false)
            }
        }
    }

    private fun loadMenuIcon(iconUrl: String, menuItemId: Int, onLoaded: (Bitmap) -> Unit) {
        // Uses the application context so the request is not tied to this activity's lifecycle;
        // icons are scaled to 100x100 and DiskCacheStrategy.ALL keeps both the download and the
        // resized result on disk.
        Glide.with(ABPLiveApplication.appContext)
            .asBitmap()
            .load(iconUrl)
            .override(100, 100)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(BitmapTarget(menuItemId, this, onLoaded))
    }

    private fun setStickyBannerVisibility(show: Boolean, onShow: (() -> Unit)? = null) {
        // Calls made before onCreate inflates the binding do nothing; onShow runs right after the
        // visibility is set.
        if (::binding.isInitialized) {
            binding.containerStickyBanner.visibility = if (show) View.VISIBLE else View.GONE
            onShow?.invoke()
        }
    }

    private fun logCurrentDestination() {
        val currentDestination = navController.currentDestination
        currentDestination?.let {
            // Writes the destination name to standard output before the analytics event.
            println("-------- ${it.displayName}")
            // Handle navigation click(Analytics)
            trackNavClick(it.id)
        }
    }
    // Handle navigation click(Analytics)
    private fun trackNavClick(id: Int?) {
        // The label is the 1-based position in the footer order: for [read, watch, podcast] and
        // watch it is bottom_nav_L2 with text watch. An id missing from the order gives indexOf
        // -1, so bottom_nav_L0.
        val footerTabSequence = CommonUtils.returnFooterTabSequence()
        val navigation_dynamic =
            binding.navView.menu.findItem(R.id.navigation_dynamic)?.title
        val navigation_premium =
            binding.navView.menu.findItem(R.id.navigation_premium)?.title

        val navCtaText = when (id) {
            R.id.navigation_shorts -> "shorts"
            // Dynamic and premium texts use the current menu title, which setupDynamicTabs takes
            // from config, and fall back to generic or premium when the item is missing.
            R.id.navigation_dynamic -> "dynamic_${navigation_dynamic ?: "generic"}"
            R.id.mainFragment -> "read"
            R.id.navigation_podcast -> "listen"
            R.id.navigation_watch -> "watch"
            R.id.navigation_premium -> "dynamic_${navigation_premium ?: "premium"}"
            else -> ""
        }
        val index = footerTabSequence.indexOf(id) + 1
        val label = "bottom_nav_L$index"
        CommonAnalytics.addDynamicEvents(
            "nav_click", null, null, null, null, null, null, label,
            navCtaText, null, null, null, false, false, null
        )
    }

    private fun handleAppUpdate(appUpdate: AndroidAppUpdate) {
        // Force update wins over partial update; with neither flag set nothing starts.
        if (appUpdate.force_update) {
            startAppUpdate(true)
        } else if (appUpdate.partially_update) {
            startAppUpdate(false)
        }
    }
    private fun startAppUpdate(isForceUpdate: Boolean) {
        // The handler returns null for all three custom UIs; the mode is IMMEDIATE for a forced
        // update and FLEXIBLE with the custom notification otherwise.
        updateManager = UpdateManager.Builder(this, updateRequestCode)?.resumeUpdates(true)
            ?.handler(object : AppUpdateHandler {
                override fun getInAppUpdateDialog(): AppUpdateDialog? {
                    return null
                }

                override fun getForceAppUpdateActivity(): Intent? {
                    return null
                }

                override fun getUnsupportedAndroidDialog(): Dialog? {
                    return null
                }

            })
        if (isForceUpdate) {
            updateManager?.mode(AppUpdateConstants.UpdateMode.IMMEDIATE)
        } else {
            updateManager?.mode(AppUpdateConstants.UpdateMode.FLEXIBLE)
                ?.useCustomNotification(true)
        }
    }

    private fun checkAppUpdate() {
        // Runs only once the app config holds an android_app_update block; it is called after the
        // first layout and again whenever deepLinkData emits true.
        val appUpdate = AppData.mAppConfig?.config?.android_app_update
        appUpdate?.let {
            handleAppUpdate(it)
        }

    }

    private fun loadLiveTvChannel(intent: Intent? = null) {
        try {
            // A null current channel id falls back to "hindi", and matching ignores case, so
            // "Hindi" and "HINDI" find the same channel. Only the first match is stored and builds
            // the bottom menu; no match or no live TV config builds nothing here.
            val channelID = CommonUtils.currentChannelId ?: "hindi"

            ABPLiveApplication.liveTvConfig?.let { config ->
                for (channel in config.androidNode.channels) {
                    if (channelID.lowercase(Locale.ROOT) == channel.channelID.lowercase(Locale.ROOT)) {
                        ABPLiveApplication.channelConfigLiveTv = channel
                        populateBottomMenu(intent)
                        break
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun loadAppConfig() {
        // QuateTo data is fetched first when online. Without a stored config the server is asked
        // and the apiResponse observer later runs the deep link and tabs; with one they run now,
        // and the observer runs them again when a response arrives.
        fetchConfigIfNetwork()
        if (AppData.mAppConfig == null) {
            if (CommonUtils.isNetworkAvailable(this)) {
                homeViewModel.getConfigData()
            }
        } else {
            handleDeepLink()
            setupDynamicTabs()
        }
    }

    private fun handleDeepLink() {
        // A relaunch from recents carries the old launch intent, so its deep link is not replayed.
        // Without a URI the view model checks for a deferred link through checkForDeferred2.
        if (isLaunchedFromRelaunch()) return

        val data: Uri? = intent.data
        val branchIoDeepLink = data?.toString() ?: ""
        if (!TextUtils.isEmpty(branchIoDeepLink)) {
            AppData.fromNewIntent = true
            fromDeepLink = true
            homeViewModel.handleDeepLink(branchIoDeepLink)
        } else {
            homeViewModel.checkForDeferred2()
        }
    }

    // Checks whether the activity was started as a new task from the recents history
    private fun isLaunchedFromRelaunch(): Boolean {
        // Both flags must be present; either one alone returns false.
        return intent.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0 &&
                intent.flags and Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY != 0
    }

    private fun clearUserData() {
        // Resets the UI and the local sign-in state at once, then runs the package-level
        // clearUserData through Utils.io.
        binding.topUserButton.setImageResource(R.drawable.ic_user_profile)
        PreferenceStore.remove("user_data_")
        PreferenceStore["isUserSubscribed"] = false
        ABPLiveApplication.isUserSubscribed = false
        PluginPreferences.setClientUserId("")
        Utils.io {
            // Fully qualified because an unqualified clearUserData() here would resolve to this
            // member and call itself.
            com.gardania.starnews.hin.ui.clearUserData()
        }
    }

    private fun fetchRemoteConfig(intent: Intent?) {
        try {
            // Only a successful fetch-and-activate applies live TV config and builds the bottom
            // menu with the intent; a failed fetch builds nothing in this path.
            remoteConfig?.fetchAndActivate()?.addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    applyLiveTvConfig(intent)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun applyLiveTvConfig(intent: Intent?) {
        try {
            // Gson returns null for a null string, leaving liveTvConfig null and loadLiveTvChannel
            // doing nothing; JSON that fails to parse is caught and leaves the previous config.
            val liveTvJson = remoteConfig?.getString(liveTvTag)
            ABPLiveApplication.liveTvConfig =
                Gson().fromJson(liveTvJson, LiveTVConfig::class.java)
            loadLiveTvChannel(intent)
        } catch (e: Exception) {
        }
    }

    private fun syncUserChannelName() {
        // The stored user channel is compared with the current channel in lower case; any
        // difference, including a missing channel, updates the user with the current one.
        if (isUserLoggedIn()) {
            val userChannelName = getUserData()?.channelName
            if (userChannelName != AppData.getChannelName().lowercase(Locale.ROOT)) {
                val userData = getUserData()!!
                userData.channelName = AppData.getChannelName().lowercase(Locale.ROOT)
                authViewModel.updateUserData(userData)
            }
        }
    }

    fun openSectionScreen(sectionUrl: String, type: String, storyId: String = "") {
        // Closes the drawer before opening the view-all screen for the URL, type and story.
        binding.drawerLayout.close()
        CommonUtils.openViewALLScreen(navController, sectionUrl, type, storyId)
    }

    private fun openProfileScreen(bundle: Bundle = bundleOf()) {
        // On profile a tap asks to sign out; a signed-out user goes to auth with from=1002 unless
        // already there; a signed-in user goes to account unless already there.
        navController.currentDestination?.let { currentDestination ->
            if (currentDestination.id == R.id.navigation_profile) performLogout()
            else {
                if (!isUserLoggedIn()) {
                    bundle.putInt("from", 1002)
                    if (currentDestination.id != R.id.navigation_auth) {
                        navController.navigate(R.id.navigation_auth, bundle, navOptions)
                    }
                    trackTopNavClick("Profile")
                } else {

                    if (currentDestination.id != R.id.navigation_account) {
                        navController.navigate(R.id.navigation_account)
                    }
                }
            }
        }
    }

    fun redirectLogin(bundle: Bundle) {
        Utils.main {
            openProfileScreen(bundle)
        }
    }

    private fun openWebPage(url: String, isGame: Boolean = false) {
        navController.currentDestination?.let { currentDestination ->
            // Handle Analytics click
            trackTopNavClick(if (isGame) "Games" else "generic")
            val bundle = Bundle().apply {
                putString("tab_url", url)
            }
            // An open web page is popped first, so the navigate below pushes a fresh entry with
            // the new tab_url rather than a single-top reuse of the one on top.
            if (currentDestination.id == R.id.webpage_fragment) navController.popBackStack(R.id.webpage_fragment, true)
            navController.navigate(R.id.webpage_fragment, bundle, navOptions)
        }
    }

    fun openRedirectionUrl(redirectionUrl: String) {
        // Does nothing before onCreate has inflated the binding.
        if (::binding.isInitialized) {
            openWebPage(redirectionUrl, false)
        }
    }

    fun openDeepLink(url: String) {
        homeViewModel.handleDeepLink(url)
    }

    fun performLogout() {
        // Signs out only after confirmation: clears data, logs the event, shows a toast and pops
        // the account screen together with itself.
        showAlertDialog(
            "Signout!",
            "Are you sure you want to signout?",
            "Yes",
            {
                clearUserData()
                // Handle Analytics click
                CommonAnalytics.addDynamicEvents("logout", null, null, null, null, null, null, null, null, null, null, null, false, false, null)
                Toast.makeText(this, "Logout Successful", Toast.LENGTH_SHORT).show()
                navController.popBackStack(R.id.navigation_account, true)
            },
            "No",
        )
    }

    private fun setupBottomBarClicks() {
        // Closing hides the mini player, returns the banner to 56dp, releases the players and
        // sends SYTARO_MARGIN with false.
        binding.includePodcastPlayer.podcastClose.setOnClickListener {
            homeViewModel.configState.postValue(
                HomeActivityViewModel.HomeEvent.StickyAdBehaviour(
                    false
                )
            )
            binding.floatingPodcastPlayer.visibility = View.GONE
            releasePlayers()
            sendPlayingBroadcast(false)
        }
        binding.includePodcastPlayer.podcastPlayPause.setOnClickListener {
            togglePodcastPlayback()
        }
        binding.includePodcastPlayer.podcastContainer.setOnClickListener {
            navController.navigate(R.id.podcastPlayerFragment, null, navOptions)
        }
    }

    private fun openPodcastPlayer(intent: Intent) {
        navController.currentDestination?.let { currentDestination ->
            if (currentDestination.id != R.id.podcastPlayerFragment) {
                navController.navigate(R.id.podcastPlayerFragment)
            }
        }
    }

    private fun togglePodcastPlayback() {
        if (podcastPlayer?.isPlaying == true) {
            podcastPlayer?.podcastService?.transportControls?.pause()
        } else {
            // An ended track is restarted directly on the player with seekTo(C.TIME_UNSET) and
            // play; otherwise the transport controls resume playback.
            if (podcastPlayer?.podcastService?.playbackState == Player.STATE_ENDED) {
                podcastPlayer?.podcastService?.player?.seekTo(
                    C.TIME_UNSET
                )
                podcastPlayer?.podcastService?.player?.play()
                return
            }
            podcastPlayer?.podcastService?.transportControls?.play()
        }
    }

    private fun hideBottomBar() {
        // Hides appBarLayout and zeroes the nav host top margin; the bottom app bar is handled
        // separately by setBottomAppBarVisible.
        binding.appBarLayout.visibility = View.GONE
        setNavHostTopMargin(0)
    }

    private fun showBottomBarAndMargin() {
        binding.appBarLayout.visibility = View.VISIBLE
        setNavHostTopMargin(56)
    }

    private fun showBottomAppBar() {
        binding.bottomAppBar.visibility = View.VISIBLE
    }
    private fun setBottomAppBarVisible(isVisible: Boolean = false) {
        binding.bottomAppBar.visibility = if (isVisible) View.VISIBLE else View.GONE
    }
    private fun setBannerBottomMargin(marginPx: Int) {
        val layoutParams = binding.containerStickyBanner.layoutParams as MarginLayoutParams
        // Clamped to 56-110dp in pixels: at density 3.0 the range is 168-330, so 400 becomes 330
        // and 100 becomes 168. Reassigning the params makes the change take effect in layout.
        val minMargin = (56 * Resources.getSystem().displayMetrics.density).toInt()
        val maxMargin = (110 * Resources.getSystem().displayMetrics.density).toInt()
        val finalMargin = marginPx.coerceAtLeast(minMargin).coerceAtMost(maxMargin)
        layoutParams.setMargins(
            layoutParams.leftMargin,
            layoutParams.topMargin,
            layoutParams.rightMargin,
            finalMargin
        )
        binding.containerStickyBanner.layoutParams = layoutParams
    }

    private fun updatePodcastInfo() {
        // With nothing playing, the title and description are empty and the thumbnail URL null;
        // both texts may hold HTML, rendered in legacy mode.
        val podCastService = podcastPlayer?.podcastService
        val videoData = podCastService?.getCurrentVideo()
        ImageUtil.setOneHalf(
            binding.includePodcastPlayer.podcastImage,
            R.dimen.width_small_podcast_slider_1X1,
            videoData?.thumbnail_url
        )
        val title = videoData?.title ?: ""
        binding.includePodcastPlayer.podcastTitle.text = HtmlCompat.fromHtml(title, HtmlCompat.FROM_HTML_MODE_LEGACY)
        val description = videoData?.description ?: ""
        binding.includePodcastPlayer.podcastDescription.text = HtmlCompat.fromHtml(description, HtmlCompat.FROM_HTML_MODE_LEGACY)
    }

    fun isFloatingPlayerVisible(): Boolean = binding.floatingPodcastPlayer.visibility == View.VISIBLE

    private fun setFloatingPodcastVisible(visible: Boolean = false) {
        // Info is refreshed only when showing; the same StickyAdBehaviour and SYTARO_MARGIN values
        // are sent as by the destination listener.
        if(visible){
            updatePodcastInfo()
        }
        homeViewModel.configState.postValue(
            HomeActivityViewModel.HomeEvent.StickyAdBehaviour(
                visible
            )
        )
        binding.floatingPodcastPlayer.visibility = if (visible) View.VISIBLE else View.GONE
        sendPlayingBroadcast(visible)
    }

    private fun sendPlayingBroadcast(status: Boolean) {
        // A local broadcast whose playerPlaying extra tells whether the floating player is shown.
        val intent = Intent("SYTARO_MARGIN")
        intent.putExtra("playerPlaying", status)
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
    }

    // Leaves the podcast player screen when playback is stopped
    private fun handlePodcastBack() {
        val navDestination = navController.currentDestination
        // Goes through onBackPressed so the usual back rules decide where the stopped player
        // leaves to; any other screen is left alone.
        if (navDestination != null && navDestination.id == R.id.podcastPlayerFragment) {
            onBackPressed()
        }
    }

    /** Shows the config the splash has just stored: the dynamic tabs and the menus it enables. */
    fun refreshHome() {
        setupDynamicTabs()
        updateMenuVisibility(true, false)
    }

    fun populateBottomMenu(intent: Intent? = null) {
        // The menu is rebuilt in the footer order from config; every item is added with order 0,
        // so insertion order sets its position. Only read, listen, shorts and watch get built-in
        // icons and titles here.
        val footerTabSequence = CommonUtils.returnFooterTabSequence()
        binding.navView.menu.clear()
        for (id in footerTabSequence) {
            val menuItem: MenuItem = binding.navView.menu.add(0, id, 0, null)
            // Dynamically set icon and title
            when (id) {
                R.id.mainFragment -> {
                    menuItem.setIcon(R.drawable.ic_bottom_bar_read)
                    menuItem.setTitle(R.string.read_text)
                }

                R.id.navigation_podcast -> {
                    menuItem.setIcon(R.drawable.ic_bottom_bar_listen)
                    menuItem.setTitle(R.string.listen_text)
                }

                R.id.navigation_shorts -> {
                    menuItem.setIcon(R.drawable.ic_shorts)
                    menuItem.setTitle(R.string.shorts_text)
                }

                R.id.navigation_watch -> {
                    menuItem.setIcon(R.drawable.ic_new_watch)
                    menuItem.setTitle(R.string.watch_text)
                }
            }
        }
        // With an intent, as on notification launches, handleIntent runs one second later, after
        // the new items exist.
        if (intent != null) Handler(Looper.getMainLooper()).postDelayed(
            { handleIntent(true) },
            1000
        )
        // Applied in a post to avoid flickering of the icons of the dynamic tabs.
        binding.navView.post { setupDynamicTabs() }
    }

    /**
     * Settings and defaults are applied asynchronously, then fetch-and-activate starts with the
     * intent that is passed through to the bottom menu.
     */
    fun setupRemoteConfig(intent: Intent? = null) {
        try {
            remoteConfig = FirebaseRemoteConfig.getInstance()
            val configSettings = FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(12 * 60) // 12 minutes minimum interval
                .build()

            remoteConfig?.setConfigSettingsAsync(configSettings)
            remoteConfig?.setDefaultsAsync(R.xml.remote_config_defaults)
            fetchRemoteConfig(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun setStartDestination(launcherDynamic: String) {
        FirebaseCrashlytics.registerLogs("HomeActivity", "setStartDestination isShareLink = ${AppData.isFromShareLink}")
        // Hidden listen, shorts or generic tabs fall back to CommonUtils.returnVisibleView(), and
        // any unknown value starts on read. Example: "Shorts" lowercases to shorts and gives
        // navigation_shorts only while bottomShortVideo is true.
        val start: Int = when (launcherDynamic.lowercase(Locale.ROOT)) {
            "listen" -> if (AppData.mSelectedChannelConfig?.widgetVisibiltyBottomBar?.bottomPodcast == true) R.id.navigation_podcast else CommonUtils.returnVisibleView()
            "shorts" -> if (AppData.mSelectedChannelConfig?.widgetVisibiltyBottomBar?.bottomShortVideo == true) R.id.navigation_shorts else CommonUtils.returnVisibleView()
            "generic" -> if (AppData.mSelectedChannelConfig?.widgetVisibiltyBottomBar?.bottomGeneric == true) R.id.navigation_dynamic else CommonUtils.returnVisibleView()
            "read" -> R.id.mainFragment
            "login" -> R.id.navigation_auth
            "watch" -> R.id.navigation_watch
            else -> R.id.mainFragment
        }
        // Changing the start on navGraph alone has no effect until the graph is assigned to the
        // controller below.
        navGraph.setStartDestination(start)
        if (navController.graph != null)
            navController.graph = navGraph
    }

    private fun navigateToWatch() {
        navController.navigate(R.id.navigation_watch)
    }

    fun hasNotificationPermission(): Boolean {
        // True only when every permission in neededPermission is granted.
        return neededPermission.all {
            ContextCompat.checkSelfPermission(
                this,
                it
            ) == PackageManager.PERMISSION_GRANTED
        }
    }

    fun requestNotificationPermission() {
        // POST_NOTIFICATIONS is a runtime permission from API 33 (TIRAMISU); on older versions
        // nothing is requested.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissionLauncher.launch(neededPermission)
        }
    }

    fun checkRateCounter() {
        try {
            // Without a stored next date each call adds one to the counter and, once it passes 10,
            // requests a review: a stored 10 becomes 11 and asks, as does every later call. With a
            // date stored, a review is asked only once the current time is past it.
            val nextDate: Long = PreferenceStore.get("RATE_NEXT_DATE", 0L)
            if (nextDate == 0L) {
                var counter: Int =
                    PreferenceStore.get("RATE_COUNTER", 0)
                counter++
                if (counter > 10)
                {
                    requestReview()
                }
                PreferenceStore["RATE_COUNTER"] = counter
            } else if (Calendar.getInstance().timeInMillis > nextDate) requestReview()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    fun showStickyBanner(adCode: String) {
        // The ad frame is filled only inside the callback, so a call before the binding exists
        // loads no ad.
        setStickyBannerVisibility(true) {
            val frame = binding.containerStickyBanner.findViewById<FrameLayout>(R.id.ad_frame)
            AdViewAds.implementNativeBannerAds(frame, adCode)
        }
    }

    fun showStickyBannerWithoutAd() {
        setStickyBannerVisibility(true)
    }

    fun hideStickyBanner() {
        setStickyBannerVisibility(false)
    }

    fun isStickyBannerVisible(): Boolean {
        // Returns false before the binding exists instead of touching the uninitialized property.
        return ::binding.isInitialized && binding.containerStickyBanner.visibility == View.VISIBLE
    }

    fun enableDarkTheme() {
        homeUtil.setDarkMode(true)
    }

    /** Records that the QuateTo strip has had its turn, so MainFragment does not move on to the start destination. */
    fun updateQuateToState(displayed: Boolean) {
        PreferenceStore["isQuateToDisplayed"] = displayed
    }

    private fun onInitPlaceholder() {
    }

    /**
     * Fetches the watch data when the network is available.
     */
    private fun fetchConfigIfNetwork() {
        if (CommonUtils.isNetworkAvailable(this)) {
            homeViewModel.getQuateToData()
        }
    }

    fun getFooterMenuForSelection(): FooterMenu? {
        // Any selected tab other than premium, including read or watch, returns the generic footer
        // config.
        return if (binding.navView.selectedItemId == R.id.navigation_premium)
            AppData.mSelectedChannelConfig?.footerIcon_premium
        else
            AppData.mSelectedChannelConfig?.footerIcon
    }

    fun handleIntent(isFromNew: Boolean = true) {
        // Relaunches from recents are skipped so an old notification intent does not navigate
        // again.
        if (this.intent == null || isLaunchedFromRelaunch()) return

        val isLaunchFromNotification = this.intent.getBooleanExtra(IZOOTOKEYS.IS_LAUNCH_NOTIFICATION, false)
        val channelName = AppData.getChannelName().lowercase(Locale.ROOT)
        val passedChannelName = intent.getStringExtra(IZOOTOKEYS.NOTIFICATION_LANG_TYPE)?.lowercase(Locale.ROOT)
        val isLaunchDeepLinkHome = intent.getBooleanExtra(IZOOTOKEYS.IS_LAUNCH_NOTIFICATION_HOME, false)
        val isLaunchDeepLinkLiveTv = intent.getBooleanExtra(IZOOTOKEYS.IS_LAUNCH_LIVE_TV, false)

        // The drawer and alert dialog are closed before any navigation.
        binding.run {
            drawerLayout.close()
            alertDialog?.dismiss()
        }

        with(intent) {
            when {
                // The notification branch needs the notification's language to match the current
                // channel in lower case, and marks the launch as a deep link. Notification-center
                // launches stop here without navigating.
                isLaunchFromNotification && channelName == passedChannelName -> {
                    fromDeepLink = true

                    if (!getBooleanExtra(IZOOTOKEYS.IS_LAUNCH_NOTIFICATION_CENTER, false)) {
                        when {
                            // Watch is opened after the bottom app bar's next layout; home opens
                            // read and makes it the start destination; anything else opens the
                            // section from the extras.
                            isLaunchDeepLinkLiveTv && (passedChannelName.isNullOrEmpty() || passedChannelName == channelName) -> {
                                binding.bottomAppBar.post {
                                    navigateToWatch()
                                }
                            }
                            isLaunchDeepLinkHome -> Utils.main {
                                navController.navigate(R.id.mainFragment)
                                setStartDestination("read")
                            }
                            else -> openSectionFromIntent(isFromNew)
                        }
                    }
                }
                else -> {
                    // Also reached by notifications for another channel: home and live TV need
                    // matching channels here, so only the web and amp-story cases can open.
                    // Example: NEWS_TYPE web, STORY_ID web and a landing URL open that URL.
                    val newsType = getStringExtra(IZOOTOKEYS.NEWS_TYPE) ?: ""
                    val storyId = getStringExtra(IZOOTOKEYS.STORY_ID) ?: ""
                    val landingUrl = getStringExtra(IZOOTOKEYS.LANDING_URL) ?: ""
                    when {
                        isLaunchDeepLinkHome && channelName == passedChannelName -> {
                            if (!ABPLiveApplication.isMediaPlaying){
                                navController.navigate(R.id.mainFragment)
                                setStartDestination("read")
                            }
                        }
                        isLaunchDeepLinkLiveTv && channelName == passedChannelName -> {
                            fromDeepLink = true
                            if (passedChannelName.isNullOrEmpty() || passedChannelName == channelName) {
                                val section = Section().apply { news_type = "livetv" }
                                navigator.navigateTo(section, isFromNew)
                            }
                        }
                        newsType == "web" && storyId == "web" && landingUrl.isNotEmpty() -> {
                            val section = Section().apply {
                                news_type = "web"
                                ifame_url = landingUrl
                            }
                            navigator.navigateTo(section, isFromNew)
                        }
                        newsType == "amp-story" && landingUrl.isNotEmpty() -> {
                            val section = Section().apply {
                                news_type = "amp-story"
                                ifame_url = landingUrl
                            }
                            navigator.navigateTo(section, isFromNew)
                        }
                    }
                }
            }
        }

        // A widget redirection opens the section from the extras one second later, after the
        // bottom bar's next layout.
        this.intent?.let {
            it.action?.let { action ->
                if (action == "com.gardania.starnews.hin.widget.redirection") {
                    Handler(Looper.getMainLooper()).postDelayed({
                        binding.navView.post {
                            setFloatingVisibleDelayed(isFromNew)
                        }
                    }, 1000)
                }
            }
        }

        // The exit ad is prepared whenever an exit ad id is configured.
        if (CommonUtils.fetchExitAdId().isNotEmpty())
            ABPLiveApplication.initAdView()
    }

    private fun setFloatingVisibleDelayed(isFromNew: Boolean) {
        // Widget launches count as deep links, so back from the opened screen follows the
        // deep-link rules.
        fromDeepLink = true
        openSectionFromIntent(isFromNew)
    }

    /**
     * Reads the binding, so it may only be used after onCreate has run.
     */
    val drawerLayout: DrawerLayout
        get() = binding.drawerLayout

    fun updateHamburgerMenu() {
        // Logs the fragment's toString to Crashlytics before asking it to fetch fresh data; a null
        // fragment does neither.
        hamburgerFragment?.toString()?.let {
            FirebaseCrashlytics.registerLogs("HomeActivity updateHamburgerMenu", it)
        }
        hamburgerFragment?.fetchHamburgerData()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The update check runs before the superclass handles the result.
        onActivityResultCheck(requestCode, resultCode)
        super.onActivityResult(requestCode, resultCode, data)
    }

    private fun onActivityResultCheck(requestCode: Int, resultCode: Int) {
        when (requestCode) {
            updateRequestCode -> {
                // Only a cancelled forced update is checked again, so a required update is not
                // skipped; a cancelled flexible update is left alone.
                if (resultCode == RESULT_CANCELED) {
                    // If update Cancelled by user.
                    val config = AppData.mAppConfig?.config
                    config?.android_app_update?.let {
                        if (it.force_update) {
                            updateManager?.checkForAppUpdate()
                        }
                    }
                }
            }
        }
    }
}
