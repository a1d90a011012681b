/*
 * Bundles subscription access state: purchase, trial, renewal and internal-user flags, plus
 * optional subscription details, payload and signature.
 */
package com.sytaro.models

/**
 * Every field has a default, so a no-argument instance is valid.
 */
data class SubscriptionAccessResponse (
    var subscriptionAlreadyPurchased : Boolean = false,
    var purchasedSubscriptionDetails : ActiveSubscription? = null,
    var freeTrialConsumed : Boolean = false,
    var allowRenewal : Boolean = false,
    var internalUser : Boolean = false,
    var payload : SubscriptionPayload? = null,
    var consumptionId : String = "",
    var signature : String? = null,
    var downloadExists : Boolean = false,
    var error : String = ""
)
