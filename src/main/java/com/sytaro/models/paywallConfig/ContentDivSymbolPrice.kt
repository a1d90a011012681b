/*
 * Immutable text-and-style value; as a data class, instances with equal fields compare equal and
 * can be copied.
 */
package com.sytaro.models.paywallConfig

import androidx.annotation.Keep

/**
 * Stops code shrinking from removing or renaming this class or its properties.
 */
@Keep
data class ContentDivSymbolPrice(
    val color: String,
    val fontFamily: String,
    val fontStyle: String,
    val fontWeight: String,
    val text: String,
    val textAlign: String,
    val textDecoration: String,
    val textTransform: String
)
