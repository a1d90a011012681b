package com.gardania.starnews.hin.watch

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.gardania.starnews.hin.ABPLiveApplication
import com.gardania.starnews.hin.R
import com.gardania.starnews.hin.remoteConfigModels.ChannelConfigLiveTV
import com.gardania.starnews.hin.ui.BaseActivity
import com.gardania.starnews.hin.ui.LiveTv.LiveTvFragment
import com.gardania.starnews.hin.ui.LiveTv.LiveTvViewModel
import com.gardania.starnews.hin.network.videoDetail.VideoResponse
import com.gardania.starnews.hin.ui.detailPages.video.VideoPlayerViewModel
import com.gardania.starnews.hin.watch.WatchStandIn.Companion.success
import com.gardania.starnews.hin.watch.WatchStandIn.Companion.until
import com.google.android.exoplayer2.Player
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import app.audio.PreferenceStore
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The live TV page in an activity of the app's base, on its ExoPlayer path (`playertoUse` 1): the channel's stream
 * goes to the activity's player, which follows the page's pause, resume and destruction. The page's view model is
 * handed in over the stand-in's repository, as the DI graph's factory would.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LiveTvPageTest {
    private val standIn = WatchStandIn()
    private val screenWidth = ABPLiveApplication.screenWidth

    class Host : BaseActivity() {
        override fun onCreate(savedInstanceState: Bundle?) {
            setTheme(R.style.ThemeEnglish)
            super.onCreate(savedInstanceState)
        }
    }

    @After
    fun close() {
        ABPLiveApplication.channelConfigLiveTv = ChannelConfigLiveTV()
        ABPLiveApplication.screenWidth = screenWidth
        standIn.close()
    }

    @Test
    fun channelStreamPlaysAndFollowsThePagesLifecycle() {
        // the channel's stream: a video the stand-in serves (its stream plays from memory)
        val video = VideoPlayerViewModel(standIn.repository)
        video.getVideoDetail(standIn.channel.fullpostsurl!!.replace("POST_ID", "2001").replace("CONTENT_TYPE", "video"))
        val stream = success<VideoResponse>(video.videoDetailLiveData).response.stream_url!!
        ABPLiveApplication.channelConfigLiveTv = ChannelConfigLiveTV().apply {
            playertoUse = 1
            backupURL_Android = stream
        }
        ABPLiveApplication.screenWidth = 1080
        PreferenceStore.initialize(RuntimeEnvironment.getApplication()) // as the Application does at start
        val controller = Robolectric.buildActivity(Host::class.java).setup()
        val host = controller.get()
        host.supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentPreCreated(fm: FragmentManager, f: Fragment, savedInstanceState: Bundle?) {
                ViewModelProvider(f.viewModelStore, object : ViewModelProvider.Factory {
                    @Suppress("UNCHECKED_CAST")
                    override fun <T : ViewModel> create(modelClass: Class<T>): T = LiveTvViewModel(standIn.repository) as T
                })[LiveTvViewModel::class.java]
            }
        }, false)
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, LiveTvFragment()).commitNow()

        // the stream plays silently in the activity's player; the channel's feed fills the list
        val player = host.exoPlayer!!.player
        assertEquals(stream, player.currentMediaItem!!.localConfiguration!!.uri.toString())
        assertTrue(player.playWhenReady)
        val list = host.findViewById<RecyclerView>(R.id.recyclerview_list)!!
        until("the channel's feed") { (list.adapter?.itemCount ?: 0) > 0 }
        assertEquals(0f, player.volume)

        controller.pause()
        assertFalse(player.playWhenReady)
        controller.resume()
        assertTrue(player.playWhenReady)
        assertTrue(player.playbackState != Player.STATE_IDLE)
        controller.pause().stop().destroy()
        assertEquals(Player.STATE_IDLE, player.playbackState)
    }
}
