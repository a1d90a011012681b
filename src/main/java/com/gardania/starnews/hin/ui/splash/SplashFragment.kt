/*
 * Runs the splash screen: it shows a cached splash image, resets playback preferences, and asks
 * SplashViewModel for the app config once the network is up, retrying once connectivity returns.
 * The config result picks the route. A first launch goes to auth or onboarding. Otherwise QuateTo
 * data is fetched, then the user is sent either to login or through the remote config and live TV
 * channel lookup to a delayed home navigation. Observers must be attached before the first load so
 * its results are seen. networkRetryPending links the offline path to the network callback, and
 * mainHandler with navigateRunnable makes sure only one home navigation is pending at a time.
 */
package com.gardania.starnews.hin.ui.splash

import android.net.ConnectivityManager
import android.net.Network
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.Toast
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.gson.Gson
import com.gardania.starnews.hin.ABPLiveApplication
import com.gardania.starnews.hin.R
import com.gardania.starnews.hin.model.AppConfig
import com.gardania.starnews.hin.model.quateto.QuateTo
import com.gardania.starnews.hin.model.quateto.QuateToModel
import com.gardania.starnews.hin.model.user.UserSubscriptionBaseModel
import com.gardania.starnews.hin.network.retrofit.NetworkResult
import com.gardania.starnews.hin.remoteConfigModels.LiveTVConfig
import com.gardania.starnews.hin.ui.HomeActivity
import com.gardania.starnews.hin.utils.AbpUrlUtil
import com.gardania.starnews.hin.utils.AppData
import com.gardania.starnews.hin.utils.CommonUtils
import com.sytaro.framework.core.SytaroWrapper
import com.gardania.starnews.hin.utils.FirebaseCrashlytics
import com.gardania.starnews.hin.utils.GifUtil
import com.gardania.starnews.hin.utils.MyNetworkCallbackSingleton
import com.gardania.starnews.hin.utils.isLoginRequired
import com.gardania.starnews.hin.utils.isUserLoggedIn
import com.gardania.starnews.hin.utils.userData
import com.gardania.starnews.hin.viewModel.SplashViewModel
import app.binding.SplashFragmentBinding
import app.audio.PreferenceStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.gardania.starnews.hin.baseClasses.BaseFragment

class SplashFragment : BaseFragment<SplashFragmentBinding>() {
    private val viewModelLazy: SplashViewModel by viewModels()
    /**
     * Set when a load is skipped for lack of network. The network callback clears it and retries
     * once for each such skip.
     */
    private var networkRetryPending = false

    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Passed to remote config as its minimum fetch interval, 720 seconds or twelve minutes, so
     * fetches within that window may be served from cached values.
     */
    private val FETCH_INTERVAL_IN_SECONDS: Long = 720
    /**
     * One shared runnable lets postNavigation cancel a pending navigation before posting a new
     * one, and lets onDestroy cancel it.
     */
    private val navigateRunnable = Runnable { navigateToHome() }

    // Retries loading once the network comes back after a failed attempt
    private val networkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            super.onAvailable(network)
            // Only a pending failed attempt triggers a reload, so a network that comes up after a
            // successful load changes nothing.
            if (networkRetryPending) {
                networkRetryPending = false
                checkNetworkAndLoad()
            }
        }
    }

    override fun getViewBinding() = SplashFragmentBinding.inflate(layoutInflater)

    override fun onDestroy() {
        super.onDestroy()
        // remove callback so it doesn't run after destroy
        mainHandler.removeCallbacks(navigateRunnable)
        MyNetworkCallbackSingleton.newInstance()?.unregisterNetworkCallback()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers are attached before checkNetworkAndLoad so the view model's first results
        // reach them.
        setupSplashImage()
        resetPlaybackFlags()
        registerNetworkCallback()
        observeViewModel()
        checkNetworkAndLoad()
    }

    private fun setupSplashImage() {
        // The stored path only chooses the cache file's extension. The image itself is the file
        // saved by refreshSplashImage on an earlier run, and an empty path leaves the layout's
        // default image.
        val path = PreferenceStore.get("splashImage", "")
        if (path.isNotEmpty()) {
            viewLifecycleOwner.lifecycleScope.launch {
                if (path.endsWith(".gif", ignoreCase = true)) {
                    GifUtil.loadGifFromCache("splash.gif", binding.splashImage)
                } else {
                    GifUtil.loadPngFromCache("splash.png", binding.splashImage)
                }
            }
        }
    }

    private fun registerNetworkCallback() {
        // Prefers the application context for the singleton, and returns without registering when
        // the fragment is detached.
        val context = context?.applicationContext ?: context ?: return
        MyNetworkCallbackSingleton.newInstance(context, networkCallback)
    }

    // ==================== Core logic ====================

    private fun checkNetworkAndLoad() {
        // Offline, no request is made: the retry flag is set for networkCallback and a toast is
        // shown.
        if (isNetworkAvailable()) {
            getSplashViewModel().getConfigData(requireContext())
        } else {
            networkRetryPending = true
            Toast.makeText(
                context,
                getString(R.string.please_check_your_internet_connection),
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    private fun resetPlaybackFlags() {
        PreferenceStore.put("isQuateToDisplayed", false)
        PreferenceStore.put("liveTvUnMute", false)
        PreferenceStore.put("watchYouTubeUnMute", true)
        PreferenceStore.put("youTubeUnMute", true)
    }

    // ==================== Observers ====================

    private fun observeViewModel() {
        observeSplashScreen()
        observeUserPremiumData()
        observeApiResponse()
        observeQuateToResponse()
    }

    private fun observeSplashScreen() {
        // Only Bitmap emissions replace the splash image; any other value is ignored.
        getSplashViewModel().premiumData.observe(viewLifecycleOwner) {
            (it as? Bitmap)?.let { bitmap -> binding.splashImage.setImageBitmap(bitmap) }
        }
    }

    private fun observeUserPremiumData() {
        getSplashViewModel().premiumUserEvent.observe(viewLifecycleOwner) { state ->
            val user = (state as? NetworkResult.Success<*>)?.data as? UserSubscriptionBaseModel
            if (user != null) {
                PreferenceStore.put(
                    "isUserSubscribed",
                    user.data?.premium_subscription != null && user.status == "200"
                )
            }
        }
    }

    private fun observeApiResponse() {
        getSplashViewModel().apiResponse.observe(viewLifecycleOwner) { config ->
            if (config is AppConfig) {
                // handleAppConfig runs first so AppData is updated before onConfigReady reads the
                // channel name.
                handleAppConfig(config)
                refreshSplashImage()
                onConfigReady()
            }
        }
    }

    private fun onConfigReady() {
        // FIRST_LAUNCH flow
        if (AppData.channelName.isEmpty() && !AppData.isLanguageChanged()) {
            navigateToInitialScreen()
            return
        }

        // Normal returning user flow
        getSplashViewModel().getQuateToData()
    }

    private fun observeQuateToResponse() {
        getSplashViewModel().quateToData.also {
            it.observe(viewLifecycleOwner) {
                when (it) {
                    is NetworkResult.Success<*> -> handleQuateToResponse(it.data as? QuateTo)
                    is NetworkResult.Error<*> -> handleQuateToError()
                    else -> {}  // ignore loading and others
                }
            }
        }
    }


    private fun handleQuateToResponse(response: QuateTo?) {
        // A null response or null list becomes an empty mutable list, so later readers never get
        // null.
        AppData.quateToModelList = response?.response?.toMutableList() ?: ArrayList<QuateToModel>()

        // Only the preference write is guarded by isAdded; navigation below still runs and is
        // itself held until the fragment is resumed.
        if (isAdded) {
            PreferenceStore.put("languageChanged", false)
        }

        navigateAfterQuateTo()
    }

    private fun handleQuateToError() {
        // On error, home opens on the read tab directly, without the login check or the remote
        // config chain.
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            homeActivity?.populateBottomMenu()
            homeActivity?.setStartDestination("read")
        }
        FirebaseCrashlytics.registerLogs("SplashFragment", "QuateTo API Error")
    }

    // ==================== Remote Config Logic ====================

    private fun initRemoteConfig() {
        try {
            // With no HomeActivity the settings are skipped, and fetchRemoteConfig then finds no
            // remoteConfig and starts no fetch.
            homeActivity?.let { activity ->
                val remoteConfig = FirebaseRemoteConfig.getInstance()

                val configSettings = FirebaseRemoteConfigSettings.Builder()
                    .setMinimumFetchIntervalInSeconds(FETCH_INTERVAL_IN_SECONDS)
                    .build()

                remoteConfig.setConfigSettingsAsync(configSettings)
                remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)

                activity.remoteConfig = remoteConfig
            }
            fetchRemoteConfig()
        } catch (ex: Exception) {
            ex.printStackTrace()
            scheduleNavigation()
        }
    }

    private fun fetchRemoteConfig() {
        try {
            homeActivity?.remoteConfig?.fetchAndActivate()
                ?.addOnCompleteListener { task -> onRemoteConfigFetched(task) }
        } catch (e: Exception) {
            e.printStackTrace()
            scheduleNavigation()
        }
    }

    private fun onRemoteConfigFetched(task: Task<*>) {
        // A failed fetch skips live TV parsing and goes straight to navigation.
        if (task.isSuccessful) {
            loadLiveTvConfig()
        } else {
            scheduleNavigation()
        }
    }

    private fun loadLiveTvConfig() {
        try {
            // The value under the activity's liveTvTag key is parsed from JSON into LiveTVConfig
            // and stored application-wide for loadChannelConfig.
            val config = homeActivity?.remoteConfig
                ?.getString(homeActivity?.liveTvTag!!)

            val result = Gson().fromJson(config, LiveTVConfig::class.java)
            ABPLiveApplication.liveTvConfig = result
            loadChannelConfig()
        } catch (e: Exception) {
            e.printStackTrace()
            scheduleNavigation()
        }
    }

    private fun loadChannelConfig() {
        try {
            // Falls back to "hindi" when there is no current channel id. Ids compare
            // case-insensitively, so "Hindi" matches "hindi".
            val channelId = CommonUtils.getCurrentChannelId() ?: "hindi"
            val configModel = ABPLiveApplication.liveTvConfig

            // found makes sure navigation is scheduled whether or not a channel matches. With no
            // match, channelConfigLiveTv keeps its previous value.
            var found = false

            configModel?.let {
                it.androidNode?.let { android ->
                    android.channels?.find {
                        it.channelID.equals(channelId, true)
                    }?.let { channel ->
                        ABPLiveApplication.channelConfigLiveTv = channel
                        scheduleNavigation()
                        found = true
                    }
                }
            }

            if (!found) {
                scheduleNavigation()
            }

        } catch (e: Exception) {
            e.printStackTrace()
            scheduleNavigation()
        }
    }

    // ==================== App Config ====================

    private fun handleAppConfig(mAppConfig: AppConfig) {
        onAppConfigApplied()

        // Only a non-null response is kept in memory and saved as JSON under AppConfigData. A null
        // response leaves the previous config in place.
        mAppConfig.response?.let {
            AppData.mAppConfig1 = it
            PreferenceStore.put("AppConfigData", Gson().toJson(it))
        }

        AppData.updateConfigModel()
        // The paywall's client id is the channel's, known only now that the config is stored.
        SytaroWrapper.changeClientId(CommonUtils.getSytaroIDByChannel(AppData.channelName.lowercase()))

        // Premium status is fetched only for a logged-in user with a known channel, and the result
        // arrives through observeUserPremiumData.
        if (isUserLoggedIn() && AppData.channelName.isNotEmpty()) {
            loadUserChannel()
        }

        homeActivity?.refreshHome()
    }
// ==================== Navigation ====================

    private fun navigateAfterQuateTo() {
        // launchWhenResumed holds the block until the fragment is resumed, so navigation does not
        // run while it is in the background.
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            homeActivity?.apply {
                handleIntent()
                // With login required, the start destination becomes login unless auth is already
                // showing. Otherwise the remote config chain runs and ends in scheduleNavigation.
                if (isLoginRequired()) {
                    // a pushed story that sign-in already stands over is kept for after it
                    if (navController.currentDestination?.id != R.id.navigation_auth) setStartDestination("login")
                } else {
                    ABPLiveApplication.isFirstLaunch = false
                    initRemoteConfig()
                }
            }
        }
    }

    private fun navigateToInitialScreen() {
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            homeActivity?.apply {
                handleIntent()
                if (isLoginRequired()) {
                    navigateToAuthScreen(this)
                } else {
                    navigateToOnboardingScreen(this)
                }
            }
        }
    }

    private fun navigateToAuthScreen(activity: HomeActivity) {
        val bundle = Bundle().apply { putInt("from", 1001) }
        activity.navController
            .navigate(R.id.navigation_auth, bundle)
    }

    private fun navigateToOnboardingScreen(activity: HomeActivity) {
        // The first-launch flag is cleared on the onboarding path only, not when auth is shown.
        ABPLiveApplication.isFirstLaunch = false
        activity.navController.navigate(R.id.onboardingFragment)
    }

    private fun scheduleNavigation() {
        // Every route to home passes through this 100 ms delay. Calls made within it collapse into
        // one navigation because postNavigation first removes the pending runnable.
        postNavigation(100L)
    }

    private fun postNavigation(delayMs: Long) {
        mainHandler.removeCallbacks(navigateRunnable)
        mainHandler.postDelayed(navigateRunnable, delayMs)
    }

    private fun navigateToHome() {
        // If the fragment is no longer visible when the delayed runnable fires, the navigation is
        // dropped.
        // The bar is filled even when a landing has already left the splash.
        homeActivity?.populateBottomMenu()
        if (isVisible) {
            homeActivity?.apply {
                // Uses the matched channel's startDestination, or "read" when it has none.
                val dest = ABPLiveApplication.channelConfigLiveTv.startDestination ?: "read"
                setStartDestination(dest)
            }
        }
    }

    private fun loadUserChannel() {
        // A missing user or abpId sends an empty id, and the channel number is looked up from the
        // lowercased channel name.
        val abpId = userData?.abpId ?: ""
        val channelName = AppData.channelName.lowercase()
        val channelNumber = AppData.getChannelNumber(channelName)
        getSplashViewModel().getPremiumUserData(abpId, channelNumber)
    }

    private fun refreshSplashImage() {
        val splashUrl = AbpUrlUtil.getSplashScreenImageUrl()
        // The new URL is saved before the download so the next run's setupSplashImage picks gif or
        // png by its extension. The cache names match the ones setupSplashImage loads.
        PreferenceStore.put("splashImage", splashUrl)
        val cacheName = if (splashUrl.endsWith(".gif", ignoreCase = true)) "splash.gif" else "splash.png"
        // The download runs on the IO dispatcher but is tied to the view lifecycle, so leaving the
        // splash early can cancel it.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            GifUtil.saveGifToCache(ABPLiveApplication.getInstance(), splashUrl, cacheName)
        }
    }

    private fun onAppConfigApplied() {
    }

    private fun getSplashViewModel(): SplashViewModel = viewModelLazy
}
