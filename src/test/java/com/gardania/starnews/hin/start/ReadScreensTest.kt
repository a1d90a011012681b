package com.gardania.starnews.hin.start

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.gardania.starnews.hin.R
import com.gardania.starnews.hin.Touch
import com.gardania.starnews.hin.adapters.viewholders.BulletNewsVH
import com.gardania.starnews.hin.model.GalleryDetail
import com.gardania.starnews.hin.navigator.AppNavigatorImpl
import com.gardania.starnews.hin.network.model.Section
import com.gardania.starnews.hin.network.retrofit.NetworkResult
import com.gardania.starnews.hin.ui.HomeActivity
import com.gardania.starnews.hin.ui.WebPageFragment
import com.gardania.starnews.hin.ui.bulletnews.BulletNewsPager
import com.gardania.starnews.hin.ui.commonsection.CommonSectionFragment
import com.gardania.starnews.hin.ui.detailPages.gallery.GalleryDetailFragment
import com.gardania.starnews.hin.ui.detailPages.gallery.GalleryDetailViewModel
import com.gardania.starnews.hin.ui.detailPages.galleryslider.PhotoSliderPagerFragment
import com.gardania.starnews.hin.ui.home.MainFragment
import com.gardania.starnews.hin.ui.liveblog.LiveBlogFragment
import com.gardania.starnews.hin.ui.search.SearchFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The Read detail screens, opened from the home screen as the app opens them, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class ReadScreensTest {

    private fun StartHost.home(): HomeActivity {
        returningUser()
        return launch().get().also { afterSplash(it) }
    }

    private fun StartHost.open(activity: HomeActivity, item: Section) {
        AppNavigatorImpl(activity).navigateTo(item, false)
        runFor(500)
    }

    /** The Read tab's home feed, once its rows are in. */
    private fun StartHost.homeFeed(main: MainFragment): RecyclerView {
        val feed = generateSequence(listOf<View>(main.childFragmentManager.findFragmentByTag("f0")!!.requireView())) { level ->
            level.filterIsInstance<ViewGroup>().flatMap { it.children.toList() }.takeIf { it.isNotEmpty() } }.flatten()
            .filterIsInstance<RecyclerView>().first()
        until("the home feed") { (feed.adapter?.itemCount ?: 0) > 3 }
        return feed
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun theReadTabShowsTheChannelsTopTabsAndASectionTabShowsItsFeed() = StartHost().use { host ->
        val activity = host.home()
        val main = activity.screen as MainFragment
        val tabs = main.binding.tabLayout
        assertEquals(listOf("Home", "India", "Sports", "Videos", "Photos", "Podcasts", "Reels", "Uncut", "Uncut: the long interview", "In brief"),
            (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        // each tab shows its whole title (the strip scrolls)
        for (i in 0 until tabs.tabCount) {
            val title = (tabs.getTabAt(i)!!.view as ViewGroup).children.filterIsInstance<TextView>().first()
            assertEquals(0, title.layout.getEllipsisCount(0))
        }
        // the home tab's feed scrolls down through every row (the photo slider among them), and a row's View all, and a
        // podcast show's Full playlist card, open their listing (the feed is drawn anew on the way back)
        fun below(view: View) = generateSequence(listOf(view)) { level ->
            level.filterIsInstance<ViewGroup>().flatMap { it.children.toList() }.takeIf { it.isNotEmpty() } }.flatten()
        fun feed() = below((activity.screen as MainFragment).childFragmentManager.findFragmentByTag("f0")!!.requireView())
            .filterIsInstance<RecyclerView>().first()
        fun shown(id: Int) = below(feed()).firstOrNull { it.id == id && it.isShown }
        host.until("the home feed") { (feed().adapter?.itemCount ?: 0) > 3 }
        var found = -1
        var playlist = -1
        for (row in 0 until feed().adapter!!.itemCount) {
            feed().scrollToPosition(row)
            host.runFor(200)
            if (found < 0 && shown(R.id.view_all) != null) found = row
            if (playlist < 0 && shown(R.id.cvFullPlayList) != null) playlist = row
        }
        for ((row, control) in listOf(found to R.id.view_all, playlist to R.id.cvFullPlayList)) {
            host.until("the home feed") { (feed().adapter?.itemCount ?: 0) > row }
            feed().scrollToPosition(row)
            host.runFor(300)
            Touch.tap(shown(control)!!)
            host.runFor(500)
            assertEquals(R.id.viewAllFragment, activity.destination)
            activity.onBackPressed()
            host.runFor(500)
        }
        val read = activity.screen as MainFragment
        Touch.tap(read.binding.tabLayout.getTabAt(2)!!.view)
        host.runFor(1000)
        val sports = read.childFragmentManager.findFragmentByTag("f2") as CommonSectionFragment
        host.until("the section's row") { texts(sports.requireView()).containsAll(listOf("Sports", "Home side wins the test series")) }
    }

    @Test
    fun aLiveBlogShowsItsEntriesNewestFirstWithTheHighlights() = StartHost().use { host ->
        val activity = host.home()
        host.open(activity, Section().apply { id = "1006"; news_type = "quote" })
        val blog = activity.screen as LiveBlogFragment
        host.until("the blog's title") { blog.binding.titleLbnews.text.toString() == "Live: the final day of the series" }
        host.runFor(300)
        assertTrue(blog.binding.titleLbnews.getGlobalVisibleRect(android.graphics.Rect()))
        val entries = shadowOf(blog.binding.webviewLbContent).lastLoadDataWithBaseURL.data
        val times = listOf("11:40", "10:15", "09:05").map { entries.indexOf(it) }
        assertTrue(entries, times.all { it >= 0 } && times == times.sorted())
        assertTrue(shadowOf(blog.binding.webviewContentBackground).lastLoadDataWithBaseURL.data.contains("<li>Captain reaches his century</li>"))
    }

    @Test
    fun aGalleryListsItsPhotosAndTheSliderPagesThem() = StartHost().use { host ->
        val activity = host.home()
        host.open(activity, Section().apply { id = "3001"; news_type = "gallery" })
        val gallery = activity.screen as GalleryDetailFragment
        val list = gallery.binding.recyclerviewPhotoListing.recyclerviewList
        host.until("the photos") { (list.adapter?.itemCount ?: 0) > 0 }
        assertEquals(8, list.adapter!!.itemCount)
        assertTrue(texts(list).contains("Photo 1 of the metro line"))
        assertTrue(gallery.binding.titlePgDetail.getGlobalVisibleRect(android.graphics.Rect()))

        // the slider over the gallery's photos, a screen of the DI graph, moves to the next photo by itself
        val photos = (ViewModelProvider(gallery)[GalleryDetailViewModel::class.java].apiResponse.value as NetworkResult<*>)
            .data as GalleryDetail
        val slider = PhotoSliderPagerFragment().apply { arguments = bundleOf("slideshow_data" to photos.response.gallery_images) }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, slider).commitNow()
        assertEquals(8, slider.binding.viewPagerPhotoSlider.adapter!!.itemCount)
        host.runFor(5500)
        val shown = slider.binding.viewPagerPhotoSlider.currentItem
        assertTrue(shown > 0)
        assertTrue(texts(slider.binding.viewPagerPhotoSlider).contains("Photo ${shown + 1} of the metro line"))
    }

    @Test
    fun searchListsAQuerysArticlesAndRefusesAnEmptyQuery() = StartHost().use { host ->
        val activity = host.home()
        Touch.tap(activity.findViewById<View>(R.id.top_search)!!)
        host.runFor(500)
        val search = activity.screen as SearchFragment
        val list = search.binding.recyclerviewSearch.recyclerviewList
        search.binding.searchView.setQuery("  ", true)
        host.runFor(1000)
        assertEquals(null, list.adapter)
        search.binding.searchView.setQuery("metro", true)
        host.until("the results") { list.adapter != null }
        assertEquals(2, list.adapter!!.itemCount)
    }

    @Test
    fun aBulletNewsRowOpensThePagerOfItsItems() = StartHost().use { host ->
        val activity = host.home()
        val feed = host.homeFeed(activity.screen as MainFragment)
        feed.scrollToPosition(feed.adapter!!.itemCount - 1)
        host.runFor(300)
        val row = (0 until feed.childCount).map { feed.getChildViewHolder(feed.getChildAt(it)) }.filterIsInstance<BulletNewsVH>().single()
        Touch.tap(row.itemView)
        host.runFor(500)
        val pager = activity.navHost.childFragmentManager.fragments.filterIsInstance<BulletNewsPager>().single()
        // the pager asks the row's URL as it is: no PAGE or LIMIT left to fill
        assertFalse(pager.requireArguments().getString("data")!!.contains(Regex("PAGE|LIMIT")))
        host.until("the bullet items") { pager.getNewsList().isNotEmpty() }
        assertEquals(listOf("1301", "1302"), pager.getNewsList().map { it.id })
        pager.showNextPage()
        host.runFor(500)
        assertEquals(1, pager.requireView().findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.viewPagerBulletNews)!!.currentItem)
    }

    @Test
    fun aWebItemOpensThePageAtItsUrl() = StartHost().use { host ->
        val activity = host.home()
        val url = "${host.server.url()}/about"
        host.open(activity, Section().apply { id = "9001"; news_type = "web"; ifame_url = url })
        assertEquals(R.id.webpage_fragment, activity.destination)
        assertEquals(url, shadowOf((activity.screen as WebPageFragment).binding.webView).lastLoadedUrl)
    }
}
