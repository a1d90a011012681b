/*
 * Pairs a type string with a recommended flag; @Keep preserves it under shrinking.
 */
package com.sytaro.models.paywallConfig

import androidx.annotation.Keep

@Keep
data class Recommendation(
    val type: String,
    val recommended: Boolean
)
