/*
 * Carries text plus its font, color, alignment, decoration and transform settings as plain
 * strings.
 */
package com.sytaro.models.paywallConfig

data class SubscriptionDivSymbolCutPrice(
    val color: String,
    val fontFamily: String,
    val fontStyle: String,
    val fontWeight: String,
    val text: String,
    val textAlign: String,
    val textDecoration: String,
    val textTransform: String
)
