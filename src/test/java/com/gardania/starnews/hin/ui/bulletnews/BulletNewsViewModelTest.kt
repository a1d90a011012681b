package com.gardania.starnews.hin.ui.bulletnews

import com.gardania.starnews.hin.model.HeaderTab
import com.gardania.starnews.hin.ui.StandInFeeds
import com.gardania.starnews.hin.utils.AppData
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class) // ABPLiveApplication joins with the DI graph
class BulletNewsViewModelTest {
    @Test
    fun bulletItemsOfASectionAreLoaded() {
        val viewModel = BulletNewsViewModel(StandInFeeds.repository(RuntimeEnvironment.getApplication()))
        viewModel.loadData(AppData.mSelectedChannelConfig!!.latest_news_listing.replace("PAGE", "1").replace("LIMIT", "10"))
        val bullets = StandInFeeds.await(viewModel.apiResponse).data as HeaderTab
        assertEquals(listOf("1001", "1002", "1003"), bullets.response.map { it.id })
    }
}
