/*
 * Immutable pairing of a popup action id with Conditions; @Keep stops code shrinking from removing
 * it.
 */
package com.sytaro.models

import androidx.annotation.Keep

@Keep
data class PopUpData(
    val popupActionId: String,
    val conditions: Conditions
)
