package com.gardania.starnews.hin.watch

import com.gardania.starnews.hin.network.homeList.FeatureNews
import com.gardania.starnews.hin.ui.detailPages.video.VideoPlayerViewModel
import com.gardania.starnews.hin.ui.uncut.UncutShowListingViewModel
import com.gardania.starnews.hin.ui.viewall.ViewAllListing
import com.gardania.starnews.hin.watch.WatchStandIn.Companion.success
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class UncutListingTest {
    private val standIn = WatchStandIn()

    @After
    fun close() = standIn.close()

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
        assertEquals(listOf("6101", "6102"), episodes.response.map { it.id })
    }
}
