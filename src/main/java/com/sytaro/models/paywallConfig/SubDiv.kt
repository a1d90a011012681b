/*
 * Border and background styling, with width and radius also held as integers.
 */
package com.sytaro.models.paywallConfig

data class SubDiv(
    val backgroundColor: String,
    val border: String,
    val borderColor: String,
    val borderRadius: String,
    val borderStyle: String,
    val borderWidth: String,
    val borderWidthValue: Int,
    val radius: Int
)
