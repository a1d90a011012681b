/*
 * Carries a client's subscription details and paywall customization, each property nullable and
 * null by default.
 */
package com.sytaro.models

data class SubscriptionSettingsResponse(
    var clientId: String? = null,
    var subscriptionDetails: Subscription? = null,
    var paywallCustomization:PaywallCustomization? = null,
    var clientDefaultContentType: String? = null,
    var clientName: String? = null
)
