/*
 * Describes one banner condition; all five fields are required and non-null, with no defaults.
 */
package com.sytaro.models

data class MeteringBannerCondition (
    val _id: String,
    val frequency: Int,
    val paymentType: String,
    val ttlType: String,
    val ttlValue: Int
)
