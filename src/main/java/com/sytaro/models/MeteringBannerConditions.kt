/*
 * Bundles one settings object per banner trigger kind under a string identifier.
 */
package com.sytaro.models

data class MeteringBannerConditions(
    val _id: String,
    val micropayMeter: MicropayMeter,
    val mobileAction: MobileAction,
    val mobilePageLoad: MobilePageLoad,
    val mobileScrollDepth: MobileScrollDepth,
    val viewMeter: ViewMeter
)
