/*
 * Gathers internal helpers in a companion object so they are called without an instance. They
 * cover looking up style properties for a TBLUiElementName in an optional array, applying text
 * style properties to a TextView for a layout name, and resolving a color from a pair given a
 * dark-mode flag. The lookups return nullable types, so callers must handle null.
 */
package com.cyratra.android.utils.style_properties

import android.content.Context
import android.graphics.Typeface
import android.widget.TextView

internal class TBLUiStylePropertiesUtils {

    internal companion object {
        fun getStylePropertiesForElement(
            uiName: TBLUiElementName,
            properties: Array<TBLUiStyleProperties>?,
        ): TBLUiStyleProperties? {
            return null
        }

        @JvmStatic
        fun setStylePropertiesToTextView(layoutName: String, textView: TextView, stylePropertiesForTitle: TBLUiTextStyleProperties?) {}

        private fun createDefaultStylePropertiesForTextView(textView: TextView, layoutName:String): TBLUiTextStyleProperties? {
            return null
        }

        private fun setTypefaceForTextView(textView: TextView, typeface: Typeface?) {}

        private fun setFontSizeForTextView(textView: TextView, fontSize: Float?, stylePropertiesForTitle: TBLUiTextStyleProperties, layoutName: String) {}

        private fun setFontColorForTextView(textView: TextView, color: Int?) {}

        private fun setTitleRelatedStylePropertiesForTextView(textView: TextView, lines: Int?, amountOfSpaceBetweenLines: Float?, stylePropertiesForTitle: TBLUiTextStyleProperties, layoutName: String) {}

        fun resolveThemeColor(context: Context, isDarkMode:Boolean, pairColor: Pair<Int, Int>): Int? {
            return null
        }

    }
}
