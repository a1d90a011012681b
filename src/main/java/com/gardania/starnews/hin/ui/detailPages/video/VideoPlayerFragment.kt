/*
 * Shows a single video (or short video) in a player above a scrolling feed of related listing
 * sections. The flow starts in onResume, which asks the view model for a listing and a video
 * detail. Both results come back through one dispatcher in whatever order the network finishes.
 * Feed results are merged with the video detail if that has already arrived; otherwise a
 * placeholder row is inserted and a detail request is sent. Video results start playback and
 * rebuild the feed. The player is stopped on pause and released on destroy.
 */
package com.gardania.starnews.hin.ui.detailPages.video

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.gardania.starnews.hin.baseClasses.AbstractPlayerFragment
import app.binding.VideoPlayerFragmentBinding
import com.gardania.starnews.hin.ABPLiveApplication
import com.gardania.starnews.hin.R
import com.gardania.starnews.hin.network.homeList.FeatureNews
import com.gardania.starnews.hin.network.model.Data
import com.gardania.starnews.hin.network.model.Section
import com.gardania.starnews.hin.network.retrofit.NetworkResult
import com.gardania.starnews.hin.network.videoDetail.VideoData
import com.gardania.starnews.hin.network.videoDetail.VideoResponse
import com.gardania.starnews.hin.ui.detailPages.slidingPager.SlidingArticleFragment
import com.gardania.starnews.hin.ui.home.adapter.HomeAdapter
import com.gardania.starnews.hin.utils.AppData
import com.gardania.starnews.hin.utils.CommonUtils
import com.gardania.starnews.hin.utils.Utils
import com.gardania.starnews.hin.utils.analitics.CommonAnalytics
import com.gardania.starnews.hin.utils.isValidJson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Plays one video and lists related content beneath it, driven by the navigation arguments read in
 * onCreate.
 */
class VideoPlayerFragment : AbstractPlayerFragment<VideoPlayerFragmentBinding>() {
    override fun getViewBinding(): VideoPlayerFragmentBinding =
        VideoPlayerFragmentBinding.inflate(layoutInflater)

    /**
     * Item passed in under the "data" argument; its id is used to build the detail URL.
     */
    private var section: Section? = null
    private var featureNews: FeatureNews? = null
    /**
     * Latest video detail result; null until the detail request succeeds, and both feed builders
     * read it.
     */
    private var videoResponse: VideoResponse? = null
    private var sectionData: Data? = null
    private var type: String? = null
    private var extraData: String? = null
    /**
     * Text shown in "video_info" rows: the response description, else its content, else empty.
     */
    private var description: String? = null
    private val screenName = "VideoPlayerListingPage"
    private val firstFeatureAdSlot = "bannerAdAfter1stFeatureStory"
    private val recentlyUploadAdSlot = "afterRecentlyUploadNativeAd"
    private val recommendationAdSlot = "afterRecommendationAd"
    private val stickyAdSlot = "bottomStickyAd"

    private val viewModel: VideoPlayerViewModel by viewModels()
    /**
     * Design type stamped on the placeholder row; setupLayout changes it to "uncut_info" for the
     * "uncut" type.
     */
    private var designType = "video_info"


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Skips argument parsing and sends the user to the main screen instead.
        if (ABPLiveApplication.shouldOpenHome()) {
            findNavController().navigate(R.id.mainFragment)
            return
        }
        arguments?.let {
            section = it.getParcelable("data")
            extraData = it.getString("extra_data")
            type = it.getString("type")
        }
    }

    override fun onDestroy() {
        // Players are released before the superclass tears down the fragment.
        baseActivity.releasePlayers()
        super.onDestroy()
    }

    /**
     * Maps the passed item onto a feed row shown at the top of the list; a missing web URL becomes
     * an empty string.
     */
    private fun buildDataFromSection(section: Section): Data {
        val data = Data(
            label_text = section.title,
            section_slug = section.section_slug,
            section_url = section.section_url_web ?: "",
            date_modified = section.time,
            date_published = section.content,
            description = section.description,
            premimum = section.premimum,
        )
        // Uses whatever designType setupLayout chose, so setupLayout has to run before any feed
        // result arrives.
        data.design_type = designType
        return data
    }

    private fun getPostUrl(): String? {
        // A non-empty selectedLanguage together with extra_data means the URL was supplied
        // directly; the activity is also marked as foreground in that case.
        return if (!section?.selectedLanguage.isNullOrEmpty() && extraData != null) {
            baseActivity.foreground = true
            extraData
        } else {
            // Otherwise fills the channel template, e.g. "posts/POST_ID/CONTENT_TYPE" with id "42"
            // becomes "posts/42/video". The result is null when there is no id or no config.
            section?.id?.let {
                val config = AppData.mSelectedChannelConfig
                val url = config?.fullpostsurl?.replace("POST_ID", it)
                url?.replace("CONTENT_TYPE", "video")
            }
        }
    }

    private fun buildPostUrl(section: Section): String? {
        // The fragment's own section id wins; the id of the section passed in is used only when
        // the fragment's section or its id is null.
        return this.section?.id?.let {
            val config = AppData.mSelectedChannelConfig
            val url = config?.fullpostsurl?.replace("POST_ID", it)
            url?.replace("CONTENT_TYPE", "video")
        } ?: AppData.mSelectedChannelConfig?.fullpostsurl
            ?.replace("POST_ID", section.id)
            ?.replace("CONTENT_TYPE", "video")
    }

    private fun loadListing() {
        // "video" and "short-video" read the latest-video listing; every other type, including
        // null, reads the uncut listing.
        val url = if (type == "video" || type == "short-video")
            AppData.mSelectedChannelConfig?.latest_video_listing
        else AppData.mSelectedChannelConfig?.uncut_video_listing

        url?.let { viewModel.getListingData(it) }
    }


    private fun logAndFetchVideos(url: String) {
        println("URL is $url")
        // Sends the post URL together with the uncut listing URL; nothing is requested when the
        // config or its listing is null.
        AppData.mSelectedChannelConfig?.uncut_video_listing?.let {
            viewModel.getData(url, it)
        }
    }

    private fun fetchVideos(url: String) {
        // Same request as logAndFetchVideos, but paired with the latest-video listing.
        AppData.mSelectedChannelConfig?.latest_video_listing?.let {
            viewModel.getData(url, it)
        }
    }

    private fun insertFallbackSection(news: FeatureNews) {
        try {
            // Falls back to an empty Section when the feed has no first item or that item has no
            // sections.
            val section = news.response.firstOrNull()?.sections?.firstOrNull() ?: Section()
            buildDataFromSection(section)
                .also { sectionData = it }
                .also { news.response.add(0, it) }
            buildPostUrl(section)?.let { viewModel.getVideoDetail(it) }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun onFeatureNews(news: FeatureNews) {
        featureNews = news
        // If the detail arrived first, its data is merged into the feed; otherwise a placeholder
        // is inserted and a detail request is sent.
        videoResponse?.response?.let {
            addSectionToFeed(news, it)
        } ?: insertFallbackSection(news)
        updateRecyclerView(news)
    }

    private fun maybeAutoPlay(data: VideoData) {
        val isShort = data.news_type == "short-video"
        val fragment = parentFragment
        // Opens full screen only for short videos hosted in a parent other than the sliding pager,
        // and only while visible.
        if (isShort && fragment != null && fragment !is SlidingArticleFragment && isVisible) {
            // Posting to the frame delays the switch until after the current layout pass.
            binding.playerLayout.mainMediaFrame.post { openFullScreen(baseActivity) }
        }
    }

    private fun onVideoResponse(response: VideoResponse) {
        videoResponse = response
        this.description = response.response?.description ?: response.response?.content ?: ""
        trackAnalytics(response)
        playStream(response)
        // Rebuilds the feed so rows already shown pick up this response's description, dates and
        // URL.
        bindSectionsToAdapter()
    }

    private fun observeViewModel() {
        // Both streams share one parser; observing with viewLifecycleOwner stops delivery once the
        // view is destroyed.
        viewModel.listingLiveData.observe(viewLifecycleOwner) { parseResponse(it) }

        viewModel.videoDetailLiveData.observe(viewLifecycleOwner) { parseResponse(it) }
    }

    private fun parseResponse(result: NetworkResult<*>) {
        // Only a Success with non-null data moves anything forward; Error and Loading results are
        // ignored.
        when (result) {
            is NetworkResult.Success -> {
                result.data?.let { data ->
                    dispatchResponse(data)
                }
            }

            is NetworkResult.Error -> {
                result.message
            }

            is NetworkResult.Loading -> {
            }
        }
    }

    private fun dispatchResponse(data: Any) {
        // Routes by runtime type; any other payload type is dropped.
        when (data) {
            is FeatureNews -> onFeatureNews(data)
            is VideoResponse -> onVideoResponse(data)
        }
    }

    private fun trackAnalytics(response: VideoResponse) {
        // Logs only when the data layer is valid JSON and the fragment is visible. If the context
        // is gone, the bundle passed on is null.
        response.response?.data_layer?.takeIf { it.isValidJson() && isVisible }?.let { json ->
            val bundle =
                context?.let {
                    CommonAnalytics.jsonObjectToBundle(
                        it,
                        json,
                        VideoPlayerFragment::class.java.simpleName
                    )
                }
            CommonAnalytics.addDynamicEvents(bundle = bundle)
        }
    }

    private fun refreshContent() {
        // Runs on every resume. With no network it requests only the listing, and the post URL is
        // not built.
        if (!isNetworkAvailable()) {
            loadListing()
            return
        }
        getPostUrl()?.let { url ->
            if (type == "video" || type == "short-video") fetchVideos(url) else logAndFetchVideos(
                url
            )
        }
    }

    private fun setupLayout() {
        // "video" and "uncut" get their own header styles; any other type keeps the default circle
        // header and designType.
        if (type == "video")
            showVideoInfo() else if (type == "uncut")
            showUncutInfo()
        else
            binding.headerImage.setImageResource(R.drawable.circle_header)

        // Sizes the media frame to a 16:9 ratio before any stream is attached.
        CommonUtils.setPlayerHeightWidth169Ratio(binding.playerLayout.mainMediaFrame)
    }

    private fun showUncutInfo(){
        designType = "uncut_info"
        binding.headerImage.setImageResource(R.drawable.uncut_header)
        binding.uncutLabel.visibility = View.VISIBLE

        binding.titleText.visibility = View.GONE
    }

    private fun showVideoInfo(){
        designType = "video_info"
        binding.headerImage.setImageResource(R.drawable.circle_header)
        binding.uncutLabel.visibility = View.GONE

        binding.titleText.visibility = View.VISIBLE
        binding.titleText.text = getString(R.string.video)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupLayout()
        observeViewModel()
    }


    override fun onResume() {
        super.onResume()
        refreshContent()
    }

    override fun onPause() {
        // Playback is paused, the view detached and the player stopped before the superclass
        // pauses.
        pauseOnFocusLoss()
        detachPlayerView(baseActivity)
        stopPlayer()
        super.onPause()
    }

    private fun playStream(response: VideoResponse) {
        val data = response.response ?: return
        // The stream URL takes precedence over the RTMP URL; with neither, no player is created,
        // but the auto full-screen check still runs.
        val url = data.stream_url ?: data.abpvodcms_video_rtmpUrl
        url?.let {
            createImaPlayer(
                it,
                true,
                binding.playerLayout.mainMediaFrame,
                binding.playerLayout.playerView,
                data.news_type == "short-video"
            )
        }
        maybeAutoPlay(data)
    }

    private fun addSectionToFeed(news: FeatureNews, data: VideoData) {
        Utils.getAddSectionv(news.response, data)
    }


    private fun updateRecyclerView(news: FeatureNews) {
        // Tied to the view's lifecycle, so the job is cancelled if the view is destroyed first;
        // the adapter is swapped back on the main thread.
        viewLifecycleOwner.lifecycleScope.launch {
            val sections = updateSections(news)
            withContext(Dispatchers.Main) {
                binding.recyclerView.apply {
                    setItemViewCacheSize(20)
                    adapter = HomeAdapter(
                        sections, homeActivity!!, CommonUtils.isDarkTheme(context)
                    )
                    layoutManager = LinearLayoutManager(activity)
                }
            }
        }
    }

    /**
     * Rebuilds the rows from the stored feed without the background pass; nothing happens until a
     * feed has arrived. Whichever of this and updateRecyclerView runs last decides the shown
     * adapter.
     */
    private fun bindSectionsToAdapter() {
        featureNews?.let { news ->
            val updatedSections = mutableListOf<Data>()
            for (data in news.response) {
                when (data.design_type) {
                    "video_info" -> {
                        val description = videoResponse?.response?.description ?: ""
                        val lastUpdatedTime = videoResponse?.response?.date_modified ?: ""
                        val publishTime = videoResponse?.response?.date_published ?: ""
                        val webUrl = videoResponse?.response?.website_url ?: ""
                        val premimum = videoResponse?.response?.premimum ?: "0"
                        // Missing fields become empty strings, and premimum defaults to "0" before
                        // being stored as text.
                        updatedSections += data.copy(description = description, date_modified = lastUpdatedTime, date_published = publishTime, website_url = webUrl, premimum = premimum.toString())
                    }
                    "uncut_info" ->  {
                        val description = videoResponse?.response?.description ?: ""
                        val lastUpdatedTime = videoResponse?.response?.date_modified ?: ""
                        val webUrl = videoResponse?.response?.website_url ?: ""
                        // Uncut rows take no publish time or premimum from the response.
                        updatedSections += data.copy(date_modified = lastUpdatedTime,   description = description,  website_url = webUrl )
                    }
                    else -> {
                        updatedSections += data
                    }
                }
            }

            binding.recyclerView.apply {
                setItemViewCacheSize(20)
                adapter = HomeAdapter(
                    updatedSections, baseActivity, CommonUtils.isDarkTheme(context)
                )
                layoutManager = LinearLayoutManager(activity)
            }
        }
    }

    /**
     * Runs on the Default dispatcher and changes feed items in place before returning the list to
     * display.
     */
    private suspend fun updateSections(news: FeatureNews?): List<Data> =
        withContext(Dispatchers.Default) {
            news?.response?.forEach { data ->
                runCatching {
                    // Each nested section inherits its parent row's design type; if that throws,
                    // the row's sections are cleared instead.
                    data.sections.forEach {
                        it.design_type = data.design_type
                    }
                }.onFailure {
                    data.sections = emptyList()
                }
            }

            // Merges in the video detail when one is present; otherwise the raw feed is used, and
            // the result is empty when there is no feed.
            val combinedList = videoResponse?.response?.let { response ->
                Utils.getAddSectionv(news?.response!!, videoResponse!!.response)
            } ?: news?.response

            combinedList?.map { data ->
                if (data.design_type == "video_info") {
                    data.description = description ?: ""
                    data.premimum = videoResponse?.response?.premimum ?: "0"
                }
                data
            } ?: emptyList()
        }
}
