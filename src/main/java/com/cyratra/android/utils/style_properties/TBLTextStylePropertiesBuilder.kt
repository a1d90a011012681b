/*
 * Collects text style values through chained setters, each of which overwrites its field and
 * returns the builder. build copies the current values into a TBLUiTextStyleProperties for the
 * element whose name init resolved once.
 */
package com.cyratra.android.utils.style_properties

import android.graphics.Typeface
import androidx.annotation.Keep
import com.cyratra.android.utils.TBLLogger
import java.util.Locale

@Keep
open class TBLTextStylePropertiesBuilder(name: String) {

    private val uiName: TBLUiElementName
    private var typeface: Typeface? = null
    private var fontSize: Float = 0f
    private var fontLightColor: Int? = null
    private var fontDarkColor: Int? = null
    /**
     * This is initialised before the init block below runs, because Kotlin runs initializers in
     * declaration order; moving init above this line would log with a null tag.
     */
    private val TAG = TBLTextStylePropertiesBuilder::class.java.simpleName

    init {
        uiName = try {
            // Locale.ROOT keeps "title" mapping to TITLE on devices whose locale uppercases i
            // differently. An unmatched name is logged and becomes UNKNOWN rather than throwing.
            TBLUiElementName.valueOf(name.uppercase(Locale.ROOT))
        } catch (iae: IllegalArgumentException) {
            TBLLogger.e(TAG, iae.localizedMessage)
            TBLUiElementName.UNKNOWN
        }
    }

    fun getTAG() = TAG

    fun setTypeface(
        typeface: Typeface? = null,
    ): TBLTextStylePropertiesBuilder {
        this.typeface = typeface
        return this
    }

    fun setFontSize(
        fontSize: Float = 0f,
    ): TBLTextStylePropertiesBuilder {
        this.fontSize = fontSize
        return this
    }

    fun setFontLightColor(
        fontLightColor: Int? = null,
    ): TBLTextStylePropertiesBuilder {
        this.fontLightColor = fontLightColor
        return this
    }

    fun setFontDarkColor(
        fontDarkColor: Int? = null,
    ): TBLTextStylePropertiesBuilder {
        this.fontDarkColor = fontDarkColor
        return this
    }

    open fun build(): TBLUiTextStyleProperties {
        return TBLUiTextStyleProperties(
            name = uiName,
            typeface = typeface,
            fontSize = fontSize,
            fontColor = fontLightColor,
        )
    }
}
