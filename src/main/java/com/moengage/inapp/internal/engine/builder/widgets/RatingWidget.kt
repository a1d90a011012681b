/*
 * Turns a rating widget description into an Android rating bar that is sized, spaced and bordered
 * for the in-app view. create picks the bar kind from viewType: either the star bar driven by
 * RatingStyle, or the custom icon bar driven by CustomRatingStyle and the component's rating
 * icons. Only the custom bar gets a change listener. On each rating change, that listener applies
 * the matching icon's payload to the widget's click action and hands the action to ActionHandler,
 * along with the whole in-app view and the campaign meta. The returned view carries its own
 * LinearLayout params, so the caller only has to add it to a parent.
 */
package com.moengage.inapp.internal.engine.builder.widgets

import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.LinearLayout
import android.widget.RatingBar
import com.moengage.inapp.internal.ActionHandler
import com.moengage.inapp.internal.InAppModuleManager
import com.moengage.inapp.internal.engine.applyBorderStyle
import com.moengage.inapp.internal.engine.applyIconData
import com.moengage.inapp.internal.engine.getClickAction
import com.moengage.inapp.internal.engine.parseColor
import com.moengage.inapp.internal.engine.setBackground
import com.moengage.inapp.internal.engine.setLayoutParamsForStyle
import com.moengage.inapp.internal.model.enums.Orientation
import com.moengage.inapp.internal.model.enums.RatingType
import com.moengage.inapp.internal.model.enums.ViewType
import com.moengage.inapp.internal.widgets.ratingbar.BaseRatingBar
import com.moengage.inapp.internal.widgets.ratingbar.MoECustomRatingBar
import com.moengage.inapp.internal.widgets.ratingbar.MoERatingBar
import actions.ClickAction
import coremodel.Dimension
import customrating.CustomRatingComponent
import customrating.RatingIcon
import layoututils.DimensionUtils
import model.InAppWidget
import model.ViewCreationContext
import style.CommonStyle
import style.CustomRatingStyle
import style.RatingStyle
import widgetbase.BaseWidget

/**
 * Builds the default rating widget for [ViewType.RATING] and the custom rating widget for other view types.
 */
internal class RatingWidget(
    widgetBuilderMeta: ViewCreationContext,
    private val viewType: ViewType,
    private val inAppView: View
) : BaseWidget(widgetBuilderMeta) {

    private val tag = "InApp_8.8.0_RatingWidget"

    /**
     * Creates the default or the custom rating bar depending on [viewType].
     *
     * @param widget : Widget containing all style and meta data .
     * @param parentOrientation : Orientation of parent layout.
     * @param toExclude : Dimension to be exclude for calculation of actual view dimension.
     */
    fun create(widget: InAppWidget, parentOrientation: Orientation, toExclude: Dimension): View {
        widgetBuilderMeta.sdkInstance.logger.log { "$tag create() : Will create rating widget: $widget, viewType: $viewType" }

        val nextRatingBar: BaseRatingBar
        val style: CommonStyle
        val rating: Float
        val dimension: Dimension
        // The style cast must match the branch: a RATING widget whose style is not a RatingStyle,
        // or any other type whose style is not a CustomRatingStyle, fails here with a
        // ClassCastException.
        if (viewType == ViewType.RATING) {
            nextRatingBar = MoERatingBar(widgetBuilderMeta.context)
            style = widget.component.style as RatingStyle
            nextRatingBar.setNumStars(style.numberOfStars)
            // Half steps let the user pick values such as 3.5 of 5 stars; otherwise only whole
            // values are possible.
            rating = if (style.isHalfStepAllowed) {
                0.5f
            } else {
                1.0f
            }
            nextRatingBar.setStepSize(rating)
            nextRatingBar.setColor(parseColor(style.color))
            // Width comes from the style relative to the device size, while height is the style
            // height scaled by density and truncated, e.g. 40 at density 2.75 gives 110 px.
            dimension = Dimension(
                DimensionUtils.getViewDimension(widgetBuilderMeta.screenData.deviceDimensions, style).width,
                (style.height * widgetBuilderMeta.density).toInt()
            )
        } else {
            // The custom bar is fixed to whole steps, which keeps every rating an exact integer
            // key for the icon lookup in the listener.
            nextRatingBar =
                MoECustomRatingBar(widgetBuilderMeta.context, RatingType.STAR)
            style = widget.component.style as CustomRatingStyle
            nextRatingBar.setNumStars(style.numberOfStars)
            nextRatingBar.setStepSize(1.0f)
            nextRatingBar.setRatingIcons((widget.component as CustomRatingComponent).ratingIcons)
            dimension = Dimension(
                DimensionUtils.getViewDimension(widgetBuilderMeta.screenData.deviceDimensions, style).width,
                (style.height * widgetBuilderMeta.density).toInt()
            )
            // Attached only on this path; this class gives the default star bar no listener.
            attachRatingChangeListener(nextRatingBar, widget)
        }

        nextRatingBar.setIsIndicator(false)
        // subtract toExclude's width from the dimension's width for Campaign Type: Non-Intrusive
        if (widgetBuilderMeta.campaignMeta.campaignType ==
            "NON_INTRUSIVE"
        ) {
            // Only non-intrusive campaigns lose the excluded width, e.g. 300 - 48 = 252; other
            // campaign types keep the full style width, whereas TextWidget always subtracts it.
            val width: Int = dimension.width - toExclude.width
            dimension.width = width
        }
        widgetBuilderMeta.sdkInstance.logger.log { "$tag create() : Campaign dimensions: $dimension" }
        val linearLayoutParams = LinearLayout.LayoutParams(
            dimension.width,
            dimension.height
        )
        // The params use the possibly reduced size and are then adjusted for the parent's
        // orientation and the style before the margins are added.
        linearLayoutParams.setLayoutParamsForStyle(parentOrientation, style)

        val margin = DimensionUtils.getMargin(widgetBuilderMeta.screenData.deviceDimensions, style.margin)
        linearLayoutParams.setMargins(
            margin.left,
            margin.top,
            margin.right,
            margin.bottom
        )
        nextRatingBar.layoutParams = linearLayoutParams
        // Only a border is drawn, and only when the style has one; no background colour is set
        // here, yet the drawable is applied even when it stays empty.
        val drawable = GradientDrawable()
        style.border?.applyBorderStyle(drawable, widgetBuilderMeta.density)
        setBackground(nextRatingBar, drawable)
        widgetBuilderMeta.sdkInstance.logger.log { "$tag create() : widget: $widget creation completed" }
        return nextRatingBar
    }

    /**
     * Links rating changes on the custom bar to the widget's click action; each step that finds
     * nothing to act on logs and returns early.
     */
    private fun attachRatingChangeListener(
        moeCustomRatingBar: MoECustomRatingBar,
        widget: InAppWidget
    ) {
        widgetBuilderMeta.sdkInstance.logger.log { "$tag setOnCustomRatingBarChangeListener() : " }
        // The bar and fromUser arguments are ignored, so every rating change, not only one made by
        // touch, runs the flow below.
        moeCustomRatingBar.setOnRatingBarChangeListener(RatingBar.OnRatingBarChangeListener { _, rating, _ ->
            try {
                widgetBuilderMeta.sdkInstance.logger.log {
                    "$tag setOnCustomRatingBarChangeListener() : onRatingChanged() : rating: $rating"
                }
                val clickAction: ClickAction = widget.actions.getClickAction() ?: run {
                    widgetBuilderMeta.sdkInstance.logger.log {
                        "$tag setOnCustomRatingBarChangeListener() onRatingChanged() : rating change action is null."
                    }
                    return@OnRatingBarChangeListener
                }
                // Icons are looked up by the whole part of the rating, e.g. a rating of 4.0 reads
                // key 4; a missing key is logged at level 1 and nothing is handled.
                val ratingIcon: RatingIcon = (widget.component as CustomRatingComponent).ratingIcons[rating.toInt()] ?: run {
                    widgetBuilderMeta.sdkInstance.logger.log(1) {
                        "$tag setOnCustomRatingBarChangeListener() : Couldn't find rating icon for rating $rating"
                    }
                    return@OnRatingBarChangeListener
                }
                // The chosen icon's payload is applied to the click action's actions before they
                // run, so the handled action depends on the rating picked.
                clickAction.actions.applyIconData(ratingIcon.payload)

                // Handling needs the current activity; without one the rating change is dropped.
                val activity = InAppModuleManager.getActivity()
                    ?: run {
                        widgetBuilderMeta.sdkInstance.logger.log { "$tag addAction() : Activity is null, Returning" }
                        return@OnRatingBarChangeListener
                    }
                // A new ActionHandler is made for each change and is given the whole in-app view,
                // not the bar, together with the campaign meta.
                ActionHandler(
                    activity,
                    widgetBuilderMeta.sdkInstance
                ).onActionPerformed(
                    inAppView,
                    clickAction,
                    widgetBuilderMeta.campaignMeta
                )
            } catch (e: Throwable) {
                // Any failure inside the callback is caught and logged at level 1, so it does not
                // escape into the view's event handling.
                widgetBuilderMeta.sdkInstance.logger.log(1, e) { " $tag setOnCustomRatingBarChangeListener() : " }
            }
        }
        )
        widgetBuilderMeta.sdkInstance.logger.log {
            "$tag setOnCustomRatingBarChangeListener() : completed"
        }
    }
}
