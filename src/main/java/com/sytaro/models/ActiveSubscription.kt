/*
 * Bundles the purchase date, validity and offer strings with nullable price, plan and subscription
 * details; every field has a default, so it can be built with no arguments.
 */
package com.sytaro.models

data class ActiveSubscription(
    var purchasedDate: String = "",
    var validity: String = "",
    var priceDetails: PlanPrice? = null,
    var offerDetails: ArrayList<String> = arrayListOf(),
    var subscription: ActivePlan? = null,
    var subscriptionDetails: SubscriptionPlan? = null
)
