package com.gardania.starnews.hin.start

import android.content.Intent
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.breakingnews.LiveTvViewHolder
import app.breakingnews.ShowCardViewHolder
import app.audio.PreferenceStore
import com.gardania.starnews.hin.Touch
import com.gardania.starnews.hin.ABPLiveApplication
import com.gardania.starnews.hin.R
import com.gardania.starnews.hin.navigator.AppNavigatorImpl
import com.gardania.starnews.hin.network.model.Section
import com.gardania.starnews.hin.remoteConfigModels.ChannelConfigLiveTV
import com.gardania.starnews.hin.ui.HomeActivity
import com.gardania.starnews.hin.ui.detailPages.podcast.PodcastPlayerFragment
import com.gardania.starnews.hin.ui.detailPages.video.VideoPlayerFragment
import com.gardania.starnews.hin.ui.home.MainFragment
import com.gardania.starnews.hin.ui.home.adapter.HomeAdapter
import com.gardania.starnews.hin.ui.listen.PodcastViewAllFragment
import com.evvolin.constants.EvvolinConstants
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerView
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.io.File

/** The video and live TV pages, opened through the app's navigator as a tap or a push opens them. */
@RunWith(RobolectricTestRunner::class)
class WatchPagesTest {
    private val stream = JsonParser.parseString(File("stubs/server/data/articles.json").readText()).asJsonArray
        .map { it.asJsonObject }.first { it["id"].asString == "2001" }["stream_url"].asString

    private fun StartHost.open(type: String, id: String = ""): ActivityController<HomeActivity> {
        returningUser()
        val controller = launch()
        afterSplash(controller.get())
        AppNavigatorImpl(controller.get()).navigateTo(Section().apply { this.id = id; news_type = type }, false)
        runFor(500)
        return controller
    }

    /** The holders of every list on screen under [view]. */
    private fun holders(view: View): List<RecyclerView.ViewHolder> = (view as? ViewGroup)?.let { group ->
        (0 until group.childCount).flatMap { i ->
            val child = group.getChildAt(i)
            listOfNotNull((group as? RecyclerView)?.getChildViewHolder(child)) + holders(child)
        }
    } ?: emptyList()

    private fun lists(view: View): List<RecyclerView> =
        listOfNotNull(view as? RecyclerView) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { lists(g.getChildAt(it)) } } ?: emptyList())

    /** The texts a reader sees under [view]. */
    private fun shown(view: View): List<String> = when {
        !view.isShown || view.width == 0 || view.height == 0 || !view.getGlobalVisibleRect(Rect()) -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { shown(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The view a reader taps to open what shows [text]: the outermost shown one under [view] that listens. */
    private fun tappable(view: View, text: String): View? = when {
        view.hasOnClickListeners() && text in shown(view) -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { tappable(view.getChildAt(it), text) }
        else -> null
    }

    /** The view [view] gives once it shows with a size, its centre on screen. */
    private fun <T : View> StartHost.showing(what: String, view: () -> T?): T {
        var found: T? = null
        val r = Rect()
        val at = IntArray(2)
        until(what) {
            found = view()?.takeIf { it.isShown && it.width > 1 && it.height > 1 && it.getGlobalVisibleRect(r) }
                ?.takeIf { it.getLocationInWindow(at); r.contains(at[0] + it.width / 2, at[1] + it.height / 2) }
            found != null
        }
        return found!!
    }

    /** Scrolls [view] into its list's window, as a reader does. */
    private fun scrollTo(view: View) = view.requestRectangleOnScreen(Rect(0, 0, view.width, view.height), true)

    private inline fun <reified T> StartHost.row(activity: HomeActivity): T {
        var row: T? = null
        until(T::class.java.simpleName) { row = holders(activity.window.decorView).filter { it.itemView.getGlobalVisibleRect(Rect()) }.filterIsInstance<T>().firstOrNull(); row != null }
        return row!!
    }

    /** The player plays the live stream (an HLS playlist that stays live) on past its first seconds. */
    private fun PlayerView.playsLive(): Boolean = player?.let {
        it.currentMediaItem?.localConfiguration?.uri?.toString()?.endsWith(".m3u8") == true &&
            it.isCurrentMediaItemLive && it.currentPosition > 8000
    } ?: false

    private val HomeActivity.playing: String?
        get() = exoPlayer?.player?.currentMediaItem?.localConfiguration?.uri?.toString()

    @Test
    fun theVideoPagePlaysTheItemsVideoAndListsItsRelatedVideos() = StartHost().use { host ->
        val activity = host.open("video", "2001").get()
        assertEquals(R.id.videoPlayerFragment, activity.destination)
        host.until("the video to play") { activity.playing != null }
        assertEquals(stream, activity.playing)
        assertTrue(activity.exoPlayer!!.player.playWhenReady)
        val list = activity.screen!!.requireView().findViewById<RecyclerView>(R.id.recyclerview_list)!!
        // the video's own info row, then the stand-in's related videos
        host.until("the related list") { (list.adapter?.itemCount ?: 0) == 2 }
        // below the video's own row, the related row with the section's videos as cards
        list.scrollToPosition(1)
        host.until("the related videos on screen") { "Video: monsoon clouds over the city" in shown(list) }
        assertTrue("Video" in shown(activity.screen!!.requireView()))
    }

    @Test
    fun aVideoTappedInTheVideosTabOpensUnderTheVideoHeader() = StartHost().use { host ->
        host.returningUser()
        val activity = host.launch().get()
        host.afterSplash(activity)
        val read = activity.screen as MainFragment
        Touch.tap(host.showing("the Videos tab") { read.binding.tabLayout.getTabAt(3)?.view }) // its strip comes with the tabs' feed
        val tab = { read.childFragmentManager.findFragmentByTag("f3")?.view }
        // the tab's list scrolled down, as a reader does, below the Read tab's reels strip
        Touch.tap(host.showing("the tab's video") { tab()?.let { it.findViewById<RecyclerView>(R.id.recyclerview_list)?.scrollBy(0, it.height); tappable(it, "Video: monsoon clouds over the city") } })
        var page: VideoPlayerFragment? = null
        host.until("the video's page") {
            page = activity.screen?.childFragmentManager?.fragments?.filterIsInstance<VideoPlayerFragment>()?.firstOrNull { it.isResumed }
            page != null
        }
        assertEquals("Video", host.showing("the header's title") { page!!.binding.titleText }.text.toString())
    }

    @Test
    fun theReadFeedsLiveTvRowPlaysItsStreamMutedAndItsButtonUnmutesIt() = StartHost().use { host ->
        host.returningUser("punjabi") // its home has a live TV row
        val activity = host.launch().get()
        host.afterSplash(activity)
        val row = host.row<LiveTvViewHolder>(activity)
        val player = row.binding.vidPlayerView
        host.until("the row's live stream") { player.player?.playbackState == Player.STATE_READY }
        assertEquals(0f, player.player!!.volume)
        // the row waits paused (until the reader has seen the help mark): its controls' play button plays it
        val play = player.findViewById<View>(R.id.exo_play)!!
        if (!play.isShown) Touch.tap(player)
        Touch.tap(play)
        host.until("the row's live stream to play on") { player.playsLive() }
        Touch.tap(row.binding.muteBtn)
        assertEquals(1f, player.player!!.volume)
        PreferenceStore.remove("liveTvUnMute") // the choice is kept for the process
    }

    @Test
    fun theReadFeedsLiveTvSdkRowPlaysTheSdksLiveStreamWithItsControls() = StartHost().use { host ->
        EvvolinConstants.isConfigReadingCompleted = false
        EvvolinConstants.newChannelMap.clear()
        host.returningUser("english") // its home ends with the live-TV SDK's row
        val activity = host.launch().get()
        host.afterSplash(activity)
        var feed: RecyclerView? = null
        host.until("the feed") { feed = lists(activity.window.decorView).firstOrNull { it.adapter is HomeAdapter && it.adapter!!.itemCount > 1 && it.isShown && it.height > 1 }; feed != null }
        feed!!.scrollToPosition(feed!!.adapter!!.itemCount - 1)
        // the Home tab's own row (the next tab's page may hold one too, off screen)
        var found: LiveTvViewHolder? = null
        host.until("the Home tab's row") { found = holders(feed!!).filterIsInstance<LiveTvViewHolder>().firstOrNull(); found != null }
        val row = found!!
        val player = row.binding.vidPlayerView
        // the SDK's live stream loaded (its spinner gone), the row waits muted: it does not play by itself
        host.until("the row's player with the SDK's live stream") { player.player?.playbackState == Player.STATE_READY }
        assertEquals(0f, player.player!!.volume)
        // its controls' play button plays it
        val play = player.findViewById<View>(R.id.exo_play)!!
        assertFalse(player.player!!.playWhenReady)
        if (!play.isShown) Touch.tap(player)
        assertTrue(player.findViewById<View>(R.id.live_button)!!.isShown)
        Touch.tap(play)
        val from = player.player!!.currentPosition // Play starts at the live edge
        host.until("the SDK's live stream to play on") { player.playsLive() && player.player!!.currentPosition > from + 3000 }
        scrollTo(row.binding.muteBtn) // the row's foot, below the feed's end on this small screen
        host.runFor(300)
        Touch.tap(row.binding.muteBtn)
        assertEquals(1f, player.player!!.volume)
        PreferenceStore.remove("liveTvUnMute")
        row.release()
    }

    @Test
    fun aPodcastShowCardInTheReadFeedListsTheShowsEpisodes() = StartHost().use { host ->
        host.returningUser("punjabi") // its home has a row of podcast shows below the live TV row
        val activity = host.launch().get()
        host.afterSplash(activity)
        var feed: RecyclerView? = null
        host.until("the feed") { feed = lists(activity.window.decorView).firstOrNull { it.adapter is HomeAdapter && it.adapter!!.itemCount > 1 && it.isShown && it.height > 1 }; feed != null }
        feed!!.scrollToPosition(1)
        val card = host.row<ShowCardViewHolder>(activity).itemView
        card.requestRectangleOnScreen(Rect(0, 0, card.width, card.height), true)
        host.runFor(300)
        Touch.tap(card)
        host.until("the show's episodes") { (activity.screen as? PodcastViewAllFragment)?.isResumed == true }
        val episodes = (activity.screen as PodcastViewAllFragment).binding.recyclerView.recyclerviewList
        host.until("the episode on screen") { "Podcast: voices from the fields" in shown(episodes) }
        // the episode's player page shows its title, and its share offers the episode's page
        Touch.tap(tappable(episodes, "Podcast: voices from the fields")!!)
        host.until("the player page") { (activity.screen as? PodcastPlayerFragment)?.isResumed == true }
        val player = activity.screen as PodcastPlayerFragment
        host.showing("the episode's title") { player.binding.podcastTitle.takeIf { it.text.toString() == "Podcast: voices from the fields" } }
        Touch.tap(host.showing("the share button") { player.binding.playerView.findViewById<View>(R.id.exo_share) })
        val shared = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT)!!.contains("/article/4101"))
    }

    @Test
    fun theLiveTvPagePlaysTheChannelsStreamAndFollowsTheLifecycle() = StartHost().use { host ->
        try {
            ABPLiveApplication.channelConfigLiveTv = ChannelConfigLiveTV().apply { playertoUse = 1; backupURL_Android = stream }
            val controller = host.open("livetv")
            val activity = controller.get()
            assertEquals(R.id.liveTvFragment, activity.destination)
            val player = activity.exoPlayer!!.player
            assertEquals(stream, activity.playing)
            assertTrue(player.playWhenReady)
            val list = activity.screen!!.requireView().findViewById<RecyclerView>(R.id.recyclerview_list)!!
            host.until("the channel's feed") { (list.adapter?.itemCount ?: 0) > 0 }
            assertEquals(0f, player.volume)
            // the player follows the page's pause, resume and destruction
            controller.pause()
            assertFalse(player.playWhenReady)
            controller.resume()
            assertTrue(player.playWhenReady && player.playbackState != Player.STATE_IDLE)
            controller.pause().stop().destroy()
            assertEquals(Player.STATE_IDLE, player.playbackState)
        } finally {
            ABPLiveApplication.channelConfigLiveTv = ChannelConfigLiveTV()
        }
    }

    @Test
    fun theLiveTvPageOpensWithAnEmptyBackupUrl() = StartHost().use { host ->
        try {
            ABPLiveApplication.channelConfigLiveTv = ChannelConfigLiveTV().apply { playertoUse = 1; backupURL_Android = "" }
            val activity = host.open("livetv").get()
            assertEquals(R.id.liveTvFragment, activity.destination)
            assertTrue(activity.screen!!.isResumed)
        } finally {
            ABPLiveApplication.channelConfigLiveTv = ChannelConfigLiveTV()
        }
    }

    @Test
    fun withNoRemoteConfigTheLiveTvPagePlaysTheLiveTvSdksStreamFromTheStandIn() = StartHost().use { host ->
        EvvolinConstants.isConfigReadingCompleted = false
        EvvolinConstants.newChannelMap.clear()
        val activity = host.open("livetv").get()
        val player = activity.screen!!.requireView().findViewById<PlayerView>(R.id.vid_player_view)!!
        // the SDK reads its config at the host setting: the channel's live stream, from the stand-in
        host.until("the SDK's live stream") { player.playsLive() }
    }
}
