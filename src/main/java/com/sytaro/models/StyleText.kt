/*
 * Immutable holder pairing a text with its style settings, each a string that defaults to empty.
 */
package com.sytaro.models

data class StyleText(
    val color: String = "",
    val fontFamily: String = "",
    val fontWeight: String = "",
    val text: String = "",
    val textAlign: String = "",
    val textDecoration: String = "",
    val textTransform: String = ""
)
