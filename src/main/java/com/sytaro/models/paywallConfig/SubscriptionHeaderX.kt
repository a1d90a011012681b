/*
 * Holds header text and its font, alignment, decoration, transform, background and border
 * settings, every field a string.
 */
package com.sytaro.models.paywallConfig

data class SubscriptionHeaderX(
    val backgroundColor: String,
    val border: String,
    val borderRadius: String,
    val color: String,
    val fontFamily: String,
    val fontWeight: String,
    val text: String,
    val textAlign: String,
    val textDecoration: String,
    val textTransform: String
)
