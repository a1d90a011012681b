/*
 * Holds border styling strings and two integer sizes, each defaulting to empty or zero.
 */
package com.sytaro.models

data class StyleForBackgroundBorder(
    val backgroundColor: String = "",
    val borderColor: String = "",
    val borderRadius: String = "",
    val borderStyle: String = "",
    val borderWidth: String = "",
    val borderWidthValue: Int = 0,
    val radius: Int = 0
)
