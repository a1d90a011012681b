/*
 * Pairs the banner's show flag and action id with its conditions and variables.
 */
package com.sytaro.models

data class MeteringBannerData(
    val actionId: String,
    val conditions: MeteringBannerConditions,
    val showBanner: Boolean,
    val variables: Variables
)
