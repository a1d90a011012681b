/*
 * Stores a text value with its colour, font and text-formatting styles; as a data class it
 * compares and copies field by field.
 */
package com.sytaro.models.paywallConfig

data class SubDivPrice(
    val color: String,
    val fontFamily: String,
    val fontStyle: String,
    val fontWeight: String,
    val text: String,
    val textAlign: String,
    val textDecoration: String,
    val textTransform: String
)
