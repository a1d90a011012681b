/*
 * Holds title text with its color, font, alignment, decoration and transform settings, every value
 * a string.
 */
package com.sytaro.models.paywallConfig

data class PassDivTitle(
    val color: String,
    val fontFamily: String,
    val fontStyle: String,
    val fontWeight: String,
    val text: String,
    val textAlign: String,
    val textDecoration: String,
    val textTransform: String
)
