/*
 * Holds the news detail screen's state and loads its data and article page. Repository calls run
 * in viewModelScope, and their results go into LiveData (apiResponse, liveBlogData, relatedNews)
 * or to a NewsDetailCallback. Private flags for fullscreen and three toggles post to their
 * LiveData only when a value changes, so observers see changes rather than repeats.
 * loadArticleHtml fills the placeholders of an HTML template from the assets with colours, font,
 * sizes and the article body, which can be summarised first. It then adjusts the WebView for dark
 * mode and loads the page.
 */
package com.gardania.starnews.hin.ui.detailPages.news

import android.os.Build
import android.view.View
import android.webkit.WebView
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope
import androidx.webkit.WebSettingsCompat
import androidx.webkit.WebViewFeature
import com.gardania.starnews.hin.R
import com.gardania.starnews.hin.model.NewsDetail
import com.gardania.starnews.hin.network.repository.HomeRepository
import com.gardania.starnews.hin.network.retrofit.NetworkResult
import com.gardania.starnews.hin.utils.AppData
import com.gardania.starnews.hin.utils.CommonUtils
import com.gardania.starnews.hin.utils.SingleLiveEvent
import com.gardania.starnews.hin.utils.Utils
import com.gardania.starnews.hin.utils.WordCounter
import kotlinx.coroutines.launch
import org.jsoup.Jsoup
import org.jsoup.select.NodeTraversor

class NewsDetailViewModel(private val repository: HomeRepository): ViewModel() {

    /**
     * Last value per toggle, indexed 0 to 2 to match firstState, secondState and thirdState; it
     * decides whether setToggleState posts.
     */
    private val toggleStates = arrayListOf<Boolean>(false,false,false)
    private var fullscreenFlag = false
    private var pageLoaded = false
    private var tapEnabled = false
    /**
     * Tokens in the asset template that loadArticleHtml swaps for real values.
     */
    private val fontFamilyPlaceholder = "<ABPLive_fontFamily>"
    private val dayBackgroundPlaceholder = "<ABPLive_Daytheme_backgroundColor>"
    private val dayTextPlaceholder = "<ABPLive_Daytheme_textColor>"
    private val nightBackgroundPlaceholder = "<ABPLive_Nighttheme_backgroundColor>"
    private val nightTextPlaceholder = "<ABPLive_Nighttheme_textColor>"
    private val fontSizePlaceholder = "<ABPLive_fontSize>"
    private val lineHeightPlaceholder = "<ABPLive_lineHeight>"
    private val themeNamePlaceholder = "<ABPLive_themeName>"
    private val articleTextPlaceholder = "<ABPLive_Article_DetailText>"
    private val comUrlPrefix = ".com/"
    private val indexPhpUrlPrefix = ".comindex.php/"

    val firstState = MutableLiveData<Boolean>()
    val secondState = MutableLiveData<Boolean>()
    val thirdState = MutableLiveData<Boolean>()

    val fullscreenEvents = MutableLiveData<Boolean>()

    /**
     * Returns an empty string for null or blank input. Otherwise it parses the HTML, walks the
     * body with a WordCounter given 20, 20 and the background colour, and returns that counter's
     * text.
     */
    private val summarizeHtml = { html: String?, bgColor: String ->
        if(!html.isNullOrBlank()) {
            val bd = Jsoup.parse(html).body()
            val wc = WordCounter(20, 20, bgColor)
            NodeTraversor.traverse(wc, bd)
            wc.toString()
        } else {
            ""
        }
    }

    /**
     * Builds the asset URL of the regular font file from the lowercased channel name. One channel
     * name is mapped to the hindi font instead.
     */
    private val buildFontUrl = {
        var lang = AppData.getChannelName().lowercase()
        if(lang == "abpganga") {
            lang = "hindi"
        }
        "ThemeLanguage: $lang"
        "file:///android_asset/fonts/abp_${lang}_regular.ttf"
    }

    val liveBlogData = MutableLiveData<NetworkResult<*>>()
    val relatedNews = MutableLiveData<NetworkResult<*>>()

    fun loadLiveBlog(url: String){
        viewModelScope.launch {
            liveBlogData.value = repository.getLiveBlogData(url)
        }
    }

    fun loadNewsDetail(url: String){
        viewModelScope.launch {
            apiResponse.value = repository.getNewsDetailData(url)
        }
    }

    fun loadNewsDetailWithCallback(url: String, event: NewsDetailCallback){
        viewModelScope.launch {
            // The payload is cast to NewsDetail?, so a result whose data is null reaches the
            // callback as null.
            val result = repository.getNewsDetailData(url) as NetworkResult<*>
            event.onNewsDetail(result.data as NewsDetail?)
        }
    }

    fun loadRelatedNews(url: String){
        viewModelScope.launch {
            relatedNews.value = repository.getTopTapData(url)
        }
    }

    val navigationEvent: SingleLiveEvent<Int> = SingleLiveEvent()

    /** Set true by the paywall's listener once the reader may see the whole article. */
    val successLiveData = MutableLiveData<Boolean>()

    val isPageLoaded: Boolean get() = pageLoaded
    fun setPageLoaded(flag: Boolean){
        pageLoaded = flag
    }

    fun setTapEnabled(flag: Boolean) {
        tapEnabled = flag
    }

    /**
     * Posts only when the value changes. The flag starts false, so a first call with false posts
     * nothing.
     */
    fun setFullscreen(flag: Boolean) {
        if (fullscreenFlag != flag) {
            fullscreenEvents.postValue(flag)
        }
        fullscreenFlag = flag

    }

    /**
     * position must be 0, 1 or 2, because the list lookup throws for any other index. Only changes
     * are posted, as in setFullscreen.
     */
    fun setToggleState(flag: Boolean, position: Int) {

        if(toggleStates[position] != flag){
            when(position) {
                0 -> {
                    firstState.postValue(flag)
                }
                1 -> {
                    secondState.postValue(flag)
                }
                2 -> {
                    thirdState.postValue(flag)
                }
            }
        }
        toggleStates[position] = flag
    }


    fun loadArticleHtml(
        webView: WebView,
        webViewUrl: String, theme: String,
        articleText: String, fontSize: Int,
        lineHeight: Int,
        flag: Boolean,
        summarizeNews: Boolean
    ) {
        val isDarkMode = CommonUtils.isDarkTheme(webView.context)
        // flag picks the premium background colour instead of the normal one.
        val screenBackgroundColor = if(flag){
            ContextCompat.getColor(webView.context, R.color.premium_screen_background)
        } else {
            ContextCompat.getColor(webView.context, R.color.screen_background)
        }
        // Masking drops the alpha byte and %06X pads to six hex digits, so 0xFF0000FF becomes
        // "#0000FF".
        val dayBackgroundColor = "#" + String.format("%06X", 0xFFFFFF and screenBackgroundColor)
        val dayTextColor = "#000000"
        val nightTextColor = "#FFFFFF"
        val fontFamilyUrl = buildFontUrl()
        // Line height is the font size plus the extra, e.g. 16 and 8 give "24".
        val lineHeightValue = (fontSize + lineHeight).toString()
        var styleHtml = articleText
        // Summarising uses the background colour the page will show: #222222 in dark mode,
        // otherwise the day colour.
        if(summarizeNews) {
            styleHtml = summarizeHtml(articleText, if(isDarkMode) "#222222" else dayBackgroundColor)
        }
        if (isDarkMode) {
            // On API 29 and up, force dark is allowed on the view. On API 33 and up, the settings
            // also allow algorithmic darkening.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                webView.getSettings()?.also { myWebSettings ->
                    // AndroidX WebKit 1.5.0's compat call is not served; the framework has it from API 33.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        myWebSettings.isAlgorithmicDarkeningAllowed = true
                    }
                    webView?.setForceDarkAllowed(true)
                }
            }
            // Below API 33, force dark and the strategy that prefers the page's own theme are set
            // only if the WebView reports support for them.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                webView.getSettings()?.also { myWebSettings ->
                    if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)) {
                        WebSettingsCompat.setForceDark(myWebSettings, WebSettingsCompat.FORCE_DARK_ON)
                    }
                    if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK_STRATEGY)) {
                        WebSettingsCompat.setForceDarkStrategy(myWebSettings, WebSettingsCompat.DARK_STRATEGY_PREFER_WEB_THEME_OVER_USER_AGENT_DARKENING)
                    }
                }
            }
            // An article that starts with the embed style block has its white background and black
            // text swapped for dark tones before it is put into the template.
            if (styleHtml.startsWith("<style>iframe.instagram-media")) {
                styleHtml = styleHtml.replace("background: #fff", "background: #2d2d2d")
                    .replace("color: #000", "color: #fff")
            }
        }
        // The article body goes in after the other tokens, so token text inside the article stays
        // as written. The final font-family swap still reaches the article.
        val styledString = Utils.getStringFromAssets(webView.context, "abpliveScript.html")
            .replace(fontFamilyPlaceholder, fontFamilyUrl)
            .replace(dayBackgroundPlaceholder, dayBackgroundColor)
            .replace(dayTextPlaceholder, dayTextColor)
            .replace(nightBackgroundPlaceholder, "#222222")
            .replace(nightTextPlaceholder, nightTextColor)
            .replace(fontSizePlaceholder, fontSize.toString())
            .replace(lineHeightPlaceholder, lineHeightValue)
            .replace(themeNamePlaceholder, theme)
            .replace(articleTextPlaceholder, styleHtml)
            .replace("font-family: sans-serif", "font-family: MyFont")
        // In dark mode, if the embed style appears anywhere in the finished page, two grey shades
        // are lightened across the whole page.
        if ((isDarkMode) && styledString.contains("<style>iframe.instagram-media")) {
            styleHtml = styledString.replace("#666", "#fff")
                .replace("#333", "#a9a9a9")
        } else {
            styleHtml = styledString
        }
        // Collapses ".comindex.php/" to ".com/", e.g. "x.comindex.php/a" becomes "x.com/a".
        styleHtml = styleHtml.replace(indexPhpUrlPrefix, comUrlPrefix)
        with(webView) {
            // The template needs JavaScript and DOM storage turned on before the page loads.
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            isFocusableInTouchMode = false
            isFocusable = true
            isClickable = true
        }
        // The stylesheet is only used for the dark theme, read from the assets folder
        if (isDarkMode) {
            val linkedHtml = "<style type=\"text/css\">" +
                Utils.getStringFromAssets(webView.context, "style.css") + "</style>" + styleHtml
            // webViewUrl is the base URL, so relative links in the article resolve against it.
            webView.loadDataWithBaseURL(webViewUrl, linkedHtml, "text/html", "UTF-8", null)
        } else {
            webView.loadDataWithBaseURL(webViewUrl, styleHtml, "text/html", "UTF-8", null)
        }
        webView.requestFocus(View.FOCUS_DOWN)
    }

    /**
     * Filled by loadNewsDetail with the repository's result.
     */
    val apiResponse = MutableLiveData<NetworkResult<*>>()


    interface NewsDetailCallback {
        fun onNewsDetail(newsDetail: NewsDetail?)
    }
}
