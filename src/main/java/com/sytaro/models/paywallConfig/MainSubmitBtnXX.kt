/*
 * Holds a text with its font, alignment, decoration, transform, background and border styling, all
 * as non-null strings.
 */
package com.sytaro.models.paywallConfig

import androidx.annotation.Keep

@Keep
data class MainSubmitBtnXX(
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
