/*
 * Pairs a url string with a value string, both required and non-null.
 */
package com.sytaro.models.paywallConfig

data class PassDivBtn(
    val url: String,
    val value: String
)
