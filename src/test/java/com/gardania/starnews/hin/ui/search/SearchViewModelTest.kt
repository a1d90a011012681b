package com.gardania.starnews.hin.ui.search

import com.gardania.starnews.hin.ui.StandInFeeds
import com.gardania.starnews.hin.ui.viewall.ViewAllListing
import com.gardania.starnews.hin.utils.AppData
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class) // ABPLiveApplication joins with the DI graph
class SearchViewModelTest {
    @Test
    fun queryListsTheMatchingArticles() {
        val viewModel = SearchViewModel(StandInFeeds.repository(RuntimeEnvironment.getApplication()))
        // the search address as SearchFragment builds it from the channel's template
        viewModel.getViewAllData(AppData.mSelectedChannelConfig!!.searchUrl!!.replace("SLUG", "metro")
            .replace("CONTENT_TYPE", "all").replace("PAGE", "1").replace("LIMIT", "20"))
        val found = StandInFeeds.await(viewModel.apiResponse).data as ViewAllListing
        assertEquals(listOf("1002", "3001"), found.response.map { it.id })
    }
}
