/*
 * Carries one text string with its styling attributes; each field is a required non-null string.
 */
package com.sytaro.models.paywallConfig

data class PassDivCutPrice(
    val color: String,
    val fontFamily: String,
    val fontStyle: String,
    val fontWeight: String,
    val text: String,
    val textAlign: String,
    val textDecoration: String,
    val textTransform: String
)
