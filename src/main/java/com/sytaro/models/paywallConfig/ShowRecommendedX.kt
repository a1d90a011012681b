/*
 * Holds a text value and its styling settings as plain strings, including background, border and
 * corner radius; no value is parsed or checked.
 */
package com.sytaro.models.paywallConfig

data class ShowRecommendedX(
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
