/*
 * Holds background and border styling as strings, with borderWidthValue and radius as integers.
 */
package com.sytaro.models.paywallConfig

data class ShowRecommended(
    val backgroundColor: String,
    val border: String,
    val borderColor: String,
    val borderRadius: String,
    val borderStyle: String,
    val borderWidth: String,
    val borderWidthValue: Int,
    val radius: Int
)
