package com.gardania.starnews.hin.ui.liveblog

import com.gardania.starnews.hin.model.liveblog.LiveBlogModel
import com.gardania.starnews.hin.ui.StandInFeeds
import com.gardania.starnews.hin.ui.detailPages.news.NewsDetailViewModel
import com.gardania.starnews.hin.utils.Utils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class) // ABPLiveApplication joins with the DI graph
class LiveBlogTest {
    private val viewModel = NewsDetailViewModel(StandInFeeds.repository(RuntimeEnvironment.getApplication()))

    @Test
    fun liveBlogEntriesComeNewestFirstWithTheHighlights() {
        // the live blog screen's address, as the feed opens a live blog item
        viewModel.loadLiveBlog(Utils.fullPostDetailUrlLiveBlog("1006", "quote"))
        val blog = StandInFeeds.await(viewModel.liveBlogData).data as LiveBlogModel
        assertEquals("Live: the final day of the series", blog.lb_details.lb_title)
        val times = listOf("11:40", "10:15", "09:05").map { blog.content.indexOf(it) }
        assertTrue(blog.content, times.all { it >= 0 } && times == times.sorted())
        assertTrue(blog.lb_details.lb_content.contains("<li>Captain reaches his century</li>"))
    }
}
