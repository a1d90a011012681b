/*
 * Holds a url and value pair; data class equality compares both fields.
 */
package com.sytaro.models.paywallConfig

data class RadioBtnTwo(
    val url: String,
    val value: String
)
