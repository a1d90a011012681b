/*
 * Carries the same eight background and border fields as MainDiv, under a separate type.
 */
package com.sytaro.models.paywallConfig

import androidx.annotation.Keep

@Keep
data class MainSubmitBtnX(
    val backgroundColor: String,
    val border: String,
    val borderColor: String,
    val borderRadius: String,
    val borderStyle: String,
    val borderWidth: String,
    val borderWidthValue: Int,
    val radius: Int
)
