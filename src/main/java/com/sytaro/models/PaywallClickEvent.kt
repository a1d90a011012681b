/*
 * Pairs a non-null list of click message bodies with an optional topic.
 */
package com.sytaro.models

data class PaywallClickEvent(
    val messageBody: List<PaywallClickMessageBody>,
    val topic: String?
)
