/*
 * Holds four mutable strings, each defaulting to empty, so an instance can be built with no
 * arguments.
 */
package com.sytaro.models

data class PaywallCustomization(
    var brandLogoUrl: String = "",
    var crossButtonClickUrl: String = "",
    var subscriptionText: String = "",
    var subscriptionTitle: String = ""
)
