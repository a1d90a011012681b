/*
 * An entry in a plan tier's offers list; every field defaults to null.
 */
package com.sytaro.models

data class PlanTierOffer(
    var _id: String? = null,
    var title: String? = null,
    var benefits: String? = null,
    var iconUrl: String? = null
)
