/*
 * Holds the same eight border and background fields as SubDiv, as a separate type.
 */
package com.sytaro.models.paywallConfig

data class SubDivBtnX(
    val backgroundColor: String,
    val border: String,
    val borderColor: String,
    val borderRadius: String,
    val borderStyle: String,
    val borderWidth: String,
    val borderWidthValue: Int,
    val radius: Int
)
