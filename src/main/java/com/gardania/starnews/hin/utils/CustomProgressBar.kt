/*
 * A seek bar that paints coloured segments behind its normal drawing. Segments are laid left to
 * right, each as wide as its percentage of the view width, using the list passed to initData.
 * initData does not redraw the view, so the new segments appear at the next onDraw.
 */
package com.gardania.starnews.hin.utils

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatSeekBar

class CustomProgressBar : AppCompatSeekBar {
    private var mProgressItemsList: ArrayList<ProgressItem>? = ArrayList()

    constructor(context: Context?) : super(context!!) {
        mProgressItemsList = ArrayList()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context!!,
        attrs,
        defStyleAttr
    )

    fun initData(progressItemsList: ArrayList<ProgressItem>?) {
        mProgressItemsList = progressItemsList
    }

    override fun onDraw(canvas: Canvas) {
        // With an empty list nothing is drawn at all, because super.onDraw sits inside this check.
        if (mProgressItemsList!!.size > 0) {
            var progressItemLeft = 0
            val width = width
            val height = height
            val offset = thumbOffset
            val mProgressBarWidth = width.toFloat()
            for (i in mProgressItemsList!!.indices) {
                val progressItem = mProgressItemsList!![i]

                val progressItemPaint = Paint()
                progressItemPaint.color = progressItem.color
                // Converts the percentage into pixels and adds it to where the last segment ended.
                // On a 500 px bar, items of 30 and 50 percent end at 150 and 400.
                val progressItemRight: Int = (progressItem.progressItemPercentage
                    .times(mProgressBarWidth)
                    .div(100)
                    .toInt() + progressItemLeft)

                val progressItemRect = Rect()
                // Each segment is inset at the top and bottom by half the thumb offset. The last
                // segment always ends at the full width, which absorbs rounding loss: three 33.3
                // percent items on 100 px end at 33, 66 and 99, and the last is stretched to 100.
                progressItemRect.set(
                    progressItemLeft,
                    offset / 2,
                    if (i == mProgressItemsList!!.size - 1 && progressItemRight != mProgressBarWidth.toInt()
                    )
                        mProgressBarWidth.toInt()
                    else
                        progressItemRight,
                    height - offset / 2
                )

                canvas.drawRect(progressItemRect, progressItemPaint)

                progressItemLeft = progressItemRight
            }
            // The bar's own track, progress and thumb are drawn over the segments.
            super.onDraw(canvas)
        }
    }

    @Synchronized
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }
}
