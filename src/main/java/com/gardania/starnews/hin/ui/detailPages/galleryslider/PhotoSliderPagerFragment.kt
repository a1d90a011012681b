/*
 * Shows the Parcelable items from the "slideshow_data" argument in a ViewPager2 with an "n/total
 * Photo" counter, and moves one page forward every autoScrollDelayMs. Every page selection, by a
 * swipe or by a tick, cancels pending ticks and schedules a fresh one. Ticks therefore chain
 * through onPageSelected instead of repeating on their own. Scrolling ends when a tick finds no
 * next page.
 */
package com.gardania.starnews.hin.ui.detailPages.galleryslider

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import app.binding.PhotoSliderPagerFragmentBinding
import app.injection.HiltFragment
import app.injection.PhotoSliderAdapter
import com.gardania.starnews.hin.R
import com.gardania.starnews.hin.utils.CommonUtils

class PhotoSliderPagerFragment : HiltFragment<PhotoSliderPagerFragmentBinding>() {
    private var currentPage = 0
    private var pageCount = 0


    // ---- Auto-scroll controls ----
    private val autoScrollDelayMs = 5000L // change if you want

    /**
     * Ticks run on the main thread, so they can touch the binding. stopAutoScroll clears every
     * callback on this handler.
     */
    private val handler = Handler(Looper.getMainLooper())

    private var autoScrollEnabled = true

    @Synchronized
    private fun onAutoScrollTick() {
        val next = binding.viewPagerPhotoSlider.currentItem + 1

        // The counter is clamped to the last page: with pageCount 5 and currentItem 4, next is 5,
        // the label reads "5/5 Photo", and the else branch stops scrolling.
        binding.labelSliderCounter.text = (minOf(next, pageCount - 1) + 1).toString() + "/" + pageCount + " Photo"

        if (next < pageCount) {
            // Setting currentItem fires onPageSelected, which schedules the next tick.
            binding.viewPagerPhotoSlider.currentItem = next
        }else{
            stopAutoScroll()
        }

    }

    fun stopAutoScroll() {
        handler.removeCallbacksAndMessages(null)
    }

    private fun scheduleAutoScroll() {
        // This is a one-shot post; a further tick comes only from onPageSelected.
        handler.postDelayed({ onAutoScrollTick() }, autoScrollDelayMs)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 1) Get list from args (cast to ArrayList<Parcelable>)
        val items: ArrayList<Parcelable>? =
                arguments?.getParcelableArrayList("slideshow_data")

        // Without the argument, no adapter is set and no tick is scheduled.
        if (items != null) {
            // 2) Create adapter
            val adapter = PhotoSliderAdapter(this, items)

            // 3) Attach adapter, count & start auto-scroll
            binding.viewPagerPhotoSlider.adapter = adapter
            // pageCount must be set before the first tick, which reads it for the label and the
            // end check.
            pageCount = items.size
            scheduleAutoScroll()

            // 4) Track the selected page and schedule the next tick
            binding.viewPagerPhotoSlider.registerOnPageChangeCallback(
                    object : ViewPager2.OnPageChangeCallback() {
                        override fun onPageScrollStateChanged(state: Int) {
                            super.onPageScrollStateChanged(state)
                        }

                        override fun onPageScrolled( position: Int, positionOffset: Float, positionOffsetPixels: Int ) {
                            super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                        }
                        override fun onPageSelected(position: Int) {
                            super.onPageSelected(position)
                            currentPage = position
                            binding.labelSliderCounter.text = (position + 1).toString() + "/" + pageCount + " Photo"
                            // Removing before posting keeps at most one tick pending, so a manual
                            // swipe restarts the full delay.
                            stopAutoScroll()
                            scheduleAutoScroll()
                        }
                    }
            )
        }

    }

    override fun getViewBinding(): PhotoSliderPagerFragmentBinding {
        val binding = PhotoSliderPagerFragmentBinding.inflate(layoutInflater)
        CommonUtils.applyViewPager2RecyclerViewId(binding.viewPagerPhotoSlider,R.id.rv_view_pager_photo_slider)

        return binding
    }

}
