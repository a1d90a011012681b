/*
 * Holds a button's value with two URL strings, all required and non-null.
 */
package com.sytaro.models.paywallConfig

import androidx.annotation.Keep

@Keep
data class ContentDivBtn(
    val url: String,
    val value: String,
    val redirectUrl:String
)
