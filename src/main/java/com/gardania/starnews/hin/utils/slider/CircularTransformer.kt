/*
 * Gives a ViewPager2 a stacked-card look. Pages to the right of the current one are shrunk, faded
 * and pulled back behind it. The current page fades as it leaves to the left.
 */
package com.gardania.starnews.hin.utils.slider

import android.view.View

import androidx.core.view.ViewCompat
import androidx.viewpager2.widget.ViewPager2

class CircularTransformer(private val offscreenPageLimit: Int) : ViewPager2.PageTransformer {
    override fun transformPage(page: View, position: Float) {
        // A lower elevation for pages farther from the current one keeps the nearest page drawn on
        // top.
        ViewCompat.setElevation(page, -Math.abs(position))
        val currentOffsetSubtract = 1f - SCALE_FACTOR * position
        val currentOffsetAlpha = 1f - ALPHA_FACTOR * position
        when {
            position <= DEFAULT_TRANSLATION_X -> {
                page.translationX = DEFAULT_TRANSLATION_X
                page.scaleX = DEFAULT_SCALE
                page.scaleY = DEFAULT_SCALE
                // Position is at most 0 here, so alpha falls linearly: -0.5 gives 0.5 and -1 gives
                // 0.
                page.alpha = DEFAULT_ALPHA + position
            }

            position <= offscreenPageLimit - 1 -> {
                page.scaleX = currentOffsetSubtract
                page.scaleY = currentOffsetSubtract
                // With a width of 1000 and a position of 1, the scale is 0.86, alpha is 0.9 and
                // translationX is about -909, so the page sits almost entirely behind the current
                // one.
                page.translationX = -page.width / DEFAULT_TRANSLATION_FACTOR * position
                page.alpha = currentOffsetAlpha
            }

            else -> {
                // Pages beyond offscreenPageLimit - 1 are reset to full size and full opacity.
                page.translationX = DEFAULT_TRANSLATION_X
                page.scaleX = DEFAULT_SCALE
                page.scaleY = DEFAULT_SCALE
                page.alpha = DEFAULT_ALPHA
            }
        }
    }

    companion object {

        private const val DEFAULT_TRANSLATION_X = .0f
        private const val DEFAULT_SCALE = 1f
        private const val DEFAULT_ALPHA = 1f
        private const val DEFAULT_TRANSLATION_FACTOR = 1.1f
        private const val SCALE_FACTOR = .14f
        private const val ALPHA_FACTOR = .1f
    }
}
