package com.gardania.starnews.hin.watch

import app.audio.PreferenceStore
import com.gardania.starnews.hin.model.quateto.QuateToModel
import com.google.gson.JsonObject
import org.robolectric.RuntimeEnvironment
import com.gardania.starnews.hin.network.retrofit.NetworkResult
import com.gardania.starnews.hin.ui.LiveTv.LiveTvViewModel
import com.gardania.starnews.hin.ui.quateto.viewModel.QuateToViewModel
import com.gardania.starnews.hin.utils.AppData
import com.gardania.starnews.hin.watch.WatchStandIn.Companion.until
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The watch pages' rules that their view models keep: the live TV page without a channel, the reels' ad slots. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class WatchFeedsTest {
    private val standIn = WatchStandIn()

    @After
    fun close() = standIn.close()

    @Test
    fun liveTvPageWaitsWithoutAChannel() {
        // with no channel chosen nothing is asked, and the page stays loading
        AppData.mSelectedChannelConfig = null
        val waiting = LiveTvViewModel(standIn.repository)
        waiting.getData()
        until("the request to be skipped") { true }
        assertTrue(waiting.getResultLiveData.value is NetworkResult.Loading)
    }

    @Test
    fun anAdSlotFollowsEveryFourReelsExceptForSubscribers() {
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

        PreferenceStore.put("isUserSubscribed", true)
        assertEquals(listOf("1", "2", "3", "4", "5"), QuateToViewModel(standIn.repository).insertAds(reels(1..5), false, 0).names())
        PreferenceStore.remove("isUserSubscribed")
    }
}
