/*
 * Holds two required non-null strings, a url and a value.
 */
package com.sytaro.models.paywallConfig

import androidx.annotation.Keep

@Keep
data class MainSubmitBtn(
    val url: String,
    val value: String
)
