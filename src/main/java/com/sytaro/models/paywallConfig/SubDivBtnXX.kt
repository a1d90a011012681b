/*
 * Holds a text value plus its colour, background, border, corner radius, font and text-formatting
 * styles, all as required strings.
 */
package com.sytaro.models.paywallConfig

data class SubDivBtnXX(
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
