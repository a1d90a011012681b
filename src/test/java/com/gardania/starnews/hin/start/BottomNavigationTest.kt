/*
 * Drives the home activity's bottom bar under Robolectric. Each test sets up a returning user for
 * a channel, launches HomeActivity and gets past the splash. It then taps bar items through the
 * tap helper, which checks that the item is there and visible, taps its view, and asserts both the
 * NavController destination and the class of the shown screen. Pager screens (Watch, Shorts and
 * the Read tab's home page) are checked again after leaving their tab and coming back. The use
 * block closes the StartHost at the end of each test.
 */
package com.gardania.starnews.hin.start

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.gardania.starnews.hin.R
import com.gardania.starnews.hin.Touch
import com.gardania.starnews.hin.ui.HomeActivity
import com.gardania.starnews.hin.ui.dynamic.DynamicTabFragment
import com.gardania.starnews.hin.ui.detailPages.slidingPager.SlidingArticleFragment
import com.gardania.starnews.hin.ui.home.HomeFragment
import com.gardania.starnews.hin.ui.home.MainFragment
import com.gardania.starnews.hin.ui.listen.PodcastFragment
import com.gardania.starnews.hin.ui.premium.PremiumPlanFragment
import com.gardania.starnews.hin.ui.quateto.FragmentQuateTo
import com.gardania.starnews.hin.ui.quateto.QuateToFragment
import com.gardania.starnews.hin.ui.quateto.QuateToPlayerFragment
import com.gardania.starnews.hin.ui.shorts.ShortsFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The bottom bar holds the tabs the channel's config orders, and a tap on each opens its screen. */
@RunWith(RobolectricTestRunner::class)
class BottomNavigationTest {

    /**
     * The tab id's resource name, such as navigation_watch, is the message of every assertion
     * here, so a failure names the tab rather than a raw integer.
     */
    private fun StartHost.tap(activity: HomeActivity, tab: Int, screen: Class<out Fragment>) {
        val item = activity.bottomBar.menu.findItem(tab)
        // Presence and visibility are checked before the tap, so a missing item fails with its
        // name and not with the !! on the lookup below.
        assertTrue(activity.resources.getResourceName(tab), item != null && item.isVisible)
        Touch.tap(activity.bottomBar.findViewById<View>(tab)!!)
        // Gives the navigation that the tap starts time to run before the destination and screen
        // are read.
        runFor(500)
        // The destination is compared with the tab id itself, so each bar item's id must equal its
        // nav graph destination id.
        assertEquals(activity.resources.getResourceName(tab), tab, activity.destination)
        // isInstance also accepts subclasses of the expected fragment class.
        assertTrue("${activity.screen} for ${activity.resources.getResourceName(tab)}", screen.isInstance(activity.screen))
    }

    @Test
    fun eachTabOfTheBottomBarOpensItsScreen() = StartHost().use { host ->
        host.returningUser("hindi")
        val activity = host.launch().get()
        host.afterSplash(activity)
        // The five ids must come in exactly this order, so a reordered or extra tab fails here
        // before any tap.
        assertEquals(listOf(R.id.mainFragment, R.id.navigation_watch, R.id.navigation_podcast, R.id.navigation_shorts, R.id.navigation_premium),
            (0 until activity.bottomBar.menu.size()).map { activity.bottomBar.menu.getItem(it).itemId })
        host.tap(activity, R.id.navigation_watch, FragmentQuateTo::class.java)
        host.tap(activity, R.id.navigation_podcast, PodcastFragment::class.java)
        host.tap(activity, R.id.navigation_shorts, ShortsFragment::class.java)
        host.tap(activity, R.id.navigation_premium, PremiumPlanFragment::class.java)
        host.tap(activity, R.id.mainFragment, MainFragment::class.java)
        // back to a tab whose pager kept its pages: Read -> Watch -> Read -> Watch
        host.tap(activity, R.id.navigation_watch, FragmentQuateTo::class.java)
        host.tap(activity, R.id.mainFragment, MainFragment::class.java)
        // the home page's rows show without the loading box above them
        var home: HomeFragment? = null
        // FragmentStateAdapter tags each page "f" plus its item id, so "f0" is the first page. The
        // lookup runs again on every poll, because the page found earlier may not be the one
        // shown.
        host.until("the home rows") { // the page as the pager shows it (back on the tab, it comes again)
            home = (activity.screen as MainFragment).childFragmentManager.findFragmentByTag("f0") as? HomeFragment
            // The page must have a view, and its list must have at least one laid-out row.
            home?.view != null && home!!.binding.included.recyclerviewList.childCount > 0
        }
        host.runFor(1000)
        // isShown is false if the bar or any of its ancestors is not visible.
        assertFalse(home!!.binding.included.includeProgressbar.progressBar.isShown)
        // A last switch to Watch after the Read checks, with a second of run time so the work it
        // starts runs inside the test.
        host.tap(activity, R.id.navigation_watch, FragmentQuateTo::class.java)
        host.runFor(1000)
    }

    /** What the pager's bound pages show, in order: a reel's title, or "ad". */
    private fun pages(screen: Fragment, pager: ViewPager2): List<String> {
        // ViewPager2 keeps its pages in an inner RecyclerView at child 0; that list gives each
        // bound holder by adapter position.
        val list = pager.getChildAt(0) as RecyclerView
        // mapNotNull keeps only positions that have a bound holder, so the result lists the
        // attached pages in adapter order. Each holder is matched to the page fragment whose
        // view's parent is the holder's item view. A holder with no match prints as "null".
        return (0 until pager.adapter!!.itemCount).mapNotNull { list.findViewHolderForAdapterPosition(it) }.map { holder ->
            when (val page = screen.childFragmentManager.fragments.firstOrNull { it.view?.parent === holder.itemView }) {
                is QuateToPlayerFragment -> page.binding.tvShortTitle.text.toString()
                is QuateToFragment -> "ad"
                else -> "$page"
            }
        }
    }

    @Test
    fun backOnWatchOrShortsEachPageShowsItsOwnItem() = StartHost().use { host ->
        host.returningUser("hindi")
        val activity = host.launch().get()
        host.afterSplash(activity)
        // Watch and Shorts go through the same leave-and-return cycle, each paired with its
        // expected screen class.
        for ((tab, screen) in listOf(R.id.navigation_watch to FragmentQuateTo::class.java, R.id.navigation_shorts to ShortsFragment::class.java)) {
            host.tap(activity, tab, screen)
            host.tap(activity, R.id.mainFragment, MainFragment::class.java)
            host.tap(activity, tab, screen)
            val page = activity.screen!!
            // The safe cast picks Watch's reelsVideos; any other screen is cast to ShortsFragment
            // for its shortsVideos.
            val pager = (page as? FragmentQuateTo)?.binding?.reelsVideos ?: (page as ShortsFragment).binding.shortsVideos
            // the refetch puts an ad first: each page shows its own item
            host.until("an ad page, then the reels") {
                // Equality with the four-item list requires exactly these pages to be bound, in
                // this order. until retries, so pages that are still binding don't fail the check.
                pages(page, pager) == listOf("ad", "Reel: the winning shot", "Reel: kites over the old city", "Reel: lanterns on the river")
            }
            // the pager fills the screen, below the shorts' swipe hint
            val hint = (page as? ShortsFragment)?.binding?.flCoachMark
            // For Watch the hint is null, so the pager must be as tall as the screen. For Shorts
            // the hint's height is subtracted: a 470-pixel screen with a 40-pixel hint needs a
            // 430-pixel pager.
            assertEquals(page.requireView().height - (hint?.height ?: 0), pager.height)
            // For Shorts the hint must be shown, and its first child, read as a TextView, must
            // hold non-blank text.
            assertTrue(hint == null || hint.isShown && (hint.getChildAt(0) as TextView).text.isNotBlank())
        }
    }

    @Test
    fun aChannelWithADynamicTabOpensItsSectionThere() = StartHost().use { host ->
        host.returningUser("english")
        val activity = host.launch().get()
        host.afterSplash(activity)
        // The English channel's bar has a dynamic item, and its menu title must be the section
        // name.
        assertEquals("Business", activity.bottomBar.menu.findItem(R.id.navigation_dynamic).title)
        host.tap(activity, R.id.navigation_dynamic, DynamicTabFragment::class.java)
        val tab = (activity.screen as DynamicTabFragment).binding
        val list = tab.includedRecyclerview.recyclerviewList
        host.until("the section's feed") { (list.adapter?.itemCount ?: 0) > 0 }
        host.runFor(500)
        // the stories show without a loading box above them, each control with a size and a word
        assertFalse(tab.includeProgressbar.progressBar.isShown || tab.includedRecyclerview.includeProgressbar.progressBar.isShown)
        Touch.assertControlsShow(list, false)
        // a story opens at its card, the row's View all its listing
        host.toMiddle(list, list.findViewById(R.id.iv_serial_label)!!)
        Touch.tap(list.findViewById<View>(R.id.iv_serial_label)!!)
        host.runFor(1000)
        assertTrue("${activity.screen}", activity.screen is SlidingArticleFragment)
        // Back returns to the dynamic tab. Its binding is read again below because its view may
        // have been recreated, and the old list reference would then be detached.
        activity.onBackPressed()
        host.runFor(1000)
        val again = (activity.screen as DynamicTabFragment).binding.includedRecyclerview.recyclerviewList
        host.until("the section's feed") { (again.adapter?.itemCount ?: 0) > 0 }
        host.runFor(500)
        host.toMiddle(again, again.findViewById(R.id.view_all)!!)
        Touch.tap(again.findViewById<View>(R.id.view_all)!!)
        host.runFor(500)
        // View all is checked by its destination only.
        assertEquals(R.id.viewAllFragment, activity.destination)
    }
}
