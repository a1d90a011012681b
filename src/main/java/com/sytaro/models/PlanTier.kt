/*
 * Mutable record for one plan tier; every property has a default, so an empty instance can be
 * built and filled in later.
 */
package com.sytaro.models

data class PlanTier(
    var priceOverrides: PlanTierPriceOverride? = null,
    var currency: String? = null,
    var basePrice: Double = 0.0,
    var offers: ArrayList<PlanTierOffer> = ArrayList(),
    var _id: String? = null,
    var price: Double = 0.0,
    var duration: Int = 0,
    var selected: Boolean = false
)
