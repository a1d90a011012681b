/*
 * Lets a nudge builder resize its content between a minimised and a fullscreen layout. Tapping
 * either of two controller buttons builds a fresh AnimatorSet. The set eases the primary
 * container, the media container with its scroll-view parent, and the media view toward the target
 * size over 300 ms. A FullscreenAnimatorListener or MinimisedAnimatorListener on that set settles
 * the final layout and calls notifyDisplaySizeChangeStart/End. These forward to the single
 * DisplaySizeChangeListener, which handleBackgroundImageForResizeableNudge registers to show or
 * hide a background image. The class also fades media controls in and out and switches the audio
 * buttons.
 */
package com.moengage.inapp.internal.engine.builder.nudges

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import com.moengage.inapp.internal.engine.createIconBitmap
import com.moengage.inapp.internal.exceptions.CouldNotCreateViewException
import com.moengage.inapp.internal.measureDimension
import com.moengage.inapp.internal.model.enums.DisplaySize
import com.moengage.inapp.internal.model.style.ContainerStyle
import core.Dimension
import dimensions.getFullscreenDimension
import dimensions.getMinimisedDimension
import listeners.DisplaySizeChangeListener
import resources.AnimRes
import resources.DrawableRes
import widgets.ViewCreationContext

internal abstract class ResizeableNudgeBuilder(
    widgetBuilderMeta: ViewCreationContext,
) : NudgeBuilder(widgetBuilderMeta) {

    /**
     * Prefix for every debug log line written by this class.
     */
    private val logTag = "InApp_8.8.0_ResizeableNudgeBuilder"

    /**
     * Holds at most one listener and is set only through setDisplaySizeListener. A later
     * registration replaces the earlier one, and notifications are dropped while it is null.
     */
    private var displaySizeListener: DisplaySizeChangeListener? = null

    /**
     * Within this class it is assigned only by animateToFullscreen and animateToMinimised, right
     * after the set starts. It therefore names the target size while the animation is still
     * running. Reading it before any assignment throws UninitializedPropertyAccessException.
     */
    lateinit var currentDisplaySize: DisplaySize

    /**
     * Builds the resize toward displaySize but does not start it. Two 0→1 ValueAnimators run
     * together: one interpolates the container layout, the other the media view. The container
     * runs from its current layout size to the preset target. The media runs between the preset
     * minimised and fullscreen media sizes, so it assumes the media starts at the opposite preset.
     */
    @SuppressWarnings("LongMethod")
    fun getResizeAnimator(
        primaryContainerLayout: RelativeLayout,
        mediaContainer: FrameLayout,
        mediaDimension: Dimension,
        displaySize: DisplaySize,
        mediaView: View
    ): AnimatorSet {
        widgetBuilderMeta.sdkInstance.logger.d {
            "$logTag getResizeValueAnimator(): will try build animator according to" +
                " displaySize=$displaySize"
        }
        val container = widgetBuilderMeta.payload.container
        val initialContainerDimension = Dimension(
            primaryContainerLayout.layoutParams.width,
            primaryContainerLayout.layoutParams.height
        )
        // Interpolation needs a real pixel start height. A WRAP_CONTENT height, which is a
        // negative constant, is therefore replaced by the container's measured height.
        if (initialContainerDimension.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            initialContainerDimension.height = measureDimension(primaryContainerLayout).height
        }

        widgetBuilderMeta.sdkInstance.logger.d {
            "$logTag getResizeValueAnimator(): initial view dimension=$initialContainerDimension"
        }
        val fullScreenMediaDimension =
            getFullscreenDimension(widgetBuilderMeta.screenSize, container.style)
        // Keeps the media's aspect ratio at the fullscreen width. For example, 1280x720 media at
        // width 640 gives height 720*640/1280 = 360. mediaDimension.width must be non-zero.
        fullScreenMediaDimension.height =
            (mediaDimension.height * fullScreenMediaDimension.width) / mediaDimension.width
        widgetBuilderMeta.sdkInstance.logger.d {
            "$logTag getResizeValueAnimator(): fullscreen video dimension=$fullScreenMediaDimension"
        }
        val minimisedMediaDimension =
            getMinimisedDimension(widgetBuilderMeta.screenSize.minimised, container.style)
        widgetBuilderMeta.sdkInstance.logger.d {
            "$logTag getResizeValueAnimator(): minimised video dimension=$minimisedMediaDimension"
        }
        // Same aspect-ratio scaling, applied to the minimised width.
        minimisedMediaDimension.height =
            (mediaDimension.height * minimisedMediaDimension.width) / mediaDimension.width
        // The container's end point is the preset container size, not the aspect-scaled media
        // heights computed above.
        val targetContainerDimension = when (displaySize) {
            DisplaySize.FULLSCREEN -> getFullscreenDimension(
                widgetBuilderMeta.screenSize,
                container.style
            )
            DisplaySize.MINIMISED -> getMinimisedDimension(
                widgetBuilderMeta.screenSize.minimised,
                container.style
            )
        }

        widgetBuilderMeta.sdkInstance.logger.d {
            "$logTag getResizeValueAnimator(): target view dimension=$targetContainerDimension"
        }
        // Inside apply, this refers to the ValueAnimator, so each frame hands its own eased
        // animatedFraction to the update.
        val animatedContainerDimensionUpdater = ValueAnimator.ofFloat(0f, 1f).apply {
            addUpdateListener {
                onContainerResizeUpdate(
                    primaryContainerLayout,
                    mediaContainer,
                    initialContainerDimension,
                    targetContainerDimension,
                    displaySize,
                    this
                )
            }
        }
        val animatedMediaDimensionUpdater = ValueAnimator.ofFloat(0f, 1f).apply {
            addUpdateListener {
                onMediaResizeUpdate(
                    displaySize,
                    mediaView,
                    minimisedMediaDimension,
                    fullScreenMediaDimension,
                    this
                )
            }
        }
        widgetBuilderMeta.sdkInstance.logger.d {
            "$logTag getResizeValueAnimator(): completed"
        }
        // AnimatorSet passes its interpolator and duration to both child animators, so the
        // container and the media move in step along the same accelerate-decelerate curve.
        return AnimatorSet().apply {
            playTogether(animatedContainerDimensionUpdater, animatedMediaDimensionUpdater)
            interpolator = AccelerateDecelerateInterpolator()
            duration = 300
        }
    }

    /**
     * Places a fullscreen button and a minimise button at the same bottom-end spot of
     * controllerContainer. Only the one leading away from displaySize is shown. Each tap starts a
     * resize, and the end listener of that resize swaps which button is visible.
     */
    @Suppress("EmptyFunctionBlock", "LongParameterList")
    fun attachDisplaySizeControllers(
        primaryContainer: RelativeLayout,
        mediaContainer: FrameLayout,
        mediaDimension: Dimension,
        displaySize: DisplaySize,
        controllerContainer: FrameLayout,
        mediaView: View
    ) {
        widgetBuilderMeta.sdkInstance.logger.d {
            "$logTag addScreenControllers(): Will try to add displaySize controllers to media " +
                "controller"
        }

        val fullscreenController = createControllerButton(
            Gravity.END or Gravity.BOTTOM,
            DrawableRes.FULLSCREEN_CONTROLLER
        )
        val minimiseController = createControllerButton(
            Gravity.END or Gravity.BOTTOM,
            DrawableRes.MINIMISE_CONTROLLER
        )
        fullscreenController.setOnClickListener {
            animateToFullscreen(
                primaryContainer, mediaContainer, mediaDimension, mediaView,
                fullscreenController, minimiseController, it
            )
        }
        controllerContainer.addView(fullscreenController)

        minimiseController.setOnClickListener {
            animateToMinimised(
                primaryContainer, mediaContainer, mediaDimension, mediaView,
                minimiseController, fullscreenController, it
            )
        }
        controllerContainer.addView(minimiseController)
        when (displaySize) {
            DisplaySize.FULLSCREEN -> {
                minimiseController.visibility = View.VISIBLE
                fullscreenController.visibility = View.GONE
            }
            DisplaySize.MINIMISED -> {
                minimiseController.visibility = View.GONE
                fullscreenController.visibility = View.VISIBLE
            }
        }
        widgetBuilderMeta.sdkInstance.logger.d {
            "$logTag addScreenControllers(): displaySize controllers added successfully. Default " +
                "displaySize: $displaySize"
        }
    }

    /**
     * The icon comes from createIconBitmap. A null bitmap throws IllegalStateException, so a
     * missing drawable aborts controller creation. With densityScale 1.5 the button is 72 px
     * square with 12 px padding.
     */
    fun createControllerButton(gravity: Int, imageRes: Int): ImageView {
        widgetBuilderMeta.sdkInstance.logger.d {
            "$logTag getControllerButton() : "
        }
        val bitmap = createIconBitmap(
            widgetBuilderMeta.sdkInstance,
            widgetBuilderMeta.context,
            imageRes
        ) ?: throw IllegalStateException(
            "getControllerButton() : Couldn't create controller button, imageBitmap is null."
        )
        val controllerButton = ImageView(widgetBuilderMeta.context)
        // 48dp square button with 8dp padding around the icon
        val buttonSize = (48 * widgetBuilderMeta.densityScale).toInt()
        val buttonDimension = Dimension(buttonSize, buttonSize)
        controllerButton.setImageBitmap(bitmap)
        val layoutParams = FrameLayout.LayoutParams(buttonDimension.width, buttonDimension.height)
        layoutParams.gravity = gravity
        val padding = (8 * widgetBuilderMeta.densityScale).toInt()
        controllerButton.setPadding(padding, padding, padding, padding)
        controllerButton.layoutParams = layoutParams
        controllerButton.isClickable = true
        widgetBuilderMeta.sdkInstance.logger.d {
            "$logTag getControllerButton() : completed"
        }
        return controllerButton
    }

    /**
     * Fades the controller in over 300 ms. With isAutoHide, it also schedules hideController 1500
     * ms later. An already visible controller returns early, so repeated calls neither restart the
     * fade nor push back a pending hide.
     */
    @Suppress("TooGenericExceptionCaught")
    fun showMediaController(controllerView: View, isAutoHide: Boolean) {
        widgetBuilderMeta.sdkInstance.logger.d {
            "$logTag showMediaController(): "
        }
        if (controllerView.visibility == View.VISIBLE) {
            return
        }
        val fadeInAnimation: Animation = AnimationUtils
            .loadAnimation(widgetBuilderMeta.context, AnimRes.FADE_IN)
        fadeInAnimation.duration = 300
        // fillAfter keeps the fully faded-in state once the animation finishes.
        fadeInAnimation.fillAfter = true
        controllerView.animation = fadeInAnimation
        controllerView.visibility = View.VISIBLE
        if (isAutoHide) {
            // Any throwable from posting is logged and swallowed. The controller then stays shown
            // with no automatic hide.
            try {
                controllerView.postDelayed({
                    hideController(controllerView, this@ResizeableNudgeBuilder)
                }, 1500)
            } catch (t: Throwable) {
                widgetBuilderMeta.sdkInstance.logger.d(1, t) {
                    "$logTag showMediaController(): "
                }
            }
        }
        widgetBuilderMeta.sdkInstance.logger.d {
            "$logTag showMediaController(): completed"
        }
    }

    /**
     * Each tap builds a new set. The listener receives that set so it can remove itself when it
     * ends. currentDisplaySize changes as soon as the set starts, not when the animation ends.
     */
    @Suppress("LongParameterList")
    private fun animateToFullscreen(
        primaryContainer: RelativeLayout,
        mediaContainer: FrameLayout,
        mediaDimension: Dimension,
        mediaView: View,
        fullscreenController: ImageView,
        minimiseController: ImageView,
        view: View
    ) {
        val resizeAnimatorSet =
            getResizeAnimator(
                primaryContainer, mediaContainer, mediaDimension,
                DisplaySize.FULLSCREEN,
                mediaView
            )
        resizeAnimatorSet.addListener(
            FullscreenAnimatorListener(
                this, primaryContainer, mediaContainer, fullscreenController,
                minimiseController, resizeAnimatorSet, mediaView
            )
        )
        resizeAnimatorSet.start()
        currentDisplaySize = DisplaySize.FULLSCREEN
    }

    /**
     * Mirrors animateToFullscreen. The listener needs no media container, because toward minimised
     * every frame already leaves the scroll view and primary container at WRAP_CONTENT height.
     */
    @Suppress("LongParameterList")
    private fun animateToMinimised(
        primaryContainer: RelativeLayout,
        mediaContainer: FrameLayout,
        mediaDimension: Dimension,
        mediaView: View,
        minimiseController: ImageView,
        fullscreenController: ImageView,
        view: View
    ) {
        val resizeAnimatorSet = getResizeAnimator(
            primaryContainer, mediaContainer, mediaDimension,
            DisplaySize.MINIMISED,
            mediaView
        )
        resizeAnimatorSet.addListener(
            MinimisedAnimatorListener(
                this, primaryContainer, minimiseController,
                fullscreenController, resizeAnimatorSet, mediaView
            )
        )
        resizeAnimatorSet.start()
        currentDisplaySize = DisplaySize.MINIMISED
    }

    /**
     * Per-frame hook for the container animator. It forwards the eased animatedFraction of the
     * animator that owns it.
     */
    @Suppress("LongParameterList")
    private fun onContainerResizeUpdate(
        primaryContainerLayout: RelativeLayout,
        mediaContainer: FrameLayout,
        initialContainerDimension: Dimension,
        targetDimension: Dimension,
        displaySize: DisplaySize,
        animation: ValueAnimator
    ) {
        updateContainerAnimatedDimension(
            primaryContainerLayout,
            mediaContainer,
            initialContainerDimension,
            targetDimension,
            animation.animatedFraction,
            displaySize
        )
    }

    /**
     * Picks the direction. Toward fullscreen the media grows from the minimised media size to the
     * fullscreen one; toward minimised it shrinks the other way.
     */
    private fun onMediaResizeUpdate(
        displaySize: DisplaySize,
        mediaView: View,
        minimisedMediaDimension: Dimension,
        fullScreenMediaDimension: Dimension,
        animation: ValueAnimator
    ) {
        when (displaySize) {
            DisplaySize.FULLSCREEN -> {
                updateViewAnimatedDimension(
                    mediaView,
                    minimisedMediaDimension,
                    fullScreenMediaDimension,
                    animation.animatedFraction
                )
            }
            DisplaySize.MINIMISED -> {
                updateViewAnimatedDimension(
                    mediaView,
                    fullScreenMediaDimension,
                    minimisedMediaDimension,
                    animation.animatedFraction
                )
            }
        }
    }

    /**
     * Linearly interpolates width and height with the eased fraction and truncates the result to
     * Int. For example, from 300x200 to 1080x1920 at fraction 0.5 this gives 690x1060. The media
     * container, its scroll-view parent and the primary container all take the interpolated width.
     */
    @Suppress("LongParameterList")
    private fun updateContainerAnimatedDimension(
        primaryContainerLayout: RelativeLayout,
        mediaContainer: FrameLayout,
        initialContainerDimension: Dimension,
        targetDimension: Dimension,
        fraction: Float,
        displaySize: DisplaySize
    ) {
        widgetBuilderMeta.sdkInstance.logger.d {
            "$logTag updateContainerAnimatedDimension(): will update the dimension for fraction=" +
                "$fraction and animating to displaySize: $displaySize"
        }
        val currentWidth = (initialContainerDimension.width +
            (targetDimension.width - initialContainerDimension.width) * fraction).toInt()

        val currentHeight = (initialContainerDimension.height +
            (targetDimension.height - initialContainerDimension.height) * fraction).toInt()

        widgetBuilderMeta.sdkInstance.logger.d {
            "$logTag updateContainerAnimatedDimension(): currentWidth= $currentWidth " +
                "currentHeight=$currentHeight"
        }
        // The media container's height follows the frame in both directions.
        val mediaContainerLayoutParams = mediaContainer.layoutParams
        mediaContainerLayoutParams.width = currentWidth
        mediaContainerLayoutParams.height = currentHeight

        val scrollView = mediaContainer.parent as View
        val scrollViewLayoutParams = scrollView.layoutParams
        scrollViewLayoutParams.width = currentWidth
        // Toward fullscreen, the scroll view and the primary container take the explicit animated
        // height; FullscreenAnimatorListener later replaces it with MATCH_PARENT. Toward minimised
        // they wrap their content, so only the media container's height is driven.
        when (displaySize) {
            DisplaySize.FULLSCREEN -> {
                scrollViewLayoutParams.height = currentHeight
            }
            DisplaySize.MINIMISED -> {
                scrollViewLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
        }

        val primaryContainerLayoutParams = (primaryContainerLayout.layoutParams)
        primaryContainerLayoutParams.width = currentWidth
        when (displaySize) {
            DisplaySize.FULLSCREEN -> {
                primaryContainerLayoutParams.height = currentHeight
            }
            DisplaySize.MINIMISED -> {
                primaryContainerLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
        }
        widgetBuilderMeta.sdkInstance.logger.d {
            "$logTag updateContainerAnimatedDimension(): updated dimensions for fraction=" +
                "$fraction and animating to displaySize: $displaySize"
        }
    }

    /**
     * Uses the same linear interpolation as the container, applied to the media view. The view
     * must sit in a FrameLayout, because its params are cast to FrameLayout.LayoutParams.
     * Reassigning the params makes the view lay out again, and gravity is kept at CENTER on every
     * frame.
     */
    private fun updateViewAnimatedDimension(
        view: View,
        dimension: Dimension,
        targetDimension: Dimension,
        fraction: Float
    ) {

        val currentWidth = (dimension.width +
            (targetDimension.width - dimension.width) * fraction).toInt()

        val currentHeight = (dimension.height +
            (targetDimension.height - dimension.height) * fraction).toInt()

        widgetBuilderMeta.sdkInstance.logger.d {
            "$logTag updateViewAnimatedDimension(): currentWidth= $currentWidth " +
                "currentHeight=$currentHeight"
        }
        val params = view.layoutParams as FrameLayout.LayoutParams
        params.gravity = Gravity.CENTER
        params.width = currentWidth
        params.height = currentHeight
        view.layoutParams = params
    }

    /**
     * isMute true shows audioOffButton and hides audioOnButton; false does the reverse. Exactly
     * one of the two ends up visible.
     */
    fun handleAudioController(isMute: Boolean, audioOffButton: View, audioOnButton: View) {
        widgetBuilderMeta.sdkInstance.logger.d {
            "$logTag handleAudioController(): isMute=$isMute"
        }
        if (isMute) {
            audioOffButton.visibility = View.VISIBLE
            audioOnButton.visibility = View.GONE
        } else {
            audioOffButton.visibility = View.GONE
            audioOnButton.visibility = View.VISIBLE
        }
    }

    /**
     * Keeps the background image visible only while fullscreen. It is hidden at once when the
     * style starts minimised. It is shown when a resize leaves minimised, and hidden when one
     * leaves fullscreen or ends minimised. Registering replaces any earlier display-size listener.
     */
    fun handleBackgroundImageForResizeableNudge(
        containerStyle: ContainerStyle,
        imageView: ImageView
    ) {
        widgetBuilderMeta.sdkInstance.logger.d {
            "$logTag handleBackgroundImageForResizeableNudge() : "
        }
        if (containerStyle.displaySize == DisplaySize.MINIMISED) {
            imageView.visibility = View.GONE
        }
        setDisplaySizeListener(object : DisplaySizeChangeListener {
            // The animator listeners pass the size being left on start and the size reached on
            // end.
            override fun onDisplaySizeChangeStart(currentDisplaySize: DisplaySize) {
                widgetBuilderMeta.sdkInstance.logger.d {
                    "$logTag handleBackgroundImageForResizeableNudge() : " +
                        "onDisplaySizeChangeStart(): currentDisplaySize: $currentDisplaySize"
                }
                if (currentDisplaySize == DisplaySize.MINIMISED) {
                    imageView.visibility = View.VISIBLE
                } else {
                    imageView.visibility = View.GONE
                }
            }

            override fun onDisplaySizeChangeEnd(currentDisplaySize: DisplaySize) {
                widgetBuilderMeta.sdkInstance.logger.d {
                    "$logTag handleBackgroundImageForResizeableNudge() : " +
                        "onDisplaySizeChangeEnd(): currentDisplaySize: $currentDisplaySize"
                }
                if (currentDisplaySize == DisplaySize.MINIMISED) {
                    imageView.visibility = View.GONE
                }
            }
        })
        widgetBuilderMeta.sdkInstance.logger.d {
            "$logTag handleBackgroundImageForResizeableNudge() : completed"
        }
    }

    /**
     * Open hooks that both animator listeners call. Without a registered listener they do nothing.
     */
    @Suppress("MISSING_DEPENDENCY_CLASS", "EmptyFunctionBlock")
    open fun notifyDisplaySizeChangeStart(displaySize: DisplaySize) {
        displaySizeListener?.onDisplaySizeChangeStart(displaySize)
    }

    @Suppress("MISSING_DEPENDENCY_CLASS", "EmptyFunctionBlock")
    open fun notifyDisplaySizeChangeEnd(displaySize: DisplaySize) {
        displaySizeListener?.onDisplaySizeChangeEnd(displaySize)
    }

    /**
     * Throws CouldNotCreateViewException when the container style defines no display size, so
     * callers never receive null.
     */
    @Throws(CouldNotCreateViewException::class)
    fun getDisplaySize(): DisplaySize {
        val containerStyle = getContainerStyle()
        if (containerStyle.displaySize == null) {
            throw CouldNotCreateViewException("'displaySize' is not defined for primary container.")
        }
        return containerStyle.displaySize
    }

    /**
     * Casts the payload container's style, so a style of any other type throws ClassCastException.
     */
    fun getContainerStyle(): ContainerStyle {
        return widgetBuilderMeta.payload.container.style as ContainerStyle
    }

    private fun setDisplaySizeListener(listener: DisplaySizeChangeListener) {
        this.displaySizeListener = listener
    }

    companion object {
        /**
         * Runs after the 1500 ms delay posted by showMediaController. A controller that is already
         * gone is left as is. Otherwise it fades out over 300 ms without keeping the final frame
         * and becomes GONE.
         */
        private fun hideController(controllerView: View, builder: ResizeableNudgeBuilder) {
            if (controllerView.visibility == View.GONE) {
                return
            }
            val fadeOutAnimation: Animation =
                AnimationUtils.loadAnimation(builder.widgetBuilderMeta.context, AnimRes.FADE_OUT)
            fadeOutAnimation.duration = 300
            fadeOutAnimation.fillAfter = false
            controllerView.animation = fadeOutAnimation
            controllerView.visibility = View.GONE
        }
    }
}
