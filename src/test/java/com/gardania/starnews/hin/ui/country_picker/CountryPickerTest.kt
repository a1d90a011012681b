package com.gardania.starnews.hin.ui.country_picker

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.countrypicker.CountryPickerAdapter
import org.junit.Assert.assertEquals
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
    fun tappingARowOfTheFilteredListHandsItsDialCodeToTheProfile() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val picked = mutableListOf<String>()
        val adapter = CountryPickerAdapter(activity) { picked.add(it) }
        val list = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity); this.adapter = adapter }
        activity.setContentView(list)
        adapter.submitList(listOf(
            CountryModel("India", "+91", "IN", "in"), CountryModel("Nepal", "+977", "NP", "np"),
            CountryModel("Indonesia", "+62", "ID", "id")
        ))

        adapter.filter.filter("INDO")
        val end = System.currentTimeMillis() + 10_000
        while (adapter.itemCount != 1 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10)
        }
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView as TextView
        assertEquals("id +62 Indonesia", row.text.toString())
        row.performClick()
        assertEquals(listOf("+62"), picked)
    }
}
