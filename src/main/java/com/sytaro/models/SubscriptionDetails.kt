/*
 * Wraps a user's subscriptions in a mutable list that starts empty.
 */
package com.sytaro.models

data class SubscriptionDetails(
    var userSubscriptions: ArrayList<UserSubscription> = arrayListOf()
)
