/*
 * Holds a block's background and border styling as strings, plus border width and radius as
 * integers.
 */
package com.sytaro.models.paywallConfig

import androidx.annotation.Keep

@Keep
data class MainDiv(
    val backgroundColor: String,
    val border: String,
    val borderColor: String,
    val borderRadius: String,
    val borderStyle: String,
    val borderWidth: String,
    val borderWidthValue: Int,
    val radius: Int
)
