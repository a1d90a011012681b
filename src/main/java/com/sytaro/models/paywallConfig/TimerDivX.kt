/*
 * Immutable box styling: colors and border settings as strings, plus integer borderWidthValue and
 * radius.
 */
package com.sytaro.models.paywallConfig

data class TimerDivX(
    val backgroundColor: String,
    val border: String,
    val borderColor: String,
    val borderRadius: String,
    val borderStyle: String,
    val borderWidth: String,
    val borderWidthValue: Int,
    val radius: Int
)
