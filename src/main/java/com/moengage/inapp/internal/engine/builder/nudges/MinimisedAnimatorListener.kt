/*
 * Completes a resize to minimised, from the set built by getResizeAnimator. On start it re-applies
 * the payload's position gravity to the primary container and reports the fullscreen size being
 * left. On end it shows only the fullscreen button, detaches itself from the set and reports the
 * minimised size. Unlike the fullscreen path, no heights are reset here.
 */
package com.moengage.inapp.internal.engine.builder.nudges

import android.animation.Animator
import android.animation.AnimatorSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import com.moengage.inapp.internal.engine.applyPositionGravity
import com.moengage.inapp.internal.model.enums.DisplaySize

internal class MinimisedAnimatorListener(
    private val builder: ResizeableNudgeBuilder,
    private val primaryContainer: RelativeLayout,
    private val minimiseController: ImageView,
    private val fullscreenController: ImageView,
    private val set: AnimatorSet,
    private val mediaView: View
) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {
        val sdkInstance = builder.widgetBuilderMeta.sdkInstance
        // Re-applies the position gravity before the first frame, so the shrinking container moves
        // toward its configured position.
        applyPositionGravity(
            sdkInstance,
            (primaryContainer.layoutParams as FrameLayout.LayoutParams),
            builder.widgetBuilderMeta.payload.position
        )
        builder.notifyDisplaySizeChangeStart(DisplaySize.FULLSCREEN)
    }

    override fun onAnimationEnd(animation: Animator) {
        minimiseController.visibility = View.GONE
        fullscreenController.visibility = View.VISIBLE
        set.removeListener(this)
        builder.notifyDisplaySizeChangeEnd(DisplaySize.MINIMISED)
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
