/*
 * Holds styled text content and its formatting values, each a required non-null string.
 */
package com.sytaro.models.paywallConfig

data class SubHeading(
    val color: String,
    val fontFamily: String,
    val fontStyle: String,
    val fontWeight: String,
    val text: String,
    val textAlign: String,
    val textDecoration: String,
    val textTransform: String
)
