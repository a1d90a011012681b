/*
 * Fetches a channel's home rows from the local server through HomeViewModel, then hands them to
 * DataAdapter, HomeAdapter and single row holders. It checks which view type each design maps to
 * and what each holder binds. The server starts once per class, and its address goes into the host
 * property AppModule reads; that property is cleared at the end. Each test calls homeRows afresh,
 * so a row's design_type or content edited in one test does not leak into another. Most tests
 * rewrite a row's design_type before binding, so one set of server rows covers several row kinds.
 */
package com.gardania.starnews.hin.ui.home

import android.app.Activity
import android.os.Looper
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.room.Room
import androidx.recyclerview.widget.RecyclerView
import app.adapters2.DataAdapter
import app.binding.CardSmallBinding
import app.binding.HorizontalListBinding
import app.binding.IframeCardBinding
import app.binding.PodcastShowPremiumBinding
import app.binding.VideoInfoItemBinding
import app.breakingnews.SectionViewHolder2
import app.breakingnews.WebContentViewHolder
import app.binding.BreakingNewsBinding
import app.binding.ItemCardBreakingNewsBinding
import app.breakingnews.BreakingNewsViewHolder
import com.gardania.starnews.hin.R
import com.gardania.starnews.hin.network.homeList.FeatureNews
import com.gardania.starnews.hin.network.model.Data
import com.gardania.starnews.hin.network.repository.HomeRepository
import com.gardania.starnews.hin.network.repository.RoomDataSource
import com.gardania.starnews.hin.network.retrofit.NetworkResult
import com.gardania.starnews.hin.roomDb.AppDatabase
import com.gardania.starnews.hin.ui.StandInFeeds
import com.gardania.starnews.hin.ui.home.adapter.HomeAdapter
import app.viewmodel.StatusViewModel
import di.AppModule
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.StandInServer
import java.io.File

/** The Read tab's feed: a channel's home rows from the stand-in server, through HomeViewModel, bound by the row holders. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class) // ABPLiveApplication joins with the DI graph
class FeedRowsTest {
    companion object {
        /**
         * lateinit because the server only exists once start has run, before the first test.
         */
        private lateinit var server: StandInServer

        @BeforeClass
        @JvmStatic
        fun start() {
            server = StandInServer.start(File("stubs/server/data"))
            // The property takes the address without its scheme, so the prefix is stripped;
            // StandInFeeds.remote builds its Retrofit clients from it.
            System.setProperty(AppModule.HOST_SETTING, server.url().removePrefix("http://"))
        }

        @AfterClass
        @JvmStatic
        fun stop() {
            // The property is cleared before the server stops, so later test classes in the same
            // JVM do not pick up the address of a server that is gone.
            System.clearProperty(AppModule.HOST_SETTING)
            server.stop()
        }
    }

    private val app = RuntimeEnvironment.getApplication()

    /**
     * Builds a repository over a fresh in-memory database, fetches one channel's home rows and
     * returns whichever of onResult or onError fires first. Load-more results are ignored.
     */
    private fun homeRows(channel: String): NetworkResult<FeatureNews> {
        val remote = StandInFeeds.remote()
        val db = Room.inMemoryDatabaseBuilder(app, AppDatabase::class.java).build()
        // The listener writes this on the main looper, which the loop below idles, so the loop
        // sees it once the reply is delivered.
        var result: NetworkResult<FeatureNews>? = null
        HomeViewModel(HomeRepository(remote, RoomDataSource(db))).apply {
            setResultListener(object : HomeViewModel.ResultListener {
                override fun onError(result2: NetworkResult<FeatureNews>) { result = result2 }
                override fun onResult(result2: NetworkResult<FeatureNews>) { result = result2 }
                override fun onLoadMoreResult(result2: NetworkResult<FeatureNews>) {}
            })
            // The URL is the server address plus /home/ and the channel name, so the channel alone
            // picks the rows returned.
            fetchHomeApiData(server.url() + "/home/" + channel)
        }
        // 300 rounds of idling plus a 10 ms sleep allow the call at least about three seconds
        // before it counts as no reply.
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            result?.let { return it }
            Thread.sleep(10)
        }
        throw AssertionError("no home data")
    }

    @Test
    fun breakingNewsRowShowsTheLeadStoryAndACardForEachOther() {
        val rows = homeRows("hindi").data!!.response
        val india = rows.first { it.section_slug == "india" }
        // Rewriting the design forces this row onto the breaking-news layout, which
        // getItemViewType maps to type 4.
        india.design_type = "breaking_news"
        // The anonymous subclass only makes DataAdapter constructible; onCreateViewHolder throws
        // because only getItemViewType is used.
        val adapter = object : DataAdapter(rows) {
            override fun onCreateViewHolder(parent: android.view.ViewGroup, viewType: Int) = throw UnsupportedOperationException()
        }
        assertEquals(4, adapter.getItemViewType(rows.indexOf(india)))

        val parent = FrameLayout(app)
        val holder = BreakingNewsViewHolder(BreakingNewsBinding.inflate(LayoutInflater.from(app), parent, false), null)
        holder.bind(india, 0)
        val binding = BreakingNewsBinding.bind(holder.itemView)
        assertEquals("Monsoon reaches the capital early", binding.breakingNewsTitle.text.toString())
        // The lead story goes in the title and the other stories become cards in the list, so
        // child 1 is the second card.
        assertEquals(2, binding.list.childCount)
        val card = ItemCardBreakingNewsBinding.bind(binding.list.getChildAt(1))
        assertEquals("Budget explained: what changes for you", card.breakingLabel.text.toString())
    }

    @Test
    fun anUnknownChannelGivesAnErrorAndRowsWithoutADesignGetTheFallbackType() {
        // An unknown channel reaches the listener through onError, and homeRows returns that
        // Error.
        assertTrue(homeRows("klingon") is NetworkResult.Error)
        val rows: List<Data> = homeRows("hindi").data!!.response
        val adapter = object : DataAdapter(rows) {
            override fun onCreateViewHolder(parent: android.view.ViewGroup, viewType: Int) = throw UnsupportedOperationException()
        }
        // The uncut row has no design in the server data, and 23 is the type such a row falls back
        // to.
        assertEquals(23, adapter.getItemViewType(rows.indexOfFirst { it.section_slug == "uncut" }))
    }

    @Test
    fun horizontalSectionRowListsItsStoriesAsSmallCards() {
        val rows = homeRows("hindi").data!!.response
        val sports = rows.first { it.section_slug == "sports" }
        sports.design_type = "news_slider"
        // the channel's theme, as HomeActivity sets it
        val themed = ContextThemeWrapper(app, R.style.ThemeHindi)
        val parent = FrameLayout(themed)
        val feed = object : DataAdapter(rows) {
            override fun onCreateViewHolder(parent: android.view.ViewGroup, viewType: Int) =
                SectionViewHolder2(HorizontalListBinding.inflate(LayoutInflater.from(themed), parent, false), viewType, RecyclerView.RecycledViewPool())
        }
        val position = rows.indexOf(sports)
        // createViewHolder and bindViewHolder are the public wrappers that run onCreateViewHolder
        // and onBindViewHolder, so the real feed code is exercised.
        val row = feed.createViewHolder(parent, feed.getItemViewType(position)) as SectionViewHolder2
        feed.bindViewHolder(row, position)
        assertEquals("Sports", row.binding.includeHeader.tvHeaderTitle.text.toString())

        val cards = row.binding.recyclerView.adapter!!
        assertEquals(2, cards.itemCount)
        // The inner adapter is asked for the view type at position 1, so the card layout matches
        // the second story.
        val card = cards.createViewHolder(row.binding.recyclerView, cards.getItemViewType(1))
        @Suppress("UNCHECKED_CAST")
        (cards as RecyclerView.Adapter<RecyclerView.ViewHolder>).bindViewHolder(card, 1)
        assertEquals("Live: the final day of the series", CardSmallBinding.bind(card.itemView).tvItemCardSmallLabel.text.toString())
    }

    @Test
    fun webContentRowLoadsItsHtmlIntoTheAppsTemplate() {
        val rows = homeRows("hindi").data!!.response
        val row = rows.first { it.section_slug == "india" }.apply {
            design_type = "iframes"
            htmlcontent = "<p>Embedded tally</p>"
        }
        val feed = object : DataAdapter(rows) {
            override fun onCreateViewHolder(parent: android.view.ViewGroup, viewType: Int) = throw UnsupportedOperationException()
        }
        // The iframes design maps to type 8, the web-content row.
        assertEquals(8, feed.getItemViewType(rows.indexOf(row)))

        val holder = WebContentViewHolder(IframeCardBinding.inflate(LayoutInflater.from(app), FrameLayout(app), false))
        holder.bind(row, 0)
        val page = shadowOf(IframeCardBinding.bind(holder.itemView).iFrameWebView).lastLoadDataWithBaseURL
        assertTrue(page.data.contains("<p>Embedded tally</p>"))
        // The row's HTML is wrapped in the app's template but must not contain the article-detail
        // tag.
        assertTrue(!page.data.contains("<ABPLive_Article_DetailText>"))
    }

    @Test
    fun uncutShowInfoRowShowsItsTitleAsAVideoInfoCard() {
        val rows = homeRows("hindi").data!!.response
        val uncut = rows.first { it.section_slug == "uncut" }.apply { design_type = "uncut_show_info" }
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val feed = HomeAdapter(rows, host, host, StatusViewModel())
        val position = rows.indexOf(uncut)
        // The parent is themed with the channel's theme before HomeAdapter inflates the row into
        // it.
        val row = feed.createViewHolder(FrameLayout(ContextThemeWrapper(host, R.style.ThemeHindi)), feed.getItemViewType(position))
        feed.bindViewHolder(row, position)
        assertEquals("Uncut", VideoInfoItemBinding.bind(row.itemView).title.text.toString())
    }

    @Test
    fun podcastShowCardWithoutADurationShowsNoNullMinutes() {
        val rows = homeRows("hindi").data!!.response
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val feed = HomeAdapter(rows, host, host, StatusViewModel())
        val position = rows.indexOfFirst { it.section_slug == "podcasts" }
        // Every story in the podcasts row loses its duration before the row is bound, so the first
        // card is built with none.
        rows[position].sections.forEach { it.duration = null } // a show the server sends no duration for
        val row = feed.createViewHolder(FrameLayout(ContextThemeWrapper(host, R.style.ThemeHindi)), feed.getItemViewType(position)) as SectionViewHolder2
        feed.bindViewHolder(row, position)
        val cards = row.binding.recyclerView.adapter!!
        val card = cards.createViewHolder(row.binding.recyclerView, cards.getItemViewType(0))
        @Suppress("UNCHECKED_CAST")
        (cards as RecyclerView.Adapter<RecyclerView.ViewHolder>).bindViewHolder(card, 0)
        val time = PodcastShowPremiumBinding.bind(card.itemView).tvPodcastTime.text.toString()
        // The bound text is the failure message, so a failure shows what the card displayed.
        assertFalse(time, time.contains("null"))
    }
}
