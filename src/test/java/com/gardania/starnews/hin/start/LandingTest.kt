/*
 * Checks where HomeActivity lands when it is started from a notification, a home link or a
 * home-screen widget. push builds a HomeActivity intent carrying the launch flag, the Hindi
 * language, a story type, an id and a landing URL. The first intent starts the activity, and later
 * ones reach the running activity through the controller's newIntent. Each landing is read from
 * the NavController's current destination, and argument reads a string argument of the current
 * back stack entry to check what the screen was given.
 */
package com.gardania.starnews.hin.start

import android.content.Intent
import com.gardania.starnews.hin.R
import com.gardania.starnews.hin.Touch
import com.gardania.starnews.hin.widgets.WidgetTransparentActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import com.gardania.starnews.hin.ui.HomeActivity
import com.gardania.starnews.hin.ui.auth.AuthFragment
import com.gardania.starnews.hin.utils.Constants.IZOOTOKEYS
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Push and link landing: a notification's story type and id open the matching screen through the app's navigator. */
@RunWith(RobolectricTestRunner::class)
class LandingTest {

    /**
     * url defaults to empty, so only the web case passes a landing address.
     */
    private fun StartHost.push(type: String, id: String, url: String = "") = Intent(app, HomeActivity::class.java)
        .putExtra(IZOOTOKEYS.IS_LAUNCH_NOTIFICATION, true).putExtra(IZOOTOKEYS.NOTIFICATION_LANG_TYPE, "hindi")
        .putExtra(IZOOTOKEYS.NEWS_TYPE, type).putExtra(IZOOTOKEYS.STORY_ID, id).putExtra(IZOOTOKEYS.LANDING_URL, url)

    private fun HomeActivity.argument(key: String) = navHost.navController.currentBackStackEntry!!.arguments!!.getString(key)

    @Test
    fun aPushOpensTheScreenOfItsStoryType() = StartHost().use { host ->
        host.returningUser()
        val controller = host.launch(host.push("news", "1001"))
        val activity = controller.get()
        host.afterSplash(activity)
        host.until("the story to open") { activity.destination == R.id.newsDetailFragment }
        // The story's address joins the host server's URL and the id: id 1001 gives the server URL
        // followed by /article/1001.
        assertEquals("${host.server.url()}/article/1001", activity.argument("data"))
        // while the app runs, each push comes as a new Intent
        val landings = listOf(
            host.push("gallery", "3001") to R.id.galleryDetailFragment,
            host.push("audio", "4001") to R.id.podcastPlayerFragment,
            host.push("video", "2001") to R.id.videoPlayerFragment,
            host.push("quote", "1006") to R.id.liveblogFragment,
            host.push("livetv", "") to R.id.liveTvFragment,
            host.push("web", "web", "${host.server.url()}/about") to R.id.webpage_fragment
        )
        // Each pair is checked in order, with the news type as the failure message. All pushes go
        // to one activity, so each one lands over the previous one.
        for ((intent, screen) in landings) {
            controller.newIntent(intent)
            host.runFor(500)
            assertEquals(intent.getStringExtra(IZOOTOKEYS.NEWS_TYPE), screen, activity.destination)
        }
        // After the loop the web landing is current, so its tab_url must be the landing URL passed
        // to push.
        assertEquals("${host.server.url()}/about", activity.argument("tab_url"))
    }

    @Test
    fun aHomeLinkOutsideAPushOpensTheReadTab() = StartHost().use { host ->
        host.returningUser()
        val activity = host.launch(Intent(host.app, HomeActivity::class.java)
            .putExtra(IZOOTOKEYS.IS_LAUNCH_NOTIFICATION_HOME, true).putExtra(IZOOTOKEYS.NOTIFICATION_LANG_TYPE, "hindi")).get()
        // No afterSplash call here; the test waits for the Read tab as the destination.
        host.until("the Read tab") { activity.destination == R.id.mainFragment }
    }

    @Test
    fun aLoginGatedPushGoesToSignInFirst() = StartHost().use { host ->
        host.returningUser()
        // Overwrites the stored user data that returningUser left, so this launch runs without it.
        // The assertions below expect sign-in.
        app.audio.PreferenceStore.put("user_data_", "")
        val activity = host.launch(host.push("news", "1001")).get()
        host.afterSplash(activity)
        host.runFor(1500)
        assertEquals(R.id.navigation_auth, activity.destination)
        assertTrue(activity.screen is AuthFragment)
        // Skip goes on to the pushed story, with the bottom bar filled
        Touch.tap((activity.screen as AuthFragment).binding.skipText)
        host.runFor(1500)
        assertEquals(R.id.newsDetailFragment, activity.destination)
        // Five items means the bar was filled after sign-in was skipped.
        assertEquals(5, activity.bottomBar.menu.size())
    }

    @Test
    fun aWidgetsStoryOpensThroughItsRedirection() = StartHost().use { host ->
        host.returningUser()
        val tap = Intent(host.app, WidgetTransparentActivity::class.java).setAction("com.gardania.starnews.hin.widget.intermediate.redirection")
            .putExtra(IZOOTOKEYS.STORY_ID, "1006").putExtra(IZOOTOKEYS.NEWS_TYPE, "quote")
        // setup runs the widget activity through its lifecycle. nextStartedActivity then takes the
        // intent it started, and that intent is launched through the host.
        Robolectric.buildActivity(WidgetTransparentActivity::class.java, tap).setup()
        val activity = host.launch(shadowOf(host.app).nextStartedActivity).get()
        host.afterSplash(activity)
        host.until("the widget's story") { activity.destination == R.id.liveblogFragment }
    }
}
