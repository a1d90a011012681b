package listeners

import android.annotation.SuppressLint
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import kotlin.math.abs

/**
 * Reads swipes and taps on a coach mark (help mark) overlay or a pager and tells its listener: a
 * swipe left or right, a tap, a swipe down. A listener that is also a [TouchListener] (the bullet
 * news pager) is paged by them: left shows the next page, right the previous one, a tap opens the
 * page's article, a swipe down closes the pager.
 */
class HelpMarkTouchListener(private val listener: WatchEventListener) : View.OnTouchListener {

    interface WatchEventListener {
        fun onSwipeLeft() {}
        fun onSwipeRight() {}
        fun onHelpTouched() {}
        fun onHelpDismissed() {}
        // The watch pager's player events (FragmentQuateTo implements them; nothing here calls them).
        fun onAdLoaded() {}
        fun onVideoEnded() {}
        fun onVideoStopped() {}
        fun onVideoPaused() {}
    }

    private var detector: GestureDetector? = null

    private val gestures = object : GestureDetector.SimpleOnGestureListener() {
        override fun onDown(e: MotionEvent) = true

        override fun onSingleTapUp(e: MotionEvent): Boolean {
            listener.onHelpTouched()
            (listener as? TouchListener)?.openArticleDetail()
            return true
        }

        override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
            val dx = e2.x - (e1?.x ?: e2.x)
            val dy = e2.y - (e1?.y ?: e2.y)
            val pager = listener as? TouchListener
            when {
                abs(dx) >= abs(dy) && abs(dx) > SWIPE_DISTANCE && dx < 0 -> { listener.onSwipeLeft(); pager?.showNextPage() }
                abs(dx) >= abs(dy) && abs(dx) > SWIPE_DISTANCE -> { listener.onSwipeRight(); pager?.showPreviousPage() }
                dy > SWIPE_DISTANCE -> { listener.onHelpDismissed(); pager?.dismissDialog() }
                else -> return false
            }
            return true
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        val gestureDetector = detector ?: GestureDetector(view.context, gestures).also { detector = it }
        return gestureDetector.onTouchEvent(event)
    }

    companion object {
        private const val SWIPE_DISTANCE = 100
    }
}
