/*
 * Loads one article through NewsDetailViewModel backed by the repository StandInFeeds builds, then
 * checks how its body is written into a WebView, which related stories come back, and the intents
 * its share builds. Both tests begin by loading id 1002 and waiting on apiResponse through
 * StandInFeeds.await, which returns the first value that is not Loading. The repository is created
 * in a field initializer, so the config and selected channel are in AppData before any view-model
 * call. JUnit makes a new instance per test, so each test gets its own in-memory database and
 * config fetch.
 */
package com.gardania.starnews.hin.ui.detailPages.news

import android.content.Context
import android.content.Intent
import android.view.ContextThemeWrapper
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.TextView
import app.recycler.NewsAdapter
import com.gardania.starnews.hin.ABPLiveApplication
import com.gardania.starnews.hin.R
import com.gardania.starnews.hin.model.HeaderTab
import com.gardania.starnews.hin.model.NewsDetail
import com.gardania.starnews.hin.network.retrofit.NetworkResult
import com.gardania.starnews.hin.ui.StandInFeeds
import com.gardania.starnews.hin.utils.Utils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class) // ABPLiveApplication joins with the DI graph
class NewsDetailViewModelTest {
    private val app = RuntimeEnvironment.getApplication()
    private val viewModel = NewsDetailViewModel(StandInFeeds.repository(app))

    @Test
    fun articleOpensByIdWithItsBodyAndRelatedStories() {
        // fullPostDetailUrl returns a nullable URL, so !! fails here if it cannot build one from
        // the id and type.
        viewModel.loadNewsDetail(Utils.fullPostDetailUrl("1002", "news")!!)
        val article = (StandInFeeds.await(viewModel.apiResponse).data as NewsDetail).response
        assertEquals("New metro line opens to the public", article.title)

        // the body goes into the app's article page, themed and sized
        val webView = WebView(app)
        // The 20 passed here is what appears as font-size:20px with line-height 35px in the page
        // read back below.
        viewModel.loadArticleHtml(webView, article.website_url!!, "Day_theme", article.app_content!!, 20, 15, false, false)
        // Nothing is rendered; the WebView shadow records the arguments of the last
        // loadDataWithBaseURL call, which the asserts inspect.
        val page = shadowOf(webView).lastLoadDataWithBaseURL
        assertEquals(article.website_url, page.baseUrl)
        assertTrue(page.data, page.data.contains("<body><p>The new line adds twelve stations to the metro network.</p></body>"))
        assertTrue(page.data, page.data.contains("font-size:20px;line-height:35px") && page.data.contains("font-family: MyFont"))

        viewModel.loadRelatedNews(article.relative_url!!)
        // The cast throws if the related call ended in an error rather than Success.
        val related = StandInFeeds.await(viewModel.relatedNews) as NetworkResult.Success
        val stories = (related.data as HeaderTab).response
        // The ids are compared as a list, so their order as the server sends them is part of the
        // check.
        assertEquals(listOf("1001", "1003"), stories.map { it.id })
        // the related list under the article, in a screen with the app's Material theme
        val screen = ContextThemeWrapper(app, com.google.android.material.R.style.Theme_MaterialComponents_DayNight_NoActionBar)
        val rows = NewsAdapter(stories)
        // The holder is created for view type 0 and bound to position 1, the second related story,
        // whose title the label must show.
        val row = rows.createViewHolder(FrameLayout(screen), 0).also { rows.bindViewHolder(it, 1) }
        assertEquals("Budget explained: what changes for you", row.itemView.findViewById<TextView>(R.id.iv_serial_label)!!.text.toString())
    }

    @Test
    fun sharingTheArticleBuildsTheShareIntent() {
        viewModel.loadNewsDetail(Utils.fullPostDetailUrl("1002", "news")!!)
        val article = (StandInFeeds.await(viewModel.apiResponse).data as NewsDetail).response
        val activity = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity::class.java).setup().get()
        // the share event's analytics read the app's context, which the Application keeps once it starts
        ABPLiveApplication.appContext = ABPLiveApplication().also {
            ReflectionHelpers.callInstanceMethod<Any>(it, "attachBaseContext", ReflectionHelpers.ClassParameter.from(Context::class.java, app))
        }

        // the article screen's share button: the system chooser over a text with the title and the address
        Utils.shareArticle("native share", activity, article.website_url, article.title!!)
        // nextStartedActivity takes the recorded intent off the queue, so the later call reads the
        // intent from the second share and not the chooser again.
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val share = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertEquals("text/plain", share.type)
        assertEquals(article.title, share.getStringExtra(Intent.EXTRA_SUBJECT))
        val text = share.getStringExtra(Intent.EXTRA_TEXT)!!
        // The shared text must open with the title and carry the article's address somewhere after
        // it.
        assertTrue(text, text.startsWith(article.title!!) && text.contains(article.website_url!!))

        // WhatsApp's button aims the same text at its app
        Utils.shareArticle("whatsapp", activity, article.website_url, article.title!!)
        // The second share type starts its intent directly, with no chooser; its target package
        // and text are read from the same queue.
        val direct = shadowOf(activity).nextStartedActivity
        assertEquals("com.whatsapp", direct.`package`)
        assertEquals(text, direct.getStringExtra(Intent.EXTRA_TEXT))
    }
}
