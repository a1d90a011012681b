/*
 * Watches a news WebView: the pageLoaded LiveData is set when a page finishes, and every tapped
 * link is intercepted. A link whose last hyphen-separated segment is a numeric content id becomes
 * an article click on the WebListener. An https link containing "abp" opens in the app's detail
 * screen, and any other link goes to an external ACTION_VIEW activity. shouldOverrideUrlLoading
 * returns true on every path, so the WebView never loads a tapped URL itself.
 */
package com.gardania.starnews.hin.ui.detailPages.news

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.lifecycle.MutableLiveData
import com.gardania.starnews.hin.network.model.Section
import com.gardania.starnews.hin.utils.CommonUtils
import com.gardania.starnews.hin.utils.removeInvalidCharacters
import listener.WebListener
import java.net.URLDecoder

class NewsWebViewClient(
    private val webListener: WebListener
) :
    WebViewClient() {

    private var eventListener: WebEventListener? = null
    val pageLoaded: MutableLiveData<Boolean> = MutableLiveData()

    interface WebEventListener

    fun setEventListener(event: WebEventListener) {
        eventListener = event
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        pageLoaded.value = true
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
    }

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        val url = request?.url?.toString()
        if (url != null) {
            val section = Section()

            // Decoding is used only to find the id. Malformed percent escapes make decode throw,
            // so the raw url is used instead.
            val decodedURL: String = try {
                URLDecoder.decode(url, "UTF-8")
            } catch (_: IllegalArgumentException) {
                url
            }
            val cleanUrl = decodedURL.removeInvalidCharacters()
            val splitChar = cleanUrl.split("-")
            // Example: "...-story-123456" gives "123456", which has more than four digits and
            // counts as an article; "...-1234" is too short and is treated as a plain link.
            val contentId = splitChar.last()
            if (contentId.length > 4 && contentId.matches("\\d+(?:\\.\\d+)?".toRegex()))
                webListener.onArticleClick(contentId, url.replace("%22", ""))
            else {
                // Failures in this block, such as no activity to handle the intent, are swallowed,
                // and the method still returns true.
                try {
                    if (!url.contains("abp") || !url.startsWith("https")) {
                        view?.context?.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                        return true
                    }
                    section.detail_url = url
                    section.news_type = "web"
                    CommonUtils.openDetailScreen(view, section)
                    return true
                } catch (_: Exception) {
                }
            }
        }
        return true
    }
}
