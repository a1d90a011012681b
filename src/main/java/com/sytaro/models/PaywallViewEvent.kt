/*
 * Pairs a list of paywall view message bodies with an optional topic.
 */
package com.sytaro.models

data class PaywallViewEvent(
    val messageBody: List<PaywallViewMessageBody>,
    val topic: String?
)
