package com.gardania.starnews.hin.watch

import app.audio.PreferenceStore
import com.gardania.starnews.hin.model.quateto.QuateToModel
import com.gardania.starnews.hin.network.homeList.FeatureNews
import com.google.gson.JsonObject
import org.robolectric.RuntimeEnvironment
import android.widget.RelativeLayout
import com.gardania.starnews.hin.utils.ads.AdViewAds
import com.gardania.starnews.hin.network.repository.RoomDataSource
import com.gardania.starnews.hin.network.retrofit.NetworkResult
import com.gardania.starnews.hin.network.videoDetail.VideoResponse
import com.gardania.starnews.hin.ui.LiveTv.LiveTvViewModel
import com.gardania.starnews.hin.ui.detailPages.video.VideoPlayerViewModel
import com.gardania.starnews.hin.ui.quateto.viewModel.QuateToFragmentViewModel
import com.gardania.starnews.hin.ui.quateto.viewModel.QuateToViewModel
import com.gardania.starnews.hin.ui.uncut.UncutShowListingViewModel
import com.gardania.starnews.hin.ui.viewall.ViewAllListing
import com.gardania.starnews.hin.utils.AppData
import com.gardania.starnews.hin.watch.WatchStandIn.Companion.success
import com.gardania.starnews.hin.watch.WatchStandIn.Companion.until
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The watch and listen pages' lists, each through its view model as the page drives it, fed by the server stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class WatchFeedsTest {
    private val standIn = WatchStandIn()

    @After
    fun close() = standIn.close()

    @Test
    fun videoAndItsRelatedListLoadTogether() {
        val viewModel = VideoPlayerViewModel(standIn.repository)
        // the post URL as the video page builds it from the channel's template
        val url = standIn.channel.fullpostsurl!!.replace("POST_ID", "2001").replace("CONTENT_TYPE", "video")
        viewModel.getData(url, standIn.channel.latest_video_listing)

        val video = success<VideoResponse>(viewModel.videoDetailLiveData).response
        assertEquals("Video: monsoon clouds over the city", video.title)
        assertTrue(video.stream_url!!.startsWith("data:audio/wav"))
        val related = success<FeatureNews>(viewModel.listingLiveData).response.single()
        assertEquals("videos", related.section_slug)
        assertEquals(listOf("2001", "2002"), related.sections.map { it.id })
    }

    @Test
    fun reelsLoadAndTheirLikeAndBellAreStored() {
        val reels = QuateToViewModel(standIn.repository)
        reels.fetchReelsWatchData(standIn.page(standIn.channel.watchApi_new!!, 1, 20))
        until("the reels") { reels.reels.value != null }
        val list = reels.reels.value!!.data!!.response!!
        assertEquals(listOf("Reel: the winning shot"), list.map { it.title })

        val id = list[0].id
        val page = QuateToFragmentViewModel().apply { database = RoomDataSource(standIn.db) }
        page.updateLiked(id, true)
        page.updateNotificationBell(id, true)
        until("the like to be stored") { page.getLiked().value == true && page.getNotificationBell().value == true }

        // a new page over the same database reads them back
        val again = QuateToFragmentViewModel().apply { database = RoomDataSource(standIn.db) }
        again.fetchLiked(id!!)
        again.fetchNotificationBell(id)
        until("the stored flags") { again.getLiked().value != null && again.getNotificationBell().value != null }
        assertEquals(true, again.getLiked().value)
        assertEquals(true, again.getNotificationBell().value)
        again.updateLiked(id, false)
        until("the like to be cleared") { again.getLiked().value == false }
        val third = QuateToFragmentViewModel().apply { database = RoomDataSource(standIn.db) }
        third.fetchLiked(id)
        until("the cleared like") { third.getLiked().value != null }
        assertEquals(false, third.getLiked().value)
    }

    @Test
    fun uncutShowListsItsEpisodes() {
        // the uncut feed, as the video page loads it for a page that is not a plain video
        val feed = VideoPlayerViewModel(standIn.repository)
        feed.getListingData(standIn.channel.uncut_video_listing)
        val show = success<FeatureNews>(feed.listingLiveData).response.single().sections.single()
        assertEquals("Uncut: the long interview", show.title)

        // the show's page fills the first page of its listing URL
        val listing = UncutShowListingViewModel(standIn.repository)
        listing.fetchData(show.detail_url.replace("PAGE", "1").replace("LIMIT", "30"))
        val episodes = success<ViewAllListing>(listing.resultLiveData)
        assertEquals(listOf("8101", "8102"), episodes.response.map { it.id })
    }

    @Test
    fun liveTvPageLoadsTheChannelsFeedAndWaitsWithoutAChannel() {
        val viewModel = LiveTvViewModel(standIn.repository)
        viewModel.getData()
        val feed = success<FeatureNews>(viewModel.getResultLiveData)
        assertEquals(listOf("2001", "2002"), feed.response.single().sections.map { it.id })

        // with no channel chosen nothing is asked, and the page stays loading
        AppData.mSelectedChannelConfig = null
        val waiting = LiveTvViewModel(standIn.repository)
        waiting.getData()
        until("the request to be skipped") { true }
        assertTrue(waiting.getResultLiveData.value is NetworkResult.Loading)
    }

    @Test
    fun anAdSlotFollowsEveryFourReelsAndStaysEmptyExceptForSubscribers() {
        PreferenceStore.shutdownExecutor()
        PreferenceStore.initialize(RuntimeEnvironment.getApplication())
        fun reels(ids: IntRange) = ids.map { QuateToModel(id = "$it", news_type = "reel", data_layer = JsonObject()) }
        fun List<QuateToModel>.names() = map { if (it.news_type == "ads") "ad" else it.id }
        val viewModel = QuateToViewModel(standIn.repository)

        val first = viewModel.insertAds(reels(1..10), false, 0)
        assertEquals(listOf("1", "2", "3", "4", "ad", "5", "6", "7", "8", "ad", "9", "10"), first.names())
        // the next page goes on counting from the two reels after the last ad
        assertEquals(listOf("11", "12", "ad", "13"), viewModel.insertAds(reels(11..13), false, first.size).names())
        // with live TV items in the feed the first ad comes one reel later
        assertEquals(listOf("1", "2", "3", "4", "5", "ad", "6"), QuateToViewModel(standIn.repository).insertAds(reels(1..6), true, 0).names())

        // an ad slot's page asks for the channel's unit; the ad stand-in fills none, so the slot is left empty
        val slot = RelativeLayout(RuntimeEnvironment.getApplication())
        AdViewAds.implementWatchAds(slot, standIn.channel.adcode_watch!!)
        assertEquals(1, slot.childCount)
        until("the unit to report no fill") { slot.childCount == 0 }

        PreferenceStore.put("isUserSubscribed", true)
        assertEquals(listOf("1", "2", "3", "4", "5"), QuateToViewModel(standIn.repository).insertAds(reels(1..5), false, 0).names())
        PreferenceStore.remove("isUserSubscribed")
    }
}
