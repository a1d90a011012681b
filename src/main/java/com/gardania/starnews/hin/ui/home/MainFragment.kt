/*
 * Shows the home screen: a tab strip over a ViewPager2 of sections, with a horizontal QuateTo
 * strip above it. onCreate requests the header tabs, and onViewCreated wires the pager, the tab
 * mediator and the LiveData observers, loads the strip and posts a header check, which onResume
 * posts again. Results come back through MainFragmentViewModel LiveData and refill the shared
 * newsItems list that both the adapter and the mediator read. Selecting a fullscreen web tab opens
 * its URL and snaps the pager back to the first page. A first visit to the strip can send the user
 * to the configured start destination after one second.
 */
package com.gardania.starnews.hin.ui.home

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.Toast
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.gardania.starnews.hin.ABPLiveApplication
import com.gardania.starnews.hin.R
import com.gardania.starnews.hin.model.DataNew
import com.gardania.starnews.hin.model.HeaderTab
import com.gardania.starnews.hin.model.quateto.QuateTo
import com.gardania.starnews.hin.network.retrofit.NetworkResult
import com.gardania.starnews.hin.utils.AppData
import com.gardania.starnews.hin.utils.CommonUtils
import com.gardania.starnews.hin.utils.analitics.CommonAnalytics
import app.adapter.QuateToAdapter
import app.adapter.MainFragmentBase
import app.adapter.SectionPagerAdapter
import app.binding.FragmentMainBinding
import app.audio.PreferenceStore
import app.viewmodel.StatusViewModel

class MainFragment : MainFragmentBase<FragmentMainBinding>() {

    /**
     * Built in setupViewPager over newsItems.
     */
    private lateinit var mainViewPagerAdapter: SectionPagerAdapter
    /**
     * True while a header tab request is outstanding. requestHeaderTabs and checkHeaderTabs set
     * it, and handleHeaderTabResult clears it on any result, so checkHeaderTabs cannot start a
     * second request.
     */
    private var isHeaderRequested = false

    private val mainViewModel by viewModels<MainFragmentViewModel>()
    private val sharedViewModel by activityViewModels<StatusViewModel>()

    /**
     * One list instance shared by SectionPagerAdapter and the tab mediator; it is refilled in
     * place with clear and addAll so both see new sections.
     */
    private val newsItems = ArrayList<DataNew>()

    /**
     * True right after a fullscreen web tab was opened; the next tab selection is swallowed and
     * the flag is reset.
     */
    private val suppressTabSelection = MutableLiveData(false)

    override fun getViewBinding(): FragmentMainBinding {
        val binding = FragmentMainBinding.inflate(layoutInflater)
        CommonUtils.applyViewPager2RecyclerViewId(binding.viewPagerMain, R.id.rv_view_pager_main)
        return binding
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before the view exists; the result is picked up once observeViewModel registers,
        // since LiveData hands its latest value to a new observer.
        requestHeaderTabs()
        initExitAd()
    }

    override fun onResume() {
        super.onResume()
        // Posted so the check runs after the tab layout has been laid out; coming back with no
        // tabs triggers a fresh request.
        scheduleHeaderTabCheck()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViewPager()
        setupTabLayout()
        observeViewModel()
        loadQuateTo()
        scheduleHeaderTabCheck()
    }

    private fun setupViewPager() {
        isWatchLoading = false

        mainViewPagerAdapter = SectionPagerAdapter(this, newsItems)

        binding.viewPagerMain.apply {
            offscreenPageLimit = 1
            adapter = mainViewPagerAdapter

            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    trackSectionView(position)
                }
            })
        }

        // Hands the pager to the host activity.
        baseActivity.viewPager = binding.viewPagerMain
    }

    private fun setupTabLayout() {
        // Titles are read from newsItems by position, and a missing index gives an empty title.
        TabLayoutMediator(
            binding.tabLayout,
            binding.viewPagerMain
        ) { tab, position ->
            tab.text = newsItems.getOrNull(position)?.title.orEmpty()
        }.attach()

        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                handleTabSelected(tab)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {}
            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })
    }

    private fun requestHeaderTabs() {
        // With no URL in the selected channel config nothing is requested and the flag stays
        // false.
        val url = AppData.mSelectedChannelConfig?.home_header_tab_url ?: return
        isHeaderRequested = true
        mainViewModel.getData(url)
    }

    private fun loadQuateTo() {

        if (AppData.quateToModelList.isEmpty()) {
            binding.topRecyclerView.visibility = View.GONE
            // The loading flag stops a duplicate request while one is pending.
            // handleQuateToResult clears it on any result.
            if (!isWatchLoading) {
                mainViewModel.getQuateToData()
                isWatchLoading = true
            }
        } else {
            // Cached items from an earlier load are shown at once, with no network call.
            bindQuateToList()
            handleQuateToVisibility()
        }

        // This is cleared after handleQuateToVisibility has read it, so that check still sees the
        // value from before this load.
        ABPLiveApplication.isMediaPlaying = false
    }

    private fun observeViewModel() {
        suppressTabSelection.observe(viewLifecycleOwner) {
            if (it) {
                // Jumps to the first page without animation. The resulting tab selection reaches
                // handleTabSelected while the flag is still true and is swallowed there.
                binding.viewPagerMain.setCurrentItem(0, false)
            }
        }

        mainViewModel.apiResponse.observe(viewLifecycleOwner) { result ->
            handleHeaderTabResult(result)
        }

        mainViewModel.quateToResult.observe(viewLifecycleOwner) { result ->
            handleQuateToResult(result)
        }
    }

    private fun handleHeaderTabResult(result: NetworkResult<HeaderTab>) {
        when (result) {

            is NetworkResult.Success -> {
                // A success with null data or a null response keeps the current sections but still
                // opens any pending share link.
                result.data
                    ?.response
                    ?.let {
                        newsItems.clear()
                        newsItems.addAll(it)
                        mainViewPagerAdapter.notifyDataSetChanged()
                    }

                // Runs only on success, so a deep link waits until the header tabs have loaded.
                openPendingShareLink()
            }

            else -> {
                Toast.makeText(
                    context,
                    "Something went wrong, please try again",
                    Toast.LENGTH_SHORT
                ).show()
            }
        }

        // Cleared after success and failure alike, so a later checkHeaderTabs can retry.
        isHeaderRequested = false
    }

    private fun handleQuateToResult(result: NetworkResult<QuateTo>) {
        // The strip is rebound from AppData.quateToModelList, not from result.data; a failure
        // leaves the strip as it is.
        if (result is NetworkResult.Success && result.data?.response != null) {
            bindQuateToList()
        }
        isWatchLoading = false
    }

    private fun handleQuateToVisibility() {
        if (ABPLiveApplication.isMediaPlaying) {
            ABPLiveApplication.isMediaPlaying = false
            homeActivity?.updateQuateToState(true)
        }

        // When homeActivity is null, the comparison is false and control falls through to the
        // preference check.
        if (homeActivity?.navigationFlag == false) {
            PreferenceStore.put("isQuateToDisplayed", true)
            homeActivity?.updateQuateToState(true)
            return
        }

        // The default is false, so the first display schedules navigation; navigateToRead later
        // stores true.
        val isDisplayed = PreferenceStore
            .get("isQuateToDisplayed", false)

        if (!isDisplayed) {
            // The delayed runnable is never cancelled, so navigateToStartDestination re-checks
            // isAdded and isVisible before navigating.
            Handler(Looper.getMainLooper()).postDelayed(
                { navigateToStartDestination() },
                1000
            )
        }
    }

    private fun navigateToStartDestination() {
        if (!isAdded || !isVisible) return

        // Unknown destinations are ignored; only a missing one falls back to watch
        when (
            ABPLiveApplication.channelConfigLiveTv
                .startDestination
                ?.lowercase()
        ) {
            "listen" -> navigateToListen()
            "read" -> navigateToRead()
            "watch" -> findNavController().navigate(R.id.navigation_watch)
            "shorts" -> navigateToShorts()
            null -> findNavController().navigate(R.id.navigation_watch)
        }
    }

    private fun navigateToRead() {
        // Storing the flag first makes the next handleQuateToVisibility skip the delayed
        // navigation, so reopening mainFragment does not navigate again.
        PreferenceStore.put("isQuateToDisplayed", true)
        findNavController().navigate(R.id.mainFragment)
    }

    private fun navigateToListen() {
        // The comparison with true treats a null config or bar as hidden, which falls back to
        // read.
        val canNavigate =
            AppData.mSelectedChannelConfig
                ?.widgetVisibiltyBottomBar
                ?.bottomPodcast == true

        if (canNavigate) {
            findNavController().navigate(R.id.navigation_podcast)
        } else {
            navigateToRead()
        }
    }

    private fun navigateToShorts() {
        val canNavigate =
            AppData.mSelectedChannelConfig
                ?.widgetVisibiltyBottomBar
                ?.bottomShortVideo == true

        if (canNavigate) {
            findNavController().navigate(R.id.navigation_shorts)
        } else {
            navigateToRead()
        }
    }

    private fun handleTabSelected(tab: TabLayout.Tab?) {
        // A null tab counts as a different tab, and its position defaults to 0 below.
        val isSameTab =
            tab != null &&
                    binding.viewPagerMain.currentItem == tab.position

        if (suppressTabSelection.value == true) {
            suppressTabSelection.postValue(false)
            return
        }

        if (!isSameTab && suppressTabSelection.value == false) {
            val item = newsItems.getOrNull(tab?.position ?: 0)

            // For example, selecting tab 3 whose item has isFullscreen true and news_type "web"
            // opens section_url, sets the flag, and the observer then moves the pager back to page
            // 0.
            if (item?.isFullscreen == true &&
                item.news_type == "web"
            ) {
                suppressTabSelection.postValue(true)
                homeActivity?.openRedirectionUrl(item.section_url.orEmpty())
            }
        }

        // Sent for every selection that is not swallowed above, including reselecting the current
        // page.
        sendYoutubeAudioBroadcast()
    }

    private fun sendYoutubeAudioBroadcast() {
        if (!isAdded) return

        LocalBroadcastManager
            .getInstance(baseActivity)
            .sendBroadcast(
                Intent("com.abpnews.youtube.audio")
            )
    }

    private fun initExitAd() {
        // Calls ABPLiveApplication.initAdView only when isInterstitialLoaded is false and
        // CommonUtils.fetchExitAdId() returns a non-empty id.
        if (!ABPLiveApplication.isInterstitialLoaded &&
            CommonUtils.fetchExitAdId().isNotEmpty()
        ) {
            ABPLiveApplication.initAdView()
        }
    }

    private fun trackSectionView(position: Int) {
        // Page 0 is never tracked. Swiping to position 2 sends the third item's section_slug, or
        // its news_type when the slug is empty.
        if (!isAdded || position == 0 || homeActivity == null) return

        val name = newsItems.getOrNull(position)?.let { item ->
            item.section_slug.takeIf { it.isNotEmpty() }
                ?: item.news_type
        }

        CommonAnalytics.addDynamicEvents(
            category = name.orEmpty(),
            screen_name = MainFragment::class.java.simpleName
        )
    }

    private fun scheduleHeaderTabCheck() {
        binding.tabLayout.post { checkHeaderTabs() }
    }

    private fun checkHeaderTabs() {
        if (isHeaderRequested) return

        // A request is made when any of the three is empty, for example on a resume before any
        // header result has arrived.
        val ready =
            newsItems.isEmpty() ||
                    binding.viewPagerMain.childCount == 0 ||
                    binding.tabLayout.tabCount == 0

        if (ready) {
            AppData.mSelectedChannelConfig
                ?.home_header_tab_url
                ?.let {
                    isHeaderRequested = true
                    mainViewModel.getData(it)
                }
        }
    }

    private fun openPendingShareLink() {
        // The share link is consumed once: both globals are reset right after opening it.
        if (AppData.isFromShareLink && AppData.deepLinkData != null) {
            // The !! relies on the null check in the same condition.
            CommonUtils.openDetailScreen(findNavController(), AppData.deepLinkData!!)

            AppData.isFromShareLink = false
            AppData.deepLinkData = null
        }
    }

    private fun bindQuateToList() {
        binding.topRecyclerView.apply {
            // Each call builds a new layout manager and adapter, so a rebind replaces the strip's
            // contents wholesale.
            layoutManager =
                LinearLayoutManager(
                    activity,
                    RecyclerView.HORIZONTAL,
                    false
                )

            adapter =
                QuateToAdapter(
                    AppData.quateToModelList
                )

            visibility =
                if (AppData.quateToModelList.isEmpty())
                    View.GONE
                else
                    View.VISIBLE
        }
    }
}
