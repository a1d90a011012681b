/*
 * Shows the page named by the REDIRECT_URL extra in a WebView and turns JavaScript calls from that
 * page into stored session and user ids plus an activity result. onCreate calls onDestroy on any
 * existing Sytaro instance, reads the URL, enables JavaScript and DOM storage, strips the "; wv"
 * token from the user agent, registers RedirectionBridge as "redirectionHandler" and loads the
 * page. Most bridge methods save ids through PluginPreferences, set RESULT_OK with a TYPE or
 * STATUS extra and finish. redirectToLogin only saves ids. Back and the home-up button finish
 * without setting a result. Swipe-to-refresh reloads the page.
 */
package com.sytaro.views

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.webkit.JavascriptInterface
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import app.databinding2.WebViewBinding
import com.sytaro.framework.core.Sytaro
import com.sytaro.helpers.PluginPreferences
import com.sytaro.models.AutoLoginResponse
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class WebViewActivity : AppCompatActivity() {
    /**
     * A new scope is made in each onCreate. Because it is lateinit, reading it before onCreate
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var scope: CoroutineScope
    val tag: String = WebViewActivity::class.java.simpleName
    lateinit var binding: WebViewBinding
    lateinit var redirectionUrl: String

    companion object{
        private val REDIRECT_URL = "REDIRECT_URL"

        /**
         * Callers use this key to put the URL extra on the launching intent. onCreate reads it
         * back from that extra.
         */
        val redirectUrlKey: String
            get() = REDIRECT_URL

    }

    /**
     * Enabled from the start, so back always closes the activity instead of going back through
     * WebView history. No result is set, so the caller gets RESULT_CANCELED.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Sytaro.getInstance()?.onDestroy()
        scope = CoroutineScope(SupervisorJob())
        // A missing extra becomes an empty string, and that string is what loadUrl receives.
        redirectionUrl = intent?.getStringExtra(REDIRECT_URL) ?: ""
        Log.d(tag, "onCreate: $redirectionUrl")
        binding = WebViewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        onBackPressedDispatcher.addCallback(this, backPressedCallback)

        // Strips the WebView marker from the default user agent. For example, "(Linux; Android 14;
        // Pixel; wv)" becomes "(Linux; Android 14; Pixel)".
        binding.webView.settings.userAgentString = binding.webView.settings.userAgentString.replace("; wv", "")
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        binding.webView.settings.javaScriptEnabled = true
        binding.webView.settings.domStorageEnabled = true
        // The page reaches this object as window.redirectionHandler. Only @JavascriptInterface
        // methods are visible, and calls work only because JavaScript is enabled above.
        binding.webView.addJavascriptInterface(RedirectionBridge(this), "redirectionHandler")
        binding.webView.webViewClient = object : WebViewClient(){
            // Runs after every load, including swipe reloads, so the progress bar and refresh
            // spinner stop here and nowhere else.
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                binding.progressBar.hide()
                binding.swipeRefreshLayout.isRefreshing = false
            }

            // Load errors are only logged. Nothing is shown to the user, and the activity stays
            // open.
            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?
            ) {
                Log.d(tag, "onReceivedError: $error")
            }

            override fun onReceivedHttpError(
                view: WebView?,
                request: WebResourceRequest?,
                errorResponse: WebResourceResponse?
            ) {
                Log.d(tag, "onReceivedHttpError: $errorResponse")
            }
        }
        binding.webView.loadUrl(redirectionUrl)
        binding.swipeRefreshLayout.setOnRefreshListener {
            // Inside this lambda, this is the enclosing WebViewActivity, so the call reloads its
            // own WebView.
            reloadWebView(this)
        }
    }

    /**
     * Reload webview content
     */
    private fun reloadWebView(activity: WebViewActivity) {
        activity.binding.webView.reload()
    }

    /**
     * Holds the activity so each bridge method can set the result and finish it.
     */
    class RedirectionBridge(private val activity: WebViewActivity) {

        @JavascriptInterface
        fun redirectToContent(userId: String?, sessionId: String?) {
            Log.d(
                WebViewActivity::class.java.simpleName,
                "redirectToContent: userId=$userId"
            )

            // Each value is saved only if it is not null or "undefined"
            if (sessionId != null && sessionId != "undefined") {
                PluginPreferences.setSessionId(sessionId)
            }
            if (userId != null && userId != "undefined") {
                PluginPreferences.setUserId(userId)
            }

            val returnIntent = Intent()
            // Callers tell these results apart by TYPE, which is CONTENT, PLANS or AD-FREE. The
            // login-style methods use a STATUS extra instead.
            returnIntent.putExtra("TYPE", "CONTENT")
            activity.setResult(RESULT_OK, returnIntent)
            activity.finish()
        }

        @JavascriptInterface
        fun redirectToPlans() {
            val returnIntent = Intent()
            returnIntent.putExtra("TYPE", "PLANS")
            activity.setResult(RESULT_OK, returnIntent)
            activity.finish()
        }

        @JavascriptInterface
        fun redirectToAdFree() {
            val returnIntent = Intent()
            returnIntent.putExtra("TYPE", "AD-FREE")
            activity.setResult(RESULT_OK, returnIntent)
            activity.finish()
        }

        @JavascriptInterface
        fun redirectToContentFromSubs(userId: String, sessionId: String) {
            Log.d(WebViewActivity::class.java.simpleName, "redirectLogin: $userId")
            PluginPreferences.setSessionId(sessionId)
            PluginPreferences.setUserId(userId)
            val returnIntent = Intent()
            // STATUS is the uppercase "TRUE" here, while redirectToAutoLogin sends
            // Boolean.toString() output, "true" or "false". A reader must compare the value
            // without regard to case.
            returnIntent.putExtra(
                "STATUS",
                "TRUE"
            );
            activity.setResult(RESULT_OK, returnIntent)
            activity.finish()
        }


        @JavascriptInterface
        fun redirectToAutoLogin(value: String) {
            Log.d("WebViewActivity", "redirectToAutoLogin")

            // value must be JSON. For example, {"status":true,"sessionId":"s1","userId":"u1"}
            // stores s1 and u1. Malformed JSON makes fromJson throw, so no result is set and the
            // activity stays open.
            val autoLoginResponse = Gson().fromJson(value, AutoLoginResponse::class.java)

            val status = autoLoginResponse.status
            if (status) {
                // Ids missing from the JSON are skipped, so only the fields present are saved.
                autoLoginResponse.sessionId?.let { PluginPreferences.setSessionId(it) }
                autoLoginResponse.userId?.let { PluginPreferences.setUserId(it) }
            } else {
                val error = autoLoginResponse.message
            }

            val returnIntent = Intent()
            returnIntent.putExtra("STATUS", status.toString())
            activity.setResult(RESULT_OK, returnIntent)
            activity.finish()
        }

        @JavascriptInterface
        fun redirectToLogin(value: String) {
            Log.d("WebViewActivity", "redirectLogin")

            val autoLoginResponse = Gson().fromJson(value, AutoLoginResponse::class.java)

            val status = autoLoginResponse.status
            if (status) {
                autoLoginResponse.sessionId?.let { PluginPreferences.setSessionId(it) }
                autoLoginResponse.userId?.let { PluginPreferences.setUserId(it) }
            } else {
                val error = autoLoginResponse.message
            }

        }

    }

    override fun onDestroy() {
        super.onDestroy()
        scope.launch(Dispatchers.IO) {
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            // The home-up button goes through onBackPressed to backPressedCallback, so it finishes
            // the activity just as the back button does.
            onBackPressed()
            true
        } else super.onOptionsItemSelected(item)
    }

}
