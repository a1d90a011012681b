/*
 * Wraps one Typography, defaulting to a new instance when omitted.
 */
package com.sytaro.models

data class StyleForText(
    val typography: Typography = Typography(),
)
