/*
 * Wraps a single Typography value as the text style settings.
 */
package com.sytaro.models.paywallConfig

import androidx.annotation.Keep

@Keep
data class StyleForText(
    val typography: Typography
)
