/*
 * Holds header text with its font, color, alignment, decoration and transform settings, all
 * strings.
 */
package com.sytaro.models.paywallConfig

data class SubscriptionHeaderXX(
    val color: String,
    val fontFamily: String,
    val fontStyle: String,
    val fontWeight: String,
    val text: String,
    val textAlign: String,
    val textDecoration: String,
    val textTransform: String
)
