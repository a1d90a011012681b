package com.gardania.starnews.hin.utils

import android.content.Context
import android.content.res.Resources
import android.util.DisplayMetrics
import android.view.View

object AnimationUtil {
    fun animateXY(view: View, x: Float, y: Float, context: Context?) {
        // With a null context nothing animates.
        context?.let {
            // Relative translation, so repeated calls add up. The 'By' offsets are scaled as
            // pixels, not converted to dp.
            view.animate().translationYBy(convertPixelsToDp(y, it.resources))
                .translationXBy(convertPixelsToDp(x, it.resources))
        }
    }

    // Scales by the fractional density factor (floating-point division of densityDpi)
    fun convertPixelsToDp(px: Float, resources: Resources): Float {
        // The factor keeps its fraction. Example: densityDpi 420 / 160 = 2.625, so 10 becomes 26.25.
        return px * (resources.displayMetrics.densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT)
    }
}
