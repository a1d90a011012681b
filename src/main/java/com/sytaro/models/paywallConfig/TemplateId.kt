/*
 * Describes a paywall template by id, name, device and display type, metadata, number_of_cta and
 * preview link.
 */
package com.sytaro.models.paywallConfig

import androidx.annotation.Keep

/**
 * Keep stops code shrinking from removing or renaming this class and its fields.
 */
@Keep
data class TemplateId(
    val _id: String,
    val deviceType: String,
    val displayType: String,
    val meta: Meta,
    val name: String,
    val number_of_cta: Int,
    val paywallType: String,
    val previewLink: String
)
