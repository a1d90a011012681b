/*
 * Shows a paged feed of short videos in a ViewPager2. The feed URL is built and fetched in
 * onCreate. The view model's reels result is copied into the videos list, which the adapter holds
 * as the same list, inside an observer set up in onViewCreated. A page-change callback records
 * currentWatchPos, which the adapter's callback reads to step to the next page. After each load
 * the pager jumps to the item whose id matches the extra_id argument.
 */
package com.gardania.starnews.hin.ui.shorts

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.viewpager2.widget.ViewPager2
import app.quateto.adapters.QuateToFragmentAdapter
import app.binding.FragmentShortsBinding
import com.gardania.starnews.hin.R
import com.gardania.starnews.hin.model.quateto.QuateToModel
import com.gardania.starnews.hin.ui.quateto.viewModel.QuateToViewModel
import com.gardania.starnews.hin.utils.AppData
import com.gardania.starnews.hin.utils.CommonUtils
import com.gardania.starnews.hin.baseClasses.BaseFragment

class ShortsFragment : BaseFragment<FragmentShortsBinding>() {

    private val viewModel: QuateToViewModel by viewModels()

    /**
     * Filled in place by the observer and handed to the adapter as the same list, so its contents
     * are what the pager shows.
     */
    private val videos: MutableList<QuateToModel> = mutableListOf()

    private var tabUrl: String? = null
    private var extraId: String? = null

    private var adapter: QuateToFragmentAdapter? = null

    private companion object

    private fun scrollToExtraVideoId() {
        extraId?.takeIf { it.isNotEmpty() }?.let { id ->
            val position = videos.indexOfFirst { it.id == id }
            // indexOfFirst gives -1 when no item has the id, so the pager stays where it is; a
            // match jumps there without animation.
            if (position != -1 && position < videos.size) {
                binding.shortsVideos.setCurrentItem(position, false)
            } else {
                "scrollToExtraVideoId: Position Not found: $id"
            }
        }
    }

    private fun setupAdapter() {
        adapter = QuateToFragmentAdapter("shorts", this, videos) {
            // Moves one page ahead of currentWatchPos, e.g. 4 of 10 items scrolls smoothly to 5,
            // while at 9 the target 10 is not below the size and nothing moves; a null position
            // gives -1 and also does nothing. Errors are caught and printed.
            runCatching {
                val pos = currentWatchPos
                "Current Pos: $pos"
                val advPos = currentWatchPos?.plus(1) ?: -1
                if (advPos != -1 && advPos < videos.size) binding.shortsVideos.setCurrentItem(
                    advPos,
                    true
                )
            }.onFailure {
                it.printStackTrace()
            }
        }


        binding.shortsVideos.apply {
            adapter = this@ShortsFragment.adapter
            // Keeps three pages on each side of the current one built.
            offscreenPageLimit = 3
        }
    }

    private fun setupObservers() {
        // Results that arrive while the fragment is not added or not visible are dropped.
        viewModel.reels.observe(viewLifecycleOwner) { result ->
            if (isAdded && isVisible) {
                result.data?.response?.let { resp ->
                    val list = viewModel.insertAds(resp, false, videos.size)
                    // The list is replaced in place so the adapter's reference stays valid before
                    // notifyDataSetChanged.
                    videos.clear()
                    videos.addAll(list)
                    adapter?.notifyDataSetChanged()
                    // Posted so the jump runs after the pager has taken the new data.
                    binding.shortsVideos.post { scrollToExtraVideoId() }
                }
            }
        }
    }

    private fun registerPageChangeCallback() {
        binding.shortsVideos.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // The adapter's callback reads this to know which page to advance from.
                currentWatchPos = position
            }
        })
    }

    /**
     * e.g. ".../feed?page=PAGE&limit=LIMIT" becomes ".../feed?page=1&limit=30"; an empty tabUrl
     * falls back to the channel's shortVideo URL.
     */
    private fun loadVideos() {
        // Fill the page and limit placeholders of the feed url
        val url = (tabUrl.takeUnless { it.isNullOrEmpty() }
            ?: AppData.mSelectedChannelConfig?.shortVideo)?.replace("PAGE", "1")
            ?.replace("LIMIT", "30")
        "callApi: $url"
        // With neither URL present nothing is fetched.
        if (url != null) viewModel.fetchReelsWatchData(url)
    }

    override fun getViewBinding(): FragmentShortsBinding = with(FragmentShortsBinding.inflate(layoutInflater)) {
        CommonUtils.applyViewPager2RecyclerViewId(shortsVideos, R.id.rv_shorts_videos)
        this
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        // An existing podcast player is released before the shorts feed loads.
        baseActivity.podcastPlayer?.podcastService?.let { if (it.player != null) baseActivity.releasePlayers() }

        arguments?.let {
            tabUrl = it.getString("tab_url")
            // With no extra_id argument this becomes "0", so the later scroll moves only if an
            // item has that id.
            extraId = it.getString("extra_id", "0")
        }

        // The fetch starts before the view exists; its result is handled once setupObservers runs
        // in onViewCreated.
        loadVideos()
    }

    override fun onResume() {
        super.onResume()
        // Does nothing when homeActivity is null.
        homeActivity?.apply {
            enableDarkTheme()
            hideStickyBanner()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupObservers()
        registerPageChangeCallback()
        setupAdapter()
    }

}
