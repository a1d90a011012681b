/*
 * Completes a resize to fullscreen. It is attached as a listener to the set that getResizeAnimator
 * builds. On start it reports the minimised size being left to the builder. On end it fixes the
 * final layout, shows only the minimise button, detaches itself from the set and reports the
 * fullscreen size. Cancel and repeat events do nothing here.
 */
package com.moengage.inapp.internal.engine.builder.nudges

import android.animation.Animator
import android.animation.AnimatorSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import com.moengage.inapp.internal.model.enums.DisplaySize

internal class FullscreenAnimatorListener(
    private val builder: ResizeableNudgeBuilder,
    private val primaryContainer: RelativeLayout,
    private val mediaContainer: FrameLayout,
    private val fullscreenController: ImageView,
    private val minimiseController: ImageView,
    private val set: AnimatorSet,
    private val mediaView: View
) : Animator.AnimatorListener {

    override fun onAnimationStart(animation: Animator) {
        builder.notifyDisplaySizeChangeStart(DisplaySize.MINIMISED)
    }

    override fun onAnimationEnd(animation: Animator) {
        val layoutParams = (primaryContainer.layoutParams as FrameLayout.LayoutParams).apply {
            // During the animation the heights were explicit pixel values. MATCH_PARENT, with top
            // gravity added to whatever gravity was there, lets the final layout fill the parent
            // instead of freezing at the last animated frame.
            gravity = gravity or Gravity.TOP
            height = FrameLayout.LayoutParams.MATCH_PARENT
        }
        primaryContainer.layoutParams = layoutParams

        // The media container's parent is the scroll view that was resized frame by frame. It gets
        // the same full height so the media area is not clipped.
        val scrollView = mediaContainer.parent as View
        scrollView.layoutParams.apply {
            height = ViewGroup.LayoutParams.MATCH_PARENT
        }.let {
            scrollView.layoutParams = it
        }
        fullscreenController.visibility = View.GONE
        minimiseController.visibility = View.VISIBLE
        set.removeListener(this)
        builder.notifyDisplaySizeChangeEnd(DisplaySize.FULLSCREEN)

        (mediaView.layoutParams as FrameLayout.LayoutParams).apply {
            gravity = Gravity.CENTER
        }.let {
            mediaView.layoutParams = it
        }
    }

    override fun onAnimationCancel(animation: Animator) {
        // no-op
    }

    override fun onAnimationRepeat(animation: Animator) {
        // no-op
    }
}
