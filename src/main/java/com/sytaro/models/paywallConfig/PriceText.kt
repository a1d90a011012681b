/*
 * Price text with its styling strings; @Keep stops shrinkers from removing or renaming it.
 */
package com.sytaro.models.paywallConfig

import androidx.annotation.Keep

@Keep
data class PriceText(
    val color: String,
    val fontFamily: String,
    val fontStyle: String,
    val fontWeight: String,
    val text: String,
    val textAlign: String,
    val textDecoration: String,
    val textTransform: String
)
