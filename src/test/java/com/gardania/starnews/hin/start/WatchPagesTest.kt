package com.gardania.starnews.hin.start

import androidx.recyclerview.widget.RecyclerView
import com.gardania.starnews.hin.ABPLiveApplication
import com.gardania.starnews.hin.R
import com.gardania.starnews.hin.navigator.AppNavigatorImpl
import com.gardania.starnews.hin.network.model.Section
import com.gardania.starnews.hin.remoteConfigModels.ChannelConfigLiveTV
import com.gardania.starnews.hin.ui.HomeActivity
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
    fun withNoRemoteConfigTheLiveTvPagePlaysTheLiveTvSdksStreamFromTheStandIn() = StartHost().use { host ->
        EvvolinConstants.isConfigReadingCompleted = false
        EvvolinConstants.newChannelMap.clear()
        val activity = host.open("livetv").get()
        val player = activity.screen!!.requireView().findViewById<PlayerView>(R.id.vid_player_view)!!
        // the SDK reads its config at the host setting: the channel's stream, a data: URI of the stand-in
        host.until("the SDK's stream") { player.player?.currentMediaItem?.localConfiguration?.uri?.scheme == "data" }
    }
}
