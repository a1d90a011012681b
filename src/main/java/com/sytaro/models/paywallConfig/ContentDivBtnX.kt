/*
 * Has the same fields as ContentDiv but is a separate type; all eight fields are required.
 */
package com.sytaro.models.paywallConfig

import androidx.annotation.Keep

@Keep
data class ContentDivBtnX(
    val backgroundColor: String,
    val border: String,
    val borderColor: String,
    val borderRadius: String,
    val borderStyle: String,
    val borderWidth: String,
    val borderWidthValue: Int,
    val radius: Int
)
