/*
 * Click listener that drops clicks arriving within intervalMillis of the last accepted click and
 * forwards the rest to onSafeClick.
 */
package ui.click

import android.os.SystemClock
import android.view.View

class DebouncedClickListener(private val intervalMillis: Int = 1000, private val onSafeClick: (View) -> Unit) :
        View.OnClickListener {
    private var lastClickTime: Long = 0
    override fun onClick(v: View) {
        val elapsedTime = SystemClock.elapsedRealtime() - lastClickTime
        if (elapsedTime < intervalMillis) {
            return
        }
        // Only accepted clicks update this. With the default 1000, a click at 1500 ms after one
        // accepted at 1000 ms is dropped.
        lastClickTime = SystemClock.elapsedRealtime()
        onSafeClick(v)
    }
}
