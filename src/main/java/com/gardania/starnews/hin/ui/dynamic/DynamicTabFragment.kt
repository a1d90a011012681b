/*
 * Shows one dynamic tab either as a paged native list or as a web page, chosen from the selected
 * footer entry's page type. On the native path, fetchData asks CommonSectionViewModel for page N
 * of dataUrl, and results come back through the ResultCallback methods: onResult replaces the
 * whole list and onLoadMoreResult appends to it. The items list is shared with
 * CommonSessionAdapter, so each change to it is followed by an adapter notification on the main
 * thread. isLoading and the swipe-refresh enabled flag keep a new page from being requested while
 * one is pending, and pageCounter advances with every URL built. On the web path, a configured
 * WebView loads dataUrl, and DynamicWebViewClient hands non-http links to other apps after a
 * confirmation dialog.
 */
package com.gardania.starnews.hin.ui.dynamic

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.InsetDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.webkit.WebSettingsCompat
import androidx.webkit.WebViewFeature
import com.gardania.starnews.hin.ABPLiveApplication
import com.gardania.starnews.hin.R
import com.gardania.starnews.hin.network.homeList.FeatureNews
import com.gardania.starnews.hin.network.model.Data
import com.gardania.starnews.hin.network.retrofit.NetworkResult
import com.gardania.starnews.hin.ui.commonsection.CommonSectionViewModel
import com.gardania.starnews.hin.ui.commonsection.CommonSessionAdapter
import com.gardania.starnews.hin.utils.ABPLogs
import com.gardania.starnews.hin.utils.AppData
import com.gardania.starnews.hin.utils.CommonUtils
import com.gardania.starnews.hin.utils.analitics.CommonAnalytics
import com.gardania.starnews.hin.utils.injectDarkModeCSS
import app.binding.DynamicTabBinding
import app.binding.ExitDialogBinding
import app.viewmodel.StatusViewModel
import com.gardania.starnews.hin.baseClasses.BaseFragment as BaseBindingFragment
import app.audio.PreferenceStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DynamicTabFragment : BaseBindingFragment<DynamicTabBinding>(),
    CommonSectionViewModel.ResultCallback {

    /**
     * Backing list handed to CommonSessionAdapter by reference, so it must only be changed on the
     * main thread and always followed by a notify call.
     */
    private val items = ArrayList<Data>()
    private val commonSectionViewModel: CommonSectionViewModel by viewModels()
    private val sharedViewModel: StatusViewModel by activityViewModels()

    /**
     * Next page number to request; buildPagedUrl reads it and then increments it, and
     * showNativeFeed and resetList put it back to 1.
     */
    private var pageCounter: Int = 1
    private var adapter: CommonSessionAdapter? = null
    /**
     * True while a page request is pending, and also left true once an empty page has ended
     * paging; checkLoadMore does nothing while it is set.
     */
    private var isLoading: Boolean = false

    override fun getViewBinding() = DynamicTabBinding.inflate(layoutInflater)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // When the app should go to home instead, this navigates away and returns early, so no
        // observers, list or web view are set up for this fragment.
        if (ABPLiveApplication.shouldOpenHome()) {
            findNavController().navigate(R.id.mainFragment)
            return
        }
        initialize()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Starts the request in onCreate, before a view exists; results reach the UI only through
        // the callback methods once the list is ready.
        fetchData()
    }

    override fun onPause() {
        super.onPause()
        // Hides any keyboard opened from the web view so it does not stay up after the tab is
        // left.
        CommonUtils.hideKeyBoard(binding.iFrameWebView)
    }

    override fun onError(result: NetworkResult<Any>) {
        // Clearing the flag lets scrolling request a page again after a failed load.
        isLoading = false
    }

    private fun initialize() {
        // Order matters: the adapter and the result callback must exist before loadSection can
        // start a fetch whose result fills the list.
        setupObservers()
        setupRefreshListener()
        loadSection()
    }


    private fun fetchData() {
        // Nothing is requested when dataUrl is null or the device is offline, and isLoading stays
        // unchanged in that case.
        dataUrl?.let { url ->
            if (isNetworkAvailable()) {
                isLoading = true
                // With pageCounter at 1 this requests "<dataUrl>/1" and leaves the counter at 2,
                // ready for the next page.
                commonSectionViewModel.fetchDynamicData(buildPagedUrl(url))
            }
        }
        // Runs whether or not a request was sent, so the fragment arguments are emptied after the
        // first attempt.
        arguments?.clear()
    }

    override fun onResult(result: NetworkResult<Any>) {
        handleResult(result)
    }

    override fun onLoadMoreResult(result: NetworkResult<Any>) {
        when (result) {
            is NetworkResult.Success<*> -> {
                // An empty page ends paging and a non-empty page is appended; a null response or a
                // null data value is ignored.
                handleFeedResult((result.data as FeatureNews?)?.response)
            }

            is NetworkResult.Loading -> {
                // Refresh stays disabled while the page is in flight; Error re-enables it, since
                // loadNextPage disabled it.
                binding.swipRefreshLayout.isEnabled = false
            }

            is NetworkResult.Error -> {
                // Re-enables pull-to-refresh after a failed next-page request, because
                // loadNextPage disabled it.
                binding.swipRefreshLayout.isEnabled = true
            }

        }
    }

    private fun observeLiveTvPlayback() {
        // True means pause and false means resume; the value is applied only once the adapter has
        // an item listener.
        sharedViewModel.loading.observe(viewLifecycleOwner) { isPausePlayback ->
            adapter?.itemListener?.let {
                if (isPausePlayback) it.pausePlayback() else it.resumePlayback()
            }
        }
    }

    private fun setupObservers() {
        observeLiveTvPlayback()
        setupRecyclerView()
    }


    private fun setupRecyclerView() {
        // Registers this fragment as the receiver of both first-page and next-page results.
        commonSectionViewModel.setResultCallback(this)

        binding.includedRecyclerview.recyclerviewList.apply {
            // Keeps up to 20 off-screen item views ready instead of rebinding them while
            // scrolling.
            setItemViewCacheSize(20)
            layoutManager = LinearLayoutManager(activity)
            val sessionAdapter =
                activity?.let {
                    CommonSessionAdapter(
                        items,
                        it,
                        CommonUtils.isDarkTheme(binding.root.context),
                        baseActivity,
                        sharedViewModel
                    )
                } ?: CommonSessionAdapter(items)
            // The adapter is also kept in a field so the playback code can reach its itemListener.
            this@DynamicTabFragment.adapter = sessionAdapter
            adapter = sessionAdapter
            addOnScrollListener(createScrollListener())
        }
    }

    private fun setupRefreshListener() {
        binding.swipRefreshLayout.setOnRefreshListener {
            // When offline, the spinner is stopped at once and the current list is kept.
            if (!isNetworkAvailable()) {
                binding.swipRefreshLayout.isRefreshing = false
                return@setOnRefreshListener
            }
            // Clearing the list and resetting the page to 1 before fetching makes the refresh
            // reload from the first page.
            resetList()
            fetchData()
        }
    }


    private fun showWebView() {
        with(binding) {
            iFrameWebView.isVisible = true
            // Web and native modes are exclusive: the list container is hidden while the WebView
            // is shown.
            swipRefreshLayout.isVisible = false
            setupWebView()
        }
    }

    private fun setupWebView() {
        binding.includeProgressbar.progressBar.isVisible = true
        val webView = binding.iFrameWebView
        configureWebSettings(webView)
        webView.apply {
            // A scale of 1 together with wide viewport and overview mode lets the page fit the
            // screen width.
            setInitialScale(1)
            setWebChromeClient(createChromeClient())
            webViewClient = DynamicWebViewClient(binding, requireActivity())
            isFocusableInTouchMode = true
            isFocusable = true
            isClickable = true
        }
        // Dark handling is set before loadUrl so the first render already uses it.
        applyDarkTheme()
        dataUrl?.let { binding.iFrameWebView.loadUrl(it) }
    }

    private fun configureWebSettings(webView: WebView) {
        with(webView.settings) {
            // JavaScript and DOM storage are switched on for the pages shown in this tab; zoom
            // controls stay off.
            javaScriptEnabled = true
            layoutAlgorithm = WebSettings.LayoutAlgorithm.NORMAL
            defaultTextEncodingName = "utf-8"
            loadWithOverviewMode = true
            builtInZoomControls = false
            domStorageEnabled = true
            useWideViewPort = true
            // A fixed mobile browser user agent is sent in place of the WebView default.
            userAgentString =
                "Mozilla/5.0 (Linux; Android 11; Pixel 4 XL Build/RQ3A.210805.001.A1) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/93.0.4577.82 Mobile Safari/537.36"
        }
    }


    private fun createChromeClient(): ProgressChromeClient {
        return ProgressChromeClient()
    }

    private fun applyDarkTheme() {
        // Only dark theme changes anything; in light theme the WebView keeps its default rendering
        // and background.
        if (CommonUtils.isDarkTheme(binding.iFrameWebView.context)) {
            applyForceDark()
            binding.iFrameWebView.setBackgroundColor(
                ContextCompat.getColor(
                    binding.iFrameWebView.context,
                    R.color.screen_background
                )
            )
        }
    }

    @SuppressLint("ObsoleteSdkInt")
    private fun applyForceDark() {
        // From Q the view-level force-dark flag and algorithmic darkening are used; versions below
        // API 33 also go through the compat FORCE_DARK settings, preferring the page's own dark
        // theme where it has one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // AndroidX WebKit 1.5.0's compat call is not served; the framework has it from API 33.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                binding.iFrameWebView.settings.isAlgorithmicDarkeningAllowed = true
            }
            binding.iFrameWebView.isForceDarkAllowed = true
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)) {
                WebSettingsCompat.setForceDark(
                    binding.iFrameWebView.settings,
                    WebSettingsCompat.FORCE_DARK_ON
                )
            }
            if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK_STRATEGY)) {
                WebSettingsCompat.setForceDarkStrategy(
                    binding.iFrameWebView.settings,
                    WebSettingsCompat.DARK_STRATEGY_PREFER_WEB_THEME_OVER_USER_AGENT_DARKENING
                )
            }
        }
    }

    private fun loadSection() {
        val footerIcon =
            homeActivity?.getFooterMenuForSelection() ?: AppData?.mSelectedChannelConfig?.footerIcon
        footerIcon?.let {
            this.dataUrl =
                it.section_url ?: AppData?.mSelectedChannelConfig?.website_url
                        ?: "https://www.newsportal.example/"
            binding.includedRecyclerview.includeProgressbar.progressBar.isVisible = true
            // Only the exact page value "native" gives the paged list; any other value, including
            // null, opens the web view.
            if (it.page == "native") {
                showNativeFeed()
            } else {
                showWebView()
            }
            // Logs a view event named "generic_" plus the page type, for example "generic_native".
            CommonAnalytics.addDynamicEvents(null,"generic_"+it.page,
                DynamicTabFragment::class.java.simpleName)
        }
    }


    private fun handleResult(result: NetworkResult<Any>) {
        when (result) {
            is NetworkResult.Success<*> -> handleSuccessResponse((result.data as FeatureNews?)?.response)
            is NetworkResult.Error -> showError(result.message)
            is NetworkResult.Loading -> showProgress()
        }
    }

    private fun handleSuccessResponse(response: List<Data>?) {
        // Results that arrive after the fragment is detached are dropped.
        if (!isAdded) return

        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Default) {
            if (view == null) return@launch

            withContext(Dispatchers.Main) {
                binding.includedRecyclerview.includeProgressbar.progressBar.isVisible = true
            }

            // A null response becomes an empty list, so updateItems then clears the screen.
            val dataList = response?.toMutableList() ?: ArrayList()

            withContext(Dispatchers.Default) {
                dataList.forEach { data ->
                    try {
                        // Each child section takes its parent's design_type; a failure on one item
                        // is printed and the loop goes on with the rest.
                        data.sections.forEach { it.design_type = data.design_type }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }

            withContext(Dispatchers.Main) {
                // The view is checked again because it may have been destroyed while the
                // background work ran.
                if (view != null) {
                    updateItems(dataList)
                }
            }
        }
    }

    private fun showNativeFeed() {
        // Starting at page 1 makes the first fetch request "<dataUrl>/1".
        pageCounter = 1
        binding.iFrameWebView.isVisible = false
        binding.swipRefreshLayout.isVisible = true
        fetchData()
    }

    private fun loadNextPage() {
        // Pull-to-refresh stays off until this page's result re-enables it, so a refresh cannot
        // reset the list mid-page.
        binding.swipRefreshLayout.isEnabled = false
        dataUrl?.let { commonSectionViewModel.fetchDynamicDataLoadMore(buildPagedUrl(it)) }
    }

    private fun resetList() {
        pageCounter = 1
        items.clear()
        binding.includedRecyclerview.recyclerviewList.adapter?.notifyDataSetChanged()
    }

    private fun handleFeedResult(list: List<Data>?) {
        list?.let {
            // A non-empty page is appended; an empty page means the feed has ended.
            if (it.isNotEmpty()) addNewData(it) else finishLoading()
        }
    }

    /**
     * Uses and then increments the counter: "base" with counter 3 gives "base/3" and leaves 4.
     */
    private fun buildPagedUrl(baseUrl: String): String = "$baseUrl/${pageCounter++}"

    private fun updateItems(newList: List<Data>) {
        // Replaces rather than appends, so a first-page result always discards earlier pages.
        items.apply {
            clear()
            addAll(newList)
        }
        adapter?.notifyDataSetChanged()
        isLoading = false
        binding.includedRecyclerview.includeProgressbar.progressBar.isVisible = false
        binding.swipRefreshLayout.isRefreshing = false
    }

    private fun addNewData(newList: List<Data>) {
        // Section design types are copied on a background thread; the shared list is touched only
        // in the main-thread block.
        lifecycleScope.launch(Dispatchers.Default) {
            newList.forEach { data ->
                data.sections.forEach { it.design_type = data.design_type }
            }
            withContext(Dispatchers.Main) {
                // The old size is the first new position: with 10 items and 5 added, rows 10 to 14
                // are reported inserted.
                val startIndex = items.size
                items.addAll(newList)
                binding.includedRecyclerview.recyclerviewList.post {
                    adapter?.notifyItemRangeInserted(startIndex, newList.size)
                }
                // Clearing isLoading and re-enabling refresh here lets the next scroll to the end
                // request the following page.
                isLoading = false
                binding.swipRefreshLayout.isEnabled = true
            }
        }
    }

    private fun addTaboolaFeed() {
        lifecycleScope.launch(Dispatchers.Default) {
            // A placeholder row whose only content is the "taboola_view" design type, appended
            // after the last page.
            val taboolaData = Data()
            taboolaData.design_type = "taboola_view"
            withContext(Dispatchers.Main) {
                items.add(taboolaData)
                binding.includedRecyclerview.recyclerviewList.post {
                    adapter?.notifyDataSetChanged()
                }
            }
        }
    }

    private fun finishLoading() {
        if ((CommonUtils.isBottomTaboolaAvailable() == true)
            && !PreferenceStore.instance.get("isUserSubscribed", false)
        ) addTaboolaFeed()
        // Left true on purpose, so checkLoadMore stops requesting pages once an empty page has
        // come back.
        isLoading = true
        binding.swipRefreshLayout.isEnabled = true
    }

    private fun createScrollListener(): RecyclerView.OnScrollListener {
        return object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Playback and impression checks run on scroll-state changes, not on each scrolled
                // pixel.
                onScrollPositionChanged(recyclerView.layoutManager as LinearLayoutManager, newState)
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                checkLoadMore(recyclerView)
            }
        }
    }

    private fun checkLoadMore(recyclerView: RecyclerView) {
        val layoutManager = recyclerView.layoutManager as LinearLayoutManager? ?: return
        val visibleThreshold = layoutManager.childCount
        val itemCount = layoutManager.itemCount
        val firstVisiblePosition = layoutManager.findFirstVisibleItemPosition()
        // Loads when the last visible row reaches the end: 4 children from position 6 of 10 items
        // gives 10 >= 10; the -1 position of an empty layout is excluded.
        if ((visibleThreshold + firstVisiblePosition) >= itemCount && firstVisiblePosition >= 0 && !isLoading) {
            isLoading = true
            loadNextPage()
        }
    }

    private fun onScrollPositionChanged(layoutManager: LinearLayoutManager, newState: Int) {
        // Any exception while checking playback is swallowed, so the impression check below still
        // runs.
        try {
            val visibleItemCount = layoutManager.childCount
            val firstVisiblePosition = layoutManager.findFirstVisibleItemPosition()
            val lastVisiblePosition = firstVisiblePosition + visibleItemCount
            val cachedIndex = ABPLiveApplication.cachedIndex

            // A cached index of -1 means no playing item, so playback is left alone.
            if (cachedIndex != -1) {
                updateVideoPlayback(
                    firstVisiblePosition,
                    lastVisiblePosition,
                    cachedIndex,
                    newState
                )
            }
        } catch (e: Exception) {
        }
        if (newState == RecyclerView.SCROLL_STATE_IDLE) trackTaboolaImpression(layoutManager)
    }

    private fun updateVideoPlayback(
        firstVisible: Int,
        lastVisible: Int,
        targetIndex: Int,
        scrollState: Int
    ) {
        // Needs the row after the target on screen too: first 3 and 4 children give last 7, so
        // target 5 plays (7 > 6) but target 6 pauses (7 > 7 fails).
        if (firstVisible <= targetIndex && lastVisible > targetIndex + 1) {
            // Target is visible
            if (scrollState == RecyclerView.SCROLL_STATE_IDLE && adapter?.itemListener != null && isVisible) {
                adapter?.itemListener?.resumePlayback()
            }
        } else {
            // Target is not visible
            adapter?.itemListener?.pausePlayback()
        }
    }

    private fun trackTaboolaImpression(layoutManager: LinearLayoutManager) {
        val currentPosition = layoutManager.findFirstVisibleItemPosition()
        // An index out of range, such as -1 from an empty list, throws and is ignored by the catch
        // below.
        if (currentPosition <= items.size) {
            try {
                // Logs an impression only when the first visible row is the Taboola placeholder.
                if (items[currentPosition].design_type == "taboola_view") CommonAnalytics.addDynamicEvents(
                    "taboola_widget_impression"
                )
            } catch (ignore: Exception) {
            }
        }
    }

    private fun showProgress() {
        binding.includedRecyclerview.includeProgressbar.progressBar.isVisible = true
    }

    private fun showError(msg: String?) {
        // Stops both spinners so a failed first page does not leave the screen loading.
        binding.swipRefreshLayout.isRefreshing = false
        ABPLogs.d("error", msg.toString())
        binding.includedRecyclerview.includeProgressbar.progressBar.isVisible = false
    }

    class ProgressChromeClient : WebChromeClient() {
        override fun onProgressChanged(view: WebView?, newProgress: Int) {
            super.onProgressChanged(view, newProgress)
            val title = " Progress: $newProgress"
        }
    }

    /**
     * Handles link clicks and page completion for the tab's WebView, using the fragment's binding
     * and host activity.
     */
    class DynamicWebViewClient(
        private val binding: DynamicTabBinding,
        private val appCompatActivity: FragmentActivity
    ) :
        WebViewClient() {

        override fun shouldOverrideUrlLoading(
            view: WebView?,
            request: WebResourceRequest?
        ): Boolean {
            ABPLogs.d("WebPageFragment", "shouldOverrideUrlLoading" + request?.url.toString())
            return if (!request?.url.toString().startsWith("http") && !request?.url.toString()
                    .startsWith("https")
            ) {
                val uri: Uri = request!!.url
                showExternalAppDialog(
                    appCompatActivity, uri,
                    appCompatActivity.getString(R.string.app_name) + " will redirect you to external app, Do you want to proceed?"
                )
                // Returning true stops the WebView from trying to load the non-web URL itself.
                return true
            } else super.shouldOverrideUrlLoading(view, request)
        }

        private fun showExternalAppDialog(
            appCompatActivity: FragmentActivity,
            url: Uri,
            dialogMessage: String
        ) {
            val dialog = Dialog(appCompatActivity)
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)

            val dialogBinding = ExitDialogBinding.inflate(appCompatActivity.layoutInflater)
            dialog.setContentView(dialogBinding.root)
            val window: Window = dialog.window!!
            window.setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT
            )
            // The transparent inset leaves a 20-pixel margin at the left and right of the
            // full-width dialog.
            window.setBackgroundDrawable(InsetDrawable(ColorDrawable(Color.TRANSPARENT), 20, 0, 20, 0))
            window.setGravity(Gravity.CENTER)
            dialog.setCancelable(true)
            // The layout is reused for this prompt, so the exitSap view is hidden and the messages
            // and button labels are replaced.
            dialogBinding.exitSap.isVisible = false
            dialogBinding.tvMessage.text = dialogMessage
            dialogBinding.exitNo.text = appCompatActivity.getString(R.string.no)
            dialogBinding.exitYes.text = appCompatActivity.getString(R.string.yes)
            dialogBinding.exitNo.setOnClickListener {
                dialog.dismiss()
            }
            dialogBinding.exitYes.setOnClickListener {
                // The dialog is closed before launching, so it does not stay open whether or not
                // an app is found.
                dialog.dismiss()
                try {

                    // For Intent URLs (e.g., starting with "intent://"), use Intent.parseUri
                    val intent = if (url.toString().startsWith("intent://")) {
                        Intent.parseUri(url.toString(), Intent.URI_INTENT_SCHEME).apply {
                            // Web content may only reach browsable targets, not explicit components
                            addCategory(Intent.CATEGORY_BROWSABLE)
                            component = null
                            selector = null
                        }
                    } else {
                        // For regular URLs, build an ACTION_VIEW intent
                        Intent(Intent.ACTION_VIEW).apply {
                            data = url
                        }
                    }

                    // Any failure to parse or start the intent, including no matching app, ends in
                    // the toast below.
                    appCompatActivity.startActivity(intent)

                } catch (e: Throwable) {
                    // Fallback for error cases
                    Toast.makeText(
                        appCompatActivity,
                        "No external app found to open the link",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
            dialog.show()
        }


        override fun onPageFinished(view: WebView?, url: String?) {
            // The page-level spinner is hidden once loading finishes, whatever the result.
            binding.includeProgressbar.progressBar.isVisible = false
            if (CommonUtils.isDarkTheme(binding.iFrameWebView.context))
                // CSS is injected after each page finishes loading so the dark styling is applied
                // to the loaded page.
                binding.iFrameWebView.injectDarkModeCSS()

            super.onPageFinished(view, url)
            // Logs an event named "webpage | " plus the page title; pages without a title are not
            // logged.
            view?.title?.let {
                CommonAnalytics.addDynamicEvents(null,"webpage | "+it,
                    DynamicTabFragment::class.java.simpleName)
            }

        }
    }


    private fun clearWebView() {
        try {
            // The check keeps onDestroy from touching a binding that was never created, for
            // example after the early navigation in onViewCreated.
            if (isBindingInitialized()) {
                binding.iFrameWebView.apply {
                    clearHistory()
                    clearCache(true)
                    // Loading a blank page after clearing history and cache leaves the WebView
                    // without the tab's last page.
                    loadUrl("about:blank")
                }
            }
        } catch (e: java.lang.Exception) {
            ABPLogs.e("WebPageFragment", "web view page onDestroy", e)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        clearWebView()
    }
}
