/*
 * Builds a TextView for a text widget from its TextStyle, covering font size, colour and bundled
 * font, padding, margins, background, alignment, visibility and line limit. Width comes from the
 * style minus the excluded width, while height always wraps the text. When the style sets focus,
 * the view is passed to the constructor's updateStartFocusView callback, which leaves the choice
 * of start focus to the caller.
 */
package com.moengage.inapp.internal.engine.builder.widgets

import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import com.moengage.inapp.internal.engine.applyBorderStyle
import com.moengage.inapp.internal.engine.getGravity
import com.moengage.inapp.internal.engine.getTextColor
import com.moengage.inapp.internal.engine.parseColor
import com.moengage.inapp.internal.engine.setBackground
import com.moengage.inapp.internal.engine.setLayoutParamsForStyle
import com.moengage.inapp.internal.model.enums.Orientation
import com.moengage.inapp.internal.model.enums.ViewType
import coremodel.Dimension
import layoututils.DimensionUtils
import model.InAppWidget
import model.ViewCreationContext
import style.TextStyle
import widgetbase.BaseWidget

internal class TextWidget(
    widgetBuilderMeta: ViewCreationContext,
    private val updateStartFocusView: (TextView) -> Unit
) : BaseWidget(widgetBuilderMeta) {

    private val tag = "InApp_8.8.0_TextWidget"

    /**
     * @param widget : Widget containing all style and meta data .
     * @param parentOrientation :  Orientation of parent layout.
     * @param toExclude : Dimension to be exclude for calculation of actual view dimension.
     */
    fun create(widget: InAppWidget, parentOrientation: Orientation, toExclude: Dimension): TextView {
        widgetBuilderMeta.sdkInstance.logger.log {
            "$tag create() : Will create text widget: $widget"
        }
        val textView = TextView(widgetBuilderMeta.context)
        // Base attributes go on first, so the style-driven values set below take precedence
        // wherever both touch the same property.
        textView.applyBaseAttributes(widget.component)
        val textStyle = (widget.component.style) as TextStyle

        // Apply text size.
        textView.textSize = textStyle.font.size
        textView.setTextColor(getTextColor(widgetBuilderMeta.sdkInstance, textStyle))
        // apply font
        val fontId = widgetBuilderMeta.context.resources.getIdentifier(
            textStyle.font.name,
            "font",
            widgetBuilderMeta.context.packageName
        )
        if (fontId > 0) {
            textView.typeface = ResourcesCompat.getFont(widgetBuilderMeta.context, fontId)
        }
        val dimension: Dimension =
            DimensionUtils.getViewDimension(widgetBuilderMeta.screenData.deviceDimensions, widget.component.style)
        // exclude toExclude's width from
        // the dimension's width
        dimension.width -= toExclude.width
        widgetBuilderMeta.sdkInstance.logger.log { "$tag createTextView() : Campaign Dimension: $dimension" }
        widgetBuilderMeta.sdkInstance.logger.log { "$tag createTextView() : toExclude: $toExclude" }
        // for text view campaign height is wrap_content
        dimension.height = (ViewGroup.LayoutParams.WRAP_CONTENT)
        // adding padding before adding height,width
        val padding = DimensionUtils.getPadding(
            textStyle.padding,
            widgetBuilderMeta.screenData.deviceDimensions
        )
        widgetBuilderMeta.sdkInstance.logger.log { "$tag createTextView() : Padding: $padding" }
        // Padding sits inside the view, while the margins below go on the layout params outside
        // it.
        textView.setPadding(
            padding.left,
            padding.top,
            padding.right,
            padding.bottom
        )
        widgetBuilderMeta.sdkInstance.logger.log {
            "$tag createTextView() : Final Dimensions: $dimension"
        }
        // Height here is always WRAP_CONTENT, so the text and padding decide it while the width
        // stays fixed.
        val linearLayoutParams = LinearLayout.LayoutParams(dimension.width, dimension.height)
        linearLayoutParams.setLayoutParamsForStyle(parentOrientation, textStyle)
        val margin = DimensionUtils.getMargin(widgetBuilderMeta.screenData.deviceDimensions, textStyle.margin)
        linearLayoutParams.setMargins(
            margin.left,
            margin.top,
            margin.right,
            margin.bottom
        )
        textView.layoutParams = linearLayoutParams
        val drawable = GradientDrawable()
        // A fill colour is set only when both the background and its colour exist; otherwise the
        // drawable has no fill and shows at most a border.
        textStyle.background?.let {
            it.color?.let { bgColor -> drawable.setColor(parseColor(bgColor)) }
        }
        textStyle.border?.applyBorderStyle(drawable, widgetBuilderMeta.density)
        setBackground(textView, drawable)
        val gravity = textStyle.textAlignment.getGravity()
        // An explicit alignment keeps its horizontal part and gains vertical centring from the OR
        // with CENTER.
        if (gravity != null) {
            // Combine the provided gravity with center gravity.
            textView.gravity = gravity or (Gravity.CENTER)
        } else if ((
                widgetBuilderMeta.campaignMeta.campaignType != "NON_INTRUSIVE") ||
            widget.viewType == ViewType.FEEDBACK_TEXT
        ) {
            // Without an alignment, text is centred unless the campaign is non-intrusive, and
            // feedback text is centred in every campaign; any other text in a non-intrusive
            // campaign keeps the TextView default.
            textView.gravity = Gravity.CENTER
        }
        textView.visibility = textStyle.visibility.viewVisibility
        // apply maxLines to texView
        if (textStyle.maxLines != -1) {
            // A value of -1 means no limit; any other value caps the line count and ends the last
            // shown line with an ellipsis, e.g. maxLines 2 hides a third line.
            textView.maxLines = textStyle.maxLines
            textView.ellipsize = TextUtils.TruncateAt.END
        }
        if (textStyle.focus != null) {
            // Called once for each focused text view built here; what happens to the view is up to
            // the caller's callback.
            updateStartFocusView(textView)
        }
        widgetBuilderMeta.sdkInstance.logger.log {
            "$tag create() : widget: $widget creation completed"
        }
        return textView
    }
}
