/*
 * Holds a text value plus nine string style fields such as font and alignment; @Keep preserves
 * them through shrinking.
 */
package com.sytaro.models.paywallConfig

import androidx.annotation.Keep

@Keep
data class PassDivBtnXX(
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
