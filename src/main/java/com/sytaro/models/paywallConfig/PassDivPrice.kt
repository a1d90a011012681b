/*
 * Immutable pairing of a text string with its styling properties; data class supplies equality and
 * copy.
 */
package com.sytaro.models.paywallConfig

data class PassDivPrice(
    val color: String,
    val fontFamily: String,
    val fontStyle: String,
    val fontWeight: String,
    val text: String,
    val textAlign: String,
    val textDecoration: String,
    val textTransform: String
)
