/*
 * Wraps one non-null Border value; @Keep stops code shrinking from removing or renaming it.
 */
package com.sytaro.models.paywallConfig

import androidx.annotation.Keep

@Keep
data class StyleForBackground(
    val border: Border
)
