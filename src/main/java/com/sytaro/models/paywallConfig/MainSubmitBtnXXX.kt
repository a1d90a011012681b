/*
 * Holds a text and its color, font, alignment, decoration and transform settings, all as non-null
 * strings.
 */
package com.sytaro.models.paywallConfig

import androidx.annotation.Keep

@Keep
data class MainSubmitBtnXXX(
    val color: String,
    val fontFamily: String,
    val fontStyle: String,
    val fontWeight: String,
    val text: String,
    val textAlign: String,
    val textDecoration: String,
    val textTransform: String
)
