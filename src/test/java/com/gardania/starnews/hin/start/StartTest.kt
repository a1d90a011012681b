package com.gardania.starnews.hin.start

import android.graphics.drawable.BitmapDrawable
import com.gardania.starnews.hin.R
import com.gardania.starnews.hin.Touch
import com.sytaro.framework.core.SytaroWrapper
import com.gardania.starnews.hin.ui.auth.AuthFragment
import com.gardania.starnews.hin.ui.home.MainFragment
import com.gardania.starnews.hin.ui.onboarding.OnboardingFragment
import com.gardania.starnews.hin.ui.splash.SplashFragment
import com.gardania.starnews.hin.utils.AppData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File
import java.util.concurrent.CountDownLatch

/** The start: the home screen shows the splash, which loads the config and hands on by what it knows of the reader. */
@RunWith(RobolectricTestRunner::class)
class StartTest {

    @Test
    fun aFirstRunGoesFromTheSplashThroughSignInToOnboarding() = StartHost().use { host ->
        val activity = host.launch().get()
        assertEquals(R.id.navigation_auth, host.afterSplash(activity))
        assertTrue(activity.screen is AuthFragment)
        assertEquals(1001, activity.screen!!.requireArguments().getInt("from"))
        // the config has loaded: its channels are known, though none is chosen yet
        assertEquals(listOf("Hindi", "English", "Punjabi"), AppData.mAppConfig1!!.channels.map { it.channelName })
        // each card holds its label: the Google one a word, Skip the way on
        val auth = (activity.screen as AuthFragment).binding
        assertEquals(auth.googleLoginCard, auth.googleText.parent)
        assertEquals("Continue with Google", auth.googleText.text.toString())
        assertEquals(auth.skipCard, auth.skipText.parent)
        Touch.tap(auth.skipText)
        host.runFor(300)
        assertEquals(R.id.onboardingFragment, activity.destination)
        assertTrue(activity.screen is OnboardingFragment)
    }

    @Test
    fun aReturningUserGoesFromTheSplashToTheReadTab() = StartHost().use { host ->
        host.returningUser()
        val activity = host.launch().get()
        assertEquals(R.id.mainFragment, host.afterSplash(activity))
        assertTrue(activity.screen is MainFragment)
        assertEquals("Hindi", AppData.mSelectedChannelConfig!!.channelName)
        assertEquals(R.id.mainFragment, activity.bottomBar.selectedItemId)
        // the config's splash picture, kept once loaded, shows on the next start's splash (held there: it hands on once the reels answer)
        val kept = File(host.app.filesDir, "welcomeSplash/splash.png")
        host.until("the splash picture kept") { kept.exists() && kept.readBytes().let { it.size > 12 && String(it, it.size - 8, 4) == "IEND" } }
        val reels = CountDownLatch(1)
        host.server.hold("/section/reels", reels)
        val splash = host.launch().get().screen as SplashFragment
        val picture = (splash.binding.splashImage.drawable as BitmapDrawable).bitmap
        reels.countDown()
        assertEquals(90 to 160, picture.width to picture.height)
    }

    @Test
    fun signInsSkipLeadsAReaderWithAChannelToTheReadTabWithItsBottomBar() = StartHost().use { host ->
        AppData.channelName = "hindi"
        val activity = host.launch().get()
        assertEquals(R.id.navigation_auth, host.afterSplash(activity))
        Touch.tap((activity.screen as AuthFragment).binding.skipText)
        host.runFor(500)
        assertEquals(R.id.mainFragment, activity.destination)
        assertEquals(5, activity.bottomBar.menu.size())
    }

    @Test
    fun theChannelsPaywallClientIdIsSetOnceTheConfigIsStored() = StartHost().use { host ->
        host.returningUser("english")
        SytaroWrapper.changeClientId("")
        host.afterSplash(host.launch().get())
        assertEquals("paywall-client-english", SytaroWrapper.getINSTANCE()!!.clientId)
    }
}
