/*
 * Checks that a show's view-all page lists its episodes page by page. PodcastViewModel yields the
 * show's single section and its section URL. PodcastViewAllViewModel loads page 1 and then page 2
 * of that URL from the WatchStandIn repository. A SectionAdapter over a list the test owns shows
 * them in a two-column grid, and page 2's items are appended to that same list before the adapter
 * is notified, as a load-more does.
 */
package com.gardania.starnews.hin.listen

import adapters.SectionAdapter
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gardania.starnews.hin.R
import com.gardania.starnews.hin.network.homeList.FeatureNews
import com.gardania.starnews.hin.ui.listen.PodcastViewAllViewModel
import com.gardania.starnews.hin.ui.listen.PodcastViewModel
import com.gardania.starnews.hin.ui.viewall.ViewAllListing
import com.gardania.starnews.hin.watch.WatchStandIn
import com.gardania.starnews.hin.watch.WatchStandIn.Companion.success
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * A show's view-all page as its fragment fills it: the stand-in's episodes, page by page, through
 * the page's view model into the adapter the fragment sets on its list.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class) // the screens come with the DI graph
class PodcastPagesTest {
    private val standIn = WatchStandIn()
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    @After
    fun close() = standIn.close()

    /**
     * Puts the adapter in a grid RecyclerView as the activity's content, then idles the main
     * looper so the list lays out and binds its rows before the caller reads them.
     */
    private fun show(adapter: RecyclerView.Adapter<*>, columns: Int): RecyclerView {
        val list = RecyclerView(activity)
        list.layoutManager = GridLayoutManager(activity, columns)
        list.adapter = adapter
        activity.setContentView(list)
        shadowOf(Looper.getMainLooper()).idle()
        return list
    }

    /**
     * Collects root and every descendant whose id matches, depth-first in child order, so the
     * texts come out in layout order.
     */
    private fun views(root: View, id: Int): List<View> =
        (if (root.id == id) listOf(root) else emptyList()) +
            ((root as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it), id) } } ?: emptyList())

    /**
     * Every view found with the id is assumed to be a TextView; any other view would fail the
     * cast.
     */
    private fun texts(root: View, id: Int) = views(root, id).map { (it as TextView).text.toString() }

    private val episodes = listOf("Podcast: the week in news", "Podcast: sport at the weekend")

    @Test
    fun viewAllListsTheEpisodesAndAppendsTheNextPage() {
        val home = PodcastViewModel(standIn.repository)
        home.getData()
        val url = success<FeatureNews>(home.getPodcastData()).response.single().section_url
        val viewAll = PodcastViewAllViewModel(standIn.repository)
        viewAll.getViewAllData(standIn.page(url, 1, 1))
        // A mutable copy of page 1's response, which the test appends page 2's items to later.
        val sections = ArrayList(success<ViewAllListing>(viewAll.apiResponse).response)
        val adapter = SectionAdapter(sections, null)
        val list = show(adapter, 2)
        // After the first page only the first episode is shown.
        assertEquals(episodes.take(1), texts(list, R.id.tv_podcast_viewall_description))

        viewAll.getLoadMoreData(standIn.page(url, 2, 1))
        sections.addAll(success<ViewAllListing>(viewAll.loadMoreResponse).response)
        // The adapter is notified after the append, and the looper is idled so the new row is
        // bound before it is read.
        adapter.notifyDataSetChanged()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(episodes, texts(list, R.id.tv_podcast_viewall_description))
    }
}
