/*
 * Same enabled, type and integer value shape as MobilePageLoad, also kept from shrinking by @Keep.
 */
package com.sytaro.models

import androidx.annotation.Keep

@Keep
data class MobileScrollDepth(
    val enabled: Boolean,
    val type: String,
    val value: Int
)
