/*
 * Holds paywall details for content, plus error, message and status-code fields, in one mutable
 * type; every property defaults to an empty string, false, zero or null.
 */
package com.sytaro.models

import androidx.annotation.Keep

/**
 * Keep stops shrinking from renaming or removing these members; because every parameter has a
 * default, the JVM also gets a no-argument constructor.
 */
@Keep
data class PaywallDetailsResponse(
    var bundle: Boolean = false,
    var clientName: String = "",
    var contentType: String = "",
    var couponDetails: Coupon? = null,
    var couponForPass: Coupon? = null,
    var currency: String = "",
    var currencySymbol: String = "",
    var detectedCountry: String = "",
    var downloadExists: Boolean = false,
    var duration: Int = 0,
    var logoUrl: String = "",
    var microPricing: Pricing? = null,
    var paywallCustomization: PaywallCustomization? = null,
    var price: Float = 0.0F,
    var subscriptionDomain: String = "",
    var subscriptionUrl: String = "",
    var subscriptionsExist: Boolean = false,
    var title: String = "",
    var url: String = "",
    var validPass: ValidPass? = null,
    var userDetails: UserDetails? = null,
    var contentId: String = "",
    var error: String = "",
    var message: String = "",
    var statusCode: Int = 0
)
