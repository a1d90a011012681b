/*
 * Describes a styled text item; equality and copy come from all eight string fields.
 */
package com.sytaro.models.paywallConfig

data class SubscriptionDivCutPrice(
    val color: String,
    val fontFamily: String,
    val fontStyle: String,
    val fontWeight: String,
    val text: String,
    val textAlign: String,
    val textDecoration: String,
    val textTransform: String
)
