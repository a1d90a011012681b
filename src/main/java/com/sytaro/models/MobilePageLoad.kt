/*
 * Enabled flag with a type string and an integer value; @Keep stops R8 or ProGuard from removing
 * or renaming it.
 */
package com.sytaro.models

import androidx.annotation.Keep

@Keep
data class MobilePageLoad(
    val enabled: Boolean,
    val type: String,
    val value: Int
)
