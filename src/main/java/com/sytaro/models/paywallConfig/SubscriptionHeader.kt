/*
 * Holds styling values for a subscription header; border width and radius also appear as integers.
 */
package com.sytaro.models.paywallConfig

data class SubscriptionHeader(
    val backgroundColor: String,
    val border: String,
    val borderColor: String,
    val borderRadius: String,
    val borderStyle: String,
    val borderWidth: String,
    val borderWidthValue: Int,
    val radius: Int
)
