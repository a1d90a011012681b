/*
 * Shows a data item's HTML inside a WebView. It reads a template from assets, puts the content in
 * at a placeholder, adjusts colours and domain paths, then loads the result. In dark theme it also
 * turns on platform or AndroidX darkening, depending on the API level, and loads the page a second
 * time with an asset stylesheet. ArticleWebViewClient then injects dark-mode CSS each time a page
 * finishes and resizes the view and its container once. It sends https links to the in-app detail
 * screen and other schemes to an outside ACTION_VIEW activity.
 */
package app.breakingnews

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import androidx.webkit.WebSettingsCompat
import androidx.webkit.WebViewFeature
import com.gardania.starnews.hin.network.model.Data
import com.gardania.starnews.hin.network.model.Section
import com.gardania.starnews.hin.utils.CommonUtils
import com.gardania.starnews.hin.utils.Utils
import com.gardania.starnews.hin.utils.injectDarkModeCSS
import app.adapters2.NewsDataViewHolder
import app.binding.IframeCardBinding

class WebContentViewHolder(private val binding: IframeCardBinding) :
    NewsDataViewHolder(binding.root) {
    private val ABPLive_themeName = "<ABPLive_themeName>"
    /**
     * This placeholder in the asset template is replaced with the item's htmlcontent.
     */
    private val ABPLiveArticle_DetailText = "<ABPLive_Article_DetailText>"
    private val Domain_Name_SUFFIX = ".com/"
    /**
     * In the final HTML, each ".comindex.php/" becomes ".com/". For example, "site.comindex.php/a"
     * becomes "site.com/a".
     */
    private val Domain_Name_SUFFIX2 = ".comindex.php/"

    override fun bind(item: Any?, position: Int) {
        bindWebContent(item as Data, position)
    }


    fun bindWebContent(item: Data, position: Int) {
        // The header include is always hidden for this card.
        binding.include.root.visibility = View.GONE
        if (CommonUtils.isDarkTheme(binding.iFrameWebView.context)) {
            // Check if the Android version is Q (API 29) or later
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // AndroidX WebKit 1.5.0's compat call is not served; the framework has it from API 33
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    binding.iFrameWebView.settings.isAlgorithmicDarkeningAllowed = true
                }

                // Allow force dark on the web view
                binding.iFrameWebView.isForceDarkAllowed = true
            }
            // Below API 33, the AndroidX force-dark settings are applied only when the installed
            // WebView reports support for them. The strategy makes the page's own dark theme win
            // over automatic darkening.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                // The compat force-dark settings darken the page below API 33
                if (WebViewFeature.isFeatureSupported(
                        WebViewFeature.FORCE_DARK
                    )
                ) {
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

        // The template is read from assets again on every bind.
        var themeName = Utils.getStringFromAssets(binding.iFrameWebView.context, "abpliveScript.html")

        // Every match of the placeholder is replaced, with case counted. Null content goes in as
        // an empty string.
        themeName = themeName.replace(
            ABPLiveArticle_DetailText,
            item.htmlcontent ?: "", false
        )

        // The colours are swapped only in dark theme and only when the template has the Instagram
        // embed style. Every "#666" becomes "#fff" and every "#333" becomes "#a9a9a9", wherever
        // those strings appear.
        val source = if (CommonUtils.isDarkTheme(binding.iFrameWebView.context) && themeName.contains("<style>iframe.instagram-media")
        ) {
            themeName.replace(
                "#666",
                "#fff", false
            ).replace("#333", "#a9a9a9", false)
        } else {
            themeName
        }

        val finalHtml = source.replace(Domain_Name_SUFFIX2, Domain_Name_SUFFIX, false)

        val webSettings: WebSettings = binding.iFrameWebView.settings
        // A new client is made on each bind, so its one-time layout fix runs again for every bind.
        binding.iFrameWebView.webViewClient = ArticleWebViewClient(binding.ll)
        webSettings.javaScriptEnabled = true
        binding.iFrameWebView.settings.domStorageEnabled = true
        binding.iFrameWebView.isFocusableInTouchMode = true
        binding.iFrameWebView.isFocusable = true
        binding.iFrameWebView.isClickable = true
        val themewebview = "<link rel=\"stylesheet\" type=\"text/css\" href=\"style.css\" />" + finalHtml

        // Load the content; in dark theme reload it with the asset stylesheet
        binding.iFrameWebView.loadDataWithBaseURL(null, finalHtml, "text/html", "UTF-8", null)
        // This second load replaces the first one, so in dark theme only the version with the
        // stylesheet stays.
        if (CommonUtils.isDarkTheme(binding.iFrameWebView.context)) {
            binding.iFrameWebView.loadDataWithBaseURL("file:///android_asset/",themewebview,"text/html", "UTF-8", null)
        }
        binding.iFrameWebView.requestFocus(View.FOCUS_DOWN)
    }

    // Resizes the web view and its container once the first page has loaded
    class ArticleWebViewClient(private var mainView: LinearLayout) : WebViewClient() {
        /**
         * This flag is per client and limits the layout fix to the first finished page.
         */
        private var pageLoaded = false

        private fun scheduleLayoutFix(view: WebView) {
            // This runs from a view.post callback on the main thread, so myLooper is not null
            // there. The second post pushes the fix back by one more pass of the message queue.
            Handler(Looper.myLooper()!!).post {
                applyLayoutFix(view)
            }
        }

        private fun applyLayoutFix(view: WebView) {
            // The WebView gets new LinearLayout params, which replace any it had.
            view.layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )

            val mainLayoutParams = mainView.layoutParams
            mainLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            mainLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            mainView.layoutParams = mainLayoutParams
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            // Dark-mode CSS is injected on every finished page, not only the first.
            view?.context?.let {
                if (CommonUtils.isDarkTheme(it)) {
                    view.injectDarkModeCSS()
                }
            }
            super.onPageFinished(view, url)
            // Later page finishes skip the resize.
            if (!pageLoaded) {
                pageLoaded = true
                view?.post {
                    scheduleLayoutFix(view)
                }
            }
        }

        override fun shouldInterceptRequest(
            view: WebView?, request: WebResourceRequest?
        ): WebResourceResponse? {
            // This only calls the default behaviour and changes nothing.
            return super.shouldInterceptRequest(view, request)
        }

        override fun shouldOverrideKeyEvent(view: WebView?, event: KeyEvent?): Boolean {
            // This also only calls the default behaviour.
            return super.shouldOverrideKeyEvent(view, event)
        }

        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            // Returning false with no URL lets the WebView handle the request itself.
            if (request?.url == null) return false

            // The Section is used only to carry the URL and type. Only https links open the detail
            // screen; http and any other scheme go to an outside activity.
            val data = Section().apply {
                if (request.url.toString().startsWith("https://")) {
                    detail_url = request.url.toString()
                    news_type = "web"
                    CommonUtils.openDetailScreen(view,this)
                } else {
                    try {
                        view?.context?.startActivity(
                            Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse(request.url.toString())
                            )
                        )
                    } catch (e: Exception) {
                        // apply is inline, so this return leaves shouldOverrideUrlLoading. When no
                        // activity can be started, false lets the WebView try to load the URL
                        // itself.
                        return false
                    }
                }
            }
            // True tells the WebView not to load the URL, because it was handled above.
            return true
        }
    }
}
