/*
 * Shows a live blog story: onCreate takes the "data" argument as the URL and asks
 * NewsDetailViewModel to load it, and the view reacts to the liveBlogData results. A successful
 * result is stored in liveBlogModel and drives the title, byline, image, two WebViews, the ads
 * picked by ads_flag and up to two tally panels. Scrolling drives the sticky banner and reports to
 * the view model whether the recommendation widget and two ad containers are on screen; the view
 * model's state LiveData then log impressions and trigger deferred ad loads. Pull to refresh
 * clears the page and requests the same URL again.
 */
package com.gardania.starnews.hin.ui.liveblog

import android.content.res.Resources
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.viewModels
import androidx.navigation.findNavController
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.binding.LiveBlogFragmentBinding
import com.galsavik.jioads.adinterfaces.JioAdView
import com.gardania.starnews.hin.R
import com.gardania.starnews.hin.model.NewsDetail
import com.gardania.starnews.hin.model.SleekTallyMaster
import com.gardania.starnews.hin.model.liveblog.LbDetails
import com.gardania.starnews.hin.model.liveblog.LiveBlogModel
import com.gardania.starnews.hin.network.model.Section
import com.gardania.starnews.hin.network.retrofit.NetworkResult
import com.gardania.starnews.hin.ui.detailPages.news.NewsDetailViewModel
import com.gardania.starnews.hin.ui.detailPages.news.NewsWebViewClient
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
import com.gardania.starnews.hin.baseClasses.BaseFragment
import listener.WebListener

/**
 * Registers itself as the swipe-refresh listener in setupViews and as the web event listener of
 * its own WebView client.
 */
class LiveBlogFragment :
    BaseFragment<LiveBlogFragmentBinding>(),
    SwipeRefreshLayout.OnRefreshListener,
    NewsWebViewClient.WebEventListener {


    /* ---------------- Constants ---------------- */

    companion object {
        /**
         * Compared directly with the scroll offset in handleScrollAds: the sticky banner shows
         * above this value and hides below it.
         */
        private const val POINT_150_DP = 150
        /**
         * Caps how many ad ids are used and sizes jioAdViews; ad indices 0, 1 and 2 map to the
         * center, after-article and second containers.
         */
        private const val AD_COUNT = 3
    }

    /* ---------------- ViewModel ---------------- */

    private val viewModel by viewModels<NewsDetailViewModel>()

    /* ---------------- State ---------------- */

    private var liveBlogModel: LiveBlogModel? = null
    private var lbDetails: LbDetails? = null

    private var url: String = ""
    private var shareUrl: String = ""
    private var shareTitle: String = ""

    private var thumbsLoaded = false
    private var stickyAdShown = false

    /**
     * Slots indexed like the ad ids; loadJioAds fills slots 1 and 2 through callbacks, and the
     * state observers read them when visibility is reported.
     */
    private var jioAdViews = MutableList<JioAdView?>(AD_COUNT) { null }

    /* ---------------- WebView ---------------- */

    private lateinit var webViewClient: NewsWebViewClient

    /**
     * The client and the data request are created here rather than per view, so they run once per
     * fragment instance; a recreated view reuses the client, and its LiveData observers get the
     * latest value again without a new request.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        homeActivity?.hideStickyBanner()
        createWebViewClient()
        resetViewModelFlags()
        loadUrlFromArguments()
    }

    /**
     * The observers are tied to viewLifecycleOwner, so they are removed along with the view.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupViews()
        setupApiResponseObserver()
    }

    /**
     * Runs on every resume because the floating player may have opened or closed while the
     * fragment was paused.
     */
    override fun onResume() {
        super.onResume()
        updateBottomMargin()
    }

    override fun onPause() {
        super.onPause()
        homeActivity?.hideStickyBanner()
    }

    override fun onStop() {
        super.onStop()
        homeActivity?.hideStickyBanner()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        homeActivity?.hideStickyBanner()
        // The stored ads belong to this view; a new view starts with three empty slots until
        // loadJioAds fills slots 1 and 2 again.
        jioAdViews = MutableList(AD_COUNT) { null }
    }


    /**
     * Gives the tally pager's inner RecyclerView a fixed id right after inflating the binding.
     */
    override fun getViewBinding(): LiveBlogFragmentBinding {
        val binding = LiveBlogFragmentBinding.inflate(layoutInflater)
        CommonUtils.applyViewPager2RecyclerViewId(binding.layoutSleekTally.vpElection, R.id.rv_vp_election_live_blog)
        return binding
    }

    /* ---------------- Setup ---------------- */

    private fun setupViews() {
        binding.swipeRefresh.setOnRefreshListener(this)
        binding.swipeRefresh.isRefreshing = false
        setupShareButtons()
        setupScrollListener()
    }

    private fun setupApiResponseObserver() {
        setupWebView()
        observeLiveData()
    }

    /**
     * Only a true value from pageLoaded calls showContent, which hides the spinner and loads the
     * widget; false values are ignored.
     */
    private fun setupWebView() {
        binding.webviewLbContent.webViewClient = webViewClient
        webViewClient.pageLoaded.observe(viewLifecycleOwner) {
            if (it) showContent()
        }
    }

    /**
     * Links tapped inside the article HTML arrive as an id plus a full URL; a Section holding only
     * that id goes to openArticle, and the header image is the view used to reach navigation.
     */
    private fun createWebViewClient() {
        webViewClient = NewsWebViewClient(
            object : WebListener {
                override fun onArticleClick(articleId: String, fullUrl: String) {
                    val section = Section().apply { id = articleId }
                    openArticle(binding.imageviewLb, section, fullUrl)
                }
            }
        )
        webViewClient.setEventListener(this)
    }

    /**
     * Each scroll event updates the sticky banner and measures visibility again, so impressions
     * and deferred ad loads only happen as the user scrolls.
     */
    private fun setupScrollListener() {
        binding.nestedScrollView.setOnScrollChangeListener(
            NestedScrollView.OnScrollChangeListener { _, _, scrollY, _, _ ->
                handleScrollAds(scrollY)
                reportViewVisibility()
            }
        )
    }

    /* ---------------- Observers ---------------- */

    private fun observeLiveData() {

        // Error and Success both stop the spinner path further down; Loading only turns the
        // spinner on.
        viewModel.liveBlogData.observe(viewLifecycleOwner) {
            when (it) {
                is NetworkResult.Success -> bindModel(it.data as LiveBlogModel)

                is NetworkResult.Error -> showError(it.message)

                is NetworkResult.Loading -> binding.progressNewsDetail.progressBar.visibility = View.VISIBLE
            }
        }

        observeAdViews()
        observeTaboolaVisibility()
    }

    /**
     * Each lambda reads its slot when a value arrives, not when it is registered, so an ad stored
     * later is still seen; an empty slot makes loadAdIfReady do nothing.
     */
    private fun observeAdViews() {
        viewModel.firstState.observe(viewLifecycleOwner) { loadAdIfReady(jioAdViews[0], it) }
        viewModel.secondState.observe(viewLifecycleOwner) { loadAdIfReady(jioAdViews[1], it) }
        viewModel.thirdState.observe(viewLifecycleOwner) { loadAdIfReady(jioAdViews[2], it) }
    }

    /* ---------------- Data Binding ---------------- */

    private fun bindModel(model: LiveBlogModel) {
        liveBlogModel = model
        bindContent()
        loadAdsByFlag()
        updateSleekTally()
    }

    /**
     * The page-loaded and tap flags are reset before new HTML loads; the premium badge shows only
     * when premimum counts as a premium article.
     */
    private fun bindContent() {
        binding.swipeRefresh.isRefreshing = false
        viewModel.setPageLoaded(false)
        viewModel.setTapEnabled(false)
        binding.includePremiumButton.cvPremiumBadge.visibility = if (liveBlogModel?.premimum?.isPremiumArticle() == true) View.VISIBLE else View.GONE

        liveBlogModel?.lb_details?.let { details ->
            lbDetails = details
            binding.titleLbnews.text = details.lb_title
            shareTitle = details.lb_title
            shareUrl = details.lb_wp_url

            binding.detailActions.timeText.text =
                "${details.lb_author} ${UtilTime.getDateFromApi(details.story_updated_time)}"

            ImageUtil.setImageFullWidth(
                binding.imageviewLb,
                0.7f,
                details.lb_featured_image
            )
            // lb_content goes into the background WebView and the top-level content into the main
            // one; if either is missing, that WebView keeps its old page.
            loadWebContent(details.lb_content, binding.webviewContentBackground)
        }
        liveBlogModel?.content?.let {
            loadWebContent(it, binding.webviewLbContent)
        }
        // The data layer is sent only when it is valid JSON and the fragment is visible; without a
        // context, a null bundle is still passed on.
        liveBlogModel?.data_layer?.let { dataLayerJson ->
            if (dataLayerJson.isValidJson() && isVisible) {
                val bundle = context?.let {
                    CommonAnalytics.jsonObjectToBundle(it, dataLayerJson, javaClass.simpleName)
                }
                CommonAnalytics.addDynamicEvents(bundle = bundle)
            }
        }
    }

    /**
     * The theme follows the current dark-mode setting on every call, and null HTML becomes an
     * empty string; summarizeNews also needs the user to be logged out.
     */
    private fun loadWebContent(html: String?, webView: WebView) {
        val theme = if (CommonUtils.isDarkTheme(binding.root.context)) "Night_theme" else "Day_theme"

        viewModel.loadArticleHtml(
            webView = webView,
            webViewUrl = url,
            theme = theme,
            articleText = html ?: "",
            fontSize = 20,
            lineHeight = 18,
            flag = viewModel.isPageLoaded,
            summarizeNews = viewModel.isPageLoaded && !isUserLoggedIn()
        )
    }

    /**
     * Nothing loads when ads are turned off; a null or unrecognised ads_flag loads no ads at all.
     */
    private fun loadAdsByFlag() {
        if (!CommonUtils.shouldShowAds()) return

        when (liveBlogModel?.ads_flag) {
            "google" -> loadNativeAds()
            "jio" -> loadJioAds()
        }
    }

    /**
     * At most three ids are used, and fewer ids fill fewer containers: two ids fill only the
     * center and after-article slots. The third fills only when the page is not yet loaded or the
     * user is logged in.
     */
    private fun loadNativeAds() {
        liveBlogModel?.Ads?.take(AD_COUNT)?.forEachIndexed { index, adId ->
            when (index) {
                0 -> AdViewAds.implementNativeAds(binding.adsContainerCenter, adId)
                1 -> AdViewAds.implementNativeAds(binding.adsContainerAfterArticle, adId)
                2 -> if (!viewModel.isPageLoaded || isUserLoggedIn())
                    AdViewAds.implementNativeAds(binding.adsContainer2, adId)
            }
        }
    }

    /**
     * The ad at index 0 is loaded right away in its callback, while indices 1 and 2 are only
     * stored and loaded later, when their containers are reported visible.
     */
    private fun loadJioAds() {
        liveBlogModel?.Ads?.take(AD_COUNT)?.forEachIndexed { index, adId ->
            val jioAd = JioAdView(
                binding.root.context,
                adId,
                JioAdView.AD_TYPE.DYNAMIC_DISPLAY
            )

            when (index) {
                0 -> AdViewAds.implementJioAds(binding.adsContainerCenter, jioAd) { it.loadAd() }
                1 -> AdViewAds.implementJioAds(binding.adsContainerAfterArticle, jioAd) { jioAdViews[1] = it }
                2 -> if (!viewModel.isPageLoaded || isUserLoggedIn())
                    AdViewAds.implementJioAds(binding.adsContainer2, jioAd) { jioAdViews[2] = it }
            }
        }
    }

    /* ---------------- Helpers ---------------- */

    private fun loadAdIfReady(jioAd: JioAdView?, isVisible: Boolean) {
        // Loads only when the ad is PREPARED and its container was reported visible; a null slot
        // fails the check through the safe call.
        if (jioAd?.adState == JioAdView.AdState.PREPARED && isVisible) {
            jioAd.loadAd()
        }
    }

    /**
     * At scrollY 200 the first time, the model's StickyAd is shown if present and stickyAdShown
     * blocks any further request, even after a refresh. Each later event above the threshold shows
     * the banner without a new ad, a value below it hides the banner, and exactly 150 changes
     * nothing.
     */
    private fun handleScrollAds(scrollY: Int) {
        if (!CommonUtils.shouldShowAds()) return

        if (scrollY > POINT_150_DP) {
            if (!stickyAdShown) {
                stickyAdShown = true
                liveBlogModel?.StickyAd?.let {
                    homeActivity?.showStickyBanner(it)
                }
            }
            homeActivity?.showStickyBannerWithoutAd()
        } else if (scrollY < POINT_150_DP) {
            homeActivity?.hideStickyBanner()
        }
    }

    /**
     * Runs on every true pageLoaded value, so each finished page load scrolls back to the top and
     * loads the widget again when ads are allowed.
     */
    private fun showContent() {
        thumbsLoaded = true
        binding.progressNewsDetail.progressBar.visibility = View.GONE
        binding.nestedScrollView.smoothScrollTo(0, 0)

        if (CommonUtils.shouldShowAds()) {
            loadTaboola(binding.taboolaInclude.tabolaLayout, PAGETYPE.article, "Below Article Thumbnails", "thumbs-feed-01")
        }
    }

    /**
     * The error is only printed; the content already shown stays on screen.
     */
    private fun showError(msg: String?) {
        println("Error message: $msg")
        binding.progressNewsDetail.progressBar.visibility = View.GONE
        binding.swipeRefresh.isRefreshing = false
    }

    private fun resetViewModelFlags() {
        viewModel.setPageLoaded(false)
        viewModel.setTapEnabled(false)
    }

    /**
     * With no "data" argument, url stays empty and no request is made, but a later refresh still
     * calls loadLiveBlog with the empty string.
     */
    private fun loadUrlFromArguments() {
        arguments?.getString("data")?.let {
            url = it
            println("URL is $url")
            viewModel.loadLiveBlog(url)
        }
    }

    /**
     * The exit-poll tally is bound when it has data, or when the main tally has none; both calls
     * bind the same layout, so the second call wins when both bind.
     */
    private fun updateSleekTally() {
        bindSleekTally(liveBlogModel?.sleek_tally)
        bindSleekTally(liveBlogModel?.sleek_tally_ExitPoll?.takeIf { it.data?.isNotEmpty() == true || liveBlogModel?.sleek_tally?.data?.isNotEmpty() != true })
    }

    /**
     * A null master or null data leaves the pager's visibility unchanged; an empty list hides it;
     * a non-empty list shows it and fills the layout.
     */
    private fun bindSleekTally(master: SleekTallyMaster?) {
        master ?: return
        master.data?.let {
            binding.llPager.visibility = if (it.isNotEmpty()) View.VISIBLE else View.GONE
            if (it.isNotEmpty()) {
                setSleekTallyData(binding.layoutSleekTally, requireContext(), master)
            }
        }
    }

    /* ---------------- Social / Share ---------------- */

    private fun setupShareButtons() = binding.detailActions.apply {
        // Each button sends its target label with the current shareUrl and shareTitle, which stay
        // empty until a model is bound.
        shareButton.setOnClickListener { shareArticle("native share") }
        whatsappButton.setOnClickListener { shareArticle("whatsapp") }
        facebookButton.setOnClickListener { shareArticle("facebook") }
    }

    private fun shareArticle(type: String) {
        Utils.shareArticle(type, homeActivity!!, shareUrl, shareTitle)
    }

    /* ---------------- Taboola / Ads Utilities ---------------- */


    // this Visibility for take boolean if boolean is true then take impression taboola banner like that

    private fun observeTaboolaVisibility() {
        // Logs one impression event for each true value the view model sends.
        viewModel.fullscreenEvents.observe(viewLifecycleOwner) { visible ->
            if (visible) {
                CommonAnalytics.addDynamicEvents(
                    "taboola_widget_impression"
                )
            }
        }
    }

    /**
     * Skipped while the fragment is not visible; one Rect is reused because only the boolean
     * results are kept. Indices 1 and 2 go with the after-article and second containers.
     */
    private fun reportViewVisibility() {
        if (!isVisible) return

        val rect = Rect()
        viewModel.setFullscreen(binding.taboolaInclude.tabolaLayout.getLocalVisibleRect(rect))

        viewModel.setToggleState(binding.adsContainerAfterArticle.root.getLocalVisibleRect(rect),1)
        viewModel.setToggleState(binding.adsContainer2.root.getLocalVisibleRect(rect),2)
    }

    /* ---------------- Refresh / Margin ---------------- */

    override fun onRefresh() {
        // The spinner set here stays on until bindContent or showError turns it off.
        resetViews()
        viewModel.loadLiveBlog(url)
    }

    private fun resetViews() {
        binding.swipeRefresh.isRefreshing = true
        binding.titleLbnews.text = ""
        binding.detailActions.timeText.text = ""
        binding.webviewContentBackground.clearView()
        binding.webviewLbContent.clearView()
    }

    private fun updateBottomMargin() {
        val floating = homeActivity?.isFloatingPlayerVisible() ?: false
        val dp = if (floating) 54 else 0
        // The margin is 54 dp while the floating player is shown and 0 otherwise; for example, at
        // density 2.75 that is 148 px.
        setBottomMargin((dp * Resources.getSystem().displayMetrics.density).toInt())
    }

    private fun setBottomMargin(pxHeight: Int) {
        val fl = binding.frame
        val params = fl.layoutParams as ViewGroup.MarginLayoutParams
        // Clamps the margin to between 0 and 54 dp in pixels; at density 2, any larger input
        // becomes 108 and any negative input becomes 0.
        val safeHeight = maxOf(pxHeight, (0 * Resources.getSystem().displayMetrics.density).toInt())
        val finalHeight = minOf(safeHeight, (54 * Resources.getSystem().displayMetrics.density).toInt())
        params.setMargins(params.leftMargin, params.topMargin, params.rightMargin, finalHeight)
        fl.layoutParams = params
    }
    /**
     * Replaces the POST_ID placeholder in the channel's full-post URL with the item id and fetches
     * that article; with no config or URL, nothing happens.
     */
    fun openArticle(view: View?, item: Section, fullUrl: String) {
        AppData.mSelectedChannelConfig?.fullpostsurl?.replace("POST_ID", item.id)?.let {
            viewModel.loadNewsDetailWithCallback(it, object : NewsDetailViewModel.NewsDetailCallback {
                override fun onNewsDetail(newsDetail: NewsDetail?) {
                    val mutableItem = newsDetail?.response
                    // With no response, the link opens as a web page built from the full URL
                    // instead of a native screen.
                    if (mutableItem == null) {
                        val newsData = Section().apply {
                            this.detail_url = fullUrl
                            news_type = "web"
                        }
                        CommonUtils.openDetailScreen(view, newsData)
                        return
                    }

                    val newsData = Section().apply {
                        id = mutableItem.id!!
                        title = mutableItem.title ?: ""
                        newsDetail.toString()
                    }

                    // Each known type is mapped to the screen type that openDetailScreen expects;
                    // any other type opens nothing.
                    when (mutableItem.news_type) {
                        "news" -> {
                            newsData.news_type = "related_news"
                            CommonUtils.openDetailScreen(view?.findNavController(), newsData)

                        }
                        "video", "short-video" -> {
                            newsData.news_type = "video"
                            CommonUtils.openDetailScreen(view?.findNavController(), newsData)
                        }
                        "gallery" -> {
                            newsData.news_type = "gallery"
                            CommonUtils.openDetailScreen(view?.findNavController(), newsData)

                        }
                        "quote" -> {
                            // Quote screens also need the live blog id copied from the response.
                            newsData.abp_liveblog_id = mutableItem.abp_liveblog_id!!
                            newsData.news_type = "quote"
                            CommonUtils.openDetailScreen(view?.findNavController(), newsData)

                        }
                    }
                }
            })
        }
    }
}
