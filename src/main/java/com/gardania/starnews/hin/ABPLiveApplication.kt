/*
 * Sets up the process-wide state of the app at start-up and holds shared state that screens read
 * and write. onCreate stores this instance in the companion's appContext and loads preferences. It
 * then measures the screen, builds the video cache, starts the push, ad, analytics and measurement
 * SDKs in a fixed order, and reads the channel config from the local database on a background
 * coroutine. The companion holds static flags, sizes derived from the screen, the exit ad and the
 * image-loader option builders. Instance fields hold more shared state reached through
 * getInstance(). Image, request-queue and stored-reply helpers hand their work to the ImageLoader,
 * VolleyHelper and AbpDB singletons.
 */
package com.gardania.starnews.hin

import android.app.ActivityManager
import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Build
import android.os.Process
import android.util.DisplayMetrics
import android.util.Log
import android.view.WindowInsets
import android.view.WindowManager
import androidx.appcompat.app.AppCompatDelegate
import androidx.hilt.work.HiltWorkerFactory
import androidx.work.Configuration
import com.comscore.Analytics
import com.comscore.PublisherConfiguration
import com.sytaro.framework.core.SytaroConfiguration
import com.sytaro.framework.core.SytaroWrapper
import com.google.android.exoplayer2.database.StandaloneDatabaseProvider
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.google.android.gms.tasks.Task
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.galsavik.jioads.adinterfaces.JioAds
import com.moengage.core.DataCenter
import com.moengage.core.MoEngage
import com.moengage.core.config.LogConfig
import com.moengage.core.config.NotificationConfig
import com.moengage.pushbase.MoEPushHelper
import com.razorpay.PaymentData
import com.gardania.starnews.hin.amppush.MiPushHelper
import com.gardania.starnews.hin.network.repository.RoomDataSource
import com.gardania.starnews.hin.remoteConfigModels.ChannelConfigLiveTV
import com.gardania.starnews.hin.remoteConfigModels.LiveTVConfig
import com.gardania.starnews.hin.utils.ABPLogs
import com.gardania.starnews.hin.utils.AppData
import com.gardania.starnews.hin.utils.CommonUtils
import com.gardania.starnews.hin.utils.Utils
import com.gardania.starnews.hin.utils.resetLoginCount
import com.xiaomi.channel.commonutils.android.Region
import dagger.hilt.android.HiltAndroidApp
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.audio.PreferenceStore
import app.di.BaseApplication
import push.AppPushMessageListener
import com.android.volley.Request
import com.android.volley.NetworkResponse
import com.android.volley.Response
import com.android.volley.toolbox.HttpHeaderParser
import com.amazonaws.auth.CognitoCachingCredentialsProvider
import com.amazonaws.mobileconnectors.cognito.CognitoSyncManager
import com.amazonaws.mobileconnectors.cognito.Dataset
import com.gardania.starnews.hin.db.AbpDB
import com.gardania.starnews.hin.expandable.SubSections
import com.cyratra.android.TaboolaWidget
import java.io.File
import com.gardania.starnews.hin.common.io.VolleyHelper
import com.gardania.starnews.hin.jsonconfig.ChannelConfigModel
import com.gardania.starnews.hin.jsonconfig.ConfigResponse
import android.graphics.Typeface
import android.widget.ImageView
import com.gardania.starnews.hin.model.DataLayer
import com.gardania.starnews.hin.model.UserModel
import com.gardania.starnews.hin.model.homemodels.GhantibajaoModel
import com.nostra13.universalimageloader.core.DisplayImageOptions
import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer
import org.json.JSONObject
import java.util.UUID
import javax.inject.Inject
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

@HiltAndroidApp
class ABPLiveApplication: BaseApplication(),Configuration.Provider{
    /**
     * Used only by the lazy WorkManager configuration below, so workers that WorkManager creates
     * get their dependencies from Hilt.
     */
    @Inject
    lateinit var workerFactory: HiltWorkerFactory
    /**
     * Stays null until initFirebase runs in onCreate. The same instance is also stored in
     * mFirebaseAnalytics for code that reads the field.
     */
    var firebaseAnalytics: FirebaseAnalytics? = null
        private set

    /** The middle generation's config and its selected channel, read by util.ABPLiveApiUrl. */
    @JvmField var configResponse: ConfigResponse? = null
    @JvmField var selectedChannelConfig: ChannelConfigModel? = null
    @JvmField var channelIconImage: Bitmap? = null

    /** The middle generation's Volley requests share the first generation's queue, which honours the host setting. */
    fun <T> addToRequestQueue(request: Request<T>) {
        VolleyHelper.getInstance(this).addToRequestQueue(request)
    }

    fun deleteRequestQueue() {
        VolleyHelper.getInstance(this).clean()
    }

    companion object {
        @JvmStatic
        fun getInstance(): ABPLiveApplication = appContext

        /**
         * Set only by initAdView. Reading it before the first call throws, and each later call
         * replaces it with a new view.
         */
        lateinit var adView: AdManagerAdView
        var isMediaPlaying = false
        var isAdLoaded = false
        /**
         * Changed only by AdLoadListener. A new load does not reset it, so it keeps the last
         * result until the next callback arrives.
         */
        var isInterstitialLoaded: Boolean = false
        lateinit var appContext: ABPLiveApplication
        /**
         * Built once in initExoPlayerCache. ExoPlayer's SimpleCache locks its folder, and a second
         * instance on the same folder in this process throws.
         */
        lateinit var simpleCache: SimpleCache
        lateinit var leastRecentlyUsedCacheEvictor: LeastRecentlyUsedCacheEvictor
        lateinit var exoDatabaseProvider: StandaloneDatabaseProvider

        var isFirstLaunch: Boolean = false
        var screenWidth: Int = 0
        var screenHeight: Int = 0
        /**
         * Read from the "isUserSubscribed" preference at the end of each onCreate, false when the
         * preference is absent.
         */
        var isUserSubscribed: Boolean = false
        /** Set by the side menu before it restarts the app for another channel or theme. */
        var isLanguageChanged: Boolean = false
        var isThemeChanged: Boolean = false

        fun isPremiumUser(): Boolean = isUserSubscribed

        /** A detail screen that opens before the splash has chosen a channel (no config yet) goes to the home screen. */
        fun shouldOpenHome(): Boolean = AppData.mSelectedChannelConfig == null
        var paymentData : PaymentData?= null

        var liveTvConfig:LiveTVConfig?= null
        var channelConfigLiveTv: ChannelConfigLiveTV = ChannelConfigLiveTV()

        /**
         * Multiplies before dividing so integer division loses at most one pixel. For example,
         * screenHeight 2172 gives 2172 * 60 / 100 = 1303. Before onCreate measures the screen,
         * screenHeight is 0, so this is 0.
         */
        val sixtyPercentHeight: Int
            get() = screenHeight * 60 / 100

        /**
         * The width shares below all follow the same integer arithmetic. For screenWidth 1080 they
         * give 324, 432, 540 and 648, and the 68 percent one gives 73440 / 100 = 734.
         */
        val thirtyPercentWidth: Int
            get() = screenWidth * 30 / 100
        val fortyPercentWidth:Int
            get() = screenWidth * 40 / 100
        val fiftyPercentWidth:Int
            get() = screenWidth * 50 / 100
        val sixtyPercentWidth: Int
            get() = screenWidth * 60 / 100

        val sixtyEightPercentWidth:Int
            get() = screenWidth * 68 / 100


        /**
         * The app id given to MoEngage.Builder in initPushServices.
         */
        private val moEngageAppId = "YOUR_MOENGAGE_APP_ID"
        val isAnalyticsEnabled = true

        var selectedTab = -1

        var cachedIndex = -1
        var cachedPosition = -1
        /**
         * onCreate sets this back to true on every process start, whatever a previous run set it
         * to.
         */
        var isAdsEnabled = true
        var isMobileAdsInitialized = false
        var isLiveTvEnabled = true
        /**
         * Needs appContext, so it works only after onCreate has assigned it. From API 30 it
         * subtracts the system bar insets from the window bounds, even while the bars are hidden.
         * For example, a 2340-wide landscape window with a 126-pixel navigation bar on the right
         * gives 2214. Older versions take widthPixels from the display metrics. The result is
         * stored in screenWidth and also returned.
         */
        fun updateScreenWidth(): Int {
            val windowManager =
                appContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager

            val width: Int

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                val windowMetrics = windowManager.currentWindowMetrics
                val insets =
                    windowMetrics.windowInsets.getInsetsIgnoringVisibility(WindowInsets.Type.systemBars())

                width = windowMetrics.bounds.width() - insets.left - insets.right
            } else {
                val displayMetrics = DisplayMetrics()
                val display = windowManager.defaultDisplay

                display.getMetrics(displayMetrics)

                width = displayMetrics.widthPixels
            }

            screenWidth = width
            return screenWidth
        }

        // Loads the exit ad; isInterstitialLoaded reflects whether it loaded
        fun initAdView() {
            // A new view is created on each call, so listeners and state from an earlier exit ad
            // are dropped with the old view.
            adView = AdManagerAdView(appContext)
            adView.setAdSizes(
                AdSize.MEDIUM_RECTANGLE,
                AdSize(336, 280),
                AdSize(300, 250)
            )
            adView.adUnitId = CommonUtils.fetchExitAdId()
            val adRequest = AdRequest.Builder().build()
            adView.loadAd(adRequest)
            adView.adListener = AdLoadListener()

        }

        /**
         * The only code here that changes isInterstitialLoaded: false after a failed load, true
         * after a successful one.
         */
        class AdLoadListener : AdListener() {
            override fun onAdFailedToLoad(adError: LoadAdError) {
                super.onAdFailedToLoad(adError)
                isInterstitialLoaded = false
            }

            override fun onAdLoaded() {
                super.onAdLoaded()
                isInterstitialLoaded = true
            }
        }

        /**
         * Only a successful task stores its result under "INSTANCE_ID". A failed one leaves any
         * value stored on an earlier start in place.
         */
        private fun onAppInstanceIdResult(task: Task<*>) {
            if (task.isSuccessful) {
                PreferenceStore.put(
                    "INSTANCE_ID",
                    task.result
                )
            }
        }

        /** The middle generation's image looks (Universal Image Loader): cached, in the shape the name gives. */
        @JvmStatic
        fun getImageRectangleOptions(): DisplayImageOptions = imageOptions(0)

        /**
         * The rounded options share one radius of 8 pixels. The two rectangle options use 0, which
         * keeps the loader's default square display.
         */
        @JvmStatic
        fun getThumbnailImageRoundedRectangleOptions(): DisplayImageOptions = imageOptions(8)

        @JvmStatic
        fun getPollImageRoundedRectangleOptions(): DisplayImageOptions = imageOptions(8)

        @JvmStatic
        fun getCategoryIconRectangleOptions(): DisplayImageOptions = imageOptions(0)

        @JvmStatic
        fun getImageRoundedRectangleOptions(): DisplayImageOptions = imageOptions(8)

        /** A round picture (a writer's, a team's flag). */
        @JvmStatic
        fun getImageCircleOptions(): DisplayImageOptions = DisplayImageOptions.Builder().cacheInMemory(true)
            .cacheOnDisk(true).displayer(com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer()).build()

        /**
         * Every option set caches in memory and on disk. A radius above 0 adds a
         * RoundedBitmapDisplayer with that pixel radius, and 0 or less keeps the default
         * displayer. Each call builds a new options object.
         */
        private fun imageOptions(cornerRadiusPx: Int): DisplayImageOptions {
            val builder = DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
            if (cornerRadiusPx > 0) builder.displayer(RoundedBitmapDisplayer(cornerRadiusPx))
            return builder.build()
        }

        /** Sets up the image loader once, with its defaults. */
        @JvmStatic
        fun initImageLoader(context: Context) {
            // The isInited check makes every call after the first do nothing, which lets the
            // display methods call this before each load. The singleton gets the application
            // context rather than the caller's.
            if (!ImageLoader.getInstance().isInited) {
                ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context.applicationContext))
            }
        }

    }
    // Lazy initialization of workManagerConfiguration (WorkManager 2.8 asks for it by a method)
    private val lazyWorkManagerConfiguration: Configuration by lazy {
        // Built on the first request and kept. The default lazy lock makes concurrent first
        // requests share one Configuration. workerFactory must already be injected by then.
        Configuration.Builder()
            .setWorkerFactory(workerFactory)
            .build()
    }

    /**
     * WorkManager reads its configuration through this method, and it returns the same object
     * every time.
     */
    override fun getWorkManagerConfiguration(): Configuration = lazyWorkManagerConfiguration

    /**
     * Read by performApiCall on an IO thread, after Hilt has injected it during super.onCreate().
     */
    @Inject
    lateinit var database: RoomDataSource


    // Global exception handler for coroutines
    private val exceptionHandler = object : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
        // Receives uncaught exceptions from coroutines launched in coroutineScope and only logs
        // their message, so the process does not crash. Because the parent is a SupervisorJob, one
        // failing child neither cancels the scope nor its other children.
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            Log.d("CoroutineException", "Exception caught: ${exception.message}")
        }
    }

    // Parent job for structured concurrency
    private val job = SupervisorJob()

    // CoroutineScope with a dispatcher, the parent job, and the global exception handler
    private val coroutineScope = CoroutineScope(Dispatchers.Default + job + exceptionHandler)

    /**
     * The order matters. appContext and PreferenceStore must be ready before the first helper that
     * reads them. The screen is measured before anything reads its size. updateChannelConfig
     * returns at once and loads the config in the background, and nothing later in onCreate waits
     * for it.
     */
    override fun onCreate() {
        super.onCreate()
        // Reset on every start, so a value changed during a previous run does not carry over.
        isAdsEnabled = true
        // Assigned before updateScreenWidth, initJioAds and configureSytaro, which all read
        // appContext.
        appContext = this
        // Must run before the first PreferenceStore.get on the "abp_UUID" key, and before
        // applyDarkMode and the subscription read.
        PreferenceStore.initialize(this@ABPLiveApplication)
        com.gardania.starnews.hin.prefs.PreferencesManager.getInstance().loadPrefs(this) // the middle generation's settings
        getDisplayMetrics() // the screen's width, which its pictures take

        // The id is generated only when none is stored, so it stays the same across starts until
        // the app's data is cleared. The inner uuid shadows the outer one.
        val uuid = PreferenceStore.get("abp_UUID", "")
        if (uuid.isEmpty()) {
            val uuid = UUID.randomUUID().toString()
            PreferenceStore.put("abp_UUID", uuid)
            Log.d("UUID", "UUID: $uuid")
        }

        // Sets the companion's screenWidth and screenHeight with system bar insets subtracted.
        // deviceWidth and deviceHeight come from resources without that step, so the two pairs can
        // differ.
        initScreenDimensions()
        initExoPlayerCache()
        initPushServices()
        // Launches the background config load. Exceptions from it reach exceptionHandler and are
        // only logged.
        updateChannelConfig()
        initJioAds()
        initFirebase()
        // The push SDK (the app hands it its push token: MyFirebaseInstanceIDService), the engagement SDK (its property)
        // and the attribution agent (its key in the manifest) that the middle generation calls; their servers follow
        // the host setting (starnews.host).
        com.elveto.cmsdk.managers.CMSDKManager.getInstance().init(this, com.elveto.cmsdkCore.CMSDKTypes.InitializationParams().disablePushTokenAutoFetching())
        // A touch on the push SDK's notification opens the splash, which reads the push's action and opens its screen.
        com.elveto.cmsdk.managers.CMSDKManager.getInstance().registerPushDefault(android.app.PendingIntent.getActivity(this, 0,
            android.content.Intent(this, com.gardania.starnews.hin.activities.Welcome::class.java), android.app.PendingIntent.FLAG_MUTABLE))
        com.lornenia.buildingV1.LorneNia.getInstance().init(this, "ABP-Live")
        com.talvonix.android.PAgent.init(this, "android")
        // Runs before any activity exists, so the first screen already uses the chosen night mode.
        applyDarkMode()
        // Skipped in the ":z_process" process and when the process is not foreground or visible.
        // initializeComScore starts comScore without these checks.
        initComScoreIfMainProcess()
        configureSytaro()
        resetLoginCount()
        createNotificationChannel2()
        // Comes last, after PreferenceStore was initialized at the start of onCreate.
        isUserSubscribed = PreferenceStore.get("isUserSubscribed", false)
    }

    // Starts comScore only outside the ":z_process" process and while the app is in the foreground
    private fun initComScoreIfMainProcess() {
        val processName = resolveProcessName(this)

        // The name is compared ignoring case. When resolveProcessName falls back to the package
        // name, this check passes.
        if (!"com.gardania.starnews.hin:z_process".equals(processName, true) && isAppInForeground()) {
            startComScore()
        }
    }

    /**
     * Notification channels exist only from API 26, so older versions skip this. On later starts,
     * creating the same id "audio_channel" again can update its name and description. It cannot
     * change the importance or vibration already set on the device.
     */
    private fun createNotificationChannel2() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val name = "ABP_Channel"
            val importance = NotificationManager.IMPORTANCE_HIGH
            val channel = NotificationChannel("audio_channel", name, importance).apply {
                description = ""
                enableVibration(true)
            }

            val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(channel)
        }
    }

    /**
     * Asynchronous. onAppInstanceIdResult runs later, on the main thread, when Firebase completes
     * the task.
     */
    private fun requestAppInstanceId() {

        // Get the Analytics instance and fetch the App Instance ID
        FirebaseAnalytics.getInstance(this).appInstanceId.addOnCompleteListener { task ->
            onAppInstanceIdResult(task)
        }

    }

    @Suppress("DEPRECATION")
    private fun resolveProcessName(context: Context?): String {
        val fallback = "com.gardania.starnews.hin"

        if (context == null) {
            return fallback
        }

        return try {
            val activityManager =
                context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager

            activityManager.runningAppProcesses
                ?.firstOrNull { processInfo ->
                    processInfo.pid == Process.myPid()
                }
                ?.processName
                ?: fallback
        } catch (exception: Exception) {
            fallback
        }
    }


    /**
     * Mirrors updateScreenWidth for height. On API 30 and above it subtracts the top and bottom
     * system bar insets, so bounds of 2400 with insets of 96 and 132 give 2172. The value is
     * stored in screenHeight and also returned.
     */
    private fun computeScreenHeight(): Int {
        val windowManager = getSystemService(WINDOW_SERVICE) as WindowManager

        val height: Int

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val windowMetrics = windowManager.currentWindowMetrics
            val insets =
                windowMetrics.windowInsets.getInsetsIgnoringVisibility(WindowInsets.Type.systemBars())

            height = windowMetrics.bounds.height() - insets.top - insets.bottom
        } else {
            val displayMetrics = DisplayMetrics()
            val display = windowManager.defaultDisplay

            display.getMetrics(displayMetrics)

            height = displayMetrics.heightPixels
        }

        screenHeight = height


        return height
    }

    /**
     * Picks the Sytaro id from the lowercased AppData.channelName as it stands at this point in
     * onCreate, which may be before the background config load has changed it.
     */
    private fun configureSytaro() {
        SytaroWrapper.configure(
            appContext,
            CommonUtils.getSytaroIDByChannel(AppData.channelName.lowercase()),
            Color.parseColor("#F80505"),
            SytaroConfiguration.APP_MODE.PROD,
            SytaroConfiguration.MODE.PRODUCTION
        )
    }

    /**
     * Sets up MoEngage with moEngageAppId and the app's notification drawable, and makes it the
     * default instance before its push helper gets the message listener. It also registers the
     * app's notification factory with the CMSDK and starts Mi push for the India region.
     */
    private fun initPushServices() {

        val notificationConfig = NotificationConfig(
            R.drawable.notification,
            R.drawable.notification,
            android.R.color.transparent,
            true,
            true,
            true
        )
        val moEngage = MoEngage.Builder(this, moEngageAppId)
            .configureLogs(LogConfig(5, false))
            .setDataCenter(DataCenter.DATA_CENTER_3)
            .configureNotificationMetaData(notificationConfig)
            .build()
        MoEngage.initialiseDefaultInstance(moEngage)

        MoEPushHelper.getInstance().registerMessageListener(AppPushMessageListener())
        // The push SDK builds the notifications of its messages through the app's factory.
        com.elveto.cmsdk.managers.CMSDKManager.getInstance().registerNotificationFactory(com.gardania.starnews.hin.firebase.MessagingNotificationFactory())

        val appId = "YOUR_MI_PUSH_APP_ID"
        val appKey = "YOUR_MI_PUSH_APP_KEY"
        val region = Region.India


        MiPushHelper.initMiPush(this, appKey, appId, region)

    }

    /**
     * Reads the stored config row for AppData.baseConfigUrl. A missing row is logged to
     * Crashlytics and ABPLogs. A row with a null response changes nothing and logs nothing.
     */
    private suspend fun performApiCall() {

        val data= database.getConfigData(AppData.baseConfigUrl)
        if(data!=null){
            if(data.response!=null){
                // The order is fixed: store the response, let normalizeChannelName read the
                // channel list, rebuild the config model, then save the same response as JSON
                // under "AppConfigData".
                AppData.mAppConfig1 = data.response
                normalizeChannelName()
                AppData.updateConfigModel()
                val updateResultJson = Gson().toJson(data.response)
                PreferenceStore.put("AppConfigData", updateResultJson)
            }
        }else{
            com.gardania.starnews.hin.utils.FirebaseCrashlytics.registerLogs(
                ABPLiveApplication::class.java.simpleName, "config data empty")
            ABPLogs.d(ABPLiveApplication::class.java.simpleName, "config data empty")
        }

    }

    private fun initExoPlayerCache() {
        // 200L keeps the arithmetic in Long: 200 * 1024 * 1024 = 209,715,200 bytes. Once the cache
        // goes over this size, the least recently used cached data is removed.
        leastRecentlyUsedCacheEvictor = LeastRecentlyUsedCacheEvictor(200L * 1024L * 1024L) // 200 MB
        exoDatabaseProvider = StandaloneDatabaseProvider(this)
        simpleCache = SimpleCache(cacheDir, leastRecentlyUsedCacheEvictor, exoDatabaseProvider)
    }

    /**
     * Both helpers already store their result in the companion fields, so the assignments here
     * only repeat that.
     */
    private fun initScreenDimensions() {
        screenWidth = updateScreenWidth()
        screenHeight = computeScreenHeight()
    }

    private fun initFirebase() {
        FirebaseApp.initializeApp(applicationContext)
        firebaseAnalytics = FirebaseAnalytics.getInstance(applicationContext)
        // The same instance is kept in both fields.
        mFirebaseAnalytics = firebaseAnalytics
        // Turns Crashlytics collection on at every start, overriding any manifest setting.
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true)
        requestAppInstanceId()
    }

    /**
     * The log level is set before init, so messages from init itself follow it.
     */
    private fun initJioAds() {
        // Set the desired logging level
        JioAds.getInstance().setLogLevel(JioAds.LogLevel.DEBUG)

        // Initialize the SDK with the application context
        JioAds.getInstance().init(appContext)

    }

    @Suppress("DEPRECATION")
    private fun isAppInForeground(): Boolean {
        val appProcessInfo = ActivityManager.RunningAppProcessInfo()

        ActivityManager.getMyMemoryState(appProcessInfo)

        val importance =
            appProcessInfo.importance

        return importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND ||
                importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE
    }

    /**
     * Any exception from comScore setup is printed and swallowed, so onCreate goes on without
     * comScore.
     */
    private fun startComScore() {
        try {
            val publisherConfiguration =
                PublisherConfiguration.Builder()
                    .publisherId("YOUR_COMSCORE_PUBLISHER_ID")
                    .persistentLabels(CommonUtils.createComScoreLabels())
                    .build()
            val config = Analytics.getConfiguration()
            config.addClient(publisherConfiguration)
            config.setUsagePropertiesAutoUpdateMode(20501)
            Analytics.start(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Only "On" turns night mode on. "Off", a missing preference (the default is "Off") and any
     * other value all turn it off. The mode applies to activities created from now on.
     */
    private fun applyDarkMode() {
        val isDarkMode=PreferenceStore.get("isDarkModeEnable","Off")
        if (isDarkMode.equals("On")) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES) // This enables dark mode globally
        } else if(isDarkMode.equals("Off")) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO) // This disables dark mode globally
        }else{
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        }

    }
    /**
     * The coroutine starts on the Default dispatcher and switches to IO for the database read.
     * This method returns before the read finishes.
     */
    private fun updateChannelConfig() {


        // Launch the coroutine using the custom coroutine scope
        coroutineScope.launch {
            withContext(Dispatchers.IO)
            {
                performApiCall()
            }

        }
    }


    /**
     * hasAbpGangaChannel is null when the config or its channel list is null, and then nothing
     * changes. Only a list that is present but lacks "abpganga" switches the channel. For example,
     * channelName "ABPGanga" with channels hindi and english becomes "hindi", and the user
     * property is updated to match.
     */
    private fun normalizeChannelName() {
        val hasAbpGangaChannel = AppData.mAppConfig?.channels?.any {
            it.channelName?.lowercase() == "abpganga"
        }

        when (AppData.channelName.lowercase()) {
            "abpganga" -> {
                if (hasAbpGangaChannel == false) {
                    AppData.channelName = "hindi"
                    Utils.addUserProperty("hindi")
                }
            }
        }
    }

    // The middle generation's shared state, read and set by its screens (Java) on getInstance().
    @JvmField var comeFrom = 0
    @JvmField var urlListForDetail: ArrayList<String> = ArrayList()
    @JvmField var titleListForDetail: ArrayList<String> = ArrayList()
    @JvmField var deviceWidth = 0
    @JvmField var deviceHeight = 0
    @JvmField var adIdHashMap: HashMap<String, String> = HashMap()
    @JvmField var newAdsIdJsonObj: JSONObject = JSONObject()
    @JvmField var engageUrls: ArrayList<String> = ArrayList()
    /** "true" while a sign-in made to bookmark a story is pending; null otherwise. */
    @JvmField var isUserLoginBookmarkTime: String? = null
    @JvmField var isCategoryEditBUttonClick = false
    /**
     * A timeout in milliseconds: 30000 is 30 seconds.
     */
    @JvmField var MY_SOCKET_TIMEOUT_MS = 30000
    @JvmField var notificationTrackingCount = 0
    @JvmField var organicTrackingCount = 0
    @JvmField var notificationCenterTrackingCount = 0
    @JvmField var screenName: String? = null
    @JvmField var mContentIdBack: String? = null
    @JvmField var mGhantiModel: GhantibajaoModel? = null
    @JvmField var mTypeface: Typeface? = null
    @JvmField var englishTypeface: Typeface? = null
    @JvmField var categoryNewsPageID: String = ""
    @JvmField var homeTabPageID: String = ""
    @JvmField var deviceSerialNumber: String? = null
    @JvmField var appVersion: String? = null
    @JvmField var liveTvPosition = 0
    @JvmField var uncutTabPosition = 0
    @JvmField var fromNotification = false
    @JvmField var configFetched = false
    @JvmField var modeOfPush: String? = null
    @JvmField var userModel: UserModel? = null
    @JvmField var currentDataLayer: DataLayer? = null
    @JvmField var mFirebaseAnalytics: FirebaseAnalytics? = null
    /**
     * A separate object from the companion's channelConfigLiveTv. Setting one does not change the
     * other.
     */
    @JvmField var mSelectedChannelConfigLiveTV: ChannelConfigLiveTV = ChannelConfigLiveTV()
    /** The new design's open video and live TV screens, which the bottom bar and the menu close. */
    @JvmField var videoDetailActivity: android.app.Activity? = null
    @JvmField var activityLiveTv2: android.app.Activity? = null
    /** The player of the video screen showing one (the middle generation's exo.ExoPlayerManager). */
    @JvmField var exoPlayerManager: Any? = null
    /** The middle generation's loaded home feed, its last search results and the screen in front. */
    @JvmField var homeResponse: com.gardania.starnews.hin.model.HomeResponse? = null
    @JvmField var searchNewsArrayList: ArrayList<com.gardania.starnews.hin.model.FeaturedNews>? = null
    @JvmField var mBaseActivity: com.gardania.starnews.hin.activities.BaseActivity? = null

    /**
     * Hands the id to ABPLiveApiUrl, which reads configResponse and selectedChannelConfig.
     */
    fun onCreateLiveBlogUrl(id: String): String = com.gardania.starnews.hin.util.ABPLiveApiUrl.getLiveBlogUrlNew(id)

    /** Loads url into imageView with options (see the companion's option getters). */
    fun displayImage(url: String?, imageView: ImageView, options: DisplayImageOptions, animate: Boolean) {
        initImageLoader(this)
        ImageLoader.getInstance().displayImage(url, imageView, options)
    }

    fun displayThumbnailImage(url: String?, imageView: ImageView, options: DisplayImageOptions) {
        initImageLoader(this)
        ImageLoader.getInstance().displayImage(url, imageView, options)
    }

    /** As displayThumbnailImage, for a list that is not being scrolled. */
    fun displayThumbnailImageWithoutScroll(url: String?, imageView: ImageView, options: DisplayImageOptions) {
        displayThumbnailImage(url, imageView, options)
    }

    /** Loads url into imageView; the loader scales the picture to the view's size. */
    fun displayImageWithResize(url: String?, imageView: ImageView, options: DisplayImageOptions) {
        displayThumbnailImage(url, imageView, options)
    }

    /**
     * Same as the five-argument form, with animate passed as false.
     */
    fun displayImageEngageView(isWithoutPlaceholder: Boolean, url: String?, imageView: ImageView, options: DisplayImageOptions) {
        displayImageEngageView(isWithoutPlaceholder, url, imageView, options, false)
    }

    /** Loads an engage or banner card's picture; without a placeholder the view stays empty until it loads. */
    fun displayImageEngageView(isWithoutPlaceholder: Boolean, url: String?, imageView: ImageView, options: DisplayImageOptions, animate: Boolean) {
        if (isWithoutPlaceholder) imageView.setImageDrawable(null)
        displayThumbnailImage(url, imageView, options)
    }

    @JvmField var isComingFromDeepLinking = false
    @JvmField var mLiveTVConfig: LiveTVConfig? = null
    @JvmField var imageGalleryBeforeLoadedJson: ArrayList<String> = ArrayList()
    @JvmField var credentialsProvider: CognitoCachingCredentialsProvider? = null
    @JvmField var syncClient: CognitoSyncManager? = null
    @JvmField var dataset: Dataset? = null
    /** The sub-sections of the section last opened from the menu. */
    var subSectionsList: ArrayList<SubSections> = ArrayList()
    /** The recommendation widgets of the screen showing them (a video's two places). */
    @JvmField var taboolaWidget1: TaboolaWidget? = null
    @JvmField var taboolaWidget2: TaboolaWidget? = null
    @JvmField var podcastDetailActivity: Activity? = null

    /** The reader's synced settings (categories…): kept on the device, as the sync service is a stand-in. */
    fun synchronizeDataset(dataset: Dataset?) {
        // Only keeps the reference in the dataset field. Nothing else is done with it here.
        this.dataset = dataset
    }

    /** The last reply kept for url (db.AbpDB), or "" when none is. */
    fun getDataAvailableForUrl(url: String): String = AbpDB.getInstance(this).getResponseDataForUrl(url)

    /** Reads the screen's size into deviceWidth and deviceHeight. */
    fun getDisplayMetrics() {
        // Reads the current configuration's metrics once, during onCreate. The values stay as they
        // are after a rotation unless this is called again.
        val metrics = resources.displayMetrics
        deviceWidth = metrics.widthPixels
        deviceHeight = metrics.heightPixels
    }

    fun initializeComScore() {
        // Calls startComScore directly, without the process and foreground checks that onCreate
        // applies.
        startComScore()
    }

    /** The selected channel's ad ids (its config's new_ads_id) in newAdsIdJsonObj, and its text entries by slot name. */
    fun loadAddIdInfo() {
        // Matches the channel whose channelID equals the saved channelSelection. With no match, or
        // configResponse null, the JSON is "{}" and the map ends up empty. A new_ads_id whose text
        // is not a JSON object makes the JSONObject constructor throw JSONException.
        val channel = configResponse?.channels?.firstOrNull { it.channelID == com.gardania.starnews.hin.prefs.PreferencesManager.getInstance().channelSelection }
        newAdsIdJsonObj = JSONObject(channel?.new_ads_id?.toString() ?: "{}")
        // Cleared first so ids from a previously selected channel do not survive. Only string
        // values are copied: {"home_banner":"/123/x","count":3} leaves only home_banner in the
        // map.
        adIdHashMap.clear()
        for (key in newAdsIdJsonObj.keys()) {
            val value = newAdsIdJsonObj.opt(key)
            if (value is String) adIdHashMap[key] = value
        }
    }

    /** Where the splash picture fetched by splashImageRequest is kept. */
    fun createSplashImageStoreFileInAppContext(): File = File(filesDir, "splash_image")

    /** Fetches the splash picture at url and keeps it for the next start. */
    fun splashImageRequest(url: String, context: Context) {
        // Goes through the shared Volley queue. parseNetworkResponse passes the raw bytes and the
        // cache headers through. deliverResponse writes the whole file on the main thread. With no
        // error listener, a failed fetch leaves the earlier file untouched.
        addToRequestQueue(object : Request<ByteArray>(Method.GET, url, null) {
            override fun parseNetworkResponse(response: NetworkResponse): Response<ByteArray> =
                Response.success(response.data, HttpHeaderParser.parseCacheHeaders(response))

            override fun deliverResponse(response: ByteArray) {
                createSplashImageStoreFileInAppContext().writeBytes(response)
            }
        })
    }
}
