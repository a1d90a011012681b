/*
 * Runs a JavaScript targeting validator inside a hidden WebView and hands its verdicts to an
 * AdLoadCallback. Construction starts building the WebView on the UI thread and loads the script
 * text, taken from TargetingFileManager or from the bundled asset when that text is empty, into an
 * inline HTML page. Requests that arrive before the page finishes are parked in the pending fields
 * and replayed from onPageFinished, while later requests go straight to evaluateJavascript. The
 * script answers through JsInterface, and the 3-second timer, page errors and caught exceptions
 * all end in sendResponse, which delivers only the first outcome per request on a background
 * thread.
 */
package app.targeting

import android.app.Activity
import android.content.Context
import android.content.res.AssetManager
import android.graphics.Bitmap
import android.os.Build
import android.text.TextUtils
import android.webkit.JavascriptInterface
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import app.adview.AdLoadCallback
import app.audio.Logger
import app.audio.TargetingFileManager
import java.io.BufferedReader
import java.io.InputStream
import java.io.InputStreamReader
import java.util.Arrays
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit
import org.json.JSONArray
import org.json.JSONObject

/**
 * Serves one request at a time: each checkAdLevelTargeting call overwrites adspotId, callback and
 * the pending fields.
 */
class TargetingWebController(private var activity: Activity) {
    /**
     * Written on the UI thread in createWebView and read from caller threads, so the field is
     * volatile.
     */
    @Volatile
    private var webView: WebView? = null
    private var callback: AdLoadCallback? = null
    /**
     * Non-null only while a timeout is armed; sendResponse shuts it down and clears it, so the
     * next scheduleTimeout can arm a new one.
     */
    private var timer: ScheduledExecutorService? = null
    private var adspotId: String? = null

    private val jsInterfaceName = "tvjsInterface"

    private var jsLoading = false
    private var jsLoaded = false
    /**
     * Marks a build in progress, so checkAdLevelTargeting does not start a second one while
     * webView is still null.
     */
    private var webViewInitialized = false

    private var pendingExpression: String? = null
    /**
     * Parked request data; onPageFinished replays and then clears it.
     */
    private var pendingExpressions: JSONArray? = null
    private var pendingKeyValues: JSONObject? = null
    /**
     * Guarded by synchronized in sendResponse and cleared by checkAdLevelTargeting for each new
     * request.
     */
    private var responseSent = false

    init {
        startWebViewInit()
    }

    // Fails the request if the script has not answered within 3 seconds
    private fun scheduleTimeout() {
        // An armed timer is left running, so a second request sent 2 seconds after the first only
        // gets the remaining 1 second.
        if (null == timer) {
            Logger.log.logDebug("$adspotId: Starting jsOperationHandler Timer")
            timer = Executors.newScheduledThreadPool(1)
            val task = Runnable {
                Logger.log.logDebug("$adspotId: Inside run of jsOperationHandler, sending response on timer end")
                // If the script already answered, responseSent turns this into a no-op.
                sendResponse(false,null)
            }
            timer!!.schedule(
                task, 3, TimeUnit.SECONDS
            )
        }
    }

    private fun readJsFromAssets(assets: AssetManager): String {
        var inputStream: InputStream? = null
        var reader: BufferedReader? = null

        var line: String?
        val sb = StringBuilder()

        try {
            // On any exception the text read so far is returned, which can be empty.
            inputStream = assets.open("TargetingValidator.js")
            reader = BufferedReader(InputStreamReader(inputStream))

            // The first line is appended without a separator, so newlines appear only between
            // lines and none trails.
            line = reader.readLine()
            sb.append(line!!)

            line = reader.readLine()
            while (line != null) {
                sb.append('\n')
                    .append(line)
                line = reader.readLine()
            }

        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            reader?.close()
            inputStream?.close()
        }

        return  sb.toString()
    }

    private fun createWebView(context: Context, wvClient: WebViewClient) {
        try {
            webView = WebView(context)
            webView?.webViewClient = wvClient
            webView?.settings?.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
            webView?.settings?.javaScriptEnabled = true
            // Registered before any page loads, so the script can call back under this name as
            // soon as it runs.
            webView?.addJavascriptInterface(JsInterface(), jsInterfaceName)

            // The script text arrives asynchronously, so loading is posted to the UI thread; if
            // the context is not an Activity nothing loads and only the timeout completes the
            // request.
            TargetingFileManager.readTargetingAsync(context, object :
                ScriptLoadCallback {
                override fun onScriptReady(jscript: String) {
                    var js = jscript
                    if (TextUtils.isEmpty(js)) {
                        Logger.log.logDebug("$adspotId: js file is empty so reading it from assets")
                        js = readJsFromAssets(context.assets)
                    }
                    if (context is Activity) {
                        context.runOnUiThread {
                            // Inlining the script in the head makes it run while the page parses,
                            // before onPageFinished marks it ready.
                            val html =
                                "<!DOCTYPE html><html><head><script>" + js + "</script></head><body></body></html>"
                            webView?.loadDataWithBaseURL("", html, "text/html", "UTF-8", null)
                        }
                    }
                }
            })

        } catch (e: Exception) {
            sendResponse(false, null)
        }
    }

    interface ScriptLoadCallback {
        fun onScriptReady(jscript: String)
    }

    /**
     * The script calls these on a WebView background thread; both report success through
     * sendResponse, one with a Boolean and one with an id array.
     */
    inner class JsInterface {
        @JavascriptInterface
        fun onMatchTargetingExpression(matches: Boolean) {
            Logger.log.logDebug("$adspotId: matchTargetingExpression returned with: $matches")
            sendResponse(true,matches)
        }

        @JavascriptInterface
        fun onMatchTargettedAds(targettedAdIds: Array<String>) {
            Logger.log.logDebug("$adspotId: onMatchTargettedAds returned with: ${Arrays.toString(targettedAdIds)}")
            sendResponse(true,targettedAdIds)
        }
    }

    private fun evaluateTargetingExpression(keyValueObj: JSONObject, expressionVal: String) {
        if(null==webView) {
            return
        }

        activity.runOnUiThread {
            // quote turns each value into a JS string literal, for example a"b becomes "a\"b", and
            // the key-values are rebuilt on the JS side with JSON.parse.
            val kvStr= JSONObject.quote(keyValueObj.toString())
            val exStr = JSONObject.quote(expressionVal)
            val script = "cq.isTargetingExpressionMatch(" + exStr + ",JSON.parse(" + kvStr + "))"
            Logger.log.logDebug(script)
            // The return value is ignored because the answer comes back through JsInterface.
            webView?.evaluateJavascript(script, null)
        }
    }

    private fun fetchTargettedAds(keyValueObj: JSONObject, expressionVal: JSONArray) {
        activity.runOnUiThread {
            // Checked inside the posted block, so a reset between posting and running is caught
            // here.
            if (null == webView) {
                return@runOnUiThread
            }
            val keyValueJson = keyValueObj.toString()
            val expressionJson = expressionVal.toString()
            val kvStr = JSONObject.quote(keyValueJson)
            val exStr = JSONObject.quote(expressionJson)
            val script = "cq.getTargettedAds(JSON.parse(" + exStr + "),JSON.parse(" + kvStr + "))"
            Logger.log.logLong(script)
            webView!!.evaluateJavascript(script, null)
        }
    }

    private fun startWebViewInit() {
        // Set before posting so that a request arriving meanwhile does not start a second build.
        webViewInitialized = true
        activity.runOnUiThread {
            createWebView(activity, object : WebViewClient() {

                override fun onPageFinished(view: WebView?, url: String?) {
                    Logger.log.logDebug("$adspotId: JS loading Finished")
                    // A finish with no preceding start is only logged.
                    if (jsLoading) {
                        jsLoading = false
                        jsLoaded = true
                        webViewInitialized = false

                        // A single expression takes priority, and a request is replayed only when
                        // its key-values are also parked.
                        if (pendingExpression != null && pendingKeyValues != null) {
                            evaluateTargetingExpression(pendingKeyValues!!, pendingExpression!!)
                            pendingExpression = null
                            pendingKeyValues = null
                        } else if (pendingExpressions != null && pendingKeyValues != null) {
                            fetchTargettedAds(pendingKeyValues!!, pendingExpressions!!)
                            pendingExpressions = null
                            pendingKeyValues = null
                        }
                    } else {
                        Logger.log.logDebug("js loading not yet started")
                    }
                }

                override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                    super.onPageStarted(view, url, favicon)
                    Logger.log.logDebug("$adspotId: JS loading started")
                    jsLoading = true
                }

                override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                    super.onReceivedError(view, request, error)
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        Logger.log.logError("$adspotId: Error while executing JS: ${error?.description}")
                    } else {
                        Logger.log.logError("$adspotId: Error while executing JS: $error")
                    }
                    // Fails only when a request is waiting, then resets so the next request
                    // rebuilds the view.
                    if ((pendingExpression != null || pendingExpressions != null) && pendingKeyValues != null) {
                        sendResponse(false, null)
                    }
                    reset()
                }

                override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
                    super.onReceivedError(view, errorCode, description, failingUrl)
                    Logger.log.logError("$adspotId: Error while executing JS: $description - $errorCode")
                    if ((pendingExpression != null || pendingExpressions != null) && pendingKeyValues != null) {
                        sendResponse(false, null)
                    }
                    reset()
                }
            })
        }
    }

    /**
     * Clearing the flags and webView makes the next checkAdLevelTargeting see null with no build
     * in progress and start a new WebView.
     */
    fun reset() {
        jsLoaded = false
        webViewInitialized = false
        adspotId = null
        try {
            activity.runOnUiThread {
                webView?.removeJavascriptInterface(jsInterfaceName)
                webView?.destroy()
            }
        }catch(e:Exception){}
        webView = null
    }

    /**
     * Arms the timeout first, so even a request parked before the page loads fails after 3 seconds
     * without an answer.
     */
    fun checkAdLevelTargeting(adspotId: String, expressionVal: JSONArray, keyValueObj: JSONObject, jsCallback: AdLoadCallback){
        Logger.log.logDebug("$adspotId: Inside checkAdLevelTargetingForBunch()")
        responseSent = false
        this.adspotId = adspotId
        callback = jsCallback
        scheduleTimeout()
        try {
            // Without a loaded script the request is parked, replacing any request parked earlier.
            if (jsLoaded) {
                Logger.log.logDebug("$adspotId: Js already loaded")
                fetchTargettedAds(keyValueObj, expressionVal)
            } else {
                if (null == webView && !webViewInitialized) {
                    Logger.log.logDebug("$adspotId: init wv")
                    startWebViewInit()
                }
                pendingKeyValues = keyValueObj
                pendingExpressions = expressionVal
            }
        }catch (e:Exception){
            sendResponse(false,null)
        }
    }

    fun sendResponse(success: Boolean,result:Any?) {
        // The check-and-set is atomic, so when the timer, the script and the error paths race,
        // only the first caller delivers.
        synchronized(this) {
            if (responseSent) {
                Logger.log.logDebug("$adspotId: else case of sendResponse")
                return
            }
            responseSent = true
        }
        try {
            // shutdownNow cancels a timeout that has not fired yet.
            timer?.shutdownNow()
            timer = null
        } catch (e: Exception) {
        }

        // The callback runs on a fresh thread, so the UI, JavaScript and timer threads are not
        // blocked; shutdown lets that thread end after this single task.
        val executor = Executors.newSingleThreadExecutor()
        executor.submit(Runnable {
                if (success) {
                    callback?.onSuccess(result)
                } else {
                    callback?.onFailure(null)
                }
            })
        executor.shutdown()
    }

}
