/*
 * Holds the resolved text styling for one UI element, where a null field means no value was given.
 * lines and amountOfSpaceBetweenLines are mutable and default to null, so the title builder can
 * fill them in after the base builder has constructed the object.
 */
package com.cyratra.android.utils.style_properties

import android.graphics.Typeface
import androidx.annotation.Keep

@Keep
data class TBLUiTextStyleProperties(
    override var name: TBLUiElementName,
    val typeface: Typeface?,
    val fontSize: Float?,
    val fontColor: Int?,
    var lines: Int? = null,
    var amountOfSpaceBetweenLines: Float? = null,
) : TBLUiStyleProperties() {
    override fun toString(): String {
        return "TBLUiStyleProperties(typeface=$typeface, fontSize=$fontSize, fontColor=$fontColor, lines=$lines, amountOfSpaceBetweenLines=$amountOfSpaceBetweenLines)"
    }

    companion object {
        @JvmStatic
        fun createStylePropertiesForTitle(layoutName: String, typeface: Typeface): TBLUiTextStyleProperties?{ return null }

        @JvmStatic
        fun createStylePropertiesForBranding(typeface: Typeface): TBLUiTextStyleProperties? { return null }
    }
}
