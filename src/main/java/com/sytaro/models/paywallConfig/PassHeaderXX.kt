/*
 * Holds one styled text element's text and styling, all as plain strings.
 */
package com.sytaro.models.paywallConfig

data class PassHeaderXX(
    val color: String,
    val fontFamily: String,
    val fontStyle: String,
    val fontWeight: String,
    val text: String,
    val textAlign: String,
    val textDecoration: String,
    val textTransform: String
)
