/*
 * Holds one subscription plan as a mutable data class whose every property has a default, so it
 * can be built empty and filled field by field.
 */
package com.sytaro.models

/**
 * All properties sit in the constructor, so equals and hashCode change when flags such as selected
 * change.
 */
data class SubscriptionPlan(
    var freeTrial: TrialPlan? = null,
    var recommended: Boolean = false,
    var benefits: String = "",
    var physical: Boolean = false,
    var digital: Boolean = false,
    var enabled: Boolean = false,
    var migrated: Boolean = false,
    var couponsEnabled: Boolean = false,
    var adminCoupon: String = "",
    var usedCouponNumbers: ArrayList<Int> = arrayListOf(),
    var _id: Boolean = false,
    var clientId: String = "",
    var title: String = "",
    var tiers: ArrayList<PlanTier> = arrayListOf(),
    var iconUrl: Boolean = false,
    var createdAt: Boolean = false,
    var updatedAt: Boolean = false,
    var __v: Int = 0,
    var couponCount:Int = 0,
    var order:Int = 0,
    var currencySymbol:String= "",
    var availedFreeTrial:Boolean = false,
    var selected:Boolean = false
)
