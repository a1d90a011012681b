/*
 * Immutable pair of strings: a time value and its type.
 */
package com.sytaro.models.paywallConfig

data class TimerValue(
    val time: String,
    val type: String
)
