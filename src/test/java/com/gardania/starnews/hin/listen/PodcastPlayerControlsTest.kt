package com.gardania.starnews.hin.listen

import android.content.ComponentName
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import app.binding.PodcastPlayerFragmentBinding
import com.gardania.starnews.hin.DeviceAudioTrack
import com.gardania.starnews.hin.R
import com.gardania.starnews.hin.Touch
import com.gardania.starnews.hin.network.homeList.FeatureNews
import com.gardania.starnews.hin.network.videoDetail.VideoResponse
import com.gardania.starnews.hin.podcastPlayer.PodcastManager
import com.gardania.starnews.hin.podcastPlayer.PodcastService
import com.gardania.starnews.hin.ui.detailPages.podcast.PodcastPlayerViewModel
import com.gardania.starnews.hin.ui.listen.PodcastViewModel
import com.gardania.starnews.hin.watch.WatchStandIn
import com.gardania.starnews.hin.watch.WatchStandIn.Companion.success
import com.gardania.starnews.hin.watch.WatchStandIn.Companion.until
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The podcast player page's controls: an episode fetched as the page fetches it is queued on the
 * service through PodcastManager, the page's player view takes the service's player, and its play
 * and pause buttons drive the service, whose state reaches the page's listener.
 */
@RunWith(RobolectricTestRunner::class)
// the screen comes with the DI graph; the episode plays at a device's pace (Robolectric's AudioTrack would play it
// through the moment it is loaded, and under load it could end before the test touches Pause)
@Config(application = android.app.Application::class, shadows = [DeviceAudioTrack::class])
class PodcastPlayerControlsTest {
    private val standIn = WatchStandIn()
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun close() = standIn.close()

    @Test
    fun playAndPauseButtonsDriveTheServiceAndThePageHearsIt() {
        val home = PodcastViewModel(standIn.repository)
        home.getData()
        val episode = success<FeatureNews>(home.getPodcastData()).response.single().sections!![0]
        val page = PodcastPlayerViewModel(standIn.repository)
        page.getPodCastData(episode.detail_url)
        val video = success<VideoResponse>(page.podCastData).response

        val controller = Robolectric.buildService(PodcastService::class.java).create()
        val service = controller.get()
        val intent = Intent(app, PodcastService::class.java)
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
            intent, ComponentName(app, PodcastService::class.java), service.onBind(intent)
        )
        val manager = PodcastManager.getInstance(app)
        manager.bind({}, app)
        until("the service to bind") { manager.bound }

        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.setTheme(R.style.ThemeHindi) // the home screen's theme for the channel's language
        val binding = PodcastPlayerFragmentBinding.inflate(activity.layoutInflater)
        activity.setContentView(binding.root)

        // as the page does once the episode is fetched: queue it, start it, show the player, listen
        val heard = mutableListOf<String>()
        manager.setQueue(arrayListOf(video))
        manager.seekTo(0)
        binding.playerView.player = manager.podcastService.player
        binding.playerView.useController = true
        binding.playerView.showController()
        manager.setSecondaryListener(object : PodcastManager.PlayerListener {
            override fun prepare() {}
            override fun release() {}
            override fun pause() { heard += "pause" }
            override fun play() { heard += "play" }
            override fun stop() {}
            override fun onStop() {}
        })
        val player = service.player!!
        assertSame(player, binding.playerView.player)
        assertEquals(video.stream_url, player.currentMediaItem!!.localConfiguration!!.uri.toString())
        until("the episode to play") { "play" in heard }

        binding.playerView.showController() // as a tap on the player shows its controls
        Touch.tap(binding.playerView.findViewById(R.id.exo_pause)!!)
        assertFalse(player.playWhenReady)
        until("the pause to reach the page") { heard.last() == "pause" }
        assertFalse(manager.isPlaying)

        heard.clear()
        binding.playerView.showController()
        Touch.tap(binding.playerView.findViewById(R.id.exo_play)!!)
        until("playback to resume") { "play" in heard }
        val from = player.currentPosition
        until("the episode to play on") { player.currentPosition > from + 1000 }

        manager.unbind()
        controller.destroy()
    }
}
