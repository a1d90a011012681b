/*
 * Shows one news article: an article URL from the arguments goes to NewsDetailViewModel, and the
 * response fills a title, image, movie-review block, tags and two web views that hold the article
 * body split at a marker. Observers set up in onViewCreated route web-view and view-model LiveData
 * into the handler methods below. Once a page reports loaded, related news, tag chips, a feed
 * widget and a scroll listener are set up. The scroll listener drives the sticky banner, the
 * popup's bottom margin and per-slot visibility flags that the view model sends back to start
 * prepared ad views. Premium articles change styling and hide the second half behind a paywall
 * instance that is created after a short delay and rebuilt on resume.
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
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.NewsDetailFragmentBinding
import app.audio.PreferenceStore
import app.recycler.HiltNewsDetailFragment
import app.recycler.NewsAdapter
import app.viewmodel.StatusViewModel
import com.sytaro.framework.core.Sytaro
import com.sytaro.framework.core.SytaroWrapper
import com.galsavik.jioads.adinterfaces.JioAdView
import com.gardania.starnews.hin.ABPLiveApplication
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
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import listener.WebListener

/**
 * The fragment is its own web event listener; setupWebViews registers it with both web view
 * clients.
 */
class NewsDetailFragment : HiltNewsDetailFragment<NewsDetailFragmentBinding>(),
    NewsWebViewClient.WebEventListener {
    /**
     * Refreshed from isUserLoggedIn in setupWebViews and again on every onResume.
     */
    private var userLoggedIn = false

    companion object {
        /**
         * The URL is stored under "data", the key loadArticleFromArguments falls back to when
         * "extra_data" is empty.
         */
        fun newInstance(apiUrl: String): Fragment {
            val args = Bundle()
            args.putString("data", apiUrl)
            return NewsDetailFragment().apply { arguments = args }
        }
    }

    /**
     * Null until adRefreshTask's delayed run creates it; recheckPremiumAccess rebuilds it and
     * onDestroyView destroys it.
     */
    private var sytaro: Sytaro? = null
    /**
     * Set only in bindArticleDetail. Code that can run before a response arrives checks
     * isInitialized first, while loadArticleContent, updatePremiumStyling and initSytaro read it
     * directly and so must only run after bindArticleDetail.
     */
    private lateinit var newsDetailModel: ResponseDetail
    private lateinit var webViewClient: NewsWebViewClient
    private lateinit var webViewClientSecond: NewsWebViewClient

    private var extraData: String? = null
    /**
     * Set the first time the scroll passes 150, so showStickyBanner with the article's own ad is
     * called once per fragment instance. Later passes only call showStickyBannerWithoutAd, and no
     * shown code resets it.
     */
    private var stickyAdShown = false

    /**
     * The three ad slots map to Ads[0] (center), Ads[1] (after the article) and Ads[2] (second
     * container). Each is filled by an implementJioAds callback and started by the matching
     * firstState, secondState or thirdState observer.
     */
    private var jioAdCenter: JioAdView? = null
    private var jioAdAfterArticle: JioAdView? = null
    private var jioAdSecond: JioAdView? = null
    /**
     * Stays false until a web view reports its page loaded. onResume and onPause only forward to
     * the WebViews after that.
     */
    private var webViewsResumed = false


    private val sharedViewModelLazy by activityViewModels<StatusViewModel>()
    val viewModel by viewModels<NewsDetailViewModel>()
    /**
     * app_content is split at this marker. For example, "A<webviewContentData>B" yields two parts:
     * "A" goes to the first web view and "B" to the second.
     */
    private val contentSeparator = "<webviewContentData>"

    private var articleUrl: String? = ""
    private var websiteUrl: String? = ""

    var pageTitle: String? = ""
    var pageSubtitle: String? = ""
    /**
     * updatePremiumStyling fills it with the article id, title and website URL, and it is passed
     * as arguments to every navigationEvent destination.
     */
    val landingBundle = Bundle()

    override fun getViewBinding(): NewsDetailFragmentBinding {
        val binding = NewsDetailFragmentBinding.inflate(layoutInflater)
        CommonUtils.applyViewPager2RecyclerViewId(
            binding.layoutSleekTally.vpElection,
            R.id.rv_vp_election_news_detail
        )
        return binding
    }

    private fun getSharedViewModel(): StatusViewModel = sharedViewModelLazy

    private fun getNewsDetailViewModel(): NewsDetailViewModel = viewModel

    /**
     * homeActivity!! throws if no home activity is attached. When shouldOpenHome is true, the
     * fragment navigates to mainFragment and leaves the view-model flags as they are. Otherwise
     * the page-loaded (premium) and tap flags are cleared, so a new article starts as non-premium
     * until bindArticleDetail sets the flag.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        homeActivity!!.hideStickyBanner()
        if (ABPLiveApplication.shouldOpenHome()) {
            findNavController().navigate(R.id.mainFragment)
        } else {
            getNewsDetailViewModel().setPageLoaded(false)
            getNewsDetailViewModel().setTapEnabled(false)
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // setupWebViews must run before setupObservers, which reads the lateinit webViewClient
        // fields that setupWebViews assigns.
        setupWebViews()
        setupObservers()
        viewLifecycleOwner.lifecycleScope.launch {
            // checkArticleLoaded runs each time the view reaches RESUMED and is cancelled when the
            // view drops below it.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                checkArticleLoaded(this@NewsDetailFragment)
            }
        }
    }

    private fun setupWebViews() {
        // Turns an article click from the web content into a Section that carries only the id and
        // routes it through onRelatedArticleClick, the same path as related-article taps.
        val paywallEventListener = object : WebListener {
            override fun onArticleClick(articleId: String, fullUrl: String) {
                val section = Section()
                section.id = articleId
                onRelatedArticleClick(binding.imageNewsDetail, section, fullUrl)
            }
        }

        userLoggedIn = isUserLoggedIn()
        // Each web view gets its own client, so each has a separate pageLoaded LiveData that
        // setupObservers observes.
        webViewClient = NewsWebViewClient(paywallEventListener)
        webViewClientSecond = NewsWebViewClient(paywallEventListener)

        binding.detailActions.let {
            it.shareButton.setOnClickListener { shareArticle("native share") }
            it.whatsappButton.setOnClickListener { shareArticle("whatsapp") }
            it.facebookButton.setOnClickListener { shareArticle("facebook") }
        }

        binding.newsDetailWebviewFirst.webViewClient = webViewClient
        binding.newsDetailWebviewSecond.webViewClient = webViewClientSecond

        webViewClient.setEventListener(this)
        webViewClientSecond.setEventListener(this)
    }

    private fun shareArticle(platform: String) {
        // The share buttons can be tapped before any response has bound the model; in that case
        // nothing is shared.
        if (!this::newsDetailModel.isInitialized) {
            return
        }
        Utils.shareArticle(platform, homeActivity, websiteUrl, newsDetailModel.title ?: "")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        sytaro?.onDestroy()
        homeActivity?.hideStickyBanner()

        // The WebViews belong to this view's binding and are destroyed with it; a recreated view
        // gets new ones.
        binding.newsDetailWebviewFirst.destroy()
        binding.newsDetailWebviewSecond.destroy()
        // The stored ads belong to this view; a new view gets new ones through the
        // implementJioAds callbacks, and until then loadJioAdIfPrepared does nothing.
        jioAdCenter = null
        jioAdAfterArticle = null
        jioAdSecond = null
    }

    override fun onResume() {
        super.onResume()
        userLoggedIn = isUserLoggedIn()
        // Leave room for the player above the sytaro popup when it is shown
        if (homeActivity?.isFloatingPlayerVisible() == true) {
            // 54 dp leaves room for the floating player. For example, at density 2.0 this gives
            // 108 px; with no player the margin is 0.
            applyBannerMargin((54 * Resources.getSystem().displayMetrics.density).toInt())
        } else {
            applyBannerMargin((0 * Resources.getSystem().displayMetrics.density).toInt())
        }

        // Registered here and unregistered in onPause, so margin broadcasts only arrive while the
        // fragment is resumed.
        LocalBroadcastManager.getInstance(requireContext())
            .registerReceiver(marginReceiver, IntentFilter("SYTARO_MARGIN"))

        // Posting to the web view's queue runs the premium check after work already queued on the
        // main thread, rather than inside onResume.
        binding.newsDetailWebviewFirst.post { recheckPremiumAccess() }

        if (webViewsResumed) {
            binding.newsDetailWebviewFirst.onResume()
            binding.newsDetailWebviewSecond.onResume()
        }
    }

    override fun onPause() {
        super.onPause()
        LocalBroadcastManager.getInstance(requireContext())
            .unregisterReceiver(marginReceiver)
        homeActivity?.hideStickyBanner()
        // Drops any adRefreshTask posts that have not run yet.
        mainHandler.removeCallbacks(adRefreshTask)

        if (webViewsResumed) {
            binding.newsDetailWebviewFirst.onPause()
            binding.newsDetailWebviewSecond.onPause()
        }
    }


    override fun onStop() {
        super.onStop()
        homeActivity?.hideStickyBanner()
    }

    private val mainHandler = Handler(Looper.getMainLooper())

    // Initializes Sytaro shortly after the article is shown, if not done yet
    private val adRefreshTask = Runnable {
        // The 500 ms delay goes through a separate Handler, so mainHandler.removeCallbacks only
        // cancels adRefreshTask before it runs. The isVisible and sytaro == null check is what
        // keeps a late run from creating a second instance.
        Handler(Looper.getMainLooper()).postDelayed({
            if (isVisible && sytaro == null) {
                "SytaroLoaded: ${newsDetailModel.title}"
                // initSytaro reads newsDetailModel, which bindArticleDetail set before it
                // scheduled this task.
                initSytaro()
                sytaro?.checkContentAccess()
            }
        }, 500L)
    }


    /**
     * Only replaces an instance that already exists; creating the first one is left to
     * adRefreshTask. Because it runs on every resume, returning to the screen checks content
     * access again with a fresh instance for a premium article.
     */
    private fun recheckPremiumAccess() {

        if (this::newsDetailModel.isInitialized) {
            if (newsDetailModel.premimum.isPremiumArticle() && isVisible) {
                if (sytaro != null) {
                    sytaro?.onDestroy()
                    initSytaro()

                    sytaro?.checkContentAccess()
                }
            }
        }
    }

    // BroadcastReceiver to listen to adjustments from SytaroManager (in-app banner)
    private val marginReceiver = object : BroadcastReceiver() {
        // Margin table: banner and player both visible give 108 dp, either one alone gives 54 dp,
        // and neither gives 0. For example, banner only at density 3.0 gives 162 px. Any exception
        // is caught and ignored.
        override fun onReceive(context: Context?, intent: Intent?) {
            try {
                if (intent?.action == "SYTARO_MARGIN") {
                    val playerVisible = intent.getBooleanExtra("playerPlaying", false)
                    val bannerVisible = homeActivity?.isStickyBannerVisible() == true
                    val px = when {
                        bannerVisible && playerVisible -> (108f * Resources.getSystem().displayMetrics.density).toInt()
                        bannerVisible && !playerVisible -> (54f * Resources.getSystem().displayMetrics.density).toInt()
                        playerVisible -> (54f * Resources.getSystem().displayMetrics.density).toInt()
                        else -> (0f * Resources.getSystem().displayMetrics.density).toInt()
                    }
                    applyBannerMargin(px)
                }
            } catch (e: Exception) {
                // ignore
            }
        }
    }

    /**
     * Only the bottom margin changes; the other margins are copied from the current params.
     * Assigning layoutParams back makes the view lay out again with the new value.
     */
    private fun applyBannerMargin(px: Int) {
        val params = binding.sytaroPopup.layoutParams as ViewGroup.MarginLayoutParams
        val minPx = (0 * Resources.getSystem().displayMetrics.density).toInt()
        val maxPx = (108 * Resources.getSystem().displayMetrics.density).toInt()
        // Clamps to 0..108 dp. For example, at density 2.0 a request of 300 px becomes 216.
        val finalPx = px.coerceIn(minPx, maxPx)
        params.setMargins(params.leftMargin, params.topMargin, params.rightMargin, finalPx)
        binding.sytaroPopup.layoutParams = params
    }

    private fun initSytaro() {
        // The previous instance is destroyed first, so at most one Sytaro instance is tied to
        // these containers.
        sytaro?.onDestroy()
        // Null model fields are passed as empty strings or lists. The second list holds "premium"
        // only for a premium article, and the tags list is a copy of tags_slug.
        sytaro = SytaroWrapper.getSytaroInstance(
            requireActivity(),
            binding.mainLayout,
            binding.sytaroFrame,
            binding.sytaroContainer,
            binding.sytaroPopup,
            newsDetailModel.id ?: "",
            PaywallEventListener("SytaroInstance", this),
            newsDetailModel.title ?: "",
            arrayListOf(newsDetailModel.section_slug ?: ""),
            if (newsDetailModel.premimum?.isPremiumArticle() == true) arrayListOf("premium") else ArrayList<String>(),
            ArrayList(newsDetailModel.tags_slug ?: emptyList()),
            newsDetailModel.website_url ?: "",
            newsDetailModel.author ?: ""
        )
        // The three paywall components are set up only after the instance exists, on every
        // creation or rebuild.
        MeterBanner.initMeterBanner()
        RegistrationPaywall.initRegistrationPaywall()
        RegularPaywall.registerCallback()
    }

    /**
     * "extra_data" takes precedence and also marks the launch as a deep link; otherwise "data" is
     * used. If neither argument is present, nothing is loaded and the screen stays empty.
     */
    internal fun loadArticleFromArguments() {
        extraData = arguments?.getString("extra_data")
        if (!extraData.isNullOrEmpty()) {
            articleUrl = extraData!!
            println("Article URL is $articleUrl")
            getNewsDetailViewModel().loadNewsDetail(articleUrl ?: "")
            baseActivity.setDeepLinkLaunch(true)
        } else {
            arguments?.getString("data")?.let {
                articleUrl = it
                println("URL is $it")
                getNewsDetailViewModel().loadNewsDetail(articleUrl ?: "")
            }
        }
    }

    /**
     * Every observer is bound to viewLifecycleOwner, so it stops with the view and is added again
     * when the view is recreated.
     */
    private fun setupObservers() {
        webViewClient.pageLoaded.observe(viewLifecycleOwner, FunctionObserver(ArticleLoadedForwarder1(this)))
        webViewClientSecond.pageLoaded.observe(viewLifecycleOwner, FunctionObserver(ArticleLoadedForwarder2(this)))
        getNewsDetailViewModel().apiResponse.observe(viewLifecycleOwner, FunctionObserver(ApiResponseForwarder(this)))
        getNewsDetailViewModel().relatedNews.observe(viewLifecycleOwner, FunctionObserver(RelatedApiResponseForwarder(this)))
        getNewsDetailViewModel().fullscreenEvents.observe(viewLifecycleOwner, FunctionObserver(TaboolaEventsForwarder(this)))
        getNewsDetailViewModel().successLiveData.observe(viewLifecycleOwner, FunctionObserver(SytaroWallForwarder(this)))
        getNewsDetailViewModel().navigationEvent.observe(viewLifecycleOwner) {
            findNavController().navigate(it, landingBundle)
        }
        // The three states are the slot visibility flags that onArticleScrolled sends with
        // setToggleState. An ad starts only if its view has already been stored by its callback.
        getNewsDetailViewModel().firstState.observe(viewLifecycleOwner) {
            loadJioAdIfPrepared(it, jioAdCenter)
        }
        getNewsDetailViewModel().secondState.observe(viewLifecycleOwner) {
            loadJioAdIfPrepared(it, jioAdAfterArticle)
        }
        getNewsDetailViewModel().thirdState.observe(viewLifecycleOwner) {
            loadJioAdIfPrepared(it, jioAdSecond)
        }

        getSharedViewModel().getResult().observe(viewLifecycleOwner, FunctionObserver(UserPlanPurchaseForwarder(this)))
    }

    /**
     * isPageLoaded here means the article is premium, because bindArticleDetail sets it that way
     * just before calling this. The badge and background only change for premium articles. The
     * second web view is always made visible here, and loadArticleContent, which runs right after,
     * may hide it again.
     */
    private fun updatePremiumStyling() {
        binding.let {
            it.includePremiumButton.cvPremiumBadge.visibility = if (getNewsDetailViewModel().isPageLoaded)
                View.VISIBLE else View.GONE

            if (getNewsDetailViewModel().isPageLoaded) {
                it.mainLayout.setBackgroundResource(R.color.premium_screen_background)
                it.recyclerviewRelatedNews.root.setBackgroundResource(R.color.premium_screen_background)
                it.adsContainer2.root.setBackgroundResource(R.color.premium_screen_background)
                it.adsContainerCenter.root.setBackgroundResource(R.color.premium_screen_background)
                it.adsContainerAfterArticle.root.setBackgroundResource(R.color.premium_screen_background)
            }
            it.newsDetailWebviewSecond.visibility = View.VISIBLE
        }
        landingBundle.putString("extra_id", newsDetailModel.id ?: "")
        landingBundle.putString("landingPageTitle", newsDetailModel.title ?: "")
        landingBundle.putString("websiteUrl", newsDetailModel.website_url ?: "")
    }

    /**
     * Only a true visibility value logs the impression event.
     */
    internal fun trackTaboolaImpression(isTaboolaVisible: Boolean) {
        if (isTaboolaVisible) {
            CommonAnalytics.addDynamicEvents("taboola_widget_impression")
        }
    }

    /**
     * A non-empty result while the fragment is visible resets the shared result to an empty list.
     * The empty value triggers this observer again, but the isNotEmpty check stops it from
     * looping.
     */
    internal fun handleSharedListUpdate(res: ArrayList<*>) {
        if (isVisible && res.isNotEmpty()) {
            getSharedViewModel().getResult().value = ArrayList<Any>()
        }
    }

    /**
     * Only a Success whose data has a non-null response shows related news; errors and loading are
     * ignored.
     */
    internal fun handleHeaderTabResult(res: NetworkResult<*>) {
        when (res) {
            is NetworkResult.Success<*> -> (res.data as HeaderTab?)?.response?.let {
                showRelatedNews(
                    it
                )
            }

            else -> {}
        }
    }

    internal fun handleSecondWebViewVisibility(isLoaded: Boolean) {
        if (isLoaded) {
            binding.newsDetailWebviewSecond.visibility = View.VISIBLE
            // Once the paywall reports the article unlocked, a premium article for a non-subscriber
            // is reloaded with isReload true. This loads the first part again without the
            // premium-only flag and leaves the second web view visible.
            if (getNewsDetailViewModel().isPageLoaded && !PreferenceStore.get("isUserSubscribed", false)) {
                loadArticleContent(true)
            }
        }
    }

    /**
     * All three conditions must hold: the slot is on screen, the view was stored, and it is
     * PREPARED. A null view, either before its callback runs or after onDestroyView, does nothing.
     */
    private fun loadJioAdIfPrepared(state: Boolean, adView: JioAdView?) {
        if (adView != null && adView.adState == JioAdView.AdState.PREPARED && state) {
            adView.loadAd()
        }
    }

    /**
     * A Success whose data or response is null does nothing, so the progress bar keeps its current
     * state. Only Error hides it.
     */
    internal fun handleNetworkResult(res: NetworkResult<*>) {
        when (res) {
            is NetworkResult.Success<*> -> (res.data as NewsDetail?)?.response?.let {
                bindArticleDetail(it)
            }

            is NetworkResult.Error -> hideLoadingIndicator()
            is NetworkResult.Loading -> showLoadingIndicator()
        }
    }


    /**
     * The model is stored first because every later step reads it. The premium flag is set before
     * updatePremiumStyling and loadArticleContent because both read isPageLoaded, and
     * scheduleAdRefresh needs the model for its delayed paywall start.
     */
    private fun bindArticleDetail(detail: ResponseDetail) {
        newsDetailModel = detail
        websiteUrl = detail.website_url

        binding.let {
            it.titleNewsDetail.text = detail.title
            if (detail.movie_reviews != null) {
                bindMovieReview()
            }
            it.detailActions.timeText.text =
                detail.author + " | " + UtilTime.getDateFromApi(detail.time)
            ImageUtil.setImageFullWidth(
                it.imageNewsDetail, 0.7f,
                detail.thumbnail_url
            )
        }
        // Analytics events are sent only when the data layer is valid JSON and the fragment is
        // visible.
        if (this::newsDetailModel.isInitialized && newsDetailModel.data_layer != null &&
            newsDetailModel.data_layer?.isValidJson() == true && isVisible
        ) {
            val bundle = context?.let {
                CommonAnalytics.jsonObjectToBundle(
                    it, newsDetailModel.data_layer, NewsDetailFragment::class.java.simpleName
                )
            }
            CommonAnalytics.addDynamicEvents(bundle = bundle)
        }


        getNewsDetailViewModel().setPageLoaded(
            this::newsDetailModel.isInitialized && newsDetailModel.premimum?.isPremiumArticle() == true
        )

        updatePremiumStyling()
        scheduleAdRefresh()
        loadArticleContent(false)

        updateSleekTally()
    }

    private fun bindMovieReview() {
        binding.movieReviewNews.clContainer.visibility = View.VISIBLE
        binding.movieReviewNews.tvMovieName.text = newsDetailModel.movie_reviews?.movie_name
        binding.movieReviewNews.tvMovieName.text = newsDetailModel.movie_reviews?.movie_name
        binding.movieReviewNews.tvMovieTypeDescription.text = newsDetailModel.movie_reviews?.movie_type
        binding.movieReviewNews.tvDirectorDescription.text = newsDetailModel.movie_reviews?.movie_direction
        binding.movieReviewNews.tvActorDescription.text = newsDetailModel.movie_reviews?.movie_actors
        binding.clRatingBar.visibility = View.VISIBLE
        binding.ratingBar.rating = newsDetailModel.movie_reviews?.movie_rating?.toFloat() ?: 0f
    }

    /**
     * Scrolls past 150 px show the sticky banner and set the margin to 108 dp with the player or
     * 54 dp without it. Scrolls below 150 hide the banner and set 54 dp or 0. A scrollY of exactly
     * 150 changes neither. mRect is shared between calls and overwritten by each
     * getLocalVisibleRect.
     */
    private fun onArticleScrolled(mRect: Rect, shouldShowAds: Boolean, v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {

        binding.nestedScrollView.apply {
            getHitRect(mRect)
            if (shouldShowAds) {
                if (scrollY > 150) {
                    if (!stickyAdShown && this@NewsDetailFragment::newsDetailModel.isInitialized) {
                        stickyAdShown = true
                        val stickyAd = newsDetailModel.StickyAd
                        stickyAd?.let {
                            homeActivity?.showStickyBanner(it)
                        }
                    }
                    homeActivity?.showStickyBannerWithoutAd()
                    applyBannerMargin(((if (homeActivity
                            ?.isFloatingPlayerVisible() == true
                    ) 108f else 54f) * Resources.getSystem().displayMetrics.density).toInt())

                } else if (scrollY < 150) {
                    homeActivity?.hideStickyBanner()
                    applyBannerMargin(((if (homeActivity
                            ?.isFloatingPlayerVisible() == true
                    ) 54f else 0f) * Resources.getSystem().displayMetrics.density).toInt())
                }
            }
        }
        if (isVisible) {
            // getLocalVisibleRect is true while any part of the feed widget is on screen.
            val isFullScreen =
                binding.taboolaInclude.tabolaLayout.getLocalVisibleRect(mRect)
            getNewsDetailViewModel().setFullscreen(isFullScreen)
        }

        if (isVisible) {
            val firstState =
                binding.adsContainerCenter.root.getLocalVisibleRect(mRect)
            val secondState =
                binding.adsContainerAfterArticle.root.getLocalVisibleRect(mRect)
            val thirdState =
                binding.adsContainer2.root.getLocalVisibleRect(mRect)
            // The slot indexes 0, 1 and 2 are the center, after-article and second ad containers,
            // the same order as the three state observers.
            getNewsDetailViewModel().apply {
                setToggleState(firstState, 0)
                setToggleState(secondState, 1)
                setToggleState(thirdState, 2)
            }
        }
    }

    /**
     * A new adapter is built on each call, and it is given the premium flag.
     */
    private fun showRelatedNews(news: List<DataNew>) {
        val adapter = NewsAdapter(news, getNewsDetailViewModel().isPageLoaded)
        binding.labelRelatedNewsText.visibility = View.VISIBLE
        binding.recyclerviewRelatedNews.recyclerviewList.apply {
            layoutManager = LinearLayoutManager(activity)
            this.adapter = adapter
        }
    }

    private fun showLoadingIndicator() {
        binding.progressNewsDetail.progressBar.visibility = View.VISIBLE
    }

    private fun hideLoadingIndicator() {
        binding.progressNewsDetail.progressBar.visibility = View.GONE
    }

    /**
     * Exit poll data takes precedence over the regular tally. If neither has data, the pager is
     * hidden.
     */
    private fun updateSleekTally() {
        if (this::newsDetailModel.isInitialized && newsDetailModel.sleek_tally_ExitPoll?.data.isNullOrEmpty().not()) {
            setSleekTallyData(
                binding.layoutSleekTally,
                requireContext(),
                newsDetailModel.sleek_tally_ExitPoll
            )
            binding.llPager.visibility = View.VISIBLE
        } else if (this::newsDetailModel.isInitialized && newsDetailModel.sleek_tally?.data.isNullOrEmpty().not()) {
            setSleekTallyData(
                binding.layoutSleekTally,
                requireContext(),
                newsDetailModel.sleek_tally
            )
            binding.llPager.visibility = View.VISIBLE
        } else {
            binding.llPager.visibility = View.GONE
        }
    }

    /**
     * Requires exactly three ad ids and fills slots 1 and 2; slot 0 is handled by setInContentAds.
     * Any other size or flag value leaves both containers empty.
     */
    private fun setupAdsByFlag() {
        if (this::newsDetailModel.isInitialized && newsDetailModel.Ads?.size == 3 && newsDetailModel.ads_flag == "jio") {
            setupJioAds()
        } else if (this::newsDetailModel.isInitialized && newsDetailModel.Ads?.size == 3 && newsDetailModel.ads_flag == "google") {
            setupGoogleAfterArticleAds()
        }
    }

    /**
     * Removing pending posts first means that repeated binds queue the task at most once. It is
     * posted only while the fragment is visible.
     */
    private fun scheduleAdRefresh() {
        mainHandler.removeCallbacks(adRefreshTask)
        if (isVisible) {
            mainHandler.post(adRefreshTask)
        }
        if (CommonUtils.shouldShowAds()) {
            setupAdsByFlag()
        }
    }

    private fun setupGoogleAfterArticleAds() {
        AdViewAds.implementNativeAds(
            binding.adsContainerAfterArticle,
            newsDetailModel.Ads!![1]
        )
        AdViewAds.implementNativeAds(
            binding.adsContainer2,
            newsDetailModel.Ads!![2]
        )
    }

    /**
     * Each new view is handed to implementJioAds, and the callback stores it so the scroll-driven
     * state observers can later load it.
     */
    private fun setupJioAds() {
        AdViewAds.implementJioAds(
            view = binding.adsContainerAfterArticle,
            adJio = JioAdView(
                binding.root.context,
                newsDetailModel.Ads!![1],
                JioAdView.AD_TYPE.DYNAMIC_DISPLAY
            ),
            callback = { jioAdAfterArticle = it },
        )
        AdViewAds.implementJioAds(
            view = binding.adsContainer2,
            adJio = JioAdView(
                binding.root.context,
                newsDetailModel.Ads!![2],
                JioAdView.AD_TYPE.DYNAMIC_DISPLAY
            ),
            callback = { jioAdSecond = it },
        )
    }

    /**
     * isPremiumSytaro is true only for a premium article, a non-subscriber and a first load. In
     * that case the first part loads with the premium-only flag and the second web view is GONE
     * but still loaded. A reload replaces only the first part and shows the second. "</p>" is
     * appended to each part. A single part goes to the first web view alone. Null content, or more
     * than one marker, loads nothing.
     */
    private fun loadArticleContent(isReload: Boolean) {
        val ndm = newsDetailModel
        val isPremiumSytaro =
            getNewsDetailViewModel().isPageLoaded && !PreferenceStore.get("isUserSubscribed", false) && !isReload
        val webView = ndm.app_content?.split(contentSeparator)
        if (webView?.size == 2) {
            binding.newsDetailWebviewFirst.apply {
                loadWebContent(
                    "${webView[0]}</p>", this, isPremiumSytaro
                )
            }
            binding.newsDetailWebviewSecond.apply {
                visibility = if (isPremiumSytaro) View.GONE else View.VISIBLE
            }.also {
                if (!isReload) {
                    if (CommonUtils.shouldShowAds()) {
                        setInContentAds()
                    }
                    binding.newsDetailWebviewSecond.apply {
                        loadWebContent("${webView[1]}</p>", this)
                    }
                }
            }
        } else if (webView?.size == 1) {
            binding.newsDetailWebviewFirst.apply {
                loadWebContent(
                    "${webView[0]}</p>", this, isPremiumSytaro
                )
            }

        }
    }


    /**
     * Needs at least one ad id and uses Ads[0] for the center container. Which kind of ad is used
     * follows the same ads_flag values as setupAdsByFlag.
     */
    private fun setInContentAds() {
        if (this::newsDetailModel.isInitialized && newsDetailModel.Ads != null && newsDetailModel.Ads?.isNotEmpty() == true &&
            newsDetailModel.ads_flag?.isNotEmpty() == true && newsDetailModel.ads_flag == "jio"
        ) {
            AdViewAds.implementJioAds(
                view = binding.adsContainerCenter,
                adJio = JioAdView(
                    binding.root.context,
                    newsDetailModel.Ads!![0],
                    JioAdView.AD_TYPE.DYNAMIC_DISPLAY
                ),
                callback = { jioAdCenter = it },
            )
        } else if (this::newsDetailModel.isInitialized && newsDetailModel.Ads != null && newsDetailModel.Ads?.isNotEmpty() == true &&
            newsDetailModel.ads_flag?.isNotEmpty() == true && newsDetailModel.ads_flag == "google"
        ) {
            AdViewAds.implementNativeAds(binding.adsContainerCenter, newsDetailModel.Ads!![0])
        }
    }


    private fun loadWebContent(
        content: String,
        webView: WebView,
        isOnlyPremium: Boolean = false,
    ) {
        // The theme class follows the current dark mode setting. It is passed with the premium
        // flag and isOnlyPremium to the view model, which builds and loads the page.
        val themeClass = if (CommonUtils.isDarkTheme(binding.root.context)) "Night_theme" else "Day_theme"
        getNewsDetailViewModel().loadArticleHtml(
            webView,
            articleUrl ?: "",
            themeClass,
            content,
            20,
            15,
            getNewsDetailViewModel().isPageLoaded,
            isOnlyPremium
        )

    }

    /**
     * The post URL is built by replacing "POST_ID" in the channel config's fullpostsurl. For
     * example, "posts/POST_ID" with id "123" gives "posts/123". With no config or URL, the tap
     * does nothing. Otherwise the detail is fetched and decides between in-app navigation and a
     * web section.
     */
    fun onRelatedArticleClick(view: View?, item: Section, fullUrl: String) {
        val id = item.id
        val postUrl = AppData.mSelectedChannelConfig?.fullpostsurl?.replace("POST_ID", id)
        if (postUrl != null) {
            getNewsDetailViewModel().loadNewsDetailWithCallback(postUrl, object : NewsDetailViewModel.NewsDetailCallback {
                override fun onNewsDetail(detail: NewsDetail?) {
                    // Articles opened from another channel's link fall back to the web view
                    val openInApp = extraData.isNullOrEmpty() || articleUrl?.contains(
                        CommonUtils.getCurrentChannelId()?.lowercase() ?: ""
                    ) != false
                    // openInApp is true when this screen was not a deep link, or when articleUrl
                    // contains the lowercased channel id. It is also true when articleUrl is null,
                    // because null != false is true.
                    if (openInApp && detail?.response != null) {
                        detail.response?.let { response ->
                            val section = Section()
                            section.id = response.id ?: ""
                            section.title = response.title ?: ""
                            detail.toString()
                            // Any other news_type leaves the Section's type unset.
                            when (response.news_type) {
                                "gallery" -> section.news_type = "gallery"
                                "news" -> section.news_type = "related_news"
                                "quote" -> {
                                    section.abp_liveblog_id = response.abp_liveblog_id
                                    section.news_type = "quote"
                                }
                                "video" -> section.news_type = "video"
                            }
                            // Navigation happens only while the fragment is attached and the
                            // controller has a current destination.
                            if (isAdded && findNavController().currentDestination != null) {
                                CommonUtils.openDetailScreen(findNavController(), section)
                            }
                        }
                        return
                    }
                    // Not in-app, or no response: opens the tapped URL as a "web" section.
                    CommonUtils.openDetailScreen(view, Section().apply {
                        detail_url = fullUrl
                        news_type = "web"
                    })
                }
            })
        }
    }

    /**
     * Setting webViewsResumed lets onResume and onPause forward to the WebViews from now on.
     * Unlike onRelatedArticleClick, this check uses == true, so a deep link with a null articleUrl
     * skips tags and related news.
     */
    internal fun handleAfterArticleLoadedUI(isLoaded: Boolean) {
        if (isLoaded) {
            webViewsResumed = true
            hideLoadingIndicator()
            if (extraData.isNullOrEmpty() || articleUrl?.contains(
                    CommonUtils.getCurrentChannelId()?.lowercase() ?: ""
                ) == true
            ) {
                lifecycleScope.launch(Dispatchers.Main) {
                    addChipToGroup(
                        newsDetailModel.tags, newsDetailModel.tags_slug ?: emptyList(),
                        binding.chipGroupTags, binding.newsDetailWebviewFirst.context
                    )

                    getNewsDetailViewModel().loadRelatedNews(newsDetailModel.relative_url)
                }
            }
            // Each loaded page scrolls back to the top.
            binding.nestedScrollView.smoothScrollTo(0, 0)
            Point()
            val shouldShowAds = CommonUtils.shouldShowAds()
            if (shouldShowAds) {
                // The feed widget is added only when ads are shown, and the same flag decides
                // whether the scroll listener drives the sticky banner.
                loadTaboola(
                    binding.taboolaInclude.tabolaLayout,
                    PAGETYPE.article,
                    "Below Article Thumbnails",
                    "thumbs-feed-01"
                )
            }

            val mRect = Rect()


            // Each call sets a new listener that replaces the previous one. mRect is created once
            // per call and reused on every scroll event.
            binding.nestedScrollView.setOnScrollChangeListener { v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int ->

                onArticleScrolled(mRect, shouldShowAds, v, scrollX, scrollY, oldScrollX, oldScrollY)
            }

        }
    }
}
