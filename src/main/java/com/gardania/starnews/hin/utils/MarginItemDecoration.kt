/*
 * Adds spaceSize pixels on the left, right and bottom of every item, and on the top of the first
 * item only, so gaps are not doubled. With 16, each item has 16 between it and the next, and 16
 * above the first.
 */
package com.gardania.starnews.hin.utils

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class MarginItemDecoration(private val spaceSize: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect, view: View,
        parent: RecyclerView, state: RecyclerView.State
    ) {
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.top = spaceSize
        }
        outRect.left = spaceSize
        outRect.right = spaceSize
        outRect.bottom = spaceSize
    }
}
