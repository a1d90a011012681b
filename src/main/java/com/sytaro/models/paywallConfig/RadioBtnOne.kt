/*
 * Pairs a url string with a value string; @Keep protects it from code shrinking.
 */
package com.sytaro.models.paywallConfig

import androidx.annotation.Keep

@Keep
data class RadioBtnOne(
    val url: String,
    val value: String
)
