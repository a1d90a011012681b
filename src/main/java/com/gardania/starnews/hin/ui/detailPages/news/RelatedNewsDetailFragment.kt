/*
 * Shows a news article opened from a related-news link: it requests the detail for the "data"
 * argument URL, binds the title, byline and image, and renders the HTML body into two WebViews.
 * Around that article it adds ads, tag chips, the sleek-tally pager, a related list and a Sytaro
 * paywall instance. NewsDetailViewModel LiveData reaches the fragment through the observer
 * wrappers registered in setupObservers. bindArticle is the hub: it stores newsDetailModel, then
 * runs header setup, ad refresh, content rendering and sleek-tally setup in that order. Once the
 * page has loaded, handleAfterArticleLoadedUI installs a scroll listener that toggles the sticky
 * banner, sets the bottom margin and reports ad-container visibility back to the view model, which
 * triggers loadAd on prepared Jio ad views. setupListeners must run before setupObservers because
 * it creates the webViewClient they observe.
 */
package com.gardania.starnews.hin.ui.detailPages.news

import ai.sytaro.meterbanner.MeterBanner
import ai.sytaro.registrationpaywall.RegistrationPaywall
import ai.sytaro.regularpaywalls.RegularPaywall
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Resources
import android.graphics.Point
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.sytaro.framework.core.Sytaro
import com.sytaro.framework.core.SytaroWrapper
import com.galsavik.jioads.adinterfaces.JioAdView
import com.gardania.starnews.hin.R
import com.gardania.starnews.hin.model.DataNew
import com.gardania.starnews.hin.model.HeaderTab
import com.gardania.starnews.hin.model.NewsDetail
import com.gardania.starnews.hin.model.ResponseDetail
import com.gardania.starnews.hin.network.model.Section
import com.gardania.starnews.hin.network.retrofit.NetworkResult
import com.gardania.starnews.hin.ui.taboola.PAGETYPE
import com.gardania.starnews.hin.utils.AppData
import com.gardania.starnews.hin.utils.CommonUtils
import com.gardania.starnews.hin.utils.ImageUtil
import com.gardania.starnews.hin.utils.UtilTime
import com.gardania.starnews.hin.utils.Utils
import com.gardania.starnews.hin.utils.ads.AdViewAds
import com.gardania.starnews.hin.utils.analitics.CommonAnalytics
import com.gardania.starnews.hin.utils.isPremiumArticle
import com.gardania.starnews.hin.utils.isUserLoggedIn
import com.gardania.starnews.hin.utils.isValidJson
import app.binding.NewsDetailFragmentBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import listener.WebListener
import app.audio.PreferenceStore
import app.recycler.HiltRelatedNewsDetailFragment
import app.recycler.NewsAdapter

/**
 * Implements NewsWebViewClient.WebEventListener and registers itself on webViewClient in
 * setupListeners; the binding it works on comes from getViewBinding.
 */
class RelatedNewsDetailFragment : HiltRelatedNewsDetailFragment<NewsDetailFragmentBinding>(),
    NewsWebViewClient.WebEventListener {

    // ========================================
    // STATE & PROPERTIES
    // ========================================

    private lateinit var newsDetailModel: ResponseDetail
    /**
     * Assigned only in onCreate, and only when the "data" argument is present; renderArticleHtml
     * and the callback in openArticleFromRelated read it later.
     */
    private lateinit var apiUrl: String
    /**
     * Created in setupListeners and set on both WebViews, so a single pageLoaded LiveData serves
     * both; setupObservers dereferences it and therefore has to run after setupListeners.
     */
    private lateinit var webViewClient: NewsWebViewClient
    /**
     * These three views are set through the implementJioAds callbacks, passed by the firstState,
     * secondState and thirdState observers to updateAdVisibility, and cleared in onDestroyView.
     */
    private var jioAdCenter: JioAdView? = null
    private var jioAdAfterArticle: JioAdView? = null
    private var jioAdSecond: JioAdView? = null
    /**
     * Marker that splits app_content into the part for the first WebView and the part for the
     * second; see loadArticleContent.
     */
    private val splitDelimiter = "<webviewContentData>"
    val viewModel: NewsDetailViewModel by viewModels()
    /**
     * Taken from isUserLoggedIn in setupListeners, then replaced on each onResume by the stored
     * isUserSubscribed preference.
     */
    private var isSubscribed = false
    private var shareUrl: String? = ""
    private var sytaro: Sytaro? = null
    private var articleLoaded = false
    /**
     * Set to true once, the first time the scroll passes 150px with a bound article, and never set
     * back, so showStickyBanner with the article's StickyAd runs at most once per fragment
     * instance.
     */
    private var stickyAdShown = false
    private var newsTitle = ""
    private var newsId = ""
    /**
     * Filled with id, title and website URL in setupHeaderDetails; putString replaces existing
     * keys, so a later bind overwrites the earlier values.
     */
    val analyticsBundle = Bundle()
    var paywallType: String? = ""
    var widgetDetails: String? = ""

    /**
     * Main-looper handler that only ever posts sytaroRunnable, so removeCallbacks in refreshAds
     * and onPause can cancel a queued run of it.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * The chain runs from this runnable to scheduleSytaroCheck, then loadSytaroDelayed, then
     * checkSytaro about 500 ms later.
     */
    private val sytaroRunnable = Runnable {
        scheduleSytaroCheck()
    }

    /**
     * Registered in onResume and unregistered in onPause, so margin updates arrive only while the
     * fragment is resumed. Only the "SYTARO_MARGIN" action is handled.
     */
    private val connectivityReceiver = object : BroadcastReceiver() {
        // Only playerPlaying comes from the intent; the sticky banner state is asked of
        // homeActivity at receive time, and without an activity it counts as hidden.
        override fun onReceive(context: Context?, intent: Intent?) {
            try {
                if (intent?.action == "SYTARO_MARGIN") {
                    val playerPlaying = intent.getBooleanExtra("playerPlaying", false)
                    val homeActivity =  homeActivity
                    val stickyBannerVisible = homeActivity?.isStickyBannerVisible() ?: false

                    // Calculate margin based on both banner and player state
                    val marginInDp = when {
                        stickyBannerVisible && playerPlaying -> 54 + 54 // Both banner and player: 108dp
                        stickyBannerVisible && !playerPlaying -> 54    // Banner only: 54dp
                        playerPlaying -> 54                          // Player only: 54dp
                        else -> 0                                      // Neither: 0dp
                    }

                    // Converts with the system display density and truncates; for example, 54dp at
                    // density 2.75 gives 148.5, which becomes 148px. setBottomMargin then clamps
                    // the value to 0..108dp.
                    val marginInPx =
                        (marginInDp * Resources.getSystem().displayMetrics.density).toInt()
                    setBottomMargin(marginInPx)
                }
            } catch (e: Exception) {

            }
        }
    }

    // ========================================
    // UI MANAGEMENT
    // ========================================

    private fun showProgress(){
        binding.progressNewsDetail.progressBar.visibility = View.VISIBLE
    }

    private fun hideProgress() {
        binding.progressNewsDetail.progressBar.visibility = View.GONE
    }


    /**
     * bindArticle calls setPageLoaded(isPremium) just before this, and isPageLoaded is read here
     * as the premium flag. Premium articles get the badge and the premium background on the scroll
     * view, the related list and all three ad containers; other articles keep their backgrounds.
     * The second WebView is shown either way until loadArticleContent decides.
     */
    private fun setupHeaderDetails() {
        val isPremium = viewModel.isPageLoaded
        binding.includePremiumButton.cvPremiumBadge.isVisible = isPremium

        if (isPremium) {
            val bgColorRes = R.color.premium_screen_background
            binding.nestedScrollView.setBackgroundResource(bgColorRes)
            binding.recyclerviewRelatedNews.root.setBackgroundResource(bgColorRes)
            binding.adsContainer2.root.setBackgroundResource(bgColorRes)
            binding.adsContainerCenter.root.setBackgroundResource(bgColorRes)
            binding.adsContainerAfterArticle.root.setBackgroundResource(bgColorRes)
        }
        binding.newsDetailWebviewSecond.isVisible = true

        // Null fields become empty strings, so these three keys never hold null.
        analyticsBundle.apply {
            putString("extra_id", newsDetailModel.id ?: "")
            putString("landingPageTitle", newsDetailModel.title ?: "")
            putString("websiteUrl", newsDetailModel.website_url ?: "")
        }
    }

    /**
     * Builds a new NewsAdapter for each successful related-news result and replaces any previous
     * one; an empty list still makes the label visible.
     */
    private fun setupRelatedList(list: List<DataNew>) {
        val adapter = NewsAdapter(list, viewModel.isPageLoaded)
        binding.labelRelatedNewsText.visibility = View.VISIBLE
        binding.recyclerviewRelatedNews.recyclerviewList.apply {
            layoutManager = LinearLayoutManager(activity)
            this.adapter = adapter
        }
    }

    /**
     * Exit-poll data takes priority over regular sleek-tally data, and a null or empty data list
     * counts as absent. When neither has entries, or no article is bound yet, the pager is hidden.
     */
    private fun setupSleekTally() {
        val exitPollData = if (::newsDetailModel.isInitialized) newsDetailModel.sleek_tally_ExitPoll?.data?.takeIf { it.isNotEmpty() } else null
        val regularSleekTallyData = if (::newsDetailModel.isInitialized) newsDetailModel.sleek_tally?.data?.takeIf { it.isNotEmpty() } else null

        when {
            exitPollData != null -> {
                binding.llPager.visibility = View.VISIBLE
                setSleekTallyData(binding.layoutSleekTally, requireContext(), newsDetailModel.sleek_tally_ExitPoll)
            }
            regularSleekTallyData != null -> {
                binding.llPager.visibility = View.VISIBLE
                setSleekTallyData(binding.layoutSleekTally, requireContext(), newsDetailModel.sleek_tally)
            }
            else -> {
                binding.llPager.visibility = View.GONE
            }
        }
    }

    /**
     * False input does nothing. True records articleLoaded, which onPause needs before pausing the
     * WebViews; then, on the main dispatcher, it adds tag chips, requests related news by
     * relative_url, loads the bottom feed when ads are allowed, scrolls to top and installs the
     * scroll listener. It reads newsDetailModel without an isInitialized check, so bindArticle
     * must have run first.
     */
    internal fun handleAfterArticleLoadedUI(isLoaded: Boolean) {
        if (isLoaded) {
            articleLoaded = true
            hideProgress()
            lifecycleScope.launch(Dispatchers.Main) {
                addChipToGroup(
                    newsDetailModel.tags,
                    newsDetailModel.tags_slug ?: emptyList(),
                    binding.chipGroupTags,
                    binding.newsDetailWebviewFirst.context
                )
                viewModel.loadRelatedNews(newsDetailModel.relative_url)
                // Evaluated once per load and captured by the listener, so the sticky-banner logic
                // keeps this value for the rest of the page's life.
                val shouldShowAds = CommonUtils.shouldShowAds()
                if (shouldShowAds) {
                    loadTaboola(
                        binding.taboolaInclude.tabolaLayout,
                        PAGETYPE.article,
                        "Below Article Thumbnails",
                        "thumbs-feed-01"
                    )
                }
                binding.nestedScrollView.smoothScrollTo(0, 0)
                Point()
                // One Rect is reused for every scroll event; getHitRect and each
                // getLocalVisibleRect call overwrite it, so only the returned booleans matter.
                val rect = Rect()
                // setOnScrollChangeListener replaces any earlier listener, so repeated loaded
                // signals still leave just one active listener.
                binding.nestedScrollView.setOnScrollChangeListener(
                    NestedScrollView.OnScrollChangeListener { _, _, scrollY, _, _ ->
                        binding.nestedScrollView.getHitRect(rect)
                        if (shouldShowAds) {
                            // Past 150px the sticky banner is shown, above it is hidden again
                            if (scrollY > 150) {
                                if (!stickyAdShown && ::newsDetailModel.isInitialized) {
                                    stickyAdShown = true
                                    newsDetailModel.StickyAd?.let { stickyAd ->
                                        homeActivity?.showStickyBanner(stickyAd)
                                    }
                                }
                                // Runs on every scroll event past 150px, after the one-time ad
                                // call above. The margin is 108dp with the floating player and
                                // 54dp without; for example, 108dp at density 2 is 216px, which is
                                // exactly setBottomMargin's cap.
                                homeActivity?.showStickyBannerWithoutAd()
                                val marginInDp =
                                    if (homeActivity?.isFloatingPlayerVisible() == true) 108 else 54
                                setBottomMargin((marginInDp * Resources.getSystem().displayMetrics.density).toInt())
                            } else if (scrollY < 150) {
                                // Below 150px the banner hides and the margin drops to 54dp or
                                // 0dp. A scrollY of exactly 150 matches neither branch, so the
                                // previous state stays.
                                homeActivity?.hideStickyBanner()
                                val marginInDp =
                                    if (homeActivity?.isFloatingPlayerVisible() == true) 54f else 0f
                                setBottomMargin((marginInDp * Resources.getSystem().displayMetrics.density).toInt())
                            }
                        }
                        // isVisible is the Fragment's visibility. getLocalVisibleRect returns true
                        // when any part of taboolaInclude's layout is on screen, and setFullscreen
                        // receives that result.
                        if (isVisible) {
                            val taboolaVisible =
                                binding.taboolaInclude.tabolaLayout.getLocalVisibleRect(rect)
                            viewModel.setFullscreen(taboolaVisible)
                        }
                        if (isVisible) {
                            val centerVisible = binding.adsContainerCenter.root.getLocalVisibleRect(rect)
                            val afterArticleVisible =
                                binding.adsContainerAfterArticle.root.getLocalVisibleRect(rect)
                            val secondVisible = binding.adsContainer2.root.getLocalVisibleRect(rect)
                            // Indexes 0, 1 and 2 are the center, after-article and second
                            // containers, the same order in which setupObservers ties firstState,
                            // secondState and thirdState to their Jio ad views.
                            viewModel.setToggleState(centerVisible, 0)
                            viewModel.setToggleState(afterArticleVisible, 1)
                            viewModel.setToggleState(secondVisible, 2)
                        }
                    }
                )
            }
        }
    }

    // ========================================
    // CONSENT MANAGEMENT
    // ========================================

    private fun loadSytaroDelayed() {
        // Posts on a new main-looper Handler rather than the handler field, so
        // removeCallbacks(sytaroRunnable) does not cancel this 500 ms post; checkSytaro's own
        // isVisible test applies when it fires.
        Handler(Looper.getMainLooper()).postDelayed({ checkSytaro() }, 500)
    }

    private fun checkSytaro() {
        // Creates the instance only once. Later calls do nothing while sytaro is non-null, and
        // refreshing is left to refreshSytaroIfPremium.
        if (isVisible && sytaro == null) {
            // initSytaro reads binding and newsDetailModel; this path is reached from refreshAds
            // inside bindArticle, after the model has been stored.
            initSytaro()
            sytaro?.checkContentAccess()
        }
    }

    private fun scheduleSytaroCheck() {
        loadSytaroDelayed()
    }

    // ========================================
    // ADS MANAGEMENT
    // ========================================

    private fun loadInContentAds() {

        // Needs a bound article with a non-empty Ads list and a non-empty ads_flag. Only the "jio"
        // and "google" flags load anything, and both put Ads[0] into the center container; any
        // other flag passes both blocks without effect.
        when {
            ::newsDetailModel.isInitialized && newsDetailModel.Ads?.isNotEmpty() == true && newsDetailModel.ads_flag?.isNotEmpty() == true -> {
                when {
                    newsDetailModel.ads_flag == "jio" -> {
                        val ad = JioAdView(
                            binding.root.context,
                            newsDetailModel.Ads!![0],
                            JioAdView.AD_TYPE.DYNAMIC_DISPLAY
                        )
                        AdViewAds.implementJioAds(
                            binding.adsContainerCenter,
                            ad
                        ){
                            // Keeps the view handed back by implementJioAds so the firstState
                            // observer can call loadAd on it once it is prepared and on screen.
                            jioAdCenter = it
                        }

                    }
                }

            }
        }
        when {
            ::newsDetailModel.isInitialized && newsDetailModel.Ads?.isNotEmpty() == true && newsDetailModel.ads_flag?.isNotEmpty() == true -> {
                when {
                    newsDetailModel.ads_flag == "google" -> {
                        AdViewAds.implementNativeAds(
                            binding.adsContainerCenter,
                            newsDetailModel.Ads!![0]
                        )
                    }
                }
            }
        }
    }

    /**
     * Clamps to 0..108dp converted with the system density; at density 3 the range is 0..324px, so
     * a 400px request becomes 324px. Left, top and right margins are kept, and reassigning
     * layoutParams makes the view apply the change.
     */
    private fun setBottomMargin(bottomMarginInPx: Int) {
        val layoutParams =
            binding.hiddenOnFullscreen1.layoutParams as ViewGroup.MarginLayoutParams
        val minMargin = (0 * Resources.getSystem().displayMetrics.density).toInt()
        val maxMargin = (108 * Resources.getSystem().displayMetrics.density).toInt()
        val clampedMargin = bottomMarginInPx.coerceIn(minMargin, maxMargin)
        layoutParams.setMargins(
            layoutParams.leftMargin,
            layoutParams.topMargin,
            layoutParams.rightMargin,
            clampedMargin
        )
        binding.hiddenOnFullscreen1.layoutParams = layoutParams
    }


    /**
     * Only an Ads list of exactly three entries loads after-article ads, because entries 1 and 2
     * are used; lists of two or four entries load none. The flag chooses Jio or Google, and any
     * other flag does nothing.
     */
    private fun loadAdsForCount3() {
        when {
            ::newsDetailModel.isInitialized && newsDetailModel.Ads?.size == 3 && newsDetailModel.ads_flag == "jio" -> {
                loadJioAfterArticleAds()
                return
            }
        }
        when {
            ::newsDetailModel.isInitialized && newsDetailModel.Ads?.size == 3 && newsDetailModel.ads_flag == "google" -> {
                loadGoogleAfterArticleAds()
                return
            }
        }
    }

    private fun refreshAds() {
        // Removing first keeps at most one pending post of sytaroRunnable on this handler. The
        // access check itself runs about 500 ms later via loadSytaroDelayed.
        handler.removeCallbacks(sytaroRunnable)
        if (isVisible) handler.post(sytaroRunnable)
        // After-article ads depend on the ad setting at bind time; the in-content ad is loaded
        // separately from loadArticleContent.
        if (CommonUtils.shouldShowAds()) {
            loadAdsForCount3()
        }
    }

    /**
     * Reached only through loadAdsForCount3, which has already confirmed three entries, so indexes
     * 1 and 2 exist.
     */
    private fun loadGoogleAfterArticleAds() {
        AdViewAds.implementNativeAds(
            binding.adsContainerAfterArticle,
            newsDetailModel.Ads!![1]
        )
        AdViewAds.implementNativeAds(
            binding.adsContainer2,
            newsDetailModel.Ads!![2]
        )
    }


    private fun loadJioAfterArticleAds() {
        val binding = this.binding

        // Setup first ad container
        val adView1 = JioAdView(
            binding.root.context,
            newsDetailModel.Ads!![1],
            JioAdView.AD_TYPE.DYNAMIC_DISPLAY
        )
        AdViewAds.implementJioAds(
            binding.adsContainerAfterArticle,
            adView1
        ){
            // Stored for the secondState observer; jioAdSecond below is the view for thirdState.
            jioAdAfterArticle = it
        }

        // Setup second ad container
        val adView2 = JioAdView(
            binding.root.context,
            newsDetailModel.Ads!![2],
            JioAdView.AD_TYPE.DYNAMIC_DISPLAY
        )
        AdViewAds.implementJioAds(
            binding.adsContainer2,
            adView2
        ){
            jioAdSecond = it
        }
    }

    // ========================================
    // ARTICLE CONTENT LOADING
    // ========================================

    private fun loadArticleContent(skipPremiumCheck: Boolean) {
        // True only for a premium page, a user whose stored subscription flag is false, and a
        // first render. For example, a premium page, an unsubscribed user and skipPremiumCheck
        // false give true, so the first part renders in tap mode and the second WebView is hidden.
        val isPremium = viewModel.isPageLoaded && !PreferenceStore.get("isUserSubscribed", false) && !skipPremiumCheck

        // Content with no marker splits into one part, and an empty string gives one empty part;
        // null app_content renders nothing, and three or more parts match neither branch. Each
        // part gets "</p>" appended, so "A<webviewContentData>B" renders "A</p>" and "B</p>".
        val parts = newsDetailModel.app_content?.split(splitDelimiter)

        if (parts?.size == 2) {
            renderArticleHtml(parts[0] + "</p>", binding.newsDetailWebviewFirst, isPremium)
            binding.newsDetailWebviewSecond.isVisible = !isPremium

            // When skipPremiumCheck is true, as from handleContentUnlocked, only the first part is
            // re-rendered without tap mode; the second part and the in-content ad stay as first
            // loaded.
            if (!skipPremiumCheck) {
                if (CommonUtils.shouldShowAds()) {
                    loadInContentAds()
                }
                renderArticleHtml(parts[1] + "</p>", binding.newsDetailWebviewSecond, false)
            }
        } else if (parts?.size == 1) {
            renderArticleHtml(parts[0] + "</p>", binding.newsDetailWebviewFirst, isPremium)
        }
    }

    // ========================================
    // VIEW MODEL DATA HANDLING
    // ========================================

    internal fun handleNewsDetailResponse(result: NetworkResult<NewsDetail>) {
        // Loading shows the progress bar and Error hides it. A Success whose data or response is
        // null binds nothing, and Success never hides progress itself; handleAfterArticleLoadedUI
        // does that once the page reports loaded.
        when (result) {
            is NetworkResult.Success -> result.data?.response?.let { bindArticle(it) }
            is NetworkResult.Error -> hideProgress()
            is NetworkResult.Loading -> showProgress()
        }
    }

    /**
     * Any unlock reveals the second WebView. The first part is re-rendered without tap mode only
     * for a premium page whose stored subscription flag is false, and false input does nothing.
     */
    internal fun handleContentUnlocked(isUnlocked: Boolean) {
        if (isUnlocked) {
            binding.newsDetailWebviewSecond.isVisible = true
            if (viewModel.isPageLoaded && !PreferenceStore.get("isUserSubscribed", false)) {
                loadArticleContent(true)
            }
        }
    }

    /**
     * Loading and any other state are ignored, so related news never shows the progress bar, and a
     * null response binds nothing.
     */
    internal fun handleRelatedNewsResponse(result: NetworkResult<HeaderTab>) {
        when (result) {
            is NetworkResult.Success -> result.data?.response?.let { setupRelatedList(it) }
            is NetworkResult.Error -> hideProgress()
            else -> {}
        }
    }

    /**
     * Each true value logs one event, so repeated true values log repeated events.
     */
    internal fun handleTaboolaImpression(isImpression: Boolean) {
        if (isImpression) {
            CommonAnalytics.addDynamicEvents("taboola_widget_impression")
        }
    }

    /**
     * Order matters here. The field and shareUrl are set first because every later step reads
     * them, and setPageLoaded runs before setupHeaderDetails and loadArticleContent, which read
     * isPageLoaded. refreshAds queues the Sytaro check and loads after-article ads before the body
     * renders.
     */
    private fun bindArticle(newsDetailModel: ResponseDetail) {
        this.newsDetailModel = newsDetailModel
        this.shareUrl = newsDetailModel.website_url

        binding.apply {
            titleNewsDetail.text = newsDetailModel.title
            detailActions.timeText.text =
                "${newsDetailModel.author} | ${UtilTime.getDateFromApi(newsDetailModel.time)}"
            ImageUtil.setImageFullWidth(imageNewsDetail, 0.7f, newsDetailModel.thumbnail_url)
        }
        // data_layer is sent to analytics only when it is valid JSON; without a context the bundle
        // argument is null.
        if (newsDetailModel.data_layer != null && newsDetailModel.data_layer?.isValidJson() == true) {
            CommonAnalytics.addDynamicEvents(
                bundle = context?.let {
                    CommonAnalytics.jsonObjectToBundle(
                        it,
                        newsDetailModel.data_layer,
                        RelatedNewsDetailFragment::class.java.simpleName
                    )
                }
            )
        }


        // A null premimum field makes the safe call yield null, and the == true comparison turns
        // that into non-premium.
        val isPremium = newsDetailModel.premimum?.isPremiumArticle() == true
        viewModel.setPageLoaded(isPremium)

        setupHeaderDetails()
        refreshAds()
        loadArticleContent(false)
        setupSleekTally()
    }

    /**
     * Every observer is tied to viewLifecycleOwner, so observers stop with the view and are added
     * again on each onViewCreated.
     */
    private fun setupObservers() {
        webViewClient.pageLoaded.observe(viewLifecycleOwner, RelatedNewsFunctionObserver(ArticleLoadedObserver(this)))

        viewModel.apiResponse.observe(viewLifecycleOwner, RelatedNewsFunctionObserver(ApiResultObserver(this)))
        viewModel.relatedNews.observe(viewLifecycleOwner, RelatedNewsFunctionObserver(RelatedApiResultObserver(this)))
        viewModel.fullscreenEvents.observe(viewLifecycleOwner, RelatedNewsFunctionObserver(TaboolaEventObserver(this)))
        viewModel.successLiveData.observe(viewLifecycleOwner, RelatedNewsFunctionObserver(SytaroWallObserver(this)))

        // A state value only ever triggers loadAd; a false value leaves an already loaded ad as it
        // is.
        viewModel.firstState.observe(viewLifecycleOwner) { isVisible ->
            updateAdVisibility(isVisible,jioAdCenter)
        }

        viewModel.secondState.observe(viewLifecycleOwner) { isVisible ->
            updateAdVisibility(isVisible,jioAdAfterArticle)
        }

        viewModel.thirdState.observe(viewLifecycleOwner) { isVisible ->
            updateAdVisibility(isVisible,jioAdSecond)
        }
    }
    /**
     * Loads only a view that is PREPARED while its container is on screen; a null view yields
     * null, which is not PREPARED, so nothing happens.
     */
    private fun updateAdVisibility(isVisible: Boolean,jioAdView: JioAdView?) {
        if (jioAdView?.adState == JioAdView.AdState.PREPARED && isVisible) {
            jioAdView.loadAd()

        }
    }

    // ========================================
    // LISTENERS & EVENT HANDLERS
    // ========================================

    private fun setupListeners() {

        isSubscribed = isUserLoggedIn()
        // Links tapped inside either WebView arrive with the article id and full URL and go to
        // openArticleFromRelated, with the header image passed as the clicked view.
        webViewClient = NewsWebViewClient(object : WebListener {
            override fun onArticleClick(articleId: String, fullUrl: String) {
                val articleSection = Section().apply { id = articleId }
                openArticleFromRelated(binding.imageNewsDetail, articleSection, fullUrl)
            }
        })

        binding.detailActions.apply {
            shareButton.setOnClickListener { onNativeShareClick() }
            whatsappButton.setOnClickListener {onWhatsappClick() }
            facebookButton.setOnClickListener {onFacebookClick() }
        }
        binding.newsDetailWebviewFirst.webViewClient = webViewClient
        binding.newsDetailWebviewSecond.webViewClient = webViewClient
        // Registers this fragment as the client's WebEventListener, in addition to the WebListener
        // given to the constructor.
        webViewClient.setEventListener(this)
    }

    private fun onNativeShareClick() {
        shareArticle("native share")

    }

    private fun onWhatsappClick() {
        shareArticle("whatsapp")

    }

    private fun onFacebookClick() {
        shareArticle("facebook")
    }

    // ========================================
    // FRAGMENT LIFECYCLE METHODS
    // ========================================

    override fun getViewBinding(): NewsDetailFragmentBinding {
        // CommonUtils.applyViewPager2RecyclerViewId gets the election pager and
        // R.id.rv_vp_election_related_news_detail at inflation time, before any sleek-tally data
        // is bound.
        return NewsDetailFragmentBinding.inflate(layoutInflater).apply {
            layoutSleekTally.vpElection.apply {
                CommonUtils.applyViewPager2RecyclerViewId(
                    this, R.id.rv_vp_election_related_news_detail
                )
            }
        }
    }

    /**
     * Builds the detail API URL by replacing POST_ID in the channel's fullpostsurl with the tapped
     * id; with no channel config nothing happens. The callback opens fullUrl as a "web" section
     * when apiUrl is non-empty and lacks the current channel id, or when no response arrived;
     * otherwise it navigates to the native detail screen.
     */
    fun openArticleFromRelated(clickedView: View, relatedSection: Section, fullUrl: String) {
        try {
            val articleUrl =
                AppData.mSelectedChannelConfig?.fullpostsurl?.replace("POST_ID", relatedSection.id)
            articleUrl?.let { url ->
                viewModel.loadNewsDetailWithCallback(
                    url,
                    object : NewsDetailViewModel.NewsDetailCallback {
                        override fun onNewsDetail(response: NewsDetail?) {
                            // When getCurrentChannelId is null the test becomes contains(""),
                            // which is true for any string, so in that case only a missing
                            // response can force the web fallback.
                            if ((apiUrl.length > 0 && !apiUrl.contains(CommonUtils.getCurrentChannelId()
                                    ?.lowercase() ?: "")) || response?.response == null
                            ) {
                                // If the fragment is no longer added, the return is skipped and
                                // control reaches the let below, whose own isAdded check also
                                // stops navigation.
                                if (isAdded) {
                                    val section = Section()
                                    section.detail_url = fullUrl
                                    section.news_type =  "web"
                                    CommonUtils.openDetailScreen(
                                        clickedView,
                                         section
                                    )
                                    return
                                }
                            }
                            response?.response?.let { detail ->
                                val detailSection = Section().apply {
                                    id = detail.id ?: ""
                                    title = detail.title ?: ""
                                }
                                // Only the four listed types set news_type: "news" becomes
                                // "related_news", and any other type leaves the new Section's
                                // default news_type.
                                when (detail.news_type) {
                                    "news" -> detailSection.news_type = "related_news"
                                    "gallery" -> detailSection.news_type =
                                        "gallery"

                                    "video" -> detailSection.news_type =
                                        "video"

                                    "quote" -> {
                                        detailSection.abp_liveblog_id =
                                            detail.abp_liveblog_id
                                        detailSection.news_type =  "quote"
                                    }
                                }
                                if (isAdded) {
                                    CommonUtils.openDetailScreen(
                                        this@RelatedNewsDetailFragment.findNavController(),
                                        detailSection
                                    )
                                }
                            }
                        }
                    })
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Runs once per fragment instance, so recreating the view does not repeat the detail request;
     * the sticky banner is hidden and the page and tap flags reset before loading.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        homeActivity?.hideStickyBanner()
        viewModel.setPageLoaded(false)

        viewModel.setTapEnabled(false)
        val externalUrl = arguments?.getString("data")

        externalUrl?.let { url ->
            this.apiUrl = url
            println("URL is $url")
            viewModel.loadNewsDetail(apiUrl)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        sytaro?.onDestroy()
        homeActivity?.hideStickyBanner()
        binding.newsDetailWebviewSecond.destroy()
        binding.newsDetailWebviewFirst.destroy()
        // The ad views go with this view; the next bind's implementJioAds callbacks set new ones.
        jioAdCenter = null
        jioAdAfterArticle = null
        jioAdSecond = null

    }

    /**
     * WebViews are paused only after a page has loaded. Unregistering stops margin broadcasts
     * until onResume registers the receiver again.
     */
    override fun onPause() {
        super.onPause()
        LocalBroadcastManager.getInstance(requireContext())
            .unregisterReceiver(connectivityReceiver)
        handler.removeCallbacks(sytaroRunnable)

        if (articleLoaded) {
            binding.newsDetailWebviewFirst.onPause()
            binding.newsDetailWebviewSecond.onPause()
        }
    }

    /**
     * Reads the subscription flag and resets the margin to 54dp with the floating player or 0dp
     * without. The 54dp sticky-banner share comes back only through the scroll listener or a
     * SYTARO_MARGIN broadcast.
     */
    override fun onResume() {
        super.onResume()
        isSubscribed = PreferenceStore.get("isUserSubscribed", false)

        // Apply correct margin based on current player state
        val homeActivity = homeActivity
        val marginInPx = if (homeActivity?.isFloatingPlayerVisible() == true) {
            (54 * Resources.getSystem().displayMetrics.density).toInt()
        } else {
            (0 * Resources.getSystem().displayMetrics.density).toInt()
        }
        setBottomMargin(marginInPx)

        LocalBroadcastManager.getInstance(requireContext())
            .registerReceiver(connectivityReceiver, IntentFilter("SYTARO_MARGIN"))

        binding.newsDetailWebviewFirst.apply {
            // post defers the premium refresh until the WebView's message queue runs it, after
            // onResume has returned.
            post {
                refreshSytaroIfPremium()
            }

        }

        binding.newsDetailWebviewFirst.onResume()


        binding.newsDetailWebviewSecond.apply {
            onResume()
        }

    }

    /**
     * onCreate, onStop and onDestroyView each hide the sticky banner, so it does not stay up once
     * this screen is left.
     */
    override fun onStop() {
        super.onStop()
        homeActivity?.hideStickyBanner()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupListeners()
        setupObservers()
    }

    /**
     * Recreates an existing instance only for a visible premium article. First creation is left to
     * checkSytaro.
     */
    private fun refreshSytaroIfPremium() {
        if (::newsDetailModel.isInitialized) {
            if (newsDetailModel.premimum.isPremiumArticle() && isVisible) {
                if (sytaro != null) {
                    sytaro?.onDestroy()
                    initSytaro()
                    sytaro?.checkContentAccess()
                }
            }
        }
    }

    // ========================================
    // UTILITY/HELPER METHODS
    // ========================================

    private fun renderArticleHtml(content: String, webView: WebView, isPremiumTapMode: Boolean = false) {
        // Only the theme name and the tap-mode flag vary between calls. viewModel.loadArticleHtml
        // receives apiUrl along with the content, so apiUrl has to be assigned by then.
        val isDarkTheme = CommonUtils.isDarkTheme(binding.root.context)
        val htmlString =  if (isDarkTheme) "Night_theme" else "Day_theme"
        viewModel.loadArticleHtml(
            webView, apiUrl, htmlString, content, 20, 16,
            viewModel.isPageLoaded, isPremiumTapMode
        )
    }

    /**
     * Destroys any previous instance first, so the field holds at most one. id, title,
     * section_slug, tags_slug, URL and author come from the bound article, with empty strings or
     * lists standing in for nulls, and the category list contains "premium" only for premium
     * articles. The three paywall registrations run on every creation.
     */
    private fun initSytaro() {
        sytaro?.onDestroy()
        sytaro = SytaroWrapper.getSytaroInstance(
            requireActivity(),
            binding.mainLayout,
            binding.sytaroFrame,
            binding.sytaroContainer,
            binding.sytaroPopup,
            newsDetailModel.id ?: "",
            RelatedNewsPaywallListener("SytaroInstance", this@RelatedNewsDetailFragment),
            newsDetailModel.title ?: "",
            arrayListOf(newsDetailModel.section_slug ?: ""),
            (if (newsDetailModel.premimum?.isPremiumArticle() == true) arrayListOf("premium") else arrayListOf()),
            ArrayList(newsDetailModel.tags_slug ?: listOf()),
            newsDetailModel.website_url ?: "",
            newsDetailModel.author ?: ""
        )

        MeterBanner.initMeterBanner()
        RegistrationPaywall.initRegistrationPaywall()
        RegularPaywall.registerCallback()
    }

    // ========================================
    // SHARE FUNCTIONALITY
    // ========================================

    private fun shareArticle(type: String) {

        // Returns before any article is bound, so the share buttons do nothing until the first
        // successful response.
        if (::newsDetailModel.isInitialized.not()) return

        Utils.shareArticle(
            type,
            homeActivity,
            shareUrl,
            newsDetailModel.title ?: "",
        )
    }


}
