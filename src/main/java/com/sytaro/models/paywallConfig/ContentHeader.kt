/*
 * Immutable value describing a header's background and border style, mostly as strings, with two
 * integer sizes.
 */
package com.sytaro.models.paywallConfig

import androidx.annotation.Keep

/**
 * Keeps the class and its members from removal or renaming during code shrinking.
 */
@Keep
data class ContentHeader(
    val backgroundColor: String,
    val border: String,
    val borderColor: String,
    val borderRadius: String,
    val borderStyle: String,
    val borderWidth: String,
    val borderWidthValue: Int,
    val radius: Int
)
