package com.gardania.starnews.hin.ui.search

import android.os.Looper
import com.gardania.starnews.hin.ui.StandInFeeds
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class) // ABPLiveApplication joins with the DI graph
class SearchFragmentTest {
    @Test
    fun aQueryListsItsArticlesAndAnEmptyOneIsRefused() {
        val repository = StandInFeeds.repository(RuntimeEnvironment.getApplication())
        val fragment = SearchFragment()
        val viewModel = StandInFeeds.open(fragment, SearchViewModel::class.java) { SearchViewModel(repository) }

        fragment.binding.searchView.setQuery("  ", true)
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(viewModel.apiResponse.value)

        fragment.binding.searchView.setQuery("metro", true)
        StandInFeeds.await(viewModel.apiResponse)
        assertEquals(2, fragment.binding.recyclerviewSearch.recyclerviewList.adapter!!.itemCount)
    }
}
