/*
 * Builds an Android view tree for one in-app campaign from its container model. createInApp calls
 * createPrimaryContainer, which makes a root RelativeLayout, builds the first nested container as
 * a pop-up through createPopUp and the recursive createContainer, and then adds the close-button
 * widget aligned to that pop-up. Widget views come from WidgetBuilder; for NON_INTRUSIVE
 * campaigns, sizing of the root is handed to NudgeBuilder. The steps share state in order:
 * inAppView and primaryContainerExcludeDimen are set before the pop-up is built, containerId marks
 * the pop-up's own container, and startFocusView is filled by widget callbacks and read at the
 * end. Any failure is logged, mapped to a tracked failure for known exception types, and makes
 * createInApp return null.
 */
package com.moengage.inapp.internal.engine

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.moengage.core.internal.utils.isGif
import com.moengage.inapp.internal.engine.builder.WidgetBuilder
import com.moengage.inapp.internal.engine.builder.nudges.NudgeBuilder
import com.moengage.inapp.internal.engine.builder.nudges.ResizeableNudgeBuilder
import com.moengage.inapp.internal.exceptions.ImageNotFoundException
import com.moengage.inapp.internal.exceptions.VideoNotFoundException
import com.moengage.inapp.internal.isGlideAvailable
import com.moengage.inapp.internal.model.InAppCampaign
import com.moengage.inapp.internal.model.InAppContainer
import com.moengage.inapp.internal.model.InAppWidget
import com.moengage.inapp.internal.model.PixelMargin
import com.moengage.inapp.internal.model.ViewCreationContext
import com.moengage.inapp.internal.model.ViewCreationMeta
import com.moengage.inapp.internal.model.WidgetWrapper
import com.moengage.inapp.internal.model.enums.ClosePosition
import com.moengage.inapp.internal.model.enums.DisplaySize
import com.moengage.inapp.internal.model.enums.Orientation
import com.moengage.inapp.internal.model.enums.ViewType
import com.moengage.inapp.internal.model.enums.WidgetType
import com.moengage.inapp.internal.model.style.CloseStyle
import com.moengage.inapp.internal.model.style.ContainerStyle
import com.moengage.inapp.internal.model.style.Style
import com.moengage.inapp.internal.repository.InAppFileManager
import com.moengage.inapp.internal.setImage
import coremodel.Dimension
import coremodel.SdkInstance
import kotlin.math.max
import viewhelpers.InAppStateHelper
import viewhelpers.getCampaignDimension
import viewhelpers.getMargin
import viewhelpers.getPadding
import viewhelpers.getViewDimension
import viewhelpers.toPx

/**
 * Builds views for the single campaign it is given. Fields set during createInApp stay on the
 * instance.
 */
class NativeViewEngine(
    context: Context,
    private val sdkInstance: SdkInstance,
    private val payload: InAppCampaign,
    viewCreationMeta: ViewCreationMeta
) : BaseViewEngine(context, payload, viewCreationMeta) {

    private val TAG = "InApp_8.8.0_NativeViewEngine"

    /**
     * Non-null only for NON_INTRUSIVE campaigns, as set in init. For other types, the nudge branch
     * in setPrimaryContainerDimensions does nothing, and getBackgroundViewSize only logs an error.
     */
    private var nudgeBuilder: NudgeBuilder? = null

    private val widgetBuilder: WidgetBuilder
    /**
     * Root layout. createPrimaryContainer assigns it before any child is built, because every
     * buildWidget call receives it. createInApp then assigns the same layout again from the return
     * value.
     */
    private lateinit var inAppView: View
    /**
     * Dimension from getViewDimension on the primary container with a zero parent size. It is the
     * parent size for the pop-up and is subtracted from non-full-height background image sizes.
     */
    private lateinit var primaryContainerExcludeDimen: Dimension
    /**
     * Filled only by widget-builder callbacks. If several widgets report a view, the last one
     * reported wins.
     */
    private var startFocusView: View? = null

    /**
     * Pixels per dp. Scales border widths and the close-button offset of 21 units.
     */
    private val density = context.resources.displayMetrics.density
    /**
     * Stays -1 until createPopUp stores the pop-up container's id. createContainer compares
     * against it to handle that one container differently.
     */
    private var containerId = -1

    init {
        val viewEngineContext =
            ViewCreationContext(context, sdkInstance, payload, density, viewCreationMeta)
        // The string comparison is exact, so only this literal inAppType gets a NudgeBuilder.
        if (payload.inAppType == "NON_INTRUSIVE") {
            nudgeBuilder = NudgeBuilder(viewEngineContext)
        }
        widgetBuilder = WidgetBuilder(viewEngineContext)
    }

    private fun updateStartFocusView(view: View) {
        startFocusView = view
    }

    /**
     * Used when the background has no image. The colour is set only if present, then the border if
     * present, and the drawable becomes the layout's background.
     */
    private fun applyContainerBackground(style: ContainerStyle, inAppView: RelativeLayout){
        val drawable = GradientDrawable()
        style.backgroundStyle?.color?.let {
            drawable.setColor(it.parseColor())
        }
        style.border?.let { applyBorder(it, drawable, density) }
        applyBackgroundDrawable(inAppView, drawable)
    }

    /**
     * Horizontal margins are converted against the device width and vertical margins against the
     * device height.
     */
    private fun applyContainerMargins(layoutParams: RelativeLayout.LayoutParams, style: Style) {
        val margin = style.margin
        val widthDp = deviceMetrics().dimension.width
        val heightDp = deviceMetrics().dimension.height
        layoutParams.leftMargin = margin.left.toPx(widthDp)
        layoutParams.rightMargin = margin.right.toPx(widthDp)
        layoutParams.topMargin = margin.top.toPx(heightDp)
        layoutParams.bottomMargin = margin.bottom.toPx(heightDp)
    }

    /**
     * For POP_UP, the button is anchored to the pop-up's top and left or right edge, offset by its
     * style margin minus 21 dp, and lifted by 21 dp. Other types only align it to the parent edge.
     * Example at density 2 with a left margin of 10 px: leftMargin = 0 + (10 - 42) = -32, so the
     * button overhangs the pop-up's edge by 32 px, and topMargin drops by 42.
     */
    private fun alignCloseButton(closeButton: View, style: CloseStyle, anchorView: View) {
        sdkInstance.logger.log { "$TAG alignCloseButton() : " }
        val layoutParams = closeButton.layoutParams as RelativeLayout.LayoutParams
        val marginWidth = deviceMetrics().dimension.width

        when (style.closePosition) {
            ClosePosition.LEFT -> {
                if (payload.inAppType == "POP_UP") {
                    layoutParams.addRule(RelativeLayout.ALIGN_TOP, anchorView.id)
                    layoutParams.addRule(RelativeLayout.ALIGN_LEFT, anchorView.id)
                    // The sum is a Float; toInt truncates toward zero.
                    layoutParams.leftMargin =
                        (layoutParams.leftMargin + (style.margin.left.toPx(marginWidth) - 21 * density)).toInt()
                } else {
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT)
                }
            }
            ClosePosition.RIGHT -> {
                if (payload.inAppType == "POP_UP") {
                    layoutParams.rightMargin =
                        (layoutParams.rightMargin + (style.margin.right.toPx(marginWidth) - 21 * density)).toInt()
                    layoutParams.addRule(RelativeLayout.ALIGN_TOP, anchorView.id)
                    layoutParams.addRule(RelativeLayout.ALIGN_RIGHT, anchorView.id)
                } else {
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                }
            }
            else -> {}
        }

        // Runs for every close position, including ones that added no horizontal rule.
        if (payload.inAppType == "POP_UP") {
            layoutParams.topMargin -= (21 * density).toInt()
        }

        // Reassigning the params makes the view pick up the changed rules and margins.
        closeButton.layoutParams = layoutParams
        sdkInstance.logger.log { "$TAG alignCloseButton() : alignment completed." }
    }

    /**
     * Recursively turns a container into a LinearLayout. Hidden children are skipped, widgets are
     * built by WidgetBuilder, and child containers recurse. Every child receives the same
     * dimension, derived from this container and parentDimension.
     */
    private fun createContainer(parentContainer: InAppContainer, inAppView: RelativeLayout, parentDimension: Dimension): View{
        sdkInstance.logger.log { "$TAG createContainer() : " }
        val container = LinearLayout(context)
        // Any other orientation leaves LinearLayout's default, which is horizontal.
        when (parentContainer.orientation) {
            Orientation.VERTICAL -> container.orientation = LinearLayout.VERTICAL
            Orientation.HORIZONTAL -> container.orientation = LinearLayout.HORIZONTAL
            else -> {}
        }

        for (widgetWrapper in parentContainer.widgets) {
            when (widgetWrapper.type) {
                WidgetType.WIDGET -> {
                    val widget = widgetWrapper.content as InAppWidget
                    val displayStyle = widget.style.display
                    // A hidden widget is not created at all, so it takes no space, unlike a view
                    // set to GONE.
                    if (!displayStyle.isDisplayed) {
                        sdkInstance.logger.log {
                            "$TAG createContainer() : Display type of widget is false. Will not create widget. $widget"
                        }
                        continue
                    }
                    val dimension = getViewDimension(parentContainer, parentDimension, density)
                    // The inAppView parameter and this.inAppView are the same root layout in
                    // practice, because createPrimaryContainer passes the layout it just stored.
                    // The lambda records a widget's start-focus view.
                    val widgetView = widgetBuilder.buildWidget(
                        widget,
                        parentContainer.orientation,
                        inAppView,
                        dimension,
                        this.inAppView
                    ) { updateStartFocusView(it) }
                    container.addView(widgetView)
                }

                WidgetType.CONTAINER -> {
                    val inAppContainer = widgetWrapper.content as InAppContainer
                    val displayStyle = inAppContainer.style
                    // For a container, the style itself carries isDisplayed.
                    if (!displayStyle.isDisplayed) {
                        sdkInstance.logger.log {
                            "$TAG createContainer() : Display type of container is false. Will not create container. $inAppContainer"
                        }
                        continue
                    }
                    val dimension = getViewDimension(parentContainer, parentDimension, density)
                    val childContainer = createContainer(inAppContainer, inAppView, dimension)
                    container.addView(childContainer)
                }
                else -> {}
            }
        }

        sdkInstance.logger.log { "$TAG createContainer() : ${parentContainer.style}" }
        // Only the pop-up's own container gets RelativeLayout params, because createPopUp adds it
        // to a RelativeLayout. Nested containers sit in a LinearLayout and get LinearLayout
        // params.
        setContainerViewDimensions(container, parentContainer.style, containerId == parentContainer.id)
        val style = parentContainer.style as ContainerStyle
        // Margins, orientation params, padding and background are applied only to nested
        // containers. For the pop-up container, createPopUp applies margins, padding and
        // background on its wrapping layout. The cast below holds because
        // setContainerViewDimensions chose LinearLayout params in this case.
        if (containerId != parentContainer.id) {
            val params = container.layoutParams as LinearLayout.LayoutParams
            applyLayoutMargins(params, parentContainer.style, deviceMetrics().dimension)
            container.layoutParams = params
            applyOrientationParams(params, parentContainer.orientation, style)
            applyContainerStyle(container, style)
        }
        applyCornerRadius(container, style.cornerRadius)
        // The view id is the model id offset by 20000, for example 7 becomes 20007. The root
        // layout uses the same scheme.
        container.id = parentContainer.id + 20000
        return container
    }

    /**
     * Wraps the built container in a RelativeLayout that carries the container's margins, padding,
     * background and campaign position. The background is sized from the style's width and the
     * container's measured height.
     */
    private fun createPopUp(inAppContainer: InAppContainer, inAppView: RelativeLayout): View {
        val rLayout = RelativeLayout(context)
        // Must be set before createContainer so the recursion can recognise this container.
        containerId = inAppContainer.id
        val parentDimension = Dimension(primaryContainerExcludeDimen.width, primaryContainerExcludeDimen.height)
        val viewDimension = getViewDimension(inAppContainer, parentDimension, density)
        val container = createContainer(inAppContainer, inAppView, viewDimension)

        val params = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
        val style = inAppContainer.style as ContainerStyle
        applyContainerMargins(params, inAppContainer.style)
        rLayout.layoutParams = params

        val padding = style.padding.getPadding(deviceMetrics().dimension)
        rLayout.setPadding(padding.left, padding.top, padding.right, padding.bottom)

        // Width comes from the style against the device size. Height is the container's
        // unconstrained measured height, so the background matches the content height.
        val campaignDimension = Dimension(
            getCampaignDimension(deviceMetrics().dimension, inAppContainer.style).width,
            measureView(container).height
        )
        sdkInstance.logger.log { "$TAG createPopUp() : Pop up view Dimensions: $campaignDimension" }
        // Passing false means a background image's height is also reduced by the excluded height.
        styleContainer(rLayout, style, campaignDimension, false, primaryContainerExcludeDimen)

        rLayout.addView(container)
        applyPosition(sdkInstance, rLayout, payload.position)
        rLayout.id = 12345
        sdkInstance.logger.log { "$TAG createPopUp() : completed" }
        return rLayout
    }

    /**
     * Requires the primary container's widgets to hold a CONTAINER and a close-button WIDGET. Only
     * the first of each type is used. Otherwise it throws IllegalStateException, which createInApp
     * turns into a null result.
     */
    private fun createPrimaryContainer(inAppContainer: InAppContainer): View {
        sdkInstance.logger.log { "$TAG createPrimaryContainer() : will create primary container" }

        val layout = RelativeLayout(context)
        // Set before createPopUp, because widget building inside it reads this.inAppView.
        inAppView = layout

        val style = inAppContainer.style as ContainerStyle
        primaryContainerExcludeDimen = getViewDimension(inAppContainer, Dimension(0, 0), density)
        layout.id = inAppContainer.id + 20000

        val innerContainerWidget = findWidgetOfType(inAppContainer.widgets, WidgetType.CONTAINER) ?:
        throw IllegalStateException("Unexpected Widget type")
        val popup = createPopUp(innerContainerWidget.content as InAppContainer, layout)
        layout.addView(popup)

        val closeButtonWidget = findWidgetOfType(inAppContainer.widgets, WidgetType.WIDGET) ?:
        throw IllegalStateException("Unexpected Widget type")
        val widget = closeButtonWidget.content as InAppWidget
        if (widget.viewType != ViewType.CLOSE_BUTTON) {
            throw IllegalStateException("Unexpected Widget type. Expected widget type is close button.")
        }

        val campaignDimension = getCampaignDimension(deviceMetrics().dimension, style)
        sdkInstance.logger.log { "$TAG createPrimaryContainer() : Campaign Dimension: $campaignDimension" }
        // Measured after the pop-up is added but before the close button. Height is the larger of
        // style and content, for example style 300 and measured 420 gives 420.
        val inAppViewDimension = measureView(inAppView)
        sdkInstance.logger.log { "$TAG createPrimaryContainer() : Computed Dimension: $inAppViewDimension" }
        campaignDimension.height = max(campaignDimension.height, inAppViewDimension.height)

        val displayStyle = widget.style.display
        if (displayStyle.isDisplayed) {
            // The close button gets a zero parent dimension, unlike widgets inside containers.
            val closeButton = widgetBuilder.buildWidget(
                widget, inAppContainer.orientation, layout, Dimension(0, 0), this.inAppView
            ) { updateStartFocusView(it) }
            // The style of a close button must be a CloseStyle, or the cast throws.
            val closeStyle = widget.style as CloseStyle
            alignCloseButton(closeButton, closeStyle, popup)
            layout.addView(closeButton)
        }

        // Dimensions are set before styling, and the root is styled as full height, so a
        // background image keeps the full campaign height.
        setPrimaryContainerDimensions(inAppContainer, campaignDimension, layout)
        styleContainer(layout, style, campaignDimension, true, primaryContainerExcludeDimen)
        // Clips children to the root's outline, which follows its background shape.
        layout.clipToOutline = true

        sdkInstance.logger.log { "$TAG createPrimaryContainer() : creation completed." }
        return layout
    }

    /**
     * When the state has a display size, the resizeable nudge builder handles the image and it
     * fills the parent. Otherwise the exclude size is subtracted. Example: dimension 1000x800 and
     * exclude 40x60 give 960x740, or 960x800 for a full-height container.
     */
    private fun getBackgroundViewSize(
        style: ContainerStyle,
        imageView: ImageView,
        dimension: Dimension,
        isFullHeightContainer: Boolean,
        excludeDimen: Dimension
    ): RelativeLayout.LayoutParams {
        return if (InAppStateHelper.getState(payload).displaySize != null) {
            if(nudgeBuilder is ResizeableNudgeBuilder){
                (nudgeBuilder as ResizeableNudgeBuilder).handleBackgroundImageForResizeableNudge(style, imageView)
            }else{
                sdkInstance.logger.log(1) { "$TAG getBackgroundViewSize() : error styling resizeable nudge." }
            }
            RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
            )
        } else {
            val height = if (!isFullHeightContainer) dimension.height - excludeDimen.height else dimension.height
            RelativeLayout.LayoutParams(dimension.width - excludeDimen.width, height)
        }
    }

    /**
     * Measures with no constraints, giving the content's natural size before the view is attached
     * or laid out.
     */
    private fun measureView(view: View): Dimension {
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        return Dimension(view.measuredWidth, view.measuredHeight)
    }

    /**
     * Returns the first match or null, and ignores later widgets of the same type.
     */
    private fun findWidgetOfType(widgets: List<WidgetWrapper>, type: WidgetType): WidgetWrapper? {
        return widgets.firstOrNull { it.type == type }
    }

    /**
     * Only these three exception types produce a tracked failure code. Every other throwable,
     * including the IllegalStateException from a missing library or widget, is only logged by the
     * caller.
     */
    private fun handleException(throwable: Throwable) {
        when (throwable) {
            is UnsupportedOperationException ->
                trackFailure(
                    payload,
                    "IMP_GIF_LIB_MIS",
                    sdkInstance
                )
            is ImageNotFoundException ->
                trackFailure(payload, "IMP_IMG_FTH_FLR", sdkInstance)
            is VideoNotFoundException ->
                trackFailure(payload, "IMP_VDO_FTH_FLR", sdkInstance)
            else -> {}
        }
    }

    /**
     * Size comes from the campaign style against the device size, with height raised to at least
     * the measured height. A FULLSCREEN display size overrides the height with MATCH_PARENT.
     */
    private fun setContainerViewDimensions(view: View, style: Style, isRelativeLayoutParams: Boolean) {
        val parentDimension = deviceMetrics().dimension
        val campaignDimension = getCampaignDimension(parentDimension, style)
        sdkInstance.logger.log { "$TAG setContainerViewDimensions() : Campaign Dimension $campaignDimension" }
        val viewDimension = measureView(view)
        sdkInstance.logger.log { "$TAG setContainerViewDimensions() : Computed dimension: $viewDimension" }
        campaignDimension.height = max(campaignDimension.height, viewDimension.height)
        val inAppState = InAppStateHelper.getState(payload)

        if (inAppState.displaySize == DisplaySize.FULLSCREEN) {
            campaignDimension.height = RelativeLayout.LayoutParams.MATCH_PARENT
        }

        view.layoutParams = if (isRelativeLayoutParams) {
            RelativeLayout.LayoutParams(campaignDimension.width, campaignDimension.height)
        } else {
            LinearLayout.LayoutParams(campaignDimension.width, campaignDimension.height)
        }
    }

    /**
     * For POP_UP and FULL_SCREEN, the status bar height is added to the top margin; for example,
     * 10 + 24 gives 34 px. NON_INTRUSIVE sizing goes to the nudge builder. Other types get the
     * campaign width, full parent height and the margins. Padding is applied in every case.
     */
    private fun setPrimaryContainerDimensions(inAppContainer: InAppContainer, campaignDimension: Dimension, layout: RelativeLayout) {
        sdkInstance.logger.log { "$TAG setPrimaryContainerDimensions() : will set dimensions" }
        val style = (inAppContainer.style as ContainerStyle)
        var margin = getMargin(deviceMetrics().dimension, inAppContainer.style.margin)
        if (payload.inAppType == "POP_UP" || payload.inAppType == "FULL_SCREEN") {
            margin = PixelMargin(
                margin.left,
                margin.right,
                margin.top + (deviceMetrics().statusBarHeight),
                margin.bottom
            )
        }
        if (payload.inAppType == "NON_INTRUSIVE") {
            nudgeBuilder?.setPrimaryContainerDimensions(layout, style, campaignDimension)
        } else {
            val layoutParams = RelativeLayout.LayoutParams(campaignDimension.width, ViewGroup.LayoutParams.MATCH_PARENT).apply {
                setMargins(margin.left, margin.top, margin.right, margin.bottom)
            }
            layout.layoutParams = layoutParams
        }
        val padding = inAppContainer.style.padding.getPadding(deviceMetrics().dimension)
        layout.setPadding(padding.left, padding.top, padding.right, padding.bottom)
        sdkInstance.logger.log { "$TAG setPrimaryContainerDimensions() : completed" }
    }

    /**
     * Padding grows by the border width in pixels only when both background and border exist. For
     * example, a 2 dp border at density 3 adds 6 px per side. With a border, the plain colour
     * background is replaced by a border drawable carrying the same colour.
     */
    private fun applyContainerStyle(container: LinearLayout, containerStyle: ContainerStyle){
        val padding = containerStyle.padding.getPadding(deviceMetrics().dimension)
        val backgroundStyle = containerStyle.backgroundStyle
        val border = containerStyle.border
        var borderPadding = 0
        if (backgroundStyle != null && border != null) {
            borderPadding = (border.width * density).toInt()
        }
        container.setPadding(
            padding.left + borderPadding,
            padding.top + borderPadding,
            padding.right + borderPadding,
            padding.bottom + borderPadding
        )
        backgroundStyle?.color?.let { container.setBackgroundColor(it.parseColor()) }
        border?.let {
            val drawable = createBorderDrawable(it, density)
            containerStyle.backgroundStyle?.color?.let { color -> drawable.setColor(color.parseColor()) }
            applyBackgroundDrawable(container, drawable)
        }
    }

    /**
     * Puts a background image or colour on a layout, then insets clipping by the border width.
     * With no background style, nothing is applied, not even the clip inset.
     */
    private fun styleContainer(view: RelativeLayout, style: ContainerStyle, campaignDimension: Dimension, isFullHeightContainer: Boolean, excludeDimen: Dimension) {
        sdkInstance.logger.log { "$TAG styleContainer() : will style container" }
        val backgroundStyle = style.backgroundStyle ?: return
        val backgroundImage = backgroundStyle.imageUrl

        if (backgroundImage != null) {
            sdkInstance.logger.log { "$TAG styleContainer() : background has content." }
            // Without Glide, check throws IllegalStateException, so no image background is built.
            check(isGlideAvailable()) {
                "Library support not found: Image and gif require Glide library."
            }
            val imageView = ImageView(context)
            imageView.layoutParams = getBackgroundViewSize(
                style,
                imageView,
                campaignDimension,
                isFullHeightContainer,
                excludeDimen
            )
            imageView.scaleType = ImageView.ScaleType.FIT_XY
            // GIFs are loaded from a stored file that must exist. Other images are loaded as
            // bitmaps. Either miss throws ImageNotFoundException, which createInApp catches.
            if (isGif(backgroundImage)) { // gif
                val file = InAppFileManager(context, sdkInstance).getGifFile(backgroundImage, payload.campaignId)
                if (file != null && file.exists()) {
                    context.setImage(sdkInstance, imageView, file, style.border, density, true)
                } else {
                    throw ImageNotFoundException("Gif Download failure")
                }
            } else {
                val backgroundBitmap = InAppFileManager(context, sdkInstance).getImageBitmap(context, backgroundImage, payload.campaignId)
                if (backgroundBitmap != null) {
                    // The bitmap is scaled to the campaign dimension before display.
                    val scaledBitmap = scaleBitmap(backgroundBitmap, campaignDimension)
                    context.setImage(sdkInstance, imageView, scaledBitmap, style.border, density, false)
                } else {
                    throw ImageNotFoundException("Image Download failure")
                }
            }
            // Index 0 keeps the image behind every other child of the layout.
            view.addView(imageView, 0)
        } else {
            applyContainerBackground(style, view)
        }

        val border = style.border
        // Example: a border width of 1.5 at density 2 gives a 3 px inset.
        val scaledBorderWidth = if (border != null) {
            (border.width * density).toInt()
        } else {
            0
        }
        applyClipInset(scaledBorderWidth, view)
    }

    /**
     * Entry point. Any throwable during building is logged and reported through handleException,
     * and null is returned instead of a partial view.
     */
    override fun createInApp(): View? {
        try {
            sdkInstance.logger.log {
                "$TAG createInApp() : Will try to create in-app view for campaign-id: ${payload.campaignId}"
            }
            sdkInstance.logger.log { " createInApp() : Device Dimensions: ${deviceMetrics()}" }
            inAppView = createPrimaryContainer(payload.container)
            sdkInstance.logger.log { "$TAG createInApp() : InApp creation complete, returning created view." }
            val containerStyle = payload.container.style as ContainerStyle
            val animationStyle = containerStyle.animation
            // A resourceId of -1 means no animation. fillAfter keeps the final animated state once
            // the animation ends.
            if (animationStyle != null && animationStyle.resourceId != -1) {
                val animation = AnimationUtils.loadAnimation(context, animationStyle.resourceId)
                animation.fillAfter = true
                inAppView.setAnimation(animation)
            }
            // A clickable view handles touches that reach it, including on areas without widgets.
            inAppView.setClickable(true)
            // Without a widget that claimed the start focus, the whole in-app view gets it.
            val focusView = startFocusView ?: inAppView
            setupFocusView(sdkInstance, context, focusView, inAppView, payload)
            return inAppView
        } catch (throwable: Throwable) {
            sdkInstance.logger.log(1, throwable) { "$TAG createInApp() : " }
            handleException(throwable)
        }
        return null
    }
}
