/*
 * Immutable value pairing a text string with its font, color, alignment, decoration and
 * case-transform styling strings.
 */
package com.sytaro.models.paywallConfig

import androidx.annotation.Keep

/**
 * Keeps this class and its property names intact through code shrinking.
 */
@Keep
data class ContentDivTitle(
    val color: String,
    val fontFamily: String,
    val fontStyle: String,
    val fontWeight: String,
    val text: String,
    val textAlign: String,
    val textDecoration: String,
    val textTransform: String
)
