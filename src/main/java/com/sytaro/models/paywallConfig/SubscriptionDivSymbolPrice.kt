/*
 * Compares by every field, so two items with identical strings count as equal.
 */
package com.sytaro.models.paywallConfig

data class SubscriptionDivSymbolPrice(
    val color: String,
    val fontFamily: String,
    val fontStyle: String,
    val fontWeight: String,
    val text: String,
    val textAlign: String,
    val textDecoration: String,
    val textTransform: String
)
