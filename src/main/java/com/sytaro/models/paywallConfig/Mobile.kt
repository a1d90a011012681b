/*
 * Groups a mobile display string, key and url with its Json, TemplateId and Recommendation parts.
 */
package com.sytaro.models.paywallConfig

import androidx.annotation.Keep

@Keep
data class Mobile(
    val display: String,
    val json: Json,
    val key: String,
    val templateId: TemplateId,
    val url: String,
    val recommendation: Recommendation
)
