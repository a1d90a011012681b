/*
 * Immutable record pairing a Configuration with its ids, name, state, enable flag and timestamps,
 * the dates kept as plain strings.
 */
package com.sytaro.models.paywallConfig

import androidx.annotation.Keep

@Keep
data class Data(
    val __v: Int,
    val _id: String,
    val clientId: String,
    val configuration: Configuration,
    val createdAt: String,
    val enable: Boolean,
    val name: String,
    val state: String,
    val updatedAt: String
)
