package com.cyratra.android.utils.style_properties

import androidx.compose.runtime.Stable

// In Kotlin, so that the subclasses' `override var name` implements the abstract property.
@Stable
abstract class TBLUiStyleProperties {

    abstract var name: TBLUiElementName
}
