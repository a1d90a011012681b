/*
 * Holds one user's subscription record as a mutable data class. Every property has a default, so
 * an instance can be built with no arguments and filled in field by field. The two nullable
 * fields, subscriptionType and gstComponents, stay null until they are set.
 */
package com.sytaro.models

data class UserSubscription(
    var _id: String = "",
    var client: String = "",
    var price: Float = 0.0f,
    var gst: Int = 0,
    var purchasedOn: String = "",
    var subscriptionTitle: String = "",
    var expiryDate: String = "",
    var subscriptionType: SubscriptionType? = null,
    var benefits: String = "",
    var logoUrl: String = "",
    var freeTrial: Boolean = false,
    var tierId: String = "",
    var clientId: String = "",
    var gstComponents: GstComponent? = null,
    var subscriptionDurationInMonths: Int = 0,
    var subscriptionPriceInInr: Float = 0.0f,
    var allowCancellation: Boolean = false,
    var cancellationUrl: String = "",
    var allowRenewal: Boolean = false,
    var renewalUrl: String = ""
)
