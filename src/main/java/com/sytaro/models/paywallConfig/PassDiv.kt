/*
 * Holds box styling as strings, with border width and radius also given as Int.
 */
package com.sytaro.models.paywallConfig

data class PassDiv(
    val backgroundColor: String,
    val border: String,
    val borderColor: String,
    val borderRadius: String,
    val borderStyle: String,
    val borderWidth: String,
    val borderWidthValue: Int,
    val radius: Int
)
