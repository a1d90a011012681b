/*
 * Bundles a text value with color, font, alignment, decoration and case settings, all as strings.
 */
package com.sytaro.models.paywallConfig

data class PassDivDiscription(
    val color: String,
    val fontFamily: String,
    val fontStyle: String,
    val fontWeight: String,
    val text: String,
    val textAlign: String,
    val textDecoration: String,
    val textTransform: String
)
