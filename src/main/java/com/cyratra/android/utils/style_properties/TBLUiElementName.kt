package com.cyratra.android.utils.style_properties

/**
 * The parts of a recommendation item that take their own style; a builder's name is matched
 * against these upper-cased.
 */
enum class TBLUiElementName {
    TITLE,
    CALL_TO_ACTION_BUTTON,
    UNKNOWN
}
