/*
 * Exercises the podcast chain against WatchStandIn. episodes() walks the podcast home block to its
 * view-all listing and loads each episode's detail through the player page's view model to build
 * the queue. The test builds PodcastService with Robolectric and registers its binder so that
 * PodcastManager's bind reaches that same instance. It then sets the queue, plays, changes speed,
 * and waits with until for the player and the foreground notification to follow. close() releases
 * standIn after each test.
 */
package com.gardania.starnews.hin.watch

import android.app.Notification
import android.content.ComponentName
import android.content.Intent
import com.gardania.starnews.hin.network.videoDetail.VideoData
import com.gardania.starnews.hin.network.videoDetail.VideoResponse
import com.gardania.starnews.hin.podcastPlayer.PodcastManager
import com.gardania.starnews.hin.podcastPlayer.PodcastService
import com.gardania.starnews.hin.ui.detailPages.podcast.PodcastPlayerViewModel
import com.gardania.starnews.hin.ui.listen.PodcastViewAllViewModel
import com.gardania.starnews.hin.ui.listen.PodcastViewModel
import com.gardania.starnews.hin.network.homeList.FeatureNews
import com.gardania.starnews.hin.ui.viewall.ViewAllListing
import com.gardania.starnews.hin.watch.WatchStandIn.Companion.success
import com.gardania.starnews.hin.watch.WatchStandIn.Companion.until
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PodcastPlayerTest {
    private val standIn = WatchStandIn()
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun close() = standIn.close()

    /** The podcast home's block, its view-all listing, and each episode's detail as the player page loads it. */
    private fun episodes(): ArrayList<VideoData> {
        val home = PodcastViewModel(standIn.repository)
        home.getData()
        // single() fails unless the home returns exactly one block; that block's section_url
        // becomes the view-all page through standIn.page.
        val block = success<FeatureNews>(home.getPodcastData()).response.single()
        assertEquals("Podcasts", block.label_text)
        val viewAll = PodcastViewAllViewModel(standIn.repository)
        viewAll.getViewAllData(standIn.page(block.section_url))
        val listing: ViewAllListing = success(viewAll.apiResponse)
        // Each listing section costs one detail request, and the episodes keep the listing's
        // order, which the title check below relies on.
        return listing.response.mapTo(ArrayList()) { section ->
            val player = PodcastPlayerViewModel(standIn.repository)
            player.getPodCastData(section.detail_url)
            success<VideoResponse>(player.podCastData).response
        }
    }

    /**
     * The URI that the player's current media item was built from; each !! fails the test if no
     * player, item or configuration exists yet.
     */
    private fun uriOf(service: PodcastService) = service.player!!.currentMediaItem!!.localConfiguration!!.uri.toString()

    @Test
    fun managerBindsTheServiceAndPlaysTheListAtTheChosenSpeed() {
        val list = episodes()
        assertEquals(listOf("Podcast: the week in news", "Podcast: sport at the weekend"), list.map { it.title })

        val controller = Robolectric.buildService(PodcastService::class.java).create()
        val service = controller.get()
        val intent = Intent(app, PodcastService::class.java)
        // Robolectric only completes a bindService whose intent is mapped to a binder, so the
        // intent is mapped to this service's own onBind result. Without this, manager.bind would
        // never reach the instance created above.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
            intent, ComponentName(app, PodcastService::class.java), service.onBind(intent)
        )
        // started in the foreground with its media notification
        val idle: Notification = shadowOf(service).lastForegroundNotification!!
        assertEquals("podcast_player", idle.channelId)

        val manager = PodcastManager.getInstance(app)
        var bound = false
        // bind takes a callback that runs once connected, and until polls for it. After that,
        // manager.podcastService must be this same instance, and the manager must also have
        // started the service, as the next started service shows.
        manager.bind({ bound = true }, app)
        until("the service to bind") { bound }
        assertSame(service, manager.podcastService)
        assertEquals(PodcastService::class.java.name, shadowOf(app).nextStartedService.component!!.className)

        manager.setQueue(list)
        // playVideo(0, true) starts the first queued episode, whose stream_url must become the
        // media item's URI.
        service.playVideo(0, true)
        assertEquals(list[0].stream_url, uriOf(service))
        service.setPlaybackSpeed(1.5f)
        // The speed is set on the service and the manager is refreshed; then the test waits until
        // the player's playback parameters show 1.5.
        manager.refresh()
        until("the speed to apply") { service.player!!.playbackParameters.speed == 1.5f }

        until("the first episode to play") { manager.isPlaying }
        val playing = shadowOf(service).lastForegroundNotification!!
        assertEquals(list[0].title, playing.extras.getString(Notification.EXTRA_TITLE))
        // the list goes on to the next episode when the first ends
        until("the second episode") { uriOf(service) == list[1].stream_url }
        // The foreground notification is polled on its own, as it may update after the media item
        // has already switched.
        until("its notification") {
            shadowOf(service).lastForegroundNotification!!.extras.getString(Notification.EXTRA_TITLE) == list[1].title
        }
        assertTrue(service.mediaSession!!.isActive)

        // an episode without a stream stops playback, and the notification offers to play again
        manager.setQueue(arrayListOf(VideoData("9999").apply { title = "No stream" }))
        service.playVideo(0, true)
        // The episode with id "9999" has no stream_url, so playback must stop. The notification's
        // first action must then read Play, and its title must stay on that episode.
        until("playback to stop") { !manager.isPlaying }
        assertEquals("Play", shadowOf(service).lastForegroundNotification!!.actions[0].title)
        assertEquals("No stream", shadowOf(service).lastForegroundNotification!!.extras.getString(Notification.EXTRA_TITLE))

        // The manager unbinds first, so the service is destroyed with no client still bound.
        manager.unbind()
        controller.destroy()
    }
}
