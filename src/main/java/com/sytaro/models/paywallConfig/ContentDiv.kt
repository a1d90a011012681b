/*
 * Holds box styling: a background and border, with width and radius given both as text and as Int.
 */
package com.sytaro.models.paywallConfig

import androidx.annotation.Keep

@Keep
data class ContentDiv(
    val backgroundColor: String,
    val border: String,
    val borderColor: String,
    val borderRadius: String,
    val borderStyle: String,
    val borderWidth: String,
    val borderWidthValue: Int,
    val radius: Int
)
