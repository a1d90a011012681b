/*
 * Shows a web page inside a fragment, taking the URL from the "tab_url" argument: it loads the URL
 * directly, or, when "isShortVideo" is set, first fetches a news detail through the view model and
 * loads the website_url from a successful result. onViewCreated may navigate to the main fragment
 * and stop; otherwise it configures the WebView, starts the load, creates the gesture detector and
 * registers the result observer, in that order. Touches on the page lock the host activity's
 * pager, and a horizontal fling unlocks it and moves it one page. Links whose URL does not start
 * with "http" go through a confirmation dialog before an external intent is launched. In dark
 * theme the page is darkened through the WebView settings and, after each load, through injected
 * CSS.
 */
package com.gardania.starnews.hin.ui

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.InsetDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.GestureDetector
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.webkit.WebSettingsCompat
import androidx.webkit.WebViewFeature

import com.gardania.starnews.hin.ABPLiveApplication
import com.gardania.starnews.hin.R
import com.gardania.starnews.hin.model.NewsDetail
import com.gardania.starnews.hin.network.retrofit.NetworkResult
import com.gardania.starnews.hin.ui.detailPages.news.NewsDetailViewModel
import com.gardania.starnews.hin.utils.ABPLogs
import com.gardania.starnews.hin.utils.AppData
import com.gardania.starnews.hin.utils.CommonUtils
import com.gardania.starnews.hin.utils.analitics.CommonAnalytics
import com.gardania.starnews.hin.utils.injectDarkModeCSS

import app.binding.ExitDialogBinding
import app.binding.WebPagesBinding

import com.gardania.starnews.hin.baseClasses.BaseFragment

import kotlin.math.abs

class WebPageFragment : BaseFragment<WebPagesBinding>(), View.OnTouchListener {
    private val viewModel: NewsDetailViewModel by viewModels()
    /**
     * Assigned in initGestureDetector and read in onTouch. The touch listener is attached before
     * this is assigned, but both happen in the same onViewCreated call, so no touch event can
     * arrive in between.
     */
    private lateinit var gestureDetector: GestureDetector


    private fun initGestureDetector() {
        gestureDetector =
            GestureDetector(context, SwipeGestureListener(requireActivity() as BaseActivity))
    }

    /**
     * Turns a fling into a pager step. For example, e1.x = 300 and e2.x = 150 give diffX = -150;
     * abs(-150) > 100, so the pager moves to currentItem + 1. A change of 100 px or less returns
     * false and leaves the pager alone.
     */
    class SwipeGestureListener(private var baseActivity: BaseActivity) :
        GestureDetector.SimpleOnGestureListener() {
        private val swipeThreshold = 100

        override fun onFling(
            e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float
        ): Boolean {

            // When the start event is null its x counts as 0, so diffX becomes e2.x itself.
            val diffX = e2.x - (e1?.x ?: 0f)
            if (abs(diffX) > swipeThreshold) {
                // Undoes the lock that onTouch sets on ACTION_DOWN and ACTION_UP, so the pager
                // accepts swipes again.
                baseActivity.viewPager?.isUserInputEnabled = true
                if (diffX > 0) {
                    // Swipe left to right
                    baseActivity.viewPager?.let {
                        it.setCurrentItem(it.currentItem - 1, true)
                    }
                } else {
                    // Swipe right to left
                    baseActivity.viewPager?.let {
                        it.setCurrentItem(it.currentItem + 1, true)
                    }
                }
                return true
            }
            return false
        }
    }

    private fun setupWebView() {
        val webView = binding.webView
        with(binding.webView.settings) {

            // Enables JavaScript for interactive content
            javaScriptEnabled = true

            // Defines layout rendering algorithm
            layoutAlgorithm = WebSettings.LayoutAlgorithm.NORMAL
            defaultTextEncodingName = "utf-8"
            // Configures the WebView to fit page content within screen width
            loadWithOverviewMode = true
            // Disables built-in zoom controls (+/-) for a cleaner UI
            builtInZoomControls = false
            // Enables DOM storage for the loaded pages
            domStorageEnabled = true

            // Enables wide viewport (e.g., supports <meta name="viewport"> tags)
            useWideViewPort = true

            // Sets a custom user agent string to mimic a mobile Chrome browser
            userAgentString =
                "Mozilla/5.0 (Linux; Android 11; Pixel 4 XL Build/RQ3A.210805.001.A1) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/93.0.4577.82 Mobile Safari/537.36"
        }
        // Configures initial zoom level
        webView.setInitialScale(1)

        // Custom WebChromeClient to track loading progress
        webView.webChromeClient = createChromeClient()

        // Custom WebViewClient to control how pages are loaded
        webView.webViewClient = WebViewClientImpl(binding, requireActivity())

        // Enables keyboard/focus interaction (required for web forms)

        webView.isFocusableInTouchMode = true
        webView.isFocusable = true
        webView.isClickable = true

        // Sets a custom touch listener for gesture handling
        webView.setOnTouchListener(this)

        // Ensures the WebView has focus immediately upon creation
        webView.requestFocus(View.FOCUS_DOWN)

        // Runs after the settings above are in place, so the dark-mode changes are made to the
        // same settings object.
        applyDarkTheme()
    }

    inner
    /**
     * Declared inner so it can read the fragment's isVisible and activity. analyticsSent belongs
     * to this client, and setupWebView makes a new client each time the view is created, so at
     * most one event is sent per view creation.
     */
    class WebViewClientImpl(private val binding: WebPagesBinding, private val activity: FragmentActivity) : WebViewClient() {
        private var analyticsSent = false

        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            ABPLogs.d("WebPageFragment", "shouldOverrideUrlLoading${request?.url}")
            // Any URL that does not start with "http", which also covers "https", is not loaded;
            // true tells the WebView to stop, and the dialog decides whether to leave the app.
            // HTTP(S) URLs fall through to the default handling, so the WebView loads them itself.
            return if (!request?.url.toString().startsWith("http") && !request?.url.toString().startsWith("https")) {
                val url = request!!.url
                showExternalLinkDialog(activity, url, activity.getString(R.string.app_name)+" will redirect you to external app, Do you want to proceed?")
                true
            } else {
                super.shouldOverrideUrlLoading(view, request)
            }
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            binding.includeProgressBar.progressBar.visibility = View.GONE
            if (CommonUtils.isDarkTheme(binding.webView.context)) {
                binding.webView.injectDarkModeCSS()
            }
            super.onPageFinished(view, url)
            // Send title only once per visit
            view?.title?.takeIf { it != "about:blank" && !analyticsSent && this@WebPageFragment.isVisible }?.let {
                analyticsSent = true
                CommonAnalytics.addDynamicEvents(screen_name = "webpage | $it", screen_class = WebPageFragment::class.java.simpleName)
            }
        }

        /**
         * The dialog fills the width with a 20 px transparent inset on the left and right, is
         * centred, and can be cancelled with back or an outside tap.
         */
        private fun showExternalLinkDialog(activity: FragmentActivity, url: Uri, message: String) {
            val dialog = Dialog(activity)
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            val dialogBinding = ExitDialogBinding.inflate(activity.layoutInflater)
            dialog.setContentView(dialogBinding.root)
            dialog.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            val inset = InsetDrawable(ColorDrawable(Color.TRANSPARENT), 20, 0, 20, 0)
            dialog.window!!.setBackgroundDrawable(inset)
            dialog.window!!.setGravity(Gravity.CENTER)
            dialog.setCancelable(true)
            dialogBinding.exitSap.visibility = View.GONE
            dialogBinding.tvMessage.text = message
            dialogBinding.exitNo.text = activity.getString(R.string.no)
            dialogBinding.exitYes.text = activity.getString(R.string.yes)
            dialogBinding.exitNo.setOnClickListener { dismissDialog(dialog, it) }
            dialogBinding.exitYes.setOnClickListener { openExternalLink(dialog, url, activity, it) }
            // The dialog is shown only while the host activity exists and is not finishing.
            if (this@WebPageFragment.activity != null) {
                val hostActivity = this@WebPageFragment.activity
                if (hostActivity != null && !hostActivity.isFinishing) {
                    dialog.show()
                }
            }
        }

        private fun dismissDialog(dialog: Dialog, view: View) {
            dialog.dismiss()
        }

        private fun openExternalLink(dialog: Dialog, url: Uri, appCompatActivity: FragmentActivity, view: View) {
            dialog.dismiss()
            try {
                val intent = if (url.toString().startsWith("intent://")) {
                    Intent.parseUri(url.toString(), Intent.URI_INTENT_SCHEME).apply {
                        // Only allow targets a browser could open, never explicit components
                        addCategory(Intent.CATEGORY_BROWSABLE)
                        component = null
                        selector = null
                    }
                } else {
                    Intent(Intent.ACTION_VIEW).apply { data = url }
                }
                appCompatActivity.startActivity(intent)
            } catch (e: Throwable) {
                Toast.makeText(appCompatActivity, "No external app found to open the link", Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun createChromeClient() = ProgressChromeClient()

    class ProgressChromeClient internal constructor() : WebChromeClient() {
        override fun onProgressChanged(view: WebView?, newProgress: Int) {
            super.onProgressChanged(view, newProgress)
            "Progress: $newProgress"
        }
    }

    /**
     * A null argument bundle leaves dataUrl unchanged and loads nothing. dataUrl is kept so
     * onDestroy can compare it with the games URL again. If reading the channel config throws,
     * isGamesUrl stays false.
     */
    private fun loadInitialUrl() {
        arguments?.let {
            dataUrl = it.getString("tab_url")
            var isGamesUrl = false
            try {
                isGamesUrl = dataUrl == AppData.mSelectedChannelConfig?.gamesUrl
            } catch (e: Exception) {
            }
            baseActivity.refreshing = isGamesUrl
            // For short videos the WebView is not loaded here; the URL goes to the view model, and
            // the observer registered later in onViewCreated loads the returned website_url.
            val isShortVideo = it.getBoolean("isShortVideo", false)
            if (isShortVideo) {
                dataUrl?.let { url ->
                    viewModel.loadNewsDetail(url)
                }
            } else {
                // Loads a specified URL into the WebView
                dataUrl?.let { url ->
                    binding.webView.loadUrl(url)
                }
            }

        }
    }

    /**
     * When this returns true, onViewCreated returns at once, so the WebView is never configured or
     * loaded and the gesture detector is never created.
     */
    private fun handleMainNavigation(): Boolean {
        return if (ABPLiveApplication.shouldOpenHome()) {
            findNavController().navigate(R.id.mainFragment)
            true
        } else false
    }

    /**
     * Returning false, and ignoring what the detector returns, lets the WebView still scroll and
     * handle clicks for every event, even one the detector treats as a fling.
     */
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        // Lock the pager while the page is touched; horizontal flings are handled by the gesture detector
        if (event?.action == MotionEvent.ACTION_DOWN || event?.action == MotionEvent.ACTION_UP) {
            (requireActivity() as BaseActivity).viewPager?.isUserInputEnabled = false
        }
        event?.let { gestureDetector.onTouchEvent(it) }
        return false
    }

    private fun observeViewModel() {
        // Only Success is acted on; other results are ignored. A null detail, response or
        // website_url also leaves the page unloaded.
        viewModel.apiResponse.observe(viewLifecycleOwner) { result ->
            when (result) {
                is NetworkResult.Success -> {
                    (result.data as NewsDetail?)?.response?.website_url?.let { url ->
                        binding.webView.loadUrl(url)
                    }
                }

                else -> {}
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (handleMainNavigation()) return
        setupWebView()
        loadInitialUrl()
        initGestureDetector()
        observeViewModel()
    }

    override fun getViewBinding(): WebPagesBinding {
        return WebPagesBinding.inflate(layoutInflater)
    }

    companion object {
        fun newInstance(): WebPageFragment {
            return WebPageFragment()
        }
    }

    /**
     * Only runs in dark theme. The two version checks overlap: API 30 gets both routes, API 34
     * gets only algorithmic darkening, and API 28 gets only the force-dark settings. The
     * background is set to screen_background so the view matches the screen around the page
     * content.
     */
    private fun applyDarkTheme() {
        if (CommonUtils.isDarkTheme(binding.webView.context)) {
            // Algorithmic darkening and isForceDarkAllowed are the API 29+ route; versions below
            // API 33 also use the deprecated force-dark settings.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                enableAlgorithmicDarkening()
            }
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                enableForceDark()
            }
            binding.webView.setBackgroundColor(
                ContextCompat.getColor(
                    binding.webView.context,
                    R.color.screen_background
                )
            )
        }
    }

    private fun enableAlgorithmicDarkening() {
        // AndroidX WebKit 1.5.0's compat call is not served; the framework has it from API 33.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // On API 29–32 only the View-level force-dark flag below is set here; the darkening
            // for pages on those versions comes from enableForceDark.
            binding.webView.settings.isAlgorithmicDarkeningAllowed = true
        }
        binding.webView.isForceDarkAllowed = true
    }

    @Suppress("DEPRECATION")
    private fun enableForceDark() {
        // Each compat setting is applied only where the installed WebView reports support for it;
        // otherwise it is skipped without an error.
        if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)) {
            WebSettingsCompat.setForceDark(
                binding.webView.settings, WebSettingsCompat.FORCE_DARK_ON
            )
        }

        if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK_STRATEGY)) {
            WebSettingsCompat.setForceDarkStrategy(
                binding.webView.settings,
                WebSettingsCompat.DARK_STRATEGY_PREFER_WEB_THEME_OVER_USER_AGENT_DARKENING
            )
        }
    }

    /**
     * Skipped when the binding was never created. Clearing history, clearing the cache (disk files
     * included, because of true) and loading about:blank drop the page before the fragment goes
     * away. refreshing is reset only for the games URL, mirroring loadInitialUrl. Any exception is
     * logged so that super.onDestroy still runs.
     */
    override fun onDestroy() {
        try {
            if (isBindingInitialized()) {
                binding.webView.apply {
                    clearHistory()
                    clearCache(true)
                    loadUrl("about:blank")
                }
            }
            if (dataUrl ==
                AppData.mSelectedChannelConfig?.gamesUrl
            ) {
                baseActivity.refreshing = false
            }
        } catch (e: Exception) {
            ABPLogs.e("WebPageFragment", "web view page onDestroy", e)
        }
        super.onDestroy()
    }

    /**
     * Re-enables pager swipes, because onTouch may have left them disabled when this page was last
     * touched.
     */
    override fun onDetach() {
        (requireActivity() as BaseActivity).viewPager?.isUserInputEnabled = true
        super.onDetach()
    }

    /**
     * Hides any keyboard opened by a web form when the fragment leaves the foreground.
     */
    override fun onPause() {
        super.onPause()
        CommonUtils.hideKeyBoard(binding.webView)
    }
}
