/*
 * Inflates the app's mobile_navigation graph and checks four things: that it starts at the splash,
 * that it holds each destination id listed, which class the splash fragment names, and where three
 * actions lead. The NavigatorProvider is built by hand with a navigator for graphs, fragments and
 * dialogs. NavInflater looks up a navigator for every tag in the XML, so removing one of the three
 * addNavigator calls makes inflation fail before any assertion runs. Nothing is navigated to, so
 * the fragment navigator's container id never receives a fragment.
 */
package com.gardania.starnews.hin.ui

import android.app.Application
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavGraphNavigator
import androidx.navigation.NavInflater
import androidx.navigation.NavigatorProvider
import androidx.navigation.fragment.DialogFragmentNavigator
import androidx.navigation.fragment.FragmentNavigator
import com.gardania.starnews.hin.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The home screen's nav graph as the app reads it: it starts at the splash and holds every destination and action the code navigates by. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HomeNavGraphTest {

    @Test
    fun graphStartsAtTheSplashAndHoldsEveryDestinationTheCodeNavigatesTo() {
        // setup() drives the activity through its lifecycle so its supportFragmentManager is
        // usable by the two fragment-based navigators below.
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val provider = NavigatorProvider().apply {
            // NavGraphNavigator is handed this same provider, from which it looks up the
            // navigators of a graph's children.
            addNavigator(NavGraphNavigator(this))
            addNavigator(FragmentNavigator(activity, activity.supportFragmentManager, android.R.id.content))
            addNavigator(DialogFragmentNavigator(activity, activity.supportFragmentManager))
        }
        val graph = NavInflater(activity, provider).inflate(R.navigation.mobile_navigation)
        assertEquals(R.id.splashFragment, graph.startDestinationId)
        val destinations = listOf(
            R.id.onboardingFragment, R.id.navigation_blank, R.id.mainFragment, R.id.navigation_watch,
            R.id.navigation_podcast, R.id.navigation_shorts, R.id.navigation_dynamic, R.id.navigation_premium,
            R.id.navigation_auth, R.id.navigation_profile, R.id.navigation_account, R.id.navigation_current_plan,
            R.id.navigation_billing_details, R.id.navigation_premium_plan, R.id.premiumPlanFragment,
            R.id.navigation_order_summery, R.id.orderSummeryFragment, R.id.newsDetailFragment,
            R.id.RelatednewsDetailFragment, R.id.navigation_article_pager, R.id.galleryDetailFragment,
            R.id.liveblogFragment, R.id.liveTvFragment, R.id.videoPlayerFragment, R.id.podcastPlayerFragment,
            R.id.podcastViewAllFragment, R.id.webpage_fragment, R.id.searchFragment, R.id.viewAllFragment,
            R.id.paywallScreenFragment
        )
        // The id's resource name is the failure message, so a missing destination is reported by
        // name rather than by number.
        for (id in destinations) assertNotNull(activity.resources.getResourceName(id), graph.findNode(id))
        // The cast throws if the splash is declared as anything but a fragment destination, which
        // fails the test before the class name is compared.
        val splash = graph.findNode(R.id.splashFragment) as FragmentNavigator.Destination
        assertEquals("com.gardania.starnews.hin.ui.splash.SplashFragment", splash.className)
        // Each !! turns a missing node or action into a NullPointerException, so a renamed action
        // fails here even though only the destination id is asserted.
        assertEquals(R.id.navigation_shorts, graph.findNode(R.id.viewAllFragment)!!.getAction(R.id.action_viewAllFragment_to_shortsFragment)!!.destinationId)
        assertEquals(R.id.navigation_profile, graph.findNode(R.id.navigation_account)!!.getAction(R.id.action_navigation_account_to_navigation_profile)!!.destinationId)
        assertEquals(R.id.bulletnewsPager, graph.findNode(R.id.mainFragment)!!.getAction(R.id.action_mainFragment_to_bulletnewsPager)!!.destinationId)
    }
}
