/*
 * Shows a paged news feed for one tab in a RecyclerView and drives the inline video players inside
 * it. The "tab_url" argument is fetched as "url/page" through HomeViewModel, which reports back
 * through the ResultListener callbacks. onResult replaces the whole list with the first page, and
 * onLoadMoreResult appends the later pages that the scroll listener asks for once the last row
 * comes into view. The items list, pageNumber and isLoading are shared by these paths, and
 * isLoading is what stops the scroll listener from asking for another page while one is pending.
 * Scroll-idle events, lifecycle callbacks, a local broadcast and a LiveData shared across the
 * activity pause or resume the players that the adapter exposes.
 */
package com.gardania.starnews.hin.ui.home

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.HomeFragmentBase
import app.binding.HomeFragmentBinding
import app.breakingnews.YoutubePlayerViewHolder
import app.viewmodel.StatusViewModel
import com.gardania.starnews.hin.ABPLiveApplication
import com.gardania.starnews.hin.network.homeList.FeatureNews
import com.gardania.starnews.hin.network.model.Data
import com.gardania.starnews.hin.network.retrofit.NetworkResult
import com.gardania.starnews.hin.ui.home.adapter.HomeAdapter
import com.gardania.starnews.hin.utils.ABPLogs
import com.gardania.starnews.hin.utils.CommonUtils
import com.gardania.starnews.hin.utils.NpaLinearLayoutManager
import com.gardania.starnews.hin.utils.Utils
import com.gardania.starnews.hin.utils.analitics.CommonAnalytics
import app.audio.PreferenceStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class HomeFragment : HomeFragmentBase<HomeFragmentBinding>(), HomeViewModel.ResultListener {
    /**
     * Rows handed to the adapter; a first page replaces its contents, while later pages and the
     * trailing Taboola row are appended, always on the main thread.
     */
    private val items: ArrayList<Data> = ArrayList()
    /**
     * Page of the next request; each fetch uses the current value and then increments it, so it is
     * 2 after the first load, and pull-to-refresh resets it to 1.
     */
    private var pageNumber = 1
    /**
     * Set when scrolling resumed the live TV player and cleared when scrolling paused it, so
     * onResume restarts it only if it was playing when the fragment left.
     */
    private var isPlaybackPending = false
    private val viewModel: HomeViewModel by viewModels()
    private var adapter: HomeAdapter? = null
    /**
     * Blocks scroll-triggered paging while true; it is also left true after an empty page, which
     * ends paging until a refresh's first page clears it.
     */
    private var isLoading = false
    private val sharedViewModel: StatusViewModel by activityViewModels()
    /**
     * Once set, it is never cleared, because updateScrollPercent is no longer called after that.
     */
    private var isNearEnd = false
    private var shouldUnmute = false

    override fun getViewBinding(): HomeFragmentBinding {
        return HomeFragmentBinding.inflate(layoutInflater)
    }

    override fun onError(result: NetworkResult<FeatureNews>) {
        // Clearing the flag lets the next scroll to the bottom ask for a page again.
        isLoading = false
    }

    override fun onResult(result: NetworkResult<FeatureNews>) {
        handleNetworkResult(result)
    }

    override fun onLoadMoreResult(result: NetworkResult<FeatureNews>) {
        // A successful later page with rows is appended; an empty or missing list is treated as
        // the end of the feed.
        when (result) {
            is NetworkResult.Success -> handleFeedResult(result.data?.response)
            is NetworkResult.Loading -> binding.swipeRefresh.isEnabled = false
            is NetworkResult.Error -> binding.swipeRefresh.isEnabled = true
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The first request is made in onCreate, so it runs once per fragment instance and not
        // again each time the view is rebuilt.
        this.dataUrl = arguments?.getString("tab_url")
        loadData()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        setupRefresh()
        // A view rebuilt after the first page came in (back from another tab) has its rows already
        if (items.isNotEmpty()) hideLoading()
        // Notification permission is requested only while the app does not hold it.
        homeActivity?.takeIf { !it.hasNotificationPermission() }?.requestNotificationPermission()
    }

    private fun setupViews() {
        observeLiveTvPausePlay()
        setupRecyclerView()
    }

    private fun setupRecyclerView() {
        viewModel.setResultListener(this)
        val recyclerView = binding.included.recyclerviewList
        // Keeps up to 20 off-screen rows, so scrolling back to them does not bind them again.
        recyclerView.setItemViewCacheSize(20)

        adapter = HomeAdapter(
            items,
            requireActivity(),
            baseActivity,
            sharedViewModel
        )

        recyclerView.layoutManager = NpaLinearLayoutManager(activity)
        recyclerView.adapter = adapter
        recyclerView.addOnScrollListener(createScrollListener())
    }

    private fun setupRefresh() {
        binding.swipeRefresh.setOnRefreshListener {
            // With no network the spinner is stopped at once, because no request will end it.
            if (!isNetworkAvailable()) {
                binding.swipeRefresh.isRefreshing = false
                return@setOnRefreshListener
            }
            PreferenceStore.put("youTubeUnMute", true)
            shouldUnmute = false
            // loadData goes through fetchHomeApiData rather than the load-more call, so the list
            // starts again from page 1.
            pageNumber = 1
            loadData()
        }
    }
    override fun onResume() {
        super.onResume()
        // Registered only while resumed; each broadcast with this action pauses the YouTube player
        // through actionCallback.
        LocalBroadcastManager.getInstance(baseActivity).registerReceiver(youTubeReceiver, IntentFilter("com.abpnews.youtube.audio"))
        // isVisible keeps a fragment that is resumed but hidden from restarting playback.
        if (isPlaybackPending && isVisible) {
            adapter?.selectionCallback?.resumePlayback()
        }
        CommonAnalytics.addDynamicEvents(
            screen_name = "home - " + CommonUtils.getCurrentChannelId()?.lowercase(),
            screen_class = HomeFragment::class.java.simpleName
        )
    }
    override fun onPause() {
        super.onPause()
        // Both player callbacks are paused and taken out of fullscreen before the fragment leaves
        // the screen.
        adapter?.selectionCallback?.pausePlayback()
        adapter?.actionCallback?.pause()
        adapter?.selectionCallback?.exitFullscreenIfNeeded()
        adapter?.actionCallback?.exitFullscreenIfActive()
        LocalBroadcastManager.getInstance(baseActivity).unregisterReceiver(youTubeReceiver)
    }
    override fun onDestroy() {
        adapter?.selectionCallback?.release()
        // LocalBroadcastManager ignores a receiver that is not registered, so this call has no
        // effect when onPause already removed it.
        LocalBroadcastManager.getInstance(baseActivity).unregisterReceiver(youTubeReceiver)
        super.onDestroy()
    }
    override fun onDetach() {
        adapter?.selectionCallback?.release()
        super.onDetach()
    }
    /**
     * Scroll-state changes drive playback and impressions, while every scroll movement drives
     * paging.
     */
    private fun createScrollListener() = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            val layoutManager = recyclerView.layoutManager as NpaLinearLayoutManager
            handleScrollState(layoutManager, newState)
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            handleLoadMoreAndScrollingEvent(recyclerView)
        }
    }

    private fun handleScrollState(layoutManager: NpaLinearLayoutManager, newState: Int) {
        try {
            val visibleItemCount = layoutManager.childCount
            val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
            val completelyVisiblePosition = layoutManager.findFirstCompletelyVisibleItemPosition()
            // One past the last attached child: first 2 with 4 children gives 6.
            val lastVisibleItemPosition = visibleItemCount + firstVisibleItemPosition

            // cachedIndex is compared with row positions below, with -1 meaning there is no such
            // row.
            handleLiveTvAutoPlay(firstVisibleItemPosition, lastVisibleItemPosition, ABPLiveApplication.cachedIndex, newState)
            handleVideoPlayback(completelyVisiblePosition, firstVisibleItemPosition, lastVisibleItemPosition, newState)
            trackTaboolaImpression(newState, layoutManager)
        } catch (_: Exception) {}
    }

    // Resumes the live TV player while its row is on screen and the list is idle, pauses it otherwise
    private fun handleLiveTvAutoPlay(first: Int, last: Int, isAdLoaded: Int, state: Int) {
        // With -1, neither resume nor pause happens.
        if (isAdLoaded != -1) {
            // First 2, last 6 and index 3 give 2 <= 3 and 6 > 4, so playback resumes when the list
            // is idle. Index 5 fails 6 > 6 and pauses, so the row after the live one must also be
            // attached.
            if (first <= isAdLoaded && last > isAdLoaded + 1) {
                if (state == RecyclerView.SCROLL_STATE_IDLE && adapter?.selectionCallback != null && isVisible) {
                    adapter?.selectionCallback?.resumePlayback()
                    isPlaybackPending = true
                }
            } else {
                // Pausing does not depend on the scroll state, so it also happens during a fling.
                adapter?.selectionCallback?.pausePlayback()
                isPlaybackPending = false
            }
        }
    }

    private fun handleVideoPlayback(completelyVisiblePosition: Int, first: Int, last: Int, state: Int) {
        // Plays only when the first fully visible row holds a YoutubePlayerViewHolder and passes
        // the same window test as the live TV row.
        if (completelyVisiblePosition > -1 && binding.included.recyclerviewList.findViewHolderForAdapterPosition(completelyVisiblePosition) is YoutubePlayerViewHolder && first <= completelyVisiblePosition && last > completelyVisiblePosition + 1) {
            if (state == RecyclerView.SCROLL_STATE_IDLE && adapter?.actionCallback != null && isVisible) {
                adapter?.actionCallback?.play()
            }
        }
    }

    private fun handleLoadMoreAndScrollingEvent(recyclerView: RecyclerView) {
        val layoutManager = recyclerView.layoutManager as LinearLayoutManager? ?: return
        val visibleItemCount = layoutManager.childCount
        val totalItemCount = layoutManager.itemCount
        val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()

        // Fires once the attached rows reach the end: 5 children from position 15 with 20 items
        // gives 20 >= 20. Checking firstVisible >= 0 excludes an empty list, where it is -1.
        // Setting isLoading first stops the next onScrolled call from asking again.
        if (visibleItemCount + firstVisibleItemPosition >= totalItemCount && firstVisibleItemPosition >= 0 && !isLoading) {
            isLoading = true
            loadNextPage()
        }
        if (!isNearEnd)
            Utils.main {
                updateScrollPercent(recyclerView)
            }

    }

    // Marks the list as near its end once it is scrolled past 90 percent
    private fun updateScrollPercent(view: RecyclerView?) {
        view?.let {
            val scrollOffset = it.computeVerticalScrollOffset()
            val scrollExtent = it.computeVerticalScrollExtent()
            val scrollRange = it.computeVerticalScrollRange()
            if (scrollOffset > 0 && scrollExtent > 0 && scrollRange > 0) {
                // Integer percent of the scrollable distance: offset 1900, range 3000 and extent
                // 1000 give 1900*100/2000 = 95, which sets isNearEnd. A value of 90 is neither a
                // multiple of 25 nor above 90, so it changes nothing, while 50 sets isNearEnd to
                // false.
                val currentVerticalPosition = scrollOffset * 100 / (scrollRange - scrollExtent)
                if (currentVerticalPosition > 0 && (currentVerticalPosition % 25 == 0 || currentVerticalPosition > 90)) {
                    isNearEnd = currentVerticalPosition > 90
                }
            }
        }
    }

    private fun trackTaboolaImpression(state: Int, layoutManager: NpaLinearLayoutManager) {
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            val first = layoutManager.findFirstVisibleItemPosition()
            // Any index outside items, including -1, is caught below, and no event is sent.
            if (first <= items.count()) {
                try {
                    // Matches the row that addTaboolaFeed appends.
                    if (items[first].design_type == "taboola_view") {
                        CommonAnalytics.addDynamicEvents("taboola_widget_impression")
                    }
                } catch (_: Exception) {
                }
            }
        }
    }

    private fun loadData() {
        // Without a URL nothing is fetched, and pageNumber stays as it is.
        val url = this.dataUrl ?: return
        if (isNetworkAvailable()) {
            isLoading = true
            viewModel.fetchHomeApiData("${url}/${pageNumber}")
            pageNumber++
        }
    }

    private fun loadNextPage() {
        // Refresh stays off while a page is pending, so it cannot reset pageNumber in the middle
        // of an append.
        binding.swipeRefresh.isEnabled = false
        dataUrl?.let {
            // The scroll listener has already set isLoading before this call.
            viewModel.fetchHomeApiDataLoadMore("$it/$pageNumber")
            pageNumber++
        }
    }

    private fun handleNetworkResult(result: NetworkResult<FeatureNews>) {
        when (result) {
            is NetworkResult.Success -> handleSuccessResponse(result.data?.response)
            is NetworkResult.Error -> hideLoading()
            is NetworkResult.Loading -> binding.included.includeProgressbar.progressBar.visibility = View.VISIBLE
        }
    }

    private fun handleSuccessResponse(list: List<Data>?) {
        // A result that arrives after the view is gone is dropped, and items stays as it was.
        if (!isAdded || view == null) return
        lifecycleScope.launch(Dispatchers.Default) {
            if (view == null) return@launch
            withContext(Dispatchers.Main) {
                binding.included.includeProgressbar.progressBar.visibility = View.VISIBLE
            }
            val listFinal = list
            listFinal?.forEach { item ->
                try {
                    // Each section takes its parent item's design_type, so nested sections carry
                    // the parent's type.
                    item.sections?.forEach { section -> section.design_type = item.design_type }
                } catch (ex: Exception) {
                    ABPLogs.e("HomeFragment", "handleSuccessResponse()", ex)
                }
            }
            withContext(Dispatchers.Main) {
                // Clearing before addAll makes the first page replace everything, which is how a
                // refresh drops the pages loaded before it.
                items.clear()
                this@HomeFragment.items.addAll(listFinal ?: listOf())
                view?.let {
                    adapter?.notifyDataSetChanged()
                }
                // Clearing isLoading here turns scroll paging back on after the first page or a
                // refresh.
                isLoading = false
                binding.included.includeProgressbar.progressBar.visibility = View.GONE
                binding.swipeRefresh.isRefreshing = false
            }
        }
    }

    private fun handleFeedResult(list: List<Data>?) {
        if (!list.isNullOrEmpty()) {
            addNewDataToList(list)
        } else {
            finishInitialLoad()
        }
    }

    private fun finishInitialLoad() {
        // Both checks compare with a literal, so a null from either source skips the Taboola row.
        if (CommonUtils.isBottomTaboolaAvailable() == true && PreferenceStore.get("isUserSubscribed", false) == false) {
            addTaboolaFeed()
        }
        // Left true, so the scroll listener stops asking for pages after an empty page comes back.
        isLoading = true
        binding.swipeRefresh.isEnabled = true
    }

    private fun addNewDataToList(list: List<Data>?) {
        if (!isAdded || view == null) return
        lifecycleScope.launch(Dispatchers.Default) {
            if (view == null) return@launch
            // A null list becomes empty, so the insert notice covers a range of 0.
            val newItems = list?.toMutableList() ?: mutableListOf()
            newItems.forEach { item ->
                try {
                    // A null sections list throws here and is only printed; the item itself is
                    // still appended.
                    item.sections!!.forEach { section -> section.design_type = item.design_type }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            withContext(Dispatchers.Main) {
                // The size before appending is where the insert starts: 20 rows plus 10 new ones
                // notify positions 20 to 29.
                val currentSize = items.size
                items.addAll(newItems)
                view?.let {
                    adapter?.notifyItemRangeInserted(currentSize, newItems.size)
                    isLoading = false
                    binding.swipeRefresh.isEnabled = true
                }
            }
        }
    }

    private fun addTaboolaFeed() {
        if (!isAdded || view == null) return
        lifecycleScope.launch(Dispatchers.Default) {
            // A row with only design_type set; trackTaboolaImpression looks for this type.
            val data = Data().apply {
                design_type = "taboola_view"
            }
            withContext(Dispatchers.Main) {
                items.add(data)
                // The change notice is posted to the list, so it runs on a later pass of the main
                // loop rather than inside the current one.
                binding.included.recyclerviewList.post {
                    adapter?.notifyDataSetChanged()
                }
            }
        }
    }

    private fun hideLoading() {
        binding.swipeRefresh.isRefreshing = false
        binding.included.includeProgressbar.progressBar.visibility = View.GONE
    }
    private val youTubeReceiver = object : BroadcastReceiver() {
        // Pauses the YouTube player whenever this action is broadcast; it only receives between
        // onResume and onPause.
        override fun onReceive(context: Context?, intent: Intent?) {
            adapter?.actionCallback?.pause()
        }
    }

    private fun observeLiveTvPausePlay() {
        val playState = sharedViewModel.loading
        // The shared value is read as play state: true pauses the live TV player and false resumes
        // it. It is observed with viewLifecycleOwner, so the observer goes away with the view.
        playState.observe(viewLifecycleOwner) { isPlaying ->
            val select = adapter?.selectionCallback
            // Values that arrive before the adapter has a live TV callback are ignored.
            if (select != null) {
                if (isPlaying) select.pausePlayback() else select.resumePlayback()
            }
        }
    }
}
