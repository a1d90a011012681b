/*
 * Wraps a Border, defaulting to a new one; never null.
 */
package com.sytaro.models

data class StyleForBackground(
    val border: Border = Border(),
)
