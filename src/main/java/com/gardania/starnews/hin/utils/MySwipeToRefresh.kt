/*
 * Decides whether the refresh layout takes over a touch gesture. The Y position is recorded on
 * each down event. Once a move has gone further than the touch slop from that point, the layout
 * declines to intercept and the event goes to the child. All other events are handed to the
 * parent's normal interception logic.
 */
package com.gardania.starnews.hin.utils

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import kotlin.math.abs

class MySwipeToRefresh(context: Context, attrs: AttributeSet?) : SwipeRefreshLayout(context, attrs) {

    // Minimum distance to travel before a drag may begin.
    private val mTouchSlop: Int = ViewConfiguration.get(context).scaledTouchSlop
    /**
     * Y of the latest ACTION_DOWN. It is only reset on down, so distance is measured from where
     * the gesture started, not from the previous move.
     */
    private var mPrevY = 0f

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {

        when (event.action) {

            MotionEvent.ACTION_DOWN -> {
                mPrevY = event.y
            }
            MotionEvent.ACTION_MOVE -> {
                val eventY = event.y
                // With a slop of 16px, a move from y=100 to y=120 (20 > 16) is left to the child.
                if (abs(eventY - mPrevY) > mTouchSlop) {
                    return false
                }
            }
        }
        /*
         * Let child handle the event.
         */
        return super.onInterceptTouchEvent(event)
    }

    companion object {
        private const val TAG = "MySwipeToRefresh"
    }
}
