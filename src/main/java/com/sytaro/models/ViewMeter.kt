/*
 * Immutable holder for a view limit: its allowed count, frequency and reset interval, each paired
 * with a type string.
 */
package com.sytaro.models

data class ViewMeter(
    val allowLimit: Int,
    val allowLimitType: String,
    val enabled: Boolean,
    val excludeReferrals: List<Any>,
    val frequency: String,
    val frequencyType: String,
    val resetInterval: Int,
    val resetIntervalType: String
)
