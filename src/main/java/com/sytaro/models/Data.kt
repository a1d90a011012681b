/*
 * Pairs an actionId with Conditions, and @Keep stops code shrinking from removing or renaming the
 * class.
 */
package com.sytaro.models

import androidx.annotation.Keep

@Keep
data class Data(
    val actionId: String,
    val conditions: Conditions
)
