/*
 * Shows a vertically paged feed of items, including ads and live TV entries, in a ViewPager2 and
 * loads more of it as the user nears the end. onCreate reads the arguments and starts the first
 * request, and onViewCreated subscribes to the view model's results, wires the overlay controls
 * and attaches an adapter that shares the mutable `items` list. Each result goes through
 * handleResponse, which has the view model insert ads, and then appendItems, which changes `items`
 * and tells the adapter. Selecting a page refreshes the live TV overlay and may call loadMore.
 * With a position argument the feed walks sections of AppData.quateToModelList; otherwise it steps
 * a page number.
 */
package com.gardania.starnews.hin.ui.quateto

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.core.view.get
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.quateto.adapters.QuateToFragmentAdapter
import app.binding.QuateToFragmentBinding
import com.bumptech.glide.Glide
import com.gardania.starnews.hin.R
import com.gardania.starnews.hin.model.quateto.QuateToModel
import com.gardania.starnews.hin.network.retrofit.NetworkResult
import com.gardania.starnews.hin.ui.quateto.viewModel.QuateToViewModel
import com.gardania.starnews.hin.utils.AppData
import com.gardania.starnews.hin.utils.CommonUtils
import com.gardania.starnews.hin.utils.FirebaseCrashlytics
import app.audio.PreferenceStore
import app.listeners.OnAdvanceListener
import listeners.HelpMarkTouchListener

class FragmentQuateTo : HiltFragmentQuateTo<QuateToFragmentBinding>(),
    HelpMarkTouchListener.WatchEventListener {

    private val viewModel: QuateToViewModel by viewModels()
    private var adapter: QuateToFragmentAdapter? = null
    /**
     * Chooses the paging mode used by fetchPage, handleResponse, appendItems and loadMore.
     */
    private var hasPositionArgument = false
    /**
     * Both the pager's starting page and, in position mode, the index of the section in
     * AppData.quateToModelList being fetched.
     */
    private var currentPosition = 0

    private val items = mutableListOf<QuateToModel>()
    private var page = 1
    private val pageSize = 20
    /**
     * In page mode this is set once a response holds fewer than pageSize items; in position mode
     * loadMore sets it after the last section.
     */
    private var isLastPage = false

    /**
     * Reflects only the most recent response, not the whole list.
     */
    private var hasLiveTvItems = false

    /**
     * Compared by identity, so the same result object delivered again, for example to a new view's
     * observer, is not appended twice.
     */
    private var lastHandledResult: Any? = null


    override fun getViewBinding(): QuateToFragmentBinding {
        val binding = QuateToFragmentBinding.inflate(layoutInflater)
        CommonUtils.applyViewPager2RecyclerViewId(binding.reelsVideos, R.id.rv_reels_videos)
        return binding
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        readArguments()
        // Requested here rather than in onViewCreated, so a recreated view does not issue the
        // request again.
        fetchPage()
    }

    override fun onDestroy() {
        super.onDestroy()
        adapter = null
    }

    override fun onResume() {
        super.onResume()
        homeActivity?.apply {
            enableDarkTheme()
            hideStickyBanner()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeWatchData()
        setupViews()
        // The adapter is created last and reads the same `items` list that responses fill.
        setupPager()
    }

    private fun setupViews() {
        binding.apply {
            setupHelpMark(this)
            setupLiveTvButton(this)
            configurePager(this)
            FirebaseCrashlytics.registerLogs("Fragment Abp Watch = ", currentPosition.toString())
            PreferenceStore.put("isQuateToDisplayed", true)
            // Runs before any items exist; getOrNull then gives null, so position 0 counts as an
            // ad and hides the button, while a position above 0 counts as non-ad.
            updateItemView(currentPosition)
        }
    }

    private fun configurePager(binding: QuateToFragmentBinding) {
        binding.reelsVideos.apply {
            // The first child of a ViewPager2 is its internal RecyclerView
            this[0]
                .apply { (this as RecyclerView).setItemViewCacheSize(30) }
            setCurrentItem(currentPosition, false)
        }.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                onWatchPageSelected(position)
            }
        })
    }

    private fun setupLiveTvButton(binding: QuateToFragmentBinding) {
        binding.liveTvButton.setOnClickListener {
            PreferenceStore.put("playWatchLiveTv", true)
            // The preference is written before item 0 is rebound, so the rebind happens after the
            // flag is set.
            binding.reelsVideos.setCurrentItem(0, true)
            binding.reelsVideos.adapter?.notifyItemChanged(0)
        }
    }

    private fun readArguments() {
        // Releases any active podcast player before the feed starts.
        baseActivity.apply { if (podcastPlayer?.podcastService?.player != null) releasePlayers() }

        arguments?.apply {
            // Any non-null arguments bundle selects position mode; getInt gives 0 when "position"
            // is absent.
            currentPosition = getInt("position")
            hasPositionArgument = true
        } ?: run { hasPositionArgument = false }

        isLastPage = false
    }

    private fun observeWatchData() {
        viewModel.reels.observe(viewLifecycleOwner) {
            if (!isAdded || !isVisible || it === lastHandledResult) return@observe
            lastHandledResult = it
            it.data?.response?.let(::handleResponse)
        }
    }

    private fun fetchPage() {
        // The section URL is used only while currentPosition is in range; with 3 sections and
        // currentPosition 3, the channel config URL is used instead.
        val apiUrl = if (hasPositionArgument &&
            AppData.quateToModelList.isNotEmpty() && AppData.quateToModelList.size > currentPosition
        ) {
            AppData.quateToModelList[currentPosition].section_url
        } else {
            AppData.mSelectedChannelConfig?.let { config ->
                config.watchApi_new ?: config.watchApi
            }
        }

        // The URL carries PAGE and LIMIT placeholders
        apiUrl?.replace("PAGE", "$page")?.replace("LIMIT", "$pageSize")?.let {
            viewModel.fetchReelsWatchData(it)
        }
    }

    private fun handleResponse(response: List<QuateToModel>) {
        val liveTvItems = ArrayList<QuateToModel>()

        response.forEach {
            // Both these types are treated as live TV here and in updateItemView.
            if (it.news_type == "live_tv" || it.news_type == "evvolin") {
                liveTvItems.add(it)
            }
        }

        hasLiveTvItems = liveTvItems.isNotEmpty()

        // The current item count is passed so ad placement can account for the items already
        // shown.
        val newItemsWithAds = viewModel.insertAds(
            newItems = response,
            hasLiveTvItems = hasLiveTvItems,
            currentTotalItems = items.size
        )

        // Position mode ignores the response size and ends in loadMore instead.
        if (!hasPositionArgument) {
            isLastPage = response.size < pageSize
        }
        appendItems(newItemsWithAds)

    }

    private fun appendItems(newItems: List<QuateToModel>) {
        // In position mode or after page 1, new items are appended and only their range is
        // announced.
        val start = items.size
        items.addAll(newItems)
        if (hasPositionArgument || page > 1) adapter?.notifyItemRangeInserted(
            start, newItems.size
        ) else {
            // First page replaces the whole list
            items.clear()
            items.addAll(newItems)
            adapter?.notifyDataSetChanged()
        }
    }

    private fun setupPager() {
        adapter = QuateToFragmentAdapter(
            "watch", this, items = items,
            onAdvanceListener = object : OnAdvanceListener {
                override fun onAdvance() {
                    scrollToNext()
                }
            }).also {
            binding.reelsVideos.apply {
                adapter = it
                // Keeps three pages on each side of the current one created.
                offscreenPageLimit = 3
            }
        }
    }

    private fun onWatchPageSelected(position: Int) {
        updateItemView(position)
        // Stored so scrollToNext knows which page follows.
        currentWatchPos = position
        // Loads once the second-to-last item is selected, e.g. position 18 of 20; skipping while a
        // request is loading avoids a duplicate fetch.
        if (!isLastPage && viewModel.reels.value !is NetworkResult.Loading && position == items.size - 2) loadMore()
    }

    /**
     * With a position argument, each "page" is the next section in AppData.quateToModelList,
     * fetched with page still 1. Running past the end of that list marks the feed as finished.
     */
    private fun loadMore() {
        if (hasPositionArgument) {
            // Advances to the next section and fetches it with page still 1.
            if (++currentPosition < AppData.quateToModelList.size)
                fetchPage()
            else
                isLastPage = true
        } else {
            page++
            fetchPage()
        }
    }

    private fun scrollToNext() {
        try {
            // A null position becomes -1, which the check below rejects.
            val nextWatchPos = currentWatchPos?.plus(1) ?: -1

            // Advances only when a next item exists, so the last item stays put.
            if (nextWatchPos != -1 && items.isNotEmpty() && nextWatchPos < items.size) {
                binding.reelsVideos.setCurrentItem(nextWatchPos, true)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun setupHelpMark(binding: QuateToFragmentBinding) {
        // The stored value is compared with true so that a missing value shows the help mark.
        if (PreferenceStore.get("isQuateToHelpMarkDisplayed", false)==true)
            binding.flCoachMark.visibility = View.GONE
        else {
            binding.flCoachMark.visibility = View.VISIBLE
            binding.flCoachMark.setOnTouchListener(HelpMarkTouchListener(this@FragmentQuateTo))
        }
        binding.ivClose.setOnClickListener { hideHelpMark() }
    }

    override fun onHelpDismissed() = hideHelpMark()

    override fun onHelpTouched() = hideHelpMark()

    override fun onAdLoaded() {
    }

    override fun onVideoEnded() {
    }

    override fun onVideoStopped() {
    }

    override fun onVideoPaused() {
    }

    private fun hideHelpMark() {
        PreferenceStore.put("isQuateToHelpMarkDisplayed", true)
        binding.flCoachMark.visibility = View.GONE
    }

    private fun updateItemView(position: Int) {
        // Position 0 always counts as an ad, hiding the live TV button and banner there.
        val isAd = if (position > 0) items.getOrNull(position)?.news_type == "ads" else true
        val isLiveTv =
            items.getOrNull(position)?.news_type == "live_tv" || items.getOrNull(position)?.news_type == "evvolin"
        val description = items.getOrNull(position)?.title ?: ""

        binding.apply {
            liveTvButton.visibility = if (isAd) View.GONE else View.VISIBLE
            liveTvBanner.visibility = if (isAd) View.GONE else View.VISIBLE
            liveTvLayout.visibility = if (isLiveTv) View.VISIBLE else View.GONE
            liveTvText.text = description
        }
        if (isLiveTv) {
            Glide.with(this).asGif().load(R.drawable.dot_notch).into(binding.liveTvBannerIcon)
        }
        // The dot appears only on non-ad pages when the latest response held live TV items;
        // otherwise the button is hidden and the banner emptied.
        if (!isAd && hasLiveTvItems) addLoadingDot() else binding.apply {
            liveTvButton.visibility = View.GONE
            liveTvBanner.removeAllViews()
        }

    }

    private fun addLoadingDot() {
        // Clearing first keeps the banner at a single dot across repeated page selections.
        binding.liveTvBanner.removeAllViews()

        val dot = ImageView(context).apply {
            // Sizes are in pixels.
            minimumWidth = 48
            minimumHeight = 48
        }

        Glide.with(this).asGif()
            .load(R.drawable.dot_notch).into(dot)
        binding.liveTvBanner.addView(dot)

    }

}
