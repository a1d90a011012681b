/*
 * Process-wide holder for one JioAdView and one CompanionWebView, reached through getInstance and
 * filled by init. release detaches the web view's touch listener, destroys it and clears both
 * references. Only getInstance is synchronized.
 */
package app.webview

import com.galsavik.jioads.adinterfaces.JioAdView

class WebViewControllerContainer private constructor() {
    private var jioAdView: JioAdView? = null
    private var controller: CompanionWebView? = null

    companion object {
        private var instance: WebViewControllerContainer? = null
        @Synchronized
        fun getInstance(): WebViewControllerContainer {
            if (null == Companion.instance) {
                instance = WebViewControllerContainer()
            }
            return Companion.instance as WebViewControllerContainer
        }
    }

    fun init(activityIn: JioAdView?, callback: CompanionWebView?) {
        jioAdView = activityIn
        controller = callback
    }

    fun release() {
        controller?.setOnTouchListener(null)
        controller?.destroy()
        controller = null
        jioAdView = null
        // Dropping the singleton means the next getInstance builds a fresh, empty container that
        // needs init again.
        Companion.instance = null
    }

    val webViewController: CompanionWebView?
        get() = controller
}
