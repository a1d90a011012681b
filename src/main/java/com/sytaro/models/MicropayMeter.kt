/*
 * Holds an enabled flag and a target string alongside a list of conditions.
 */
package com.sytaro.models

data class MicropayMeter(
    val conditions: List<MeteringBannerCondition>,
    val enabled: Boolean,
    val target: String
)
