/*
 * Pairs background and border styling with text and font settings, all strings; @Keep stops
 * shrinkers removing or renaming it.
 */
package com.sytaro.models.paywallConfig

import androidx.annotation.Keep

@Keep
data class PassHeaderX(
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
