/*
 * Shrinks each ViewPager2 page evenly in both axes, from full size when centered to 0.8 at one
 * page away or farther.
 */
package com.gardania.starnews.hin.utils

import android.view.View
import androidx.viewpager2.widget.ViewPager2

/**
 * To apply zoom out transformation to pages of a viewPager
 */
class ExpandingViewPagerTransformer : ViewPager2.PageTransformer {
    override fun transformPage(page: View, position: Float) {
        val myOffset = position
        // Positions outside -1..1 are clamped, so pages far off screen stay at MIN_SCALE.
        val scale = when {
            position < -1 -> -1f
            position > 1 -> 1f
            else -> myOffset
        }
        // Scale falls linearly with distance from center, e.g. position 0.5 gives 0.5 * 0.2 + 0.8
        // = 0.9, and -0.25 gives 0.95.
        page.scaleX = when {
            scale < 0 -> 1 + scale
            else -> 1 - scale
        } * (MAX_SCALE - MIN_SCALE) + MIN_SCALE
        page.scaleY = when {
            scale < 0 -> 1 + scale
            else -> 1 - scale
        } * (MAX_SCALE - MIN_SCALE) + MIN_SCALE
    }

    companion object {
        const val MAX_SCALE = 1.0f
        const val MIN_SCALE = 0.8f
    }
}
