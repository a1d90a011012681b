/*
 * Mutable holder for subscription settings: an enabled flag, a commission, page and success texts,
 * image and redirect URLs, a domain, a country list and thank-you page elements.
 */
package com.sytaro.models

import java.util.ArrayList

/**
 * Each default argument call builds a new empty list, so default-built instances don't share
 * lists.
 */
data class Subscription(
    var subscriptionEnabled: Boolean = false,
    var commission: Float = 0.0f,
    var title: String = "",
    var pageMessage: String = "",
    var successTitle: String = "",
    var successMessage: String = "",
    var desktopBannerUrl: String = "",
    var mobileBannerUrl: String = "",
    var brandLogoUrl: String = "",
    var successIconUrl: String = "",
    var redirectUrl: String = "",
    var headerRedirectUrl: String = "",
    var domain: String = "",
    var physicalSubscriptionCountries:ArrayList<String> = arrayListOf(),
    var purchaseEmailText:String = "",
    var faviconUrl:String = "",
    var thankYouPageElements:ArrayList<ThankYouElements> = arrayListOf()
)
