/*
 * Wraps a single non-null Slot; @Keep stops code shrinking from removing or renaming the class.
 */
package com.sytaro.models.paywallConfig

import androidx.annotation.Keep

@Keep
data class SlotData(
    val slot: Slot
)
