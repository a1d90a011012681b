/*
 * Shows the country picker bottom sheet in a plain activity, narrows it with a search, taps a
 * result and checks that the dial code comes back through the fragment result API and that the
 * sheet then dismisses itself. The listener is registered on the activity's FragmentManager under
 * REQUEST_KEY before the sheet is shown. It reads the bundle entry stored under that same key.
 */
package com.gardania.starnews.hin.ui.country_picker

import android.app.Application
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.gardania.starnews.hin.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CountryPickerTest {

    @Test
    fun searchingAndTappingACountryHandsItsDialCodeToTheProfile() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val picked = mutableListOf<String>()
        val sheet = CountryPickerBottomSheetFragment()
        activity.supportFragmentManager.setFragmentResultListener(CountryPickerBottomSheetFragment.REQUEST_KEY, activity) { key, result ->
            picked.add(result.getString(key)!!)
        }
        sheet.show(activity.supportFragmentManager, "countries")
        // Idling runs the pending show transaction so the sheet's view exists for requireView.
        shadowOf(Looper.getMainLooper()).idle()

        val root = sheet.requireView()
        val list = root.findViewById<RecyclerView>(R.id.rvList)!!
        // 24 is the length of the unfiltered list, before any query.
        assertEquals(24, list.adapter!!.itemCount)

        root.findViewById<SearchView>(R.id.etSearch)!!.setQuery("ind", false)
        val end = System.currentTimeMillis() + 10_000
        // Filtering completes asynchronously, so the loop waits up to ten seconds for two matches;
        // on a timeout it gives up silently and the lookups below fail instead.
        while (list.adapter!!.itemCount != 2 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10)
        }
        // Without a measure and layout pass the RecyclerView creates no view holders, and
        // findViewHolderForAdapterPosition would return null.
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        val second = list.findViewHolderForAdapterPosition(1)!!.itemView as TextView
        assertEquals("\uD83C\uDDEE\uD83C\uDDE9 +62 Indonesia", second.text.toString())

        // The click's result and the dismiss are posted, so the looper is idled before picked and
        // isAdded are read.
        second.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("+62"), picked)
        assertFalse(sheet.isAdded)
    }
}
