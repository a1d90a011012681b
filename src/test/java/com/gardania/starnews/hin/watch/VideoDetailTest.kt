package com.gardania.starnews.hin.watch

import com.gardania.starnews.hin.network.homeList.FeatureNews
import com.gardania.starnews.hin.network.videoDetail.VideoResponse
import com.gardania.starnews.hin.ui.detailPages.video.VideoPlayerViewModel
import com.gardania.starnews.hin.watch.WatchStandIn.Companion.success
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class VideoDetailTest {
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
}
