/*
 * Holds login text and its string-valued styling, with the same eight properties as Heading and
 * CutPriceText.
 */
package com.sytaro.models.paywallConfig

import androidx.annotation.Keep

@Keep
data class LoginText(
    val color: String,
    val fontFamily: String,
    val fontStyle: String,
    val fontWeight: String,
    val text: String,
    val textAlign: String,
    val textDecoration: String,
    val textTransform: String
)
