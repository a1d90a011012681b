/*
 * Builds pages with QuateToFragmentAdapter or QuateToFragment.newInstance for items parsed from
 * JSON that sets only news_type, and hosts them in a Robolectric FragmentActivity. The ad tests
 * first set AppData.mSelectedChannelConfig from JSON holding adcode_watch and/or adcode_shorts.
 * They then add the page and read the child count or the AdManagerAdView in its ad_view slot. That
 * config is static and shared, so it is reset to null after each test. The last test checks which
 * fragment class each item type gets.
 */
package com.gardania.starnews.hin.watch

import android.os.Bundle
import android.os.Looper
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.quateto.adapters.QuateToFragmentAdapter
import com.gardania.starnews.hin.R
import com.gardania.starnews.hin.model.quateto.QuateToModel
import com.gardania.starnews.hin.model.ChannelConfig
import com.gardania.starnews.hin.ui.quateto.QuateToFragment
import com.gardania.starnews.hin.ui.quateto.QuateToPlayerFragment
import com.gardania.starnews.hin.ui.quateto.WatchYoutubeFragment
import com.gardania.starnews.hin.utils.AppData
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.google.gson.Gson
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The shorts and reels pagers' pages: which page each item gets, and the ad page with no fill. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class) // ABPLiveApplication joins with the DI graph
class ShortsPagesTest {

    @After
    fun clear() {
        AppData.mSelectedChannelConfig = null
    }

    /**
     * Returns a set-up activity together with an empty fragment added through commitNow, to serve
     * as the host fragment the adapter takes.
     */
    private fun host(): Pair<FragmentActivity, Fragment> {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val host = Fragment()
        activity.supportFragmentManager.beginTransaction().add(host, "host").commitNow()
        return activity to host
    }

    /**
     * Every other field of the model keeps Gson's default, so only news_type steers which page is
     * made.
     */
    private fun item(type: String) = Gson().fromJson("""{"news_type":"$type"}""", QuateToModel::class.java)

    @Test
    fun shortsAdPageRequestsItsUnitAndLeavesTheSlotEmptyWithoutFill() {
        AppData.mSelectedChannelConfig = Gson().fromJson(
            """{"adcode_watch":"/watch/unit","adcode_shorts":"/shorts/unit"}""", ChannelConfig::class.java
        )
        val (activity, host) = host()
        // An "ads" item at position 0 of the "shorts" pager must give a QuateToFragment; the
        // trailing lambda is an empty callback.
        val page = QuateToFragmentAdapter("shorts", host, listOf(item("ads"))) {}.createFragment(0)
        assertTrue(page is QuateToFragment)

        // commitNow creates the view at once, so the slot already holds the ad view before any
        // queued main-thread task runs.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        val slot = page.requireView().findViewById<ViewGroup>(R.id.ad_view)!!
        assertEquals("the ad unit is placed in the slot and requested", 1, slot.childCount)
        // After the main looper is idled, the page must have taken the ad view out again on no
        // fill, so the count drops from 1 to 0.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("no fill: the unit leaves the slot", 0, slot.childCount)
    }

    @Test
    fun shortsAdPageRequestsTheShortsUnitWhenTheChannelHasNoWatchUnit() {
        // With no adcode_watch in the config, the shorts page still places one ad view, using
        // adcode_shorts.
        AppData.mSelectedChannelConfig = Gson().fromJson("""{"adcode_shorts":"/shorts/unit"}""", ChannelConfig::class.java)
        val (activity, host) = host()
        val page = QuateToFragmentAdapter("shorts", host, listOf(item("ads"))) {}.createFragment(0)
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        assertEquals(1, page.requireView().findViewById<ViewGroup>(R.id.ad_view)!!.childCount)
    }

    @Test
    fun watchAdPageRestoredFromSavedStateRequestsTheWatchUnit() {
        AppData.mSelectedChannelConfig = Gson().fromJson(
            """{"adcode_watch":"/watch/unit","adcode_shorts":"/shorts/unit"}""", ChannelConfig::class.java
        )
        val shown = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        shown.get().supportFragmentManager.beginTransaction()
            .add(android.R.id.content, QuateToFragment.newInstance(item("ads"), 0, "watch"), "ad").commitNow()
        // the process ends with the page shown; its activity comes back from the saved state, the page with it
        val state = Bundle().also { shown.saveInstanceState(it) }
        val restored = Robolectric.buildActivity(FragmentActivity::class.java).create(state).start().get()
        val slot = restored.supportFragmentManager.findFragmentByTag("ad")!!.requireView().findViewById<ViewGroup>(R.id.ad_view)!!
        // The restored page must still use /watch/unit, so the "watch" type it was created with
        // has to come back through the saved state.
        assertEquals("/watch/unit", (slot.getChildAt(0) as AdManagerAdView).adUnitId)
    }

    @Test
    fun reelsPagerGivesYoutubeItemsTheYoutubePageAndOthersThePlayer() {
        val (_, host) = host()
        val items = listOf(item("youtube"), item("video"))
        // Under the "watch" type, the "youtube" item at position 0 must get WatchYoutubeFragment
        // and the "video" item at position 1 must get QuateToPlayerFragment.
        val adapter = QuateToFragmentAdapter("watch", host, items) {}
        assertTrue(adapter.createFragment(0) is WatchYoutubeFragment)
        assertTrue(adapter.createFragment(1) is QuateToPlayerFragment)
    }
}
