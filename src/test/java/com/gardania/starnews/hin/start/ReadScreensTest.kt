/*
 * Exercises the Read screens of the home activity: the home feed's rows, the top tabs, the reels
 * strip, the news, live blog, gallery and web detail screens, search, and the bullet-news pager.
 * Most tests start through home, which sets up a returning user, launches, and waits for the Read
 * tab's top tabs. open then goes to an item through AppNavigatorImpl. The helpers reach views the
 * way a reader meets them. homeFeed finds the feed under the home page, and firstRow scrolls until
 * a holder of a given type is bound. toMiddle and swipeLeft move views with scrolls and touch
 * events, and type sends key events.
 */
package com.gardania.starnews.hin.start

import android.os.Looper
import android.os.SystemClock
import android.view.KeyCharacterMap
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.breakingnews.SectionRowViewHolder2
import app.breakingnews.SectionViewHolder2
import app.home.holder.SliderHolder
import com.gardania.starnews.hin.R
import com.gardania.starnews.hin.Touch
import com.gardania.starnews.hin.adapters.viewholders.BulletNewsVH
import com.gardania.starnews.hin.model.GalleryDetail
import com.gardania.starnews.hin.navigator.AppNavigatorImpl
import com.gardania.starnews.hin.network.model.Section
import com.gardania.starnews.hin.network.retrofit.NetworkResult
import com.gardania.starnews.hin.ui.HomeActivity
import com.gardania.starnews.hin.ui.WebPageFragment
import com.gardania.starnews.hin.ui.bulletnews.BulletNewsFragment
import com.gardania.starnews.hin.ui.bulletnews.BulletNewsPager
import com.gardania.starnews.hin.ui.commonsection.CommonSectionFragment
import com.gardania.starnews.hin.ui.detailPages.gallery.GalleryDetailFragment
import com.gardania.starnews.hin.ui.detailPages.gallery.GalleryDetailViewModel
import com.gardania.starnews.hin.ui.detailPages.galleryslider.PhotoSliderPagerFragment
import com.gardania.starnews.hin.ui.detailPages.news.NewsDetailFragment
import com.gardania.starnews.hin.ui.home.MainFragment
import com.gardania.starnews.hin.ui.liveblog.LiveBlogFragment
import com.gardania.starnews.hin.ui.quateto.FragmentQuateTo
import com.gardania.starnews.hin.ui.quateto.QuateToPlayerFragment
import com.gardania.starnews.hin.ui.search.SearchFragment
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.nio.file.Files

/** Scrolls [list] until [view], a view it holds, is in the middle of the window (the window is small: 320×470). */
fun StartHost.toMiddle(list: RecyclerView, view: View) {
    // getLocationInWindow fills at with the view's x and y in the window.
    val at = IntArray(2).also { view.getLocationInWindow(it) }
    // The scroll distance is the view's centre minus the window's centre. A 100-pixel view at y
    // 400 in a 470-pixel window gives 400 + 50 - 235 = 215 pixels down; a negative result scrolls
    // up.
    list.scrollBy(0, at[1] + view.height / 2 - list.rootView.height / 2)
    // Lets the scroll and any rebinding run before the caller reads or taps the view.
    runFor(300)
}

/** The Read detail screens, opened from the home screen as the app opens them, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class ReadScreensTest {

    private fun StartHost.home(): HomeActivity {
        returningUser()
        return launch().get().also { afterSplash(it) }
            .also { until("the channel's top tabs") { ((it.screen as? MainFragment)?.binding?.tabLayout?.tabCount ?: 0) > 0 } }
    }

    private fun StartHost.open(activity: HomeActivity, item: Section) {
        // The app's navigator picks the screen from the item's news_type, so open reaches the same
        // screen as an in-app tap on that item.
        AppNavigatorImpl(activity).navigateTo(item, false)
        runFor(500)
    }

    /** The Read tab's home feed, once its rows are in. */
    private fun StartHost.homeFeed(main: MainFragment): RecyclerView {
        until("the home page") { main.childFragmentManager.findFragmentByTag("f0")?.view != null } // back from a story, it comes again
        // A breadth-first walk: each level is the children of the previous level's ViewGroups, and
        // the walk stops at an empty level. The first RecyclerView met is the shallowest one, so a
        // row's inner list is never picked over the feed.
        val feed = generateSequence(listOf<View>(main.childFragmentManager.findFragmentByTag("f0")!!.requireView())) { level ->
            level.filterIsInstance<ViewGroup>().flatMap { it.children.toList() }.takeIf { it.isNotEmpty() } }.flatten()
            .filterIsInstance<RecyclerView>().first()
        // The feed counts as loaded once its adapter holds more than three items.
        until("the home feed") { (feed.adapter?.itemCount ?: 0) > 3 }
        return feed
    }

    /** The feed's first row of type [T], scrolled to as a reader scrolls the feed. */
    private inline fun <reified T : RecyclerView.ViewHolder> StartHost.firstRow(feed: RecyclerView): T? {
        // Scrolls to one position at a time, up to the item count read when the loop starts. It
        // returns the first attached holder of type T, or null if none was bound. reified is what
        // lets filterIsInstance check T.
        for (n in 0 until feed.adapter!!.itemCount) {
            feed.scrollToPosition(n)
            // Gives the scroll time to bind holders before the children are read.
            runFor(200)
            (0 until feed.childCount).map { feed.getChildViewHolder(feed.getChildAt(it)) }.filterIsInstance<T>().firstOrNull()?.let { return it }
        }
        return null
    }

    /**
     * Collects every TextView's text in tree order, including hidden and blank ones.
     */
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
        // The top tabs must match the channel's sections exactly, in this order.
        assertEquals(listOf("Home", "India", "Sports", "Videos", "Photos", "Podcasts", "Reels", "Uncut", "Uncut: the long interview", "In brief"),
            (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        // each tab shows its whole title (the strip scrolls)
        for (i in 0 until tabs.tabCount) {
            val title = (tabs.getTabAt(i)!!.view as ViewGroup).children.filterIsInstance<TextView>().first()
            assertEquals(0, title.layout.getEllipsisCount(0))
        }
        // the home tab's feed scrolls down through every row (the photo slider among them), each control of a row shown
        // with a size and a word; a row's View all, and a podcast show's Full playlist card, open their listing, a reel
        // of the reels row the shorts (the feed is drawn anew on the way back)
        fun below(view: View) = generateSequence(listOf(view)) { level ->
            level.filterIsInstance<ViewGroup>().flatMap { it.children.toList() }.takeIf { it.isNotEmpty() } }.flatten()
        // Looked up again on each call, because the home page and its feed are drawn anew after
        // each back press, which would leave a held reference stale.
        fun feed() = below((activity.screen as MainFragment).childFragmentManager.findFragmentByTag("f0")!!.requireView())
            .filterIsInstance<RecyclerView>().first()
        // Returns the first view, in breadth-first order, with the id that is currently shown.
        fun shown(id: Int) = below(feed()).firstOrNull { it.id == id && it.isShown }
        host.until("the home feed") { (feed().adapter?.itemCount ?: 0) > 3 }
        // -1 means not yet found. Each variable keeps the first row index where its control shows.
        var found = -1
        var playlist = -1
        var reels = -1
        // The loop's bound is the item count read once at the start, while feed() is looked up
        // again on every pass.
        for (row in 0 until feed().adapter!!.itemCount) {
            feed().scrollToPosition(row)
            host.runFor(200)
            // Checks every visible control of the current screenful after each scroll step.
            Touch.assertControlsShow(feed(), false)
            if (found < 0 && shown(R.id.view_all) != null) found = row
            if (playlist < 0 && shown(R.id.cvFullPlayList) != null) playlist = row
            if (reels < 0 && shown(R.id.tvShortsContent) != null) reels = row
        }
        // Each triple gives the row that showed the control, the control's id, and the destination
        // its tap must reach.
        for ((row, control, screen) in listOf(Triple(found, R.id.view_all, R.id.viewAllFragment),
                Triple(playlist, R.id.cvFullPlayList, R.id.viewAllFragment), Triple(reels, R.id.tvShortsContent, R.id.navigation_shorts))) {
            // Waits until the redrawn feed holds the row again before scrolling to it.
            host.until("the home feed") { (feed().adapter?.itemCount ?: 0) > row }
            feed().scrollToPosition(row)
            host.runFor(300)
            host.toMiddle(feed(), shown(control)!!)
            // The control is looked up again after toMiddle, because the scroll can rebind it to
            // another view.
            Touch.tap(shown(control)!!)
            host.runFor(500)
            assertEquals(screen, activity.destination)
            // Back after each tap, so the next control starts from the Read tab.
            activity.onBackPressed()
            host.runFor(500)
        }
        val read = activity.screen as MainFragment
        // Tab 2 is Sports in the order checked above.
        Touch.tap(read.binding.tabLayout.getTabAt(2)!!.view)
        host.runFor(1000)
        // containsAll requires both the section name and a story title among the page's texts;
        // "f2" is the pager's tag for the page at that position.
        host.until("the section's row") { // the page as the pager shows it (the tabs, asked again on the way back, may re-add it)
            (read.childFragmentManager.findFragmentByTag("f2") as? CommonSectionFragment)?.view
                ?.let { texts(it).containsAll(listOf("Sports", "Home side wins the test series")) } == true
        }
    }

    @Test
    fun aReelOfTheStripAboveTheFeedPlaysOnTheWatchScreen() = StartHost().use { host ->
        val activity = host.home()
        val strip = (activity.screen as MainFragment).binding.topRecyclerView
        // More than one child ensures that index 1, the second reel, exists.
        host.until("the reels strip") { strip.isShown && strip.childCount > 1 }
        val reel = strip.getChildAt(1).findViewById<ImageView>(R.id.mainImageView)!!
        // The tap waits until the thumbnail is a decoded bitmap.
        host.until("the reel's thumbnail") { reel.drawable is android.graphics.drawable.BitmapDrawable }
        Touch.tap(reel)
        host.runFor(500)
        assertEquals(R.id.navigation_watch, activity.destination)
        // the pager's first page is the tapped reel's, and its player plays
        val watch = activity.screen as FragmentQuateTo
        val pages = watch.binding.reelsVideos.getChildAt(0) as RecyclerView
        var page: QuateToPlayerFragment? = null
        host.until("the first page") {
            // The page at adapter position 0 is matched to its fragment by the fragment view's
            // parent.
            val first = pages.findViewHolderForAdapterPosition(0)?.itemView
            page = watch.childFragmentManager.fragments.filterIsInstance<QuateToPlayerFragment>().firstOrNull { first != null && it.view?.parent === first }
            page != null
        }
        // The second reel of the strip must be the pager's first page, so the pager starts at the
        // tapped reel.
        assertEquals("Reel: kites over the old city", page!!.binding.tvShortTitle.text.toString())
        // Either playing or a position past zero passes; with no player yet, the check keeps
        // waiting.
        host.until("the reel to play") { page!!.binding.playerView.player?.let { it.isPlaying || it.currentPosition > 0 } == true }
    }

    @Test
    fun theTopStoriesRowOpensItsStoryAtTheCardAndItsSectionAtViewAll() = StartHost().use { host ->
        host.returningUser("english") // its home holds the World section's top-stories row
        val activity = host.launch().get().also { host.afterSplash(it) }
        /** The row's control [id], scrolled to the middle of the window as a reader scrolls the feed. */
        fun control(id: Int): View {
            // homeFeed and firstRow run again on each call, so the call after back works on the
            // redrawn feed.
            val feed = host.homeFeed(activity.screen as MainFragment)
            val row = host.firstRow<SectionRowViewHolder2>(feed)
            Touch.assertControlsShow(row!!.itemView, false)
            return row.itemView.findViewById<View>(id)!!.also { host.toMiddle(feed, it) }
        }
        Touch.tap(control(R.id.card_view))
        host.until("the story") { (activity.screen as? NewsDetailFragment)?.binding?.titleNewsDetail?.text?.toString() == "Leaders meet for the climate summit" }
        // its author and date under the headline (the item's 2026-12-15 10:00)
        assertEquals("World desk | 15-Dec-2026 10:00 AM", (activity.screen as NewsDetailFragment).binding.detailActions.timeText.text.toString())
        activity.onBackPressed()
        host.runFor(500)
        Touch.tap(control(R.id.view_all))
        host.runFor(500)
        assertEquals(R.id.viewAllFragment, activity.destination)
        // The listing must show the same story that the card opened.
        host.until("the section's stories") { "Leaders meet for the climate summit" in texts(activity.screen!!.requireView()) }
    }

    @Test
    fun thePhotosRowsSliderShowsItsGalleryOnce() = StartHost().use { host ->
        val activity = host.home()
        val slider = host.firstRow<SliderHolder>(host.homeFeed(activity.screen as MainFragment))
        // the row's one gallery is one page, not repeated
        assertEquals(1, slider!!.itemView.findViewById<ViewPager2>(R.id.home_news_slider_viewpager)!!.adapter!!.itemCount)
    }

    @Test
    fun aRowsViewAllOpensItsListingOnAHolderReusedFromARowWithoutOne() {
        // a long Hindi feed: a Topics row of categories (no listing, so no View all), then thirty rows of stories
        val data = Files.createTempDirectory("feed").toFile().also { File("stubs/server/data").copyRecursively(it) }
        val sections = JsonParser.parseString(File(data, "sections.json").readText()).asJsonArray
        val items = JsonParser.parseString(File(data, "articles.json").readText()).asJsonArray
        // The first sports story is the template for every added item.
        val story = items.map { it.asJsonObject }.first { it["section"].asString == "sports" }
        // n runs from 0 to 30, giving 31 sections: row0 titled Topics, then Row 1 to Row 30, all
        // with the news_slider design.
        for (n in 0..30) {
            sections.add(JsonObject().apply { addProperty("slug", "row$n"); addProperty("title", if (n == 0) "Topics" else "Row $n")
                addProperty("channel", "hindi"); addProperty("design", "news_slider") })
            // Three copies per row, with ids 90000 + n * 10 + i, so Row 3's items are 90030, 90031
            // and 90032. Only row0's items are marked as categories.
            for (i in 0..2) items.add(story.deepCopy().apply { addProperty("id", "${90000 + n * 10 + i}"); addProperty("section", "row$n")
                if (n == 0) addProperty("news_type", "category") })
        }
        File(data, "sections.json").writeText(sections.toString())
        File(data, "articles.json").writeText(items.toString())
        StartHost(data).use { host ->
            val activity = host.home()
            val feed = host.homeFeed(activity.screen as MainFragment)
            // scrolled as a finger scrolls, the holder that showed Topics comes back for a row further down
            val topics = mutableSetOf<SectionViewHolder2>()
            var reused: SectionViewHolder2? = null
            // Scrolls 100 pixels at a time until a reused holder turns up or the feed can't scroll
            // further down.
            while (reused == null && feed.canScrollVertically(1)) {
                feed.scrollBy(0, 100)
                host.runFor(100)
                for (holder in (0 until feed.childCount).map { feed.getChildViewHolder(feed.getChildAt(it)) }.filterIsInstance<SectionViewHolder2>()) {
                    val title = holder.binding.includeHeader.tvHeaderTitle.text.toString()
                    // A holder counts as reused when it was once seen titled Topics and now shows
                    // a "Row " title.
                    if (title == "Topics") topics += holder else if (title.startsWith("Row ") && holder in topics) reused = holder
                }
            }
            val viewAll = checkNotNull(reused) { "no holder that showed Topics came back for a row further down" }.binding.includeHeader.viewAll
            host.toMiddle(feed, viewAll)
            Touch.tap(viewAll)
            host.runFor(500)
            assertEquals(R.id.viewAllFragment, activity.destination)
            // Every added row holds copies of the template story, so its listing must show that
            // title.
            host.until("the row's stories") { story["title"].asString in texts(activity.screen!!.requireView()) }
        }
        // Deletes the temporary copy after the host is closed.
        data.deleteRecursively()
    }

    @Test
    fun aLiveBlogShowsItsEntriesNewestFirstWithTheHighlights() = StartHost().use { host ->
        val activity = host.home()
        host.open(activity, Section().apply { id = "1006"; news_type = "quote" })
        val blog = activity.screen as LiveBlogFragment
        host.until("the blog's title") { blog.binding.titleLbnews.text.toString() == "Live: the final day of the series" }
        host.runFor(300)
        // getGlobalVisibleRect returns true only if some part of the title is on screen.
        assertTrue(blog.binding.titleLbnews.getGlobalVisibleRect(android.graphics.Rect()))
        // The entries come from the HTML last handed to the WebView's loadDataWithBaseURL, read
        // through its shadow.
        val entries = shadowOf(blog.binding.webviewLbContent).lastLoadDataWithBaseURL.data
        // indexOf gives -1 for a missing time. Ascending positions mean 11:40 comes before 10:15,
        // which comes before 09:05, so the newest entry is first.
        val times = listOf("11:40", "10:15", "09:05").map { entries.indexOf(it) }
        assertTrue(entries, times.all { it >= 0 } && times == times.sorted())
        // The highlights are checked in the second WebView as list items.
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
        // commitNow adds the slider over the content before returning, so its binding can be read
        // at once.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, slider).commitNow()
        assertEquals(8, slider.binding.viewPagerPhotoSlider.adapter!!.itemCount)
        // Lets five and a half seconds pass; by then the slider must have moved past page 0 by
        // itself.
        host.runFor(5500)
        val shown = slider.binding.viewPagerPhotoSlider.currentItem
        assertTrue(shown > 0)
        // Captions count from 1, so currentItem 2 must show Photo 3.
        assertTrue(texts(slider.binding.viewPagerPhotoSlider).contains("Photo ${shown + 1} of the metro line"))
    }

    @Test
    fun aGallerysPhotoIsAsWideAsTheScreen() = StartHost().use { host ->
        val activity = host.home()
        host.open(activity, Section().apply { id = "3001"; news_type = "gallery" })
        val list = (activity.screen as GalleryDetailFragment).binding.recyclerviewPhotoListing.recyclerviewList
        host.until("the photos") { list.childCount > 0 }
        val photo = list.getChildAt(0).findViewById<View>(R.id.iv_card_small_image)!!
        // The first photo's width must equal the root view's width.
        assertEquals(list.rootView.width, photo.width)
    }

    /** Types [text] as a keyboard does into the focused field, then its Enter. */
    private fun type(activity: HomeActivity, text: String) {
        // The virtual keyboard map turns each character into key events. A separate Enter down and
        // up pair is added to submit the query.
        val keys = KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD).getEvents(text.toCharArray()).toList() +
            listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP).map { KeyEvent(it, KeyEvent.KEYCODE_ENTER) }
        keys.forEach { activity.dispatchKeyEvent(it) }
        // Runs the main looper until idle, so the handlers the keys set off run before the test
        // reads the results.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun searchListsAQuerysArticlesAndRefusesAnEmptyQuery() = StartHost().use { host ->
        val activity = host.home()
        Touch.tap(activity.findViewById<View>(R.id.top_search)!!)
        host.runFor(500)
        val search = activity.screen as SearchFragment
        val list = search.binding.recyclerviewSearch.recyclerviewList
        // Tapping search_button opens the search field, so the typed keys reach it.
        Touch.tap(search.binding.searchView.findViewById(R.id.search_button)!!)
        type(activity, "  ")
        host.runFor(1000)
        // After a blank query the list has no adapter, so no search was started.
        assertEquals(null, list.adapter)
        // a second search typed over the first's: the field stays above the first's results
        for ((query, titles) in listOf("metro" to listOf("New metro line opens to the public", "Photos: the metro line in pictures"),
                "monsoon" to listOf("Monsoon reaches the capital early", "Video: monsoon clouds over the city"))) {
            // search_close_btn clears the field before each query.
            Touch.tap(search.binding.searchView.findViewById(R.id.search_close_btn)!!)
            type(activity, query)
            host.until("the results of $query") { texts(list).containsAll(titles) }
            // Each query must give exactly its two titles.
            assertEquals(2, list.adapter!!.itemCount)
            // The field must still be on screen above the first query's results.
            assertTrue(search.binding.searchView.getGlobalVisibleRect(android.graphics.Rect()))
        }
    }

    @Test
    fun aBulletNewsRowOpensThePagerOfItsItems() = StartHost().use { host ->
        val activity = host.home()
        val feed = host.homeFeed(activity.screen as MainFragment)
        // Scrolls to the feed's last item, where the bullet row is expected.
        feed.scrollToPosition(feed.adapter!!.itemCount - 1)
        host.runFor(300)
        // single requires exactly one bullet row among the attached holders.
        val row = (0 until feed.childCount).map { feed.getChildViewHolder(feed.getChildAt(it)) }.filterIsInstance<BulletNewsVH>().single()
        Touch.tap(row.itemView)
        host.runFor(500)
        // The pager is found among the nav host's fragments, and there must be exactly one.
        val pager = activity.navHost.childFragmentManager.fragments.filterIsInstance<BulletNewsPager>().single()
        // the pager asks the row's URL as it is: no PAGE or LIMIT left to fill
        assertFalse(pager.requireArguments().getString("data")!!.contains(Regex("PAGE|LIMIT")))
        host.until("the bullet items") { pager.getNewsList().isNotEmpty() }
        // The items must be the row's two items, in order.
        assertEquals(listOf("1301", "1302"), pager.getNewsList().map { it.id })
        // the coach mark tells how to page; once touched, a swipe left shows the next item
        host.runFor(500)
        Touch.assertControlsShow(pager.requireView(), false)
        // Tapping the coach mark comes before the swipe.
        Touch.tap(pager.requireView().findViewById(R.id.container_bullet_coachmark)!!)
        val items = pager.requireView().findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.viewPagerBulletNews)!!
        swipeLeft(items)
        host.runFor(500)
        assertEquals(1, items.currentItem)
        // the item's share and View all (which closes the pager)
        val page = pager.childFragmentManager.findFragmentByTag("f1") as BulletNewsFragment
        Touch.assertControlsShow(page.requireView(), false)
        Touch.tap(page.binding.imgShareBulletNews)
        // The share tap must start a chooser intent, which Robolectric records as the next started
        // activity.
        assertEquals(android.content.Intent.ACTION_CHOOSER, shadowOf(activity).nextStartedActivity?.action)
        Touch.tap(page.binding.labelViewAll)
        host.runFor(500)
        // After View all, no BulletNewsPager may remain among the nav host's fragments.
        assertTrue(activity.navHost.childFragmentManager.fragments.none { it is BulletNewsPager })
    }

    /** A finger drawn from right to left across [view]. */
    private fun swipeLeft(view: View) {
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val y = at[1] + view.height / 2f
        val start = SystemClock.uptimeMillis()
        for (step in 0..6) {
            val action = when (step) { 0 -> MotionEvent.ACTION_DOWN; 6 -> MotionEvent.ACTION_UP; else -> MotionEvent.ACTION_MOVE }
            // Seven events, 10 ms apart. x starts at 90% of the view's width and drops 13% per
            // step to 0.9 - 6 * 0.13 = 12%, so a 320-pixel view is crossed from 288 to about 38
            // pixels, with y fixed at the view's middle.
            val event = MotionEvent.obtain(start, start + step * 10L, action, at[0] + view.width * (0.9f - step * 0.13f), y, 0)
            // The events are sent to the root view in window coordinates, so normal touch dispatch
            // reaches the pager.
            view.rootView.dispatchTouchEvent(event)
            // recycle returns each event to MotionEvent's pool once it is dispatched.
            event.recycle()
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun aWebItemOpensThePageAtItsUrl() = StartHost().use { host ->
        val activity = host.home()
        val url = "${host.server.url()}/about"
        // The address goes in the item's ifame_url, with news_type web.
        host.open(activity, Section().apply { id = "9001"; news_type = "web"; ifame_url = url })
        assertEquals(R.id.webpage_fragment, activity.destination)
        // The WebView's last loaded URL, read through its shadow, must be the item's address.
        assertEquals(url, shadowOf((activity.screen as WebPageFragment).binding.webView).lastLoadedUrl)
    }
}
