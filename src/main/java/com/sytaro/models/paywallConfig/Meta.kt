/*
 * Holds three text values; @Keep stops code shrinking from removing or renaming them.
 */
package com.sytaro.models.paywallConfig

import androidx.annotation.Keep

@Keep
data class Meta(
    val how_it_helps: String,
    val possible_triggers: String,
    val when_to_use: String
)
