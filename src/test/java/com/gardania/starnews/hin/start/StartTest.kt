package com.gardania.starnews.hin.start

import com.gardania.starnews.hin.R
import com.gardania.starnews.hin.ui.auth.AuthFragment
import com.gardania.starnews.hin.ui.home.MainFragment
import com.gardania.starnews.hin.ui.onboarding.OnboardingFragment
import com.gardania.starnews.hin.utils.AppData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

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
        activity.onBackPressed()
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
    }
}
