/*
 * Builds the repository through StandInFeeds and reads the channel's top tabs, side menu and feeds
 * from the local server. It then checks the fragments, holders and paged listings they lead to.
 * The feed helper routes HomeViewModel's listener into a MutableLiveData, so StandInFeeds.await
 * can poll it as it polls the view models' own LiveData.
 */
package com.gardania.starnews.hin.ui.home

import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import app.adapter.SectionPagerAdapter
import app.breakingnews.AbpAdsViewHolder
import app.breakingnews.BreakingNewsViewHolder
import app.breakingnews.SectionViewHolder2
import app.breakingnews.VideoViewHolder
import app.home.holder.SliderHolder
import app.viewmodel.StatusViewModel
import com.gardania.starnews.hin.model.HeaderTab
import com.gardania.starnews.hin.network.homeList.FeatureNews
import com.gardania.starnews.hin.network.retrofit.NetworkResult
import com.gardania.starnews.hin.ui.StandInFeeds
import com.gardania.starnews.hin.ui.commonsection.CommonSectionFragment
import com.gardania.starnews.hin.ui.home.adapter.HomeAdapter
import com.gardania.starnews.hin.ui.viewall.ViewAllListing
import com.gardania.starnews.hin.ui.viewall.ViewAllViewModel
import com.gardania.starnews.hin.utils.AppData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The Read tab's pages and the holders of the home feed's rows, the side menu's sections and the listings they open by page, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class) // ABPLiveApplication joins with the DI graph
class ReadTabTest {
    private val app = RuntimeEnvironment.getApplication()
    private val repository = StandInFeeds.repository(app)
    /**
     * This has to follow repository: StandInFeeds.repository is what sets mSelectedChannelConfig,
     * so swapping the two makes the !! throw.
     */
    private val channel = AppData.mSelectedChannelConfig!!

    private fun feed(url: String): FeatureNews {
        // All three callbacks set this one LiveData, so await returns the first non-Loading
        // result, error or data; data!! then fails on an error.
        val result = MutableLiveData<NetworkResult<FeatureNews>>()
        HomeViewModel(repository).apply {
            setResultListener(object : HomeViewModel.ResultListener {
                override fun onError(result2: NetworkResult<FeatureNews>) { result.value = result2 }
                override fun onResult(result2: NetworkResult<FeatureNews>) { result.value = result2 }
                override fun onLoadMoreResult(result2: NetworkResult<FeatureNews>) { result.value = result2 }
            })
            fetchHomeApiData(url)
        }
        return StandInFeeds.await(result).data!!
    }

    @Test
    fun topTabsOpenTheHomeFeedWhoseRowsGetTheirHolders() {
        val tabs = MainFragmentViewModel(repository).run {
            getData(channel.home_header_tab_url!!)
            (StandInFeeds.await(apiResponse) as NetworkResult.Success<HeaderTab>).data!!.response
        }
        val host = Robolectric.buildActivity(StandInFeeds.Host::class.java).setup().get()
        val owner = Fragment()
        // commitNow attaches the owner fragment to the host at once, before the pager adapter is
        // built on it.
        host.supportFragmentManager.beginTransaction().add(owner, "tabs").commitNow()
        val pages = SectionPagerAdapter(owner, tabs)
        val home = pages.createFragment(0)
        assertTrue(home is HomeFragment)
        // The home page fragment carries its tab's section URL under tab_url, which the feed below
        // is fetched from.
        assertEquals(tabs[0].section_url, home.arguments!!.getString("tab_url"))
        assertTrue(pages.createFragment(2) is CommonSectionFragment)

        // the home tab's first page, as HomeFragment asks for it: the rows and the holder each gets
        val rows = feed(home.arguments!!.getString("tab_url") + "/1").response
        val adapter = HomeAdapter(rows, host, host, StatusViewModel())
        val parent = FrameLayout(host)
        // Holders are keyed by section slug, so a later row with the same slug would replace an
        // earlier one in the map.
        val holders = rows.indices.associate { i ->
            val holder = adapter.createViewHolder(parent, adapter.getItemViewType(i))
            // a slider's page margin reads the running ABPLiveApplication, which these tests leave out
            if (holder !is SliderHolder) adapter.bindViewHolder(holder, i)
            rows[i].section_slug to holder
        }
        assertTrue(holders["india"] is BreakingNewsViewHolder)
        assertTrue(holders["sports"] is SectionViewHolder2)
        assertTrue(holders["videos"] is VideoViewHolder)
        assertTrue(holders["photo-gallery"] is SliderHolder)
        assertTrue(holders["reels"] is SectionViewHolder2)
        assertTrue(holders["uncut"] is AbpAdsViewHolder) // no design: the empty row
        // the next page ends the feed
        assertTrue(feed(home.arguments!!.getString("tab_url") + "/2").response.isEmpty())
    }

    @Test
    fun sideMenuSectionsOpenTheirListingByPage() {
        val menu = HamburgerViewModel(repository).run {
            fetchSideMenuData(channel.menu)
            (StandInFeeds.await(apiResponse).data as HeaderTab).response
        }
        assertEquals("India", menu[0].title)
        // picking a section opens the view-all listing with its URL, which asks for it page by page
        val url = menu[0].section_url!!
        fun page(n: Int) = ViewAllViewModel(repository).run {
            // With a limit of 2, page 1 holds the first two stories and page 2 only the third.
            getViewAllData(url.replace("PAGE", "$n").replace("LIMIT", "2"))
            (StandInFeeds.await(apiResponse) as NetworkResult.Success<ViewAllListing>).data!!.response
        }
        val first = page(1)
        val second = page(2)
        assertEquals(2, first.size)
        assertEquals(listOf("Budget explained: what changes for you"), second.map { it.title })
        // The second page's story must not repeat on the first page, so paging moves forward
        // rather than re-serving page 1.
        assertTrue(first.none { it.id == second[0].id })
    }
}
