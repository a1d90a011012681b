/*
 * Walks the home activity's nav graph. After the splash, every destination except the splash is
 * navigated to directly, with arguments from a table. Each must become current and have its
 * fragment resumed, and each must show some content unless it is in the set of screens that show
 * nothing. Content is judged by shown, a recursive walk of the screen's view tree. The sliding
 * pager reads its articles from the activity's StatusViewModel, so that list is seeded before any
 * navigation.
 */
package com.gardania.starnews.hin.start

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.DialogFragmentNavigator
import androidx.navigation.fragment.FragmentNavigator
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import androidx.viewpager2.widget.ViewPager2
import app.viewmodel.StatusViewModel
import com.gardania.starnews.hin.R
import com.gardania.starnews.hin.network.model.Section
import com.gardania.starnews.hin.utils.Utils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Every destination of the nav graph opens from the start through the home screen's NavController and shows its content. */
@RunWith(RobolectricTestRunner::class)
class NavGraphTest {

    /** What a screen shows: its visible texts, a list's or pager's items, a page's address. */
    private fun shown(view: View): List<String> = when {
        // A view that isn't shown adds nothing, so hidden branches are skipped.
        !view.isShown -> emptyList()
        // Blank or null text is dropped.
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        // Lists and pagers are matched before ViewGroup, so their children are not walked and each
        // counts as one entry: a list of 12 items gives "list of 12". An empty list or one without
        // an adapter adds nothing.
        view is RecyclerView -> listOfNotNull(view.adapter?.itemCount?.takeIf { it > 0 }?.let { "list of $it" })
        view is ViewPager2 -> listOfNotNull(view.adapter?.itemCount?.takeIf { it > 0 }?.let { "pages: $it" })
        view is ViewPager -> listOfNotNull(view.adapter?.count?.takeIf { it > 0 }?.let { "pages: $it" })
        // A WebView counts by its current URL; with nothing loaded it adds nothing.
        view is WebView -> listOfNotNull(view.url)
        view is ViewGroup -> (0 until view.childCount).flatMap { shown(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun eachDestinationOpensFromTheStartAndShowsItsContent() = StartHost().use { host ->
        host.returningUser()
        val activity = host.launch().get()
        host.afterSplash(activity)
        val url = host.server.url()
        // Two Section items, news 1001 and video 2001. The second is also the video player's data
        // argument below.
        val articles = listOf("1001" to "news", "2001" to "video").map { (id, type) -> Section().apply { this.id = id; news_type = type } }
        // The value is set directly, so the list is in place before the first navigation.
        ViewModelProvider(activity)[StatusViewModel::class.java].data.value = ArrayList(articles) // the sliding pager's list
        // Destinations missing from this map are navigated with null arguments.
        val args = mapOf(
            R.id.newsDetailFragment to bundleOf("data" to Utils.fullPostDetailUrl("1001", "news")),
            R.id.RelatednewsDetailFragment to bundleOf("data" to Utils.fullPostDetailUrl("1002", "news")),
            R.id.galleryDetailFragment to bundleOf("data" to Utils.fullPostDetailUrl("3001", "gallery")),
            R.id.liveblogFragment to bundleOf("data" to Utils.fullPostDetailUrlLiveBlog("1006", "quote")),
            R.id.videoPlayerFragment to bundleOf("data" to articles[1], "type" to "video"),
            R.id.podcastPlayerFragment to bundleOf("data" to Utils.fullPostDetailUrl("4001", "audio")),
            R.id.webpage_fragment to bundleOf("tab_url" to "$url/about"),
            R.id.viewAllFragment to bundleOf("data" to "$url/section/india?page=PAGE&limit=LIMIT", "title" to "India"),
            R.id.podcastViewAllFragment to bundleOf("data" to "$url/section/podcasts?page=PAGE&limit=LIMIT"),
            R.id.bulletnewsPager to bundleOf("data" to "$url/section/india?page=PAGE&limit=LIMIT"),
        )
        // Screens that show nothing here: the stand-in serves no subscription plans (the channels name no
        // `subscriptionPlans`), Hindi has no dynamic tab, the blank page is blank, search waits for a query, and
        // the bullet pager shows in its own dialog window.
        val noContent = setOf(R.id.paywallScreenFragment, R.id.navigation_premium, R.id.premiumPlanFragment,
            R.id.navigation_premium_plan, R.id.orderSummeryFragment, R.id.navigation_order_summery, R.id.navigation_current_plan,
            R.id.navigation_dynamic, R.id.navigation_blank, R.id.searchFragment, R.id.bulletnewsPager)
        val nav = activity.navHost.navController
        // Iterates over the graph's own destinations, skipping the splash.
        for (destination in nav.graph.filter { it.id != R.id.splashFragment }) {
            val name = activity.resources.getResourceEntryName(destination.id)
            // Fragment and dialog destinations both carry the fragment class name; any other kind
            // of destination makes the cast throw.
            val className = (destination as? FragmentNavigator.Destination)?.className
                ?: (destination as DialogFragmentNavigator.Destination).className
            // Navigations stack on one another and are never popped, so the lookup below takes the
            // last fragment of the class, because an earlier back stack entry may hold one of the
            // same class.
            nav.navigate(destination.id, args[destination.id])
            host.runFor(1000)
            // The resource entry name, such as newsDetailFragment, labels each failure.
            assertEquals(name, destination.id, activity.destination)
            val screen = activity.navHost.childFragmentManager.fragments.last { it.javaClass.name == className }
            assertTrue(name, screen.isResumed)
            // until retries the content check, because a screen's data may arrive after it
            // resumes.
            if (destination.id !in noContent) host.until(name) { shown(screen.requireView()).isNotEmpty() }
        }
    }
}
