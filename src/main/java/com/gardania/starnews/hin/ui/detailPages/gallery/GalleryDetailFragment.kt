/*
 * Shows a photo gallery detail page: onCreate picks a URL from the arguments and asks the view
 * model to fetch it, and the observers registered in onViewCreated bind the result. A successful
 * gallery response fills the header, then the numbered thumbnail list, tags, related news, poll
 * pager and Taboola widget. A scroll listener drives the sticky banner and reports to the view
 * model whether the Taboola layout is on screen; the view model's loading state then logs an
 * impression event. While the page is resumed, a local broadcast receiver sets the container's
 * bottom margin to 0 or 54dp depending on the floating player.
 */
package com.gardania.starnews.hin.ui.detailPages.gallery

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Resources
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.viewModels
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.gardania.starnews.hin.R
import com.gardania.starnews.hin.model.DataNew
import com.gardania.starnews.hin.model.GalleryDetail
import com.gardania.starnews.hin.model.HeaderTab
import com.gardania.starnews.hin.model.ResponseGallery
import com.gardania.starnews.hin.network.model.Section
import com.gardania.starnews.hin.network.retrofit.NetworkResult
import com.gardania.starnews.hin.ui.taboola.PAGETYPE
import com.gardania.starnews.hin.utils.CommonUtils
import com.gardania.starnews.hin.utils.Constants
import com.gardania.starnews.hin.utils.ImageUtil
import com.gardania.starnews.hin.utils.MarginItemDecoration
import com.gardania.starnews.hin.utils.UtilTime
import com.gardania.starnews.hin.utils.Utils
import com.gardania.starnews.hin.utils.analitics.CommonAnalytics
import com.gardania.starnews.hin.utils.isPremiumArticle
import com.gardania.starnews.hin.utils.isUserLoggedIn
import com.gardania.starnews.hin.utils.isValidJson
import app.binding.GalleryDetailBinding
import app.adapters.HomeContentAdapter
import app.recycler.NewsAdapter
import com.gardania.starnews.hin.baseClasses.BaseFragment

class GalleryDetailFragment : BaseFragment<GalleryDetailBinding>() {

    /**
     * Null until the first successful response is bound; insertAdSection and handleScrollPosition
     * read it later, so it must be set before the list is built.
     */
    private var gallery: ResponseGallery? = null
    /**
     * Filled by bindHeader; sharing before the response arrives passes these empty strings.
     */
    private var shareUrl: String = ""
    private var shareTitle: String = ""
    /**
     * The URL actually requested; setupTags checks it against the current channel id.
     */
    private var currentUrl: String? = null
    private var extraData: String? = null
    /**
     * Becomes true on the first scroll past 150px, so the banner with the gallery's ad is
     * requested once per fragment instance.
     */
    private var stickyAdShown = false
    private val viewModel by viewModels<GalleryDetailViewModel>()

    override fun getViewBinding(): GalleryDetailBinding {

        val binding = GalleryDetailBinding.inflate(layoutInflater)

        CommonUtils.applyViewPager2RecyclerViewId(
            binding.layoutSleekTally.vpElection,
            R.id.rv_vp_election_gallery
        )

        return binding
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Resets the banner and both view model flags before the request, so a new page starts
        // from false flags.
        homeActivity?.hideStickyBanner()
        viewModel.setFetching(false)
        viewModel.setPendingRefresh(false)

        extraData = arguments?.getString("extra_data")
        // A non-empty "extra_data" argument takes precedence over "data"; if neither is present,
        // nothing is fetched and the page stays empty.
        if (!extraData.isNullOrEmpty()) {
            currentUrl = extraData
            println("URL is $currentUrl")
            viewModel.getGalleryDetailData(extraData!!)
        } else {
            val urlFromExtras = arguments?.getString("data")
            if (urlFromExtras != null) {
                currentUrl = urlFromExtras
                println("URL is $urlFromExtras")
                viewModel.getGalleryDetailData(urlFromExtras)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Pairs with the registration in onResume, so margin broadcasts are handled only while the
        // page is resumed.
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(playerMarginReceiver)
    }

    override fun onResume() {
        super.onResume()
        LocalBroadcastManager.getInstance(requireContext())
            .registerReceiver(playerMarginReceiver, IntentFilter("SYTARO_MARGIN"))
        val playerVisible =
            homeActivity?.isFloatingPlayerVisible() == true

        // Broadcasts sent while paused were missed, so the margin is recomputed from the player's
        // current state; at density 2.0 a visible player gives 108px, otherwise 0.
        setBottomMargin(if (playerVisible) (54 * Resources.getSystem().displayMetrics.density).toInt() else (0 * Resources.getSystem().displayMetrics.density).toInt())
    }

    override fun onStop() {
        super.onStop()
        // Hides any banner that scrolling showed once the page is no longer visible.
        homeActivity!!.hideStickyBanner()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observers use viewLifecycleOwner, so results are delivered only while this view exists.
        setupApiResponseObserver()

        setupShareButtons()
    }

    /**
     * A missing "playerPlaying" extra counts as false, giving margin 0; any exception, for example
     * from a binding that is no longer available, is swallowed.
     */
    private val playerMarginReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            try {
                if (intent?.action == "SYTARO_MARGIN") {
                    val playerPlaying = intent.getBooleanExtra("playerPlaying", false)
                    val marginDp = if (playerPlaying) 54 else 0
                    val marginPixels =
                        (marginDp * Resources.getSystem().displayMetrics.density).toInt()

                    setBottomMargin(marginPixels)
                }
            } catch (_: Exception) {
            }

        }
    }

    /**
     * Only the bottom margin changes; assigning the params back makes the frame lay out again.
     */
    private fun setBottomMargin(marginPixels: Int) {
        val containerLayoutParams =
            binding.frame.layoutParams as ViewGroup.MarginLayoutParams

        val minMargin = (0 * Resources.getSystem().displayMetrics.density).toInt()
        val maxMargin = (54 * Resources.getSystem().displayMetrics.density).toInt()
        // At density 3.0 the range is 0..162px, so a 200px request becomes 162 and a negative one
        // becomes 0.
        val clampedMargin = marginPixels.coerceIn(minMargin, maxMargin)

        containerLayoutParams.setMargins(
            containerLayoutParams.leftMargin,
            containerLayoutParams.topMargin,
            containerLayoutParams.rightMargin,
            clampedMargin
        )

        binding.frame.layoutParams = containerLayoutParams
    }

    private fun setupApiResponseObserver() {
        // Success casts the payload to GalleryDetail and binds its response; Error calls
        // showError, which does nothing here; any other state is ignored.
        viewModel.apiResponse.observe(viewLifecycleOwner) { response ->
            when (response) {
                is NetworkResult.Success<*> -> {
                    val result = response.data as GalleryDetail?
                    bindGallery(result?.response)
                }

                is NetworkResult.Error<*> -> {
                    showError()
                }

                else -> {}
            }
        }

        // Emits only after setupTags has called getRelatedNewsData.
        viewModel.getRelatedNewsResponse().observe(viewLifecycleOwner) { response ->
            when (response) {
                is NetworkResult.Success<*> -> {
                    val result = response.data as HeaderTab?
                    setupRelatedList(result?.response)
                }

                else -> {}
            }
        }

        // True is set by onScrolled when the Taboola layout is on screen; each true value logs
        // another impression event.
        viewModel.getLoadingState().observe(viewLifecycleOwner) { isFinallyLoading ->
            if (isFinallyLoading) {
                CommonAnalytics.addDynamicEvents("taboola_widget_impression")
            }
        }


    }

    // ---------------- UI Binding ----------------
    private fun bindGallery(gallery: ResponseGallery?) {
        // A null gallery is ignored. The header is bound even without images, but a null
        // gallery_images list stops before the lists, tags, scroll listener and Taboola are set
        // up.
        gallery?.let {
            this.gallery = it
            bindHeader(it)
            if (it.gallery_images == null) return

            // Runs after this.gallery is assigned above, because setupThumbnailList reaches
            // insertAdSection, which reads that field.
            resetState()
            trackDataLayer(it)
            setupThumbnailList(it)
            setupTags(it)
            setupScrollListener()
            setupSleekTally(it)
            loadTaboolaWidget()  // Tabola Widget
        }
    }

    /**
     * The threshold is 150px and exactly 150 changes nothing; at 200 the first call shows the
     * banner with StickyAd if present, and every later call also shows the banner without an ad
     * while the page is visible and resumed.
     */
    private fun handleScrollPosition(scrollY: Int) {
        if (scrollY > 150) {
            if (!stickyAdShown) {
                stickyAdShown = true
                gallery?.StickyAd?.let {
                    homeActivity?.showStickyBanner(it)
                }
            }

            if (isVisible && isResumed) homeActivity?.showStickyBannerWithoutAd()

        } else if (scrollY < 150) {
            homeActivity?.hideStickyBanner()
        }
    }

    /**
     * Each button passes its own share type string to Utils.shareArticle.
     */
    private fun setupShareButtons() {
        val info = binding.detailActions

        info.shareButton.setOnClickListener { shareArticle("native share") }
        info.whatsappButton.setOnClickListener { shareArticle("whatsapp") }
        info.facebookButton.setOnClickListener { shareArticle("facebook") }
    }

    /**
     * homeActivity!! throws if the fragment is not attached to its activity.
     */
    private fun shareArticle(shareType: String) {
        Utils.shareArticle(
            shareType,
            homeActivity!!,
            shareUrl,
            shareTitle
        )
    }

    /**
     * A null list leaves the related label and list untouched; otherwise the adapter receives the
     * view model's fetching flag.
     */
    private fun setupRelatedList(responseArr: List<DataNew>?) {
        responseArr?.let {
            val adapter = NewsAdapter(it, viewModel.isFetching())
            binding.labelRelatedNewsText.visibility = View.VISIBLE
            binding.recyclerviewPgRelatednews.recyclerviewList.apply {
                layoutManager = LinearLayoutManager(activity)
                this.adapter = adapter
            }
        }
    }


    /**
     * Tags and related news load only when the page was opened through "data" or the URL contains
     * the lowercased channel id; a null channel id becomes "" and contains("") is true. Otherwise
     * the return skips both.
     */
    private fun setupTags(gallery: ResponseGallery) {
        if (extraData.isNullOrEmpty() ||
            currentUrl?.contains(CommonUtils.getCurrentChannelId()?.lowercase() ?: "") == true
        ) {
            // Without a context the chips are skipped, but related news is still requested.
            context?.let { addChipToGroup(gallery.tags, gallery.tags_slug, binding.chipGroupTagsPg, it) }
        } else return

        viewModel.getRelatedNewsData(gallery.relative_url)
    }

    // ---------------- Header & Text ----------------

    private fun bindHeader(gallery: ResponseGallery) {

        binding.titlePgDetail.text = gallery.title
        shareTitle = gallery.title
        shareUrl   = gallery.website_url
        binding.detailActions.timeText.text = buildAuthorLine(gallery)
        ImageUtil.setImageFullWidth(binding.imagePgDetail, 0.7f, gallery.thumbnail_url)
        // Clears both flags again once data arrives, so the adapters built afterwards see false
        // unless the view model sets them later.
        viewModel.setFetching(false)
        viewModel.setPendingRefresh(false)

        // The badge shows only when premimum is non-null and isPremiumArticle() is true; the same
        // test applies the premium theme below.
        binding.includePremiumButton.cvPremiumBadge.visibility =
            if (gallery.premimum != null) {
                if (gallery.premimum.isPremiumArticle()) View.VISIBLE else View.GONE
            } else View.GONE

        if (gallery.premimum != null) if (gallery.premimum.isPremiumArticle()) applyPremiumTheme()

    }

    private fun applyPremiumTheme() {

        binding.scrollView.setBackgroundResource(R.color.premium_screen_background)
        binding.adsContainerAfterArticle.root.setBackgroundResource(R.color.premium_screen_background)
        binding.recyclerviewPhotoListing.root.setBackgroundResource(R.color.premium_screen_background)
        binding.recyclerviewPgRelatednews.root.setBackgroundResource(R.color.premium_screen_background)

    }

    /**
     * Author name, a space, then the time string from UtilTime.getDateFromApi.
     */
    private fun buildAuthorLine(gallery: ResponseGallery) =
        "${gallery.author} ${UtilTime.getDateFromApi(gallery.time)}"


    // ---------------- RecyclerView ----------------

    private fun setupThumbnailList(gallery: ResponseGallery) {

        val enableAds = CommonUtils.shouldShowAds()
        // Counts only non-ad entries, so totalItem matches the numbering done in prepareSections.
        val totalAll = gallery.gallery_images?.count { it.design_type != "google_ads" } ?: 0

        val items = prepareSections(gallery.gallery_images, enableAds, totalAll)

        binding.recyclerviewPhotoListing.recyclerviewList.apply {
            layoutManager = LinearLayoutManager(activity)
            adapter = HomeContentAdapter(items, activity = activity, premium = viewModel.isFetching())
            addItemDecoration(MarginItemDecoration(resources.getDimensionPixelSize(R.dimen.dp_10)))
        }
    }

    // ---------------- SleekTally ----------------

    private fun setupSleekTally(gallery: ResponseGallery) {

        // The exit poll is preferred over sleek_tally; the pager is hidden when both are null or
        // empty.
        val exitPoll = gallery.sleek_tally_ExitPoll
        if (exitPoll?.data?.isNotEmpty() == true) {
            setSleekTallyData(binding.layoutSleekTally, requireContext(), gallery.sleek_tally_ExitPoll)
            binding.llPager.visibility = View.VISIBLE
            return
        }

        val sleek = gallery.sleek_tally
        if (sleek?.data?.isNotEmpty() == true) {
            setSleekTallyData(binding.layoutSleekTally, requireContext(), gallery.sleek_tally)
            binding.llPager.visibility = View.VISIBLE
            return
        }

        binding.llPager.visibility = View.GONE
    }

    // ---------------- Scroll ----------------


    private fun setupScrollListener() {
        // One Rect is reused by every scroll callback instead of being allocated per event.
        val visRect = Rect()

        binding.scrollView.setOnScrollChangeListener(
            NestedScrollView.OnScrollChangeListener { _, _, scrollY, _, _ ->
                onScrolled(scrollY, visRect)
            }

        )
    }

    private fun onScrolled(scrollY: Int, visRect: Rect) {
        val shouldShowAds = CommonUtils.shouldShowAds()
        if (shouldShowAds) {
            handleScrollPosition(scrollY)
        }

        // Report whether the Taboola layout is on screen
        if (isVisible && shouldShowAds) {
            // getLocalVisibleRect returns true when any part of the layout is on screen, and that
            // boolean is passed to setLoading.
            val yOffset = binding.taboolaInclude.tabolaLayout.getLocalVisibleRect(visRect)
            viewModel.setLoading(yOffset)
        }
    }

    // ---------------- Taboola ----------------

    private fun resetState() {
    }

    private fun loadTaboolaWidget() {
        // With ads off, no widget is loaded and onScrolled never reports visibility, so no
        // impression event is logged.
        if (CommonUtils.shouldShowAds()) {
            val layoutHolder = binding.taboolaInclude.tabolaLayout
            loadTaboola(
                layoutHolder,
                PAGETYPE.photo,
                Constants.Tabolakeys.PLACEMENT_Below_Photo_Thumbnails,
                "thumbs-feed-01"
            )
        }
    }

    private fun trackDataLayer(gallery: ResponseGallery?) {
        gallery?.data_layer?.let {
            // Sends the data layer only if it parses as JSON and the fragment is visible; a
            // missing context passes a null bundle.
            if (it.isValidJson() && isVisible) {
                CommonAnalytics.addDynamicEvents(
                    bundle = context?.let { ctx ->
                        CommonAnalytics.jsonObjectToBundle(
                            ctx,
                            it,
                            this@GalleryDetailFragment::class.java.simpleName
                        )
                    }
                )
            }
        }
    }

    private fun showError() {
    }

    /**
     * Needs a non-empty ads_flag and a non-empty Ads list and uses Ads[0] as the id. The ad goes
     * in at index 3 only when more than three cards exist: 5 cards give 6 items with the ad
     * fourth, while 3 cards get no ad.
     */
    private fun insertAdSection(sections: MutableList<Section>) {
        gallery?.let {
            if (it.ads_flag != null && !it.ads_flag.isNullOrEmpty() && !(it.Ads.isNullOrEmpty())) {
                val adSection = Section()
                adSection.design_type = "google_ads"
                adSection.adServer = it.ads_flag
                adSection.id = it.Ads[0]
                if (sections.size > 3) {
                    sections.add(3, adSection)
                }
            }
        }
    }
    private fun prepareSections(
        imagesArr: ArrayList<Section>?,
        shouldShowAds: Boolean,
        totalAll: Int
    ): List<Section>  {
        // Ad entries already in the feed are dropped before the cards are numbered, so `position`
        // runs 1..n over the remaining images. `totalItem` uses the count without ad entries. For
        // example, 6 entries with one `google_ads` give 5 cards numbered 1 to 5, each with
        // `totalItem` 5.
        val sections = imagesArr
            ?.filterNot { it.design_type == "google_ads" }
            ?.mapIndexed { index, item ->
                item.apply {
                    // apply changes the same Section objects held by the response, not copies.
                    design_type = "full_width_card_gallery_detail"
                    this.totalItem = totalAll
                    this.position = index + 1
                }
            }
            ?.toMutableList()
            ?: mutableListOf()

        // Inserted after numbering, so the ad takes no position and does not change totalItem.
        if (shouldShowAds) {
            insertAdSection(sections)
        }

        // When the fetching flag is set and the user is not logged in, only the first card is
        // returned, so an ad at index 3 is dropped as well.
        return if (viewModel.isFetching() && !isUserLoggedIn()) {
            sections.take(1)
        } else {
            sections
        }
    }
}
