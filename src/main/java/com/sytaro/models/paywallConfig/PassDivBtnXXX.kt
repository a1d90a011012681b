/*
 * Immutable value holding a text string plus its color, font and text-formatting settings, all
 * non-null strings.
 */
package com.sytaro.models.paywallConfig

data class PassDivBtnXXX(
    val color: String,
    val fontFamily: String,
    val fontStyle: String,
    val fontWeight: String,
    val text: String,
    val textAlign: String,
    val textDecoration: String,
    val textTransform: String
)
