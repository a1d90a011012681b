/*
 * Shows one round dot per page in a centred horizontal row. initDots rebuilds the row and selects
 * the first dot. setDotSelection recolours every dot, so only the one at the given position has
 * the selected colour.
 */
package com.gardania.starnews.hin.utils.indicator

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout

/**
 * A row of dots under a pager: initDots makes one dot per page, setDotSelection marks the current
 * one.
 */
class DotsIndicator @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
    }

    fun initDots(count: Int) {
        removeAllViews()
        // 8 dp in pixels: at density 2.0 each dot is 16 px, with 8 px of margin on each side.
        val size = (8 * resources.displayMetrics.density).toInt()
        repeat(count) {
            addView(View(context).apply {
                layoutParams = LayoutParams(size, size).apply { setMargins(size / 2, 0, size / 2, 0) }
                // Each dot gets its own GradientDrawable, so setColor changes only that dot.
                // setDotSelection casts this background, so dots must come from here.
                background = GradientDrawable().apply { shape = GradientDrawable.OVAL }
            })
        }
        setDotSelection(0)
    }

    fun setDotSelection(position: Int) {
        // A position outside 0 until childCount leaves every dot unselected.
        for (i in 0 until childCount) {
            (getChildAt(i).background as GradientDrawable).setColor(if (i == position) SELECTED else UNSELECTED)
        }
    }

    private companion object {
        val SELECTED = Color.parseColor("#C62828")
        val UNSELECTED = Color.parseColor("#BDBDBD")
    }
}
