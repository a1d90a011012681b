/*
 * Runs the article-access journey under Robolectric against a StandInServer started once for the
 * class from stubs/server/data. openArticle points the SDK at the server and clears the stored
 * session. It then builds an activity with a root, a paywall container and a banner container,
 * registers the three renderers and asks for access. shown drives the main looper until a view is
 * attached and returns that view's data binding. The tests expect, by article id: 1004 shows a
 * registration wall, 1003 a plan paywall, and 1005 a meter banner with no paywall.
 */
package ai.sytaro.regularpaywalls

import ai.sytaro.meterbanner.MeterBanner
import ai.sytaro.registrationpaywall.RegistrationPaywall
import android.app.Activity
import android.app.Application
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import app.databinding.PaywallCardBinding
import bindings.MeterBannerBinding
import com.sytaro.framework.callbacklistener.OnSytaroListener
import com.sytaro.framework.core.Sytaro
import com.sytaro.framework.core.SytaroConfiguration
import com.sytaro.framework.core.SytaroWrapper
import com.sytaro.helpers.PluginPreferences
import databinding.RegistrationPaywallBinding
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.StandInServer
import java.io.File

/**
 * An article's paywall, as the journey from the stand-in server decides it for a reader with no entitlement (the
 * regular paywall and its checkout: start/account/AccountScreensTest).
 * The SDK keeps its wrapper and base URL once per sandbox, so this class takes its own sandbox (the extra
 * instrumented package) to reach its own server.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, instrumentedPackages = ["com.sytaro.api"])
class RegularPaywallJourneyTest {
    companion object {
        /**
         * Shared by all tests; started before the first test and stopped after the last.
         */
        private lateinit var server: StandInServer

        @BeforeClass
        @JvmStatic
        fun start() {
            server = StandInServer.start(File("stubs/server/data"))
        }

        @AfterClass
        @JvmStatic
        fun stop() = server.stop()
    }

    private lateinit var container: FrameLayout
    private lateinit var banner: FrameLayout

    /**
     * Every callback is empty: the tests read outcomes from the attached views, not from the
     * listener.
     */
    private val listener = object : OnSytaroListener {
        override fun onSignIn(res: String?, photo: String?) {}
        override fun onSuccess(email: String?, phone: String?) {}
        override fun onError(activity: String?, error: String?, fromWhere: String?) {}
        override fun eventParams(param1: String?, param2: String?, activity: String?, page: String?, api: String?) {}
        override fun onBuyPass(user: String?, productID: String?) {}
        override fun onAdFree(user: String?, productID: String?) {}
        override fun onSubscribe(user: String?, productID: String?) {}
        override fun onShowPaywall(source: String?, page: String?, user: String?, params: String?, productId: String?) {}
        override fun onShowMeterBanner(source: String?, page: String?, user: String?, params: String?) {}
        override fun onCustomLinkSlot(source: String?, module: String?) {}
        override fun onGoogleLoginClick() {}
    }

    /** Opens the article as the app does: the SDK's instance for it, the renderers registered, then the access check. */
    private fun openArticle(id: String): Sytaro {
        // Set before configure, with the base URL ending in a slash, so the SDK's requests go to
        // this class's server.
        SytaroConfiguration.baseUrl = server.url() + "/"
        SytaroWrapper.configure(RuntimeEnvironment.getApplication(), "client-1")
        // Clears any session id and login challenge that an earlier test left in the SDK's
        // preferences.
        PluginPreferences.setSessionId("")
        PluginPreferences.setLoginChallenge("")
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        activity.setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar)
        val root = ConstraintLayout(activity).apply { this.id = View.generateViewId() }
        activity.setContentView(root)
        container = FrameLayout(activity)
        banner = FrameLayout(activity)
        // container receives the paywall and banner the meter banner; the unnamed FrameLayout
        // between them is never read by these tests.
        val sytaro = SytaroWrapper.getSytaroInstance(
            activity, root, container, FrameLayout(activity), banner, id, listener,
            "Title", arrayListOf("india"), arrayListOf("premium"), arrayListOf("budget"), "https://site/article/$id", "Staff"
        )
        // The renderers are registered after the instance exists and before checkContentAccess, so
        // whichever one the journey picks can draw when the response arrives.
        MeterBanner.initMeterBanner()
        RegistrationPaywall.initRegistrationPaywall()
        RegularPaywall.registerCallback()
        // The result arrives later, so each test waits for it through shown and idleUntil.
        sytaro.checkContentAccess("Title", "https://site/article/$id")
        return sytaro
    }

    private fun idleUntil(done: () -> Boolean) {
        // Polls for up to 15 s of wall-clock time. Each round idles the paused main looper so
        // posted work runs, then sleeps 20 ms so background threads can progress. On timeout it
        // returns silently and leaves the failure to the next assertion.
        val end = System.currentTimeMillis() + 15_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    private fun shown(parent: FrameLayout): ViewDataBinding? {
        idleUntil { parent.childCount > 0 }
        // After a timeout the parent may still be empty, which gives null, and the tests' type
        // checks then fail.
        return parent.getChildAt(0)?.let { DataBindingUtil.getBinding<ViewDataBinding>(it) }
    }

    @Test
    fun registrationWallForAnAnonymousReader() {
        openArticle("1004")
        assertTrue(shown(container) is RegistrationPaywallBinding)
    }

    @Test
    fun premiumArticlesPaywallShowsThePlansTitleInItsButtonsTitle() {
        openArticle("1003")
        val button = (shown(container) as PaywallCardBinding).buttonLayout
        // The button's title is filled in after the layout appears, so the test waits again for
        // non-empty text; the assertion message carries the actual text.
        idleUntil { button.titleView.text.isNotEmpty() }
        assertTrue(button.titleView.text.toString(), button.titleView.text.startsWith("Premium yearly"))
    }

    @Test
    fun pageViewMeterShowsTheMeterBanner() {
        openArticle("1005")
        assertTrue(shown(banner) is MeterBannerBinding)
        // The meter banner goes to the banner container, and the paywall container must stay
        // empty.
        assertEquals(0, container.childCount)
    }
}
