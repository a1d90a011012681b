/*
 * Pairs a url string with a value string in one immutable record.
 */
package com.sytaro.models.paywallConfig

data class SubDivBtn(
    val url: String,
    val value: String
)
