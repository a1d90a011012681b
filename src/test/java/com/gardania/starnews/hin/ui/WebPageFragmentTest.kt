package com.gardania.starnews.hin.ui

import androidx.core.os.bundleOf
import com.gardania.starnews.hin.ui.detailPages.news.NewsDetailViewModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class) // ABPLiveApplication joins with the DI graph
class WebPageFragmentTest {
    @Test
    fun theWebPageLoadsItsUrl() {
        val repository = StandInFeeds.repository(RuntimeEnvironment.getApplication())
        val fragment = WebPageFragment.newInstance().apply { arguments = bundleOf("tab_url" to "http://127.0.0.1/amp/1001") }
        StandInFeeds.open(fragment, NewsDetailViewModel::class.java) { NewsDetailViewModel(repository) }
        assertEquals("http://127.0.0.1/amp/1001", shadowOf(fragment.binding.webView).lastLoadedUrl)
    }
}
