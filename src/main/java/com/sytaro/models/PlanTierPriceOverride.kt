/*
 * Holds the country list for a tier's price override, empty by default.
 */
package com.sytaro.models

data class PlanTierPriceOverride(
    var country: ArrayList<String> = ArrayList()
)
