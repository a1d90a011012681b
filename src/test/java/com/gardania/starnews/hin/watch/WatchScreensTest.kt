/*
 * Drives the home activity through a StartHost to check the watch and listen screens. Each test
 * opens the app as a returning "hindi" user and waits out the splash. It then reaches a screen by
 * a bottom-bar tap, by navigation, or by adding a fragment directly. It polls with until, or runs
 * the looper with runFor, until the views or the player reach the expected state. Expected titles,
 * ids and stream paths come from the JSON files under stubs/server/data that the host's server
 * serves. One test copies that directory and rewrites a feed path so that feed's request fails.
 */
package com.gardania.starnews.hin.watch

import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.webkit.ValueCallback
import android.webkit.WebView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.FragmentNavigator
import app.breakingnews.SectionViewHolder2
import app.breakingnews.ShowCardViewHolder
import app.listeners.OnAdvanceListener
import com.gardania.starnews.hin.DeviceAudioTrack
import com.gardania.starnews.hin.R
import com.gardania.starnews.hin.Touch
import com.gardania.starnews.hin.model.quateto.QuateToModel
import com.gardania.starnews.hin.network.model.Section
import com.gardania.starnews.hin.start.StartHost
import com.gardania.starnews.hin.start.afterSplash
import com.gardania.starnews.hin.start.bottomBar
import com.gardania.starnews.hin.start.destination
import com.gardania.starnews.hin.start.navHost
import com.gardania.starnews.hin.start.screen
import com.gardania.starnews.hin.ui.HomeActivity
import com.gardania.starnews.hin.ui.listen.PodcastFragment
import com.gardania.starnews.hin.ui.listen.PodcastViewAllFragment
import com.gardania.starnews.hin.ui.quateto.FragmentQuateTo
import com.gardania.starnews.hin.ui.quateto.QuateToPlayerFragment
import com.gardania.starnews.hin.ui.quateto.WatchYoutubeFragment
import com.gardania.starnews.hin.ui.uncut.UncutShowListingFragment
import com.gardania.starnews.hin.utils.youtube.JavaScript
import com.gardania.starnews.hin.utils.youtube.JavaScriptInterface
import com.google.gson.Gson
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowWebView
import java.io.File
import java.nio.file.Files
import kotlin.concurrent.thread

/** The watch screens as the home screen opens them, through the DI graph, against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class WatchScreensTest {

    /**
     * returningUser sets up the host before launch, so the order matters. The activity is returned
     * only after afterSplash has run on it, and callers start from the screen that follows the
     * splash.
     */
    private fun StartHost.home(): HomeActivity {
        returningUser("hindi")
        val activity = launch().get()
        afterSplash(activity)
        return activity
    }

    /**
     * The watch screen's child fragment manager can hold more than one QuateToPlayerFragment. Only
     * a resumed one is taken, and the poll repeats until FragmentQuateTo is the current screen and
     * such a page exists.
     */
    private fun StartHost.watchTab(activity: HomeActivity): QuateToPlayerFragment {
        Touch.tap(activity.bottomBar.findViewById<View>(R.id.navigation_watch)!!)
        var page: QuateToPlayerFragment? = null
        until("the reel's page") {
            page = (activity.screen as? FragmentQuateTo)?.childFragmentManager?.fragments
                ?.filterIsInstance<QuateToPlayerFragment>()?.firstOrNull { it.isResumed }
            page != null
        }
        return page!!
    }

    /**
     * commitNow builds the fragment's view before returning, so binding is usable straight away.
     * runFor(200) then lets the page's posted work run.
     */
    private fun StartHost.show(activity: HomeActivity, page: Fragment) {
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        runFor(200)
    }

    @Test
    @Config(shadows = [DeviceAudioTrack::class]) // the reel's clip plays at a device's pace
    fun watchTabShowsTheReelAndStoresItsLikeAndBell() = StartHost().use { host ->
        val activity = host.home()
        val page = host.watchTab(activity)
        assertEquals("Reel: the winning shot", page.binding.tvShortTitle.text.toString())
        // isShown and a non-zero height together prove the title is laid out on screen, not just
        // bound with text.
        assertTrue(page.binding.tvShortTitle.isShown && page.binding.tvShortTitle.height > 0)
        // the reel plays the stream its row carries
        val stream = JsonParser.parseString(File("stubs/server/data/articles.json").readText()).asJsonArray
            .map { it.asJsonObject }.first { it["id"].asString == "5001" }["stream_url"].asString.replace("{server}", host.server.url())
        // The player is read through a lambda so that each poll sees whatever player the view
        // holds at that moment, including one set after the page appeared.
        val player = { page.binding.playerView.player }
        // stream is the stream_url of row 5001 in articles.json, with {server} swapped for the
        // server's URL, so it matches the URI the player actually loads.
        host.until("the reel's stream") { player()?.currentMediaItem?.localConfiguration?.uri?.toString() == stream }
        // Passing 500 ms and then 1000 ms beyond the sampled position shows playback keeps
        // advancing. For example, from = 620 needs a later position above 1620.
        host.until("the reel to play") { player()!!.currentPosition > 500 }
        val from = player()!!.currentPosition
        host.until("the reel to play on") { player()!!.currentPosition > from + 1000 }
        // a first visit shows how to swipe until the reader closes it
        Touch.tap((activity.screen as FragmentQuateTo).binding.ivClose)
        // Both taps must leave their views selected. Those states are what the second page below
        // has to read back.
        Touch.tap(page.binding.ivWatchLike)
        Touch.tap(page.binding.ivWatchNotifications)
        host.until("the like and the bell") { page.binding.ivWatchLike.isSelected && page.binding.ivWatchNotifications.isSelected }
        // its share offers the reel's page
        Touch.tap(page.binding.ivWatchShare)
        // The share starts a wrapper intent whose EXTRA_INTENT holds the actual send intent, so
        // the text is read from that inner intent.
        val shared = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("/article/5001"))

        // another page for the same reel reads both back from Room
        val model = Gson().fromJson("""{"id":"5001","news_type":"reel"}""", QuateToModel::class.java)
        // The model carries only the id and type, so any selected like or bell on this page can
        // only come from stored state. The listener does nothing because advancing is not under
        // test.
        val again = QuateToPlayerFragment.newInstance(model, 0, object : OnAdvanceListener {
            override fun onAdvance() = Unit
        }, "watch")
        host.show(activity, again)
        host.until("the stored like and bell") { again.binding.ivWatchLike.isSelected && again.binding.ivWatchNotifications.isSelected }
    }

    @Test
    fun aListenTabShowCardListsTheShowsEpisodes() = StartHost().use { host ->
        val activity = host.home()
        Touch.tap(activity.bottomBar.findViewById<View>(R.id.navigation_podcast)!!)
        host.until("the listen tab") { (activity.screen as? PodcastFragment)?.isResumed == true }
        val rows = (activity.screen as PodcastFragment).binding.recyclerBinding.recyclerviewList
        var card: View? = null
        // The outer list's row 0 is a SectionViewHolder2 holding its own RecyclerView of show
        // cards. Both adapters fill asynchronously, so the safe-cast chain stays null until both
        // levels have bound.
        host.until("the show cards") {
            val shows = (rows.findViewHolderForAdapterPosition(0) as? SectionViewHolder2)?.binding?.recyclerView
            card = (shows?.findViewHolderForAdapterPosition(0) as? ShowCardViewHolder)?.itemView
            card != null
        }
        Touch.tap(card!!)
        // Tapping a show card must lead to PodcastViewAllFragment becoming the resumed screen.
        host.until("the show's episodes") { (activity.screen as? PodcastViewAllFragment)?.isResumed == true }
        val episodes = (activity.screen as PodcastViewAllFragment).binding.recyclerView.recyclerviewList
        // The episode row's description must match the first episode's text in the served data.
        host.until("the first episode") {
            episodes.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<TextView>(R.id.tv_podcast_viewall_description)
                ?.text?.toString() == "Podcast: the week in news"
        }
    }

    @Test
    fun aListenTabWhoseFeedFailsDropsItsLoader() {
        // the channel's podcast feed is one the server does not serve, so its request fails
        val data = Files.createTempDirectory("podcasts").toFile().also { File("stubs/server/data").copyRecursively(it) }
        // The edit is made on a temporary copy, so the shared data directory that other tests
        // serve stays unchanged.
        val channels = File(data, "channels.json")
        // Only this one feed path is swapped for /feed/gone. Every other channel request still
        // succeeds, which isolates the failing podcast request.
        channels.writeText(channels.readText().replace("/feed/podcasts?design=news_slider_featured_podcast", "/feed/gone"))
        // StartHost(data) serves the edited copy instead of the default directory.
        StartHost(data).use { host ->
            val activity = host.home()
            Touch.tap(activity.bottomBar.findViewById<View>(R.id.navigation_podcast)!!)
            host.until("the listen tab") { (activity.screen as? PodcastFragment)?.isResumed == true }
            val loader = (activity.screen as PodcastFragment).binding.recyclerBinding.includeProgressbar.progressBar
            // The test passes once the progress bar is no longer shown after the failed request.
            // The 10 is passed to until as it stands.
            host.until("the loader to go", 10) { !loader.isShown }
        }
        // The copy is removed only after the host has closed.
        data.deleteRecursively()
    }

    /** A device's WebView, whose methods throw when called off the UI thread (as from its JavaScript bridge's thread). */
    @Implements(WebView::class)
    class UiThreadWebView : ShadowWebView() {
        /**
         * check throws IllegalStateException, naming the calling thread, whenever the current
         * looper is not the main one. Otherwise the call goes on to ShadowWebView, so
         * lastEvaluatedJavascript is still recorded.
         */
        @Implementation
        override fun evaluateJavascript(script: String?, callback: ValueCallback<String>?) {
            check(Looper.myLooper() == Looper.getMainLooper()) { "A WebView method was called on thread ${Thread.currentThread().name}" }
            super.evaluateJavascript(script, callback)
        }
    }

    @Test
    @Config(shadows = [UiThreadWebView::class])
    fun youtubeItemPageLoadsThePlayerPageAndItsVideo() = StartHost().use { host ->
        val activity = host.home()
        // hlsUrl carries the video id "yt5002" that the page is expected to load into the player.
        val item = Gson().fromJson("""{"id":"5002","news_type":"youtube","hlsUrl":"yt5002"}""", QuateToModel::class.java)
        val page = WatchYoutubeFragment.newInstance(item, 0)
        host.show(activity, page)

        val web = shadowOf(page.binding.webPlayer)
        // The player page must be loaded as data with the player API base URL, and its HTML must
        // equal what JavaScript.getVideoHTMLNew builds.
        assertEquals("https://www.youtube.com/player_api", web.lastLoadDataWithBaseURL.baseUrl)
        assertEquals(JavaScript.getVideoHTMLNew(), web.lastLoadDataWithBaseURL.data)
        // the page's script reports the player ready, on the bridge's thread: the item's video is loaded, then the stored
        // mute state set (the splash starts the YouTube player muted)
        thread { (web.getJavascriptInterface("Interface") as JavaScriptInterface).onPlayerReady() }.join()
        // The bridge call ran on another thread, so its WebView calls only happen once the main
        // looper runs. Under UiThreadWebView, any evaluateJavascript made directly on the bridge
        // thread would throw.
        host.runFor(100)
        // setMute(true) being the last script shows the mute was applied after the video was
        // loaded.
        assertEquals(JavaScript.setMute(true), web.lastEvaluatedJavascript)
        // the player page fills the page (Robolectric's WebView itself measures 0x0)
        assertTrue(page.binding.mainMediaFrame.width > 0 && page.binding.mainMediaFrame.height > 0)
        // The mute button toggles the stored state, so one tap must send setMute(false).
        Touch.tap(page.binding.ivYTMute)
        assertEquals(JavaScript.setMute(false), web.lastEvaluatedJavascript)
    }

    @Test
    @Config(shadows = [DeviceAudioTrack::class]) // the clip plays at a device's pace
    fun uncutShowPageListsTheShowThenItsEpisodesWhoseCardPlaysTheEpisode() = StartHost().use { host ->
        val activity = host.home()
        // detail_url points at the server's uncut-interview section, keeping the PAGE and LIMIT
        // tokens in the URL.
        val show = Gson().fromJson(
            """{"title":"Uncut: the long interview","detail_url":"${host.server.url()}/section/uncut-interview?page=PAGE&limit=LIMIT"}""",
            Section::class.java
        )
        // no destination of the nav graph names the page: it is added as one and opened, so its cards find the app's
        // NavController
        val nav = activity.navHost.navController
        // generateViewId gives an id that cannot collide with the resource ids already in the
        // graph. The new destination names the listing fragment class.
        val destination = nav.navigatorProvider.getNavigator(FragmentNavigator::class.java).createDestination()
            .setClassName(UncutShowListingFragment::class.java.name).apply { id = View.generateViewId() }
        nav.graph.addDestination(destination)
        // The show is passed under the "data" key, which is where the listing page reads its
        // section from.
        nav.navigate(destination.id, Bundle().apply { putParcelable("data", show) })
        host.runFor(200)
        // The cast holds only if navigate made the listing fragment the current screen during
        // runFor.
        val page = activity.screen as UncutShowListingFragment

        host.until("the episodes") { page.binding.uncutList.adapter != null }
        // the show's row, then its two episodes
        assertEquals(3, page.binding.uncutList.adapter!!.itemCount)
        // the first episode's card shows its title, and a touch on it plays the episode
        var card: View? = null
        // Adapter position 1 is the first episode. The poll also waits for its label to be shown
        // with the episode's title, not just for the holder to exist.
        host.until("the first episode's card") {
            card = page.binding.uncutList.findViewHolderForAdapterPosition(1)?.itemView
            card?.findViewById<TextView>(R.id.tv_item_card_small_label)?.let { it.isShown && it.text.toString() == "Uncut, part one: the early years" } == true
        }
        Touch.tap(card!!)
        // A tap on the card must navigate to videoPlayerFragment, whose player lives on the
        // activity as exoPlayer.
        host.until("the episode's page") { activity.destination == R.id.videoPlayerFragment }
        val player = { activity.exoPlayer?.player }
        // The episode's clip is served at /media/8101.m3u8 on the host's server.
        host.until("the episode's clip") { player()?.currentMediaItem?.localConfiguration?.uri?.toString() == "${host.server.url()}/media/8101.m3u8" }
        host.until("the episode to play") { player()!!.currentPosition > 500 }
        val from = player()!!.currentPosition
        // As with the reel, a position more than 1000 ms past the sample proves the episode keeps
        // playing.
        host.until("the episode to play on") { player()!!.currentPosition > from + 1000 }
    }
}
