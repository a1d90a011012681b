/*
 * Root wrapper whose only content is the mobile settings.
 */
package com.sytaro.models.paywallConfig

import androidx.annotation.Keep

@Keep
data class Configuration(
    val mobile: Mobile
)
