package com.gardania.starnews.hin.watch

import com.gardania.starnews.hin.network.homeList.FeatureNews
import com.gardania.starnews.hin.ui.LiveTv.LiveTvViewModel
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
import com.gardania.starnews.hin.network.retrofit.NetworkResult

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LiveTvFeedTest {
    private val standIn = WatchStandIn()

    @After
    fun close() = standIn.close()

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
}
