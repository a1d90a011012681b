/*
 * Immutable pair of url and value strings with value-based equality.
 */
package com.sytaro.models.paywallConfig

data class TimerDiv(
    val url: String,
    val value: String
)
