/*
 * Holds background and border styling as strings, plus an integer border width and radius, kept
 * from code shrinking.
 */
package com.sytaro.models.paywallConfig

import androidx.annotation.Keep

@Keep
data class PassHeader(
    val backgroundColor: String,
    val border: String,
    val borderColor: String,
    val borderRadius: String,
    val borderStyle: String,
    val borderWidth: String,
    val borderWidthValue: Int,
    val radius: Int
)
