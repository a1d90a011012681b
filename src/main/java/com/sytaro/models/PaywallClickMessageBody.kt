/*
 * Carries a flat record of eighteen nullable, mutable values, all strings except the integer
 * numOfCta, with no behaviour beyond what a Kotlin data class generates.
 */
package com.sytaro.models

/**
 * No parameter has a default, so a caller must pass all eighteen arguments, using null for any
 * absent value; equals, hashCode and copy cover every field.
 */
data class PaywallClickMessageBody(
    var anonId: String?,
    var clickAction: String?,
    var clientId: String?,
    var contentId: String?,
    var deviceType: String?,
    var eventLocation: String?,
    var eventType: String?,
    var mobileModel: String?,
    var numOfCta: Int?,
    var osName: String?,
    var osVersion: String?,
    var paywallDisplayType: String?,
    var paywallId: String?,
    var paywallType: String?,
    var userAgent: String?,
    var userSourceData: String?,
    var url: String?,
    var userId: String?
);
