/*
 * Shows a scrolling list of news items for one section, fetched from the URL passed in the
 * fragment arguments and refreshed by swipe. onCreate reads the arguments and starts the first
 * request, while onViewCreated wires the swipe listener and the observers. Each successful
 * response is reshaped off the main thread, replaces the shared items list and gets a freshly
 * built adapter. Scroll events, lifecycle callbacks and the activity-wide StatusViewModel all
 * start or stop media playback through the adapter's itemListener and actionListener.
 */
package com.gardania.starnews.hin.ui.commonsection

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gardania.starnews.hin.ABPLiveApplication
import com.gardania.starnews.hin.R
import com.gardania.starnews.hin.network.homeList.FeatureNews
import com.gardania.starnews.hin.network.model.Data
import com.gardania.starnews.hin.network.retrofit.NetworkResult
import com.gardania.starnews.hin.utils.ABPLogs
import com.gardania.starnews.hin.utils.CommonUtils
import app.breakingnews.YoutubePlayerViewHolder
import app.binding.CommonSectionBinding
import app.audio.PreferenceStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.viewmodel.StatusViewModel
import com.gardania.starnews.hin.baseClasses.BaseFragment

class CommonSectionFragment : BaseFragment<CommonSectionBinding>() {
    private val viewModel: CommonSectionViewModel by viewModels()

    private val items = ArrayList<Data>()
    private var adapter: CommonSessionAdapter? = null
    /**
     * Becomes true only when a scroll settles with the cached position on screen and playback is
     * resumed, and false when scrolling moves it away; onResume resumes playback only while this
     * is true.
     */
    private var shouldResumePlayback = false
    /**
     * The first URL seen by loadData, kept so a refresh can restore dataUrl if it has become null.
     */
    private var initialDataUrl: String? = null

    private val sharedViewModel: StatusViewModel by activityViewModels()

    /**
     * Lets loadData capture initialDataUrl exactly once, on its first call.
     */
    private var isInitialLoad: Boolean = true
    /**
     * Read from the "extra_data" argument in onCreate, which runs before onViewCreated, so
     * setupListeners already sees the final value.
     */
    private var isExtraData: Boolean = false

    override fun getViewBinding(): CommonSectionBinding {
        return CommonSectionBinding.inflate(layoutInflater)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupListeners()
        setupObservers()
    }

    override fun onDetach() {
        // Frees whatever the adapter's item listener holds; onDestroy makes the same call.
        adapter?.itemListener?.release()
        super.onDetach()
    }

    private fun setupListeners() {
            binding.swipeRefresh.setOnRefreshListener(this::onRefresh)
            if (isExtraData){
                binding.swipeRefresh.setBackgroundResource(R.color.premium_screen_background)
            }

    }

    private fun onRefresh() = refreshList()

    private fun observeLiveTvPausePlay() {
        // Collect LIVE TV
        sharedViewModel.loading.observe(viewLifecycleOwner) { isPaused ->
            adapter?.itemListener?.let {

                if (isPaused) {
                    it.pausePlayback()

                } else
                    it.resumePlayback()
            }
        }
    }

    private fun setupObservers() {
        observeLiveTvPausePlay()
        observeNewsList()
    }

    private fun observeNewsList() {
        viewModel.responseLiveData.observe(viewLifecycleOwner) { result ->
            when (result) {
                is NetworkResult.Success -> handleSuccessResponse(result.data)
                is NetworkResult.Error -> handleError(result.message)
                is NetworkResult.Loading -> showProgress()
            }
        }
    }

    private fun handleError(message: String?) {
        ABPLogs.d("CommonSectionFragment error",message.toString())
        // Stops the swipe spinner and hides the progress bar but leaves the current list on
        // screen.
        binding.swipeRefresh.isRefreshing = false
        binding.includedRecyclerview.includeProgressbar.progressBar.visibility = View.GONE
    }

    private fun handleSuccessResponse(data: FeatureNews?) {
        binding.swipeRefresh.isRefreshing = false
        binding.includedRecyclerview.includeProgressbar.progressBar.visibility = View.GONE
        // A null body or response leaves the list unchanged, though the spinner and progress bar
        // are already cleared.
        data?.response?.let { response ->
            viewLifecycleOwner.lifecycleScope.launch {
                val processedData = withContext(Dispatchers.Default) {
                    addTaboolaItem(response)
                }
                items.clear()
                items.addAll(processedData)
                setupRecyclerView()
            }
        }
    }

    private fun setupRecyclerView() {

        // Keeps up to 20 off-screen item views alive instead of rebinding them.
        binding.includedRecyclerview.recyclerviewList.setItemViewCacheSize(20)
        // With no host activity the adapter gets only the items; otherwise it also gets the theme,
        // activity, shared view model and extra-data flag.
        adapter = when (activity) {
            null -> {
                CommonSessionAdapter(items)
            }
            else -> {
                CommonSessionAdapter(
                    items, requireActivity(),
                    CommonUtils.isDarkTheme(binding.root.context),
                    homeActivity,
                    sharedViewModel,
                    isExtraData
                )
            }
        }

        binding.includedRecyclerview.recyclerviewList.adapter = adapter
        binding.includedRecyclerview.recyclerviewList.layoutManager = LinearLayoutManager(activity)

        // A scroll listener is added on every successful response, not only once.
        binding.includedRecyclerview.recyclerviewList.addOnScrollListener(createScrollListener())
    }

    private fun createScrollListener(): RecyclerView.OnScrollListener {
        return object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                try {
                    // A layout manager that is not a LinearLayoutManager makes this cast throw,
                    // which the catch below only logs.
                    val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                    val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
                    // childCount counts partly visible rows too, so with first = 3 and 4 attached
                    // children this gives 7, one past the last shown index.
                    val lastVisibleItemPosition = firstVisibleItemPosition + layoutManager.childCount
                    val cacheSize = ABPLiveApplication.cachedPosition

                    handleScrollPlayback(
                        firstVisibleItemPosition,
                        lastVisibleItemPosition,
                        cacheSize,
                        newState
                    )
                    handleVideoScroll(
                        layoutManager,
                        firstVisibleItemPosition,
                        lastVisibleItemPosition,
                        newState
                    )
                } catch (e: Exception) {
                    ABPLogs.d("CommonSectionFragment scroll error", e.toString())
                }
            }
        }
    }


    private fun handleScrollPlayback(
        firstVisibleItemPosition: Int,
        lastVisibleItemPosition: Int,
        cacheSize: Int,
        newState: Int
    ) {
        // A cached position of -1 turns this check off entirely.
        if (cacheSize != -1) {
            // The cached row counts as on screen when first <= cacheSize and last > cacheSize + 1;
            // for cacheSize 5, first 3 and last 7 it passes, but for first 6 it fails and playback
            // pauses.
            if (firstVisibleItemPosition <= cacheSize && lastVisibleItemPosition > cacheSize + 1) {
                // Playback resumes only once scrolling has stopped, and only while the fragment is
                // visible, whereas pausing below happens in any scroll state.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    adapter?.itemListener?.let {
                        if (isVisible) {
                            it.resumePlayback()
                            shouldResumePlayback = true
                        }
                    }
                }
            } else {
                adapter?.itemListener?.pausePlayback()
                shouldResumePlayback = false
            }
        }
    }

    private fun handleVideoScroll(
        layoutManager: LinearLayoutManager,
        firstVisibleItemPosition: Int,
        lastVisibleItemPosition: Int,
        newState: Int
    ) {

        val firstCompletelyVisibleItemPosition =
            layoutManager.findFirstCompletelyVisibleItemPosition()
        // -1 means no row is fully visible, so no video is started.
        if (firstCompletelyVisibleItemPosition > -1) {
            val viewHolder =
                binding.includedRecyclerview.recyclerviewList.findViewHolderForAdapterPosition(
                    firstCompletelyVisibleItemPosition
                )
            // Only a YouTube row that is the first fully visible item and passes the same
            // on-screen test is auto-played, and only when scrolling is idle.
            if (viewHolder is YoutubePlayerViewHolder) {
                if (
                    firstVisibleItemPosition <= firstCompletelyVisibleItemPosition &&
                    lastVisibleItemPosition > firstCompletelyVisibleItemPosition + 1
                ) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        adapter?.actionListener?.let {
                            if (isVisible) {
                                it.play()
                            }
                        }
                    }
                }
            }


        }
    }


    override fun onPause() {
        super.onPause()
        // Stops both kinds of playback when the fragment leaves the foreground.
        adapter?.itemListener?.pausePlayback()
        adapter?.actionListener?.pause()
    }

    override fun onResume() {
        super.onResume()
        // Only the item listener is resumed; the YouTube player waits for the next idle scroll to
        // play again.
        if (shouldResumePlayback && isVisible) {
            adapter?.itemListener?.resumePlayback()
        }
    }

    override fun onDestroy() {
        adapter?.itemListener?.release()
        super.onDestroy()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.also {
            dataUrl = it.getString("tab_url")
            // The flag falls back to false when the argument is missing.
            isExtraData = it.getBoolean("extra_data",false)
        }
        loadData()
    }



    private fun loadData(isFromScroll: Boolean = false) {
        if (isInitialLoad) {
            isInitialLoad = false
            initialDataUrl = dataUrl
        }

        // Only a refresh (isFromScroll = true) restores the first URL; other calls with a null
        // dataUrl skip the request.
        if (dataUrl == null && isFromScroll) {
            dataUrl = initialDataUrl
        }

        ABPLogs.i("CommonSectionFragment", "create = url = ${dataUrl}")
        // No request is made without a URL or without a network, and then the progress bar is
        // never shown.
        dataUrl?.let { url ->
            if (isNetworkAvailable()) {
                viewModel.fetchHomeData(url)
            }
        }
    }

    private fun showProgress() {
        binding.includedRecyclerview.includeProgressbar.progressBar.visibility = View.VISIBLE
    }

    private fun addTaboolaItem(data: List<Data>): MutableList<Data> {
        // Each section takes the design type of the item that holds it
        val list = data.map {
            it.sections.forEach { section ->
                section.design_type = it.design_type
            }
            it
        }.toMutableList()

        // The extra "taboola_view" row is appended only when the availability check returns
        // exactly true and the stored "isUserSubscribed" flag is false, which is its default.
        if (CommonUtils.isBottomTaboolaAvailable() == true && !PreferenceStore.get(
                "isUserSubscribed",
                false
            )
        ) {
            val taboolaItem = Data().also {
                it.design_type = "taboola_view"
            }
            list.add(taboolaItem)
        }
        return list
    }

    private fun refreshList() {
        // Offline, the spinner is stopped and the current list is kept untouched.
        if (!isNetworkAvailable()) {
            binding.swipeRefresh.isRefreshing = false
            return
        }
        loadData(true)
        // The list is emptied right after the request is sent, so it stays blank until
        // handleSuccessResponse fills it again.
        items.clear()
        adapter?.notifyDataSetChanged()
    }

}
