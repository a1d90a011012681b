/*
 * Bundles paywall Data with a fallback flag, a message and an optional error.
 */
package com.sytaro.models.paywallConfig

import androidx.annotation.Keep

@Keep
data class PaywallConfig(
    val data: Data,
    val isFallback: Boolean,
    val message: String,
    val error: String = ""
)
