/*
 * Holds a text value and its font, alignment and decoration settings as plain strings, with no
 * background or border fields.
 */
package com.sytaro.models.paywallConfig

data class ShowRecommendedXX(
    val color: String,
    val fontFamily: String,
    val fontStyle: String,
    val fontWeight: String,
    val text: String,
    val textAlign: String,
    val textDecoration: String,
    val textTransform: String
)
