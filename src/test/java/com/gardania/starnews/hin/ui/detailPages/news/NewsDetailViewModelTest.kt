package com.gardania.starnews.hin.ui.detailPages.news

import android.webkit.WebView
import com.gardania.starnews.hin.model.HeaderTab
import com.gardania.starnews.hin.model.NewsDetail
import com.gardania.starnews.hin.network.retrofit.NetworkResult
import com.gardania.starnews.hin.ui.StandInFeeds
import com.gardania.starnews.hin.utils.Utils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class) // ABPLiveApplication joins with the DI graph
class NewsDetailViewModelTest {
    private val app = RuntimeEnvironment.getApplication()
    private val viewModel = NewsDetailViewModel(StandInFeeds.repository(app))

    @Test
    fun articleOpensByIdWithItsBodyAndRelatedStories() {
        viewModel.loadNewsDetail(Utils.fullPostDetailUrl("1002", "news")!!)
        val article = (StandInFeeds.await(viewModel.apiResponse).data as NewsDetail).response
        assertEquals("New metro line opens to the public", article.title)

        // the body goes into the app's article page, themed and sized
        val webView = WebView(app)
        viewModel.loadArticleHtml(webView, article.website_url!!, "Day_theme", article.app_content!!, 20, 15, false, false)
        val page = shadowOf(webView).lastLoadDataWithBaseURL
        assertEquals(article.website_url, page.baseUrl)
        assertTrue(page.data, page.data.contains("<body><p>The new line adds twelve stations to the metro network.</p></body>"))
        assertTrue(page.data, page.data.contains("font-size:20px;line-height:35px") && page.data.contains("font-family: MyFont"))

        viewModel.loadRelatedNews(article.relative_url!!)
        val related = StandInFeeds.await(viewModel.relatedNews) as NetworkResult.Success
        assertEquals(listOf("1001", "1003"), (related.data as HeaderTab).response.map { it.id })
    }
}
