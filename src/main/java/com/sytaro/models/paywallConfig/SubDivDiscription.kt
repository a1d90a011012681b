/*
 * Carries a text value and its colour, font, alignment, decoration and transform styles, all as
 * required non-null strings.
 */
package com.sytaro.models.paywallConfig

data class SubDivDiscription(
    val color: String,
    val fontFamily: String,
    val fontStyle: String,
    val fontWeight: String,
    val text: String,
    val textAlign: String,
    val textDecoration: String,
    val textTransform: String
)
