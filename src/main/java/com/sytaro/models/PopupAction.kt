/*
 * Groups popup data, a fallback flag and a message; @Keep stops shrinkers removing or renaming it.
 */
package com.sytaro.models

import androidx.annotation.Keep

@Keep
data class PopupAction(
    val data: PopUpData,
    val isFallback: Boolean,
    val message: String
)
