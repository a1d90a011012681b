/*
 * Holds a text with color, font family, style, weight, alignment, decoration and transform
 * settings, each kept as a non-null string.
 */
package com.sytaro.models.paywallConfig

import androidx.annotation.Keep

@Keep
data class ContentHeaderXX(
    val color: String,
    val fontFamily: String,
    val fontStyle: String,
    val fontWeight: String,
    val text: String,
    val textAlign: String,
    val textDecoration: String,
    val textTransform: String
)
