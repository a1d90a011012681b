/*
 * Immutable record pairing a Data payload with a fallback flag and a message.
 */
package com.sytaro.models

import androidx.annotation.Keep

@Keep
data class ActionId(
    val data: Data,
    val isFallback: Boolean,
    val message: String
)
