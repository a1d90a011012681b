/*
 * Extends the text builder for the TITLE element with a line count and line spacing, both 0 unless
 * set, which build adds onto the base result.
 */
package com.cyratra.android.utils.style_properties

import androidx.annotation.Keep

@Keep
class TBLTitleStylePropertiesBuilder : TBLTextStylePropertiesBuilder(name = TBLUiElementName.TITLE.name) {

    private var lines: Int = 0
    private var amountOfSpaceBetweenLines: Float = 0f

    fun setLines(lines: Int = 0): TBLTitleStylePropertiesBuilder {
        this.lines = lines
        return this
    }

    fun setAmountOfSpaceBetweenLines(amountOfSpaceBetweenLines: Float = 0f): TBLTitleStylePropertiesBuilder {
        this.amountOfSpaceBetweenLines = amountOfSpaceBetweenLines
        return this
    }

    override fun build(): TBLUiTextStyleProperties {
        return super.build().apply {
            // The labelled this is needed because inside apply the bare names refer to the built
            // object's own properties.
            lines = this@TBLTitleStylePropertiesBuilder.lines
            amountOfSpaceBetweenLines = this@TBLTitleStylePropertiesBuilder.amountOfSpaceBetweenLines
        }
    }
}
