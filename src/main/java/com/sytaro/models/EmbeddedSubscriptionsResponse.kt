/*
 * Groups subscription plans under a title; both fields are mutable and default to empty.
 */
package com.sytaro.models

data class EmbeddedSubscriptionsResponse(
    var title: String = "",
    var subscriptions: MutableList<SubscriptionPlan> = mutableListOf()
)
