/*
 * Immutable button model holding a value, a redirectUrl and a url, each defaulting to an empty
 * string.
 */
package com.sytaro.models

data class ContentDivBtn(
    val value: String = "",
    val redirectUrl: String = "",
    val url: String = ""
)
