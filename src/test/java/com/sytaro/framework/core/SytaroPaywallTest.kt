/*
 * Runs the SDK's paywall, checkout, login and logout flows on Robolectric against a loopback HTTP
 * server. Server answers each request by path prefix and records it, while setUp points the SDK at
 * it, resets its answers and the stored session, and builds a Sytaro instance whose
 * regular-paywall renderer and listener only append outcomes to shown. A test sets the answers it
 * needs, triggers a flow, runs the main looper until shown fills, then checks the outcomes, the
 * recorded requests and the stored preferences.
 */
package com.sytaro.framework.core

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.sun.net.httpserver.HttpServer
import com.sytaro.framework.callbacklistener.OnSytaroListener
import com.sytaro.helpers.PluginPreferences
import com.sytaro.models.PaywallDetailsResponse
import com.sytaro.models.paywallConfig.PaywallConfig
import com.sytaro.views.WebViewActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import renderer.PaywallRenderer
import java.net.InetSocketAddress
import java.util.Collections

/**
 * The SDK keeps its wrapper and base URL once per sandbox: this class takes a sandbox of its own (the extra
 * instrumented packages, other than RegularPaywallJourneyTest's) to reach its own server.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, instrumentedPackages = ["com.sytaro.api", "com.sytaro.repository"])
class SytaroPaywallTest {

    /** A loopback stand-in for the paywall servers: answers each path with the body set for it. */
    object Server {
        /**
         * Maps a path prefix to status and body; mutableMapOf keeps insertion order, so the first
         * inserted key that prefixes the path wins, and an unmatched path gets 200 with "{}".
         */
        val answers = Collections.synchronizedMap(mutableMapOf<String, Pair<Int, String>>())
        /**
         * Each entry is "METHOD path?query"; a request without a query is recorded with "null"
         * after the question mark.
         */
        val requests: MutableList<String> = Collections.synchronizedList(mutableListOf())
        /**
         * Started once, on first access; port 0 lets the system choose a free port, which the
         * returned URL carries.
         */
        val url: String by lazy {
            val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
            server.createContext("/") { exchange ->
                val path = exchange.requestURI.path
                requests.add("${exchange.requestMethod} $path?${exchange.requestURI.rawQuery}")
                val (code, body) = answers.entries.firstOrNull { path.startsWith(it.key) }?.value ?: (200 to "{}")
                val bytes = body.toByteArray()
                exchange.responseHeaders.add("Content-Type", "application/json")
                // The declared length is the byte count of the body, not its character count.
                exchange.sendResponseHeaders(code, bytes.size.toLong())
                exchange.responseBody.use { it.write(bytes) }
            }
            server.start()
            "http://127.0.0.1:${server.address.port}/"
        }
    }

    /**
     * Outcomes in arrival order: "REGULAR" from the renderer, "SUCCESS" or "ERROR ..." from the
     * listener.
     */
    private val shown = mutableListOf<String>()
    private lateinit var sytaro: Sytaro
    private lateinit var activity: Activity

    @Before
    fun setUp() {
        // Reading Server.url here starts the server on the first test.
        SytaroConfiguration.baseUrl = Server.url
        // The server object outlives each test, so answers and requests from an earlier test are
        // dropped.
        Server.answers.clear()
        Server.requests.clear()
        // Event posts get an empty JSON array rather than the default "{}".
        Server.answers["/collect/event"] = 200 to "[]"
        val app = RuntimeEnvironment.getApplication()
        SytaroWrapper.configure(app, "client-1")
        // Clears a session and login challenge a previous test may have stored in the preferences.
        PluginPreferences.setSessionId("")
        PluginPreferences.setLoginChallenge("")
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val root = ConstraintLayout(activity).apply { id = View.generateViewId() }
        activity.setContentView(root)
        // The content id "article-7" given here is what the journey request is later expected to
        // carry as clientContentId.
        sytaro = SytaroWrapper.getSytaroInstance(
            activity, root, FrameLayout(activity), FrameLayout(activity), FrameLayout(activity), "article-7", listener,
            "Title", arrayListOf("news"), arrayListOf("premium"), arrayListOf("tag"), "https://site/article-7", "Author"
        )
        // Replaces the real renderer: showing a regular paywall only records "REGULAR" and returns
        // an empty view.
        sytaro.regularPaywallCallback = object : PaywallRenderer {
            override fun showPaywall(
                clientActivity: Activity, clientRootView: ConstraintLayout, clientContainerView: FrameLayout,
                detailsResponse: PaywallDetailsResponse, paywallConfig: PaywallConfig, showClose: Boolean,
                scope: CoroutineScope, sytaro: Sytaro?, onSytaroListener: OnSytaroListener,
                wrapper: SytaroWrapper, contentId: String
            ): View { shown.add("REGULAR"); return View(clientActivity) }
        }
    }

    /**
     * A property initializer runs at construction, before setUp, so listener is ready when setUp
     * passes it on.
     */
    private val listener = object : OnSytaroListener {
        override fun onSignIn(res: String?, photo: String?) {}
        override fun onSuccess(email: String?, phone: String?) { shown.add("SUCCESS") }
        override fun onError(activity: String?, error: String?, fromWhere: String?) { shown.add("ERROR $fromWhere") }
        override fun eventParams(param1: String?, param2: String?, activity: String?, page: String?, api: String?) {}
        override fun onBuyPass(user: String?, productID: String?) {}
        override fun onAdFree(user: String?, productID: String?) {}
        override fun onSubscribe(user: String?, productID: String?) {}
        override fun onShowPaywall(source: String?, page: String?, user: String?, params: String?, productId: String?) {}
        override fun onShowMeterBanner(source: String?, page: String?, user: String?, params: String?) {}
        override fun onCustomLinkSlot(source: String?, module: String?) {}
        override fun onGoogleLoginClick() {}
    }

    /**
     * The template id "tpl-1" is what the checkout URL is expected to end with as paywallId.
     */
    private fun paywallConfig(type: String) =
        """{"data":{"configuration":{"mobile":{"templateId":{"_id":"tpl-1","displayType":"INLINE","number_of_cta":2,"paywallType":"$type"}}}}}"""

    /**
     * Background work posts results to the main looper, so it is idled repeatedly for up to 15
     * seconds; on timeout it returns quietly and the caller's assertion reports the failure.
     */
    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /**
     * Returns shown itself, so later additions are visible to the caller.
     */
    private fun checkAccessUntilShown(): List<String> {
        sytaro.checkContentAccess("Title", "https://site/article-7")
        idleUntil { shown.isNotEmpty() }
        return shown
    }

    /** The journey's paywall action shows the regular paywall (as an article does: start/account/AccountScreensTest). */
    private fun journeyWithAPaywallActionShowsTheRegularPaywall() {
        // The journey answer carries action id "pw-1", which the SDK is expected to use as
        // paywallId when fetching the paywall config.
        Server.answers["/api/v1/journey"] = 200 to """{"actionId":{"data":{"actionId":"pw-1"}}}"""
        Server.answers["/api/v1/paywall/paywall-config/"] = 200 to paywallConfig("REGULAR")
        assertEquals(listOf("REGULAR"), checkAccessUntilShown())
        assertTrue(Server.requests.any { it.startsWith("GET /api/v1/paywall/paywall-config/client-1?paywallId=pw-1") })
        assertTrue(Server.requests.any { it.startsWith("GET /api/v1/journey?clientId=client-1") && "clientContentId=article-7" in it })
    }

    @Test
    fun choosingAPlanOpensTheCheckoutWhoseBridgeReturnsTheSession() {
        journeyWithAPaywallActionShowsTheRegularPaywall()
        Server.answers["/api/v1/login-challenge"] = 200 to """{"loginChallengeId":"challenge-1"}"""
        // onSoftSubscribeClick suspends, so it is run to completion here before the looper is
        // idled.
        runBlocking { sytaro.onSoftSubscribeClick("https://subs.example/plan-a?currency=INR") }
        shadowOf(Looper.getMainLooper()).idle()
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(WebViewActivity::class.java.name, started.intent.component?.className)
        val url = started.intent.getStringExtra(WebViewActivity.redirectUrlKey)!!
        // Expected shape: the plan URL with its query kept, then the login challenge from the
        // server, then an anonId whose value is not checked.
        assertTrue(url, url.startsWith("https://subs.example/plan-a?currency=INR&loginChallenge=challenge-1&anonId="))
        assertTrue(url, url.endsWith("&paywallId=tpl-1"))

        // The checkout is built from the very intent the SDK started, so it sees the redirect URL
        // and extras the SDK set.
        val checkout = Robolectric.buildActivity(WebViewActivity::class.java, started.intent).setup().get()
        // Calls the bridge as the checkout page would, passing user and session ids.
        WebViewActivity.RedirectionBridge(checkout).redirectToContentFromSubs("user-9", "session-9")
        assertTrue(checkout.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(checkout).resultCode)
        assertEquals("TRUE", shadowOf(checkout).resultIntent.getStringExtra("STATUS"))
        assertEquals("session-9", PluginPreferences.getSessionId(SytaroConfiguration.TAG))
        assertEquals("user-9", PluginPreferences.getUserId(SytaroConfiguration.TAG))
    }

    @Test
    fun returnFromLoginExchangesTheChallengeForTheSession() {
        // Stands for a login that was started before the app returned.
        PluginPreferences.setLoginChallenge("challenge-2")
        Server.answers["/api/v1/login-challenge/challenge-2"] = 200 to """{"sessionId":"session-5","userId":"user-5"}"""
        // sessionExists true in the journey answer is expected to end in the listener's onSuccess.
        Server.answers["/api/v1/journey"] = 200 to """{"signature":"sig","sessionExists":true,"accessTimeLeft":30}"""
        Server.answers["/api/v1/subscription/access"] = 200 to """{"signature":"sig"}"""
        assertEquals(listOf("SUCCESS"), checkAccessUntilShown())
        assertEquals("user-5", PluginPreferences.getUserId(SytaroConfiguration.TAG))
        // The journey request must already carry the session obtained by exchanging the challenge.
        assertTrue(Server.requests.any { it.startsWith("GET /api/v1/journey?") && "sessionId=session-5" in it })
    }

    @Test
    fun rejectedClientIsReportedToTheApp() {
        // A 409 from the journey is expected to reach onError with a message naming the client id.
        Server.answers["/api/v1/journey"] = 409 to "{}"
        assertEquals("ERROR Client ID client-1 is invalid, please check again", checkAccessUntilShown().first())
    }

    @Test
    fun failedLogoutKeepsTheSession() {
        Server.answers["/api/v1/auth/logout-via-sessionid"] = 500 to """{"error":"down"}"""
        PluginPreferences.setSessionId("session-2")
        PluginPreferences.setUserId("user-2")
        // With the logout endpoint failing, logoutUser returns null and the stored session stays.
        assertNull(runBlocking { SytaroWrapper.getINSTANCE()!!.logoutUser() })
        assertEquals("session-2", PluginPreferences.getSessionId(SytaroConfiguration.TAG))
    }
}
