/*
 * Pairs two condition objects, both non-null; @Keep stops code shrinking from removing the class.
 */
package com.sytaro.models

import androidx.annotation.Keep

@Keep
data class Conditions(
    val mobilePageLoad: MobilePageLoad,
    val mobileScrollDepth: MobileScrollDepth
)
