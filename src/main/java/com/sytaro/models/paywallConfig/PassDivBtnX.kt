/*
 * Repeats PassDiv's eight style fields as a distinct type, so their instances never compare equal.
 */
package com.sytaro.models.paywallConfig

data class PassDivBtnX(
    val backgroundColor: String,
    val border: String,
    val borderColor: String,
    val borderRadius: String,
    val borderStyle: String,
    val borderWidth: String,
    val borderWidthValue: Int,
    val radius: Int
)
