/*
 * Holds a text value with its colour, font, alignment, decoration and case-transform styles, each
 * a required non-null String.
 */
package com.sytaro.models.paywallConfig

data class SubDivBtnXXX(
    val color: String,
    val fontFamily: String,
    val fontStyle: String,
    val fontWeight: String,
    val text: String,
    val textAlign: String,
    val textDecoration: String,
    val textTransform: String
)
