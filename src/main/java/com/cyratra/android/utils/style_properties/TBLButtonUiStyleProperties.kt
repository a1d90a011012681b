/*
 * Style entry for the call-to-action button that carries only a hidden flag; @Keep stops shrinkers
 * from renaming or removing it.
 */
package com.cyratra.android.utils.style_properties

import androidx.annotation.Keep

@Keep
data class TBLButtonUiStyleProperties(
    override var name: TBLUiElementName = TBLUiElementName.CALL_TO_ACTION_BUTTON,
    val isHidden: Boolean = false,
) : TBLUiStyleProperties() {
}
