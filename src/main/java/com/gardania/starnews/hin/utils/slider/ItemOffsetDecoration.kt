/*
 * Gives every RecyclerView item an equal gap on all four sides, sized once from a dimension
 * resource.
 */
package com.gardania.starnews.hin.utils.slider

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.annotation.DimenRes

import androidx.recyclerview.widget.RecyclerView

class ItemOffsetDecoration(context: Context, @DimenRes offsetRes: Int) :
    RecyclerView.ItemDecoration() {
    private val mItemOffset: Int
    var context: Context

    override fun getItemOffsets(
        outRect: Rect, view: View,
        parent: RecyclerView, state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        // Indexed assignment calls Rect.set(left, top, right, bottom), so adjacent items end up
        // two offsets apart.
        outRect[mItemOffset, mItemOffset, mItemOffset] = mItemOffset
    }

    init {
        this.context = context
        // getDimension returns pixels as a float, and toInt truncates it, so 4.75px becomes 4.
        mItemOffset = context.getResources().getDimension(offsetRes).toInt()
    }
}
