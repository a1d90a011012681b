package com.gardania.starnews.hin.utils.slider

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs

/**
 * The home slider's page effect: the page in front is full size and its neighbours, peeking in at
 * the sides, are shrunk and faded by how far they are from the centre.
 */
class SliderTransformer : ViewPager2.PageTransformer {
    override fun transformPage(page: View, position: Float) {
        val offset = abs(position).coerceAtMost(1f)
        page.scaleY = 1f - offset * 0.15f
        page.alpha = 1f - offset * 0.25f
    }
}
