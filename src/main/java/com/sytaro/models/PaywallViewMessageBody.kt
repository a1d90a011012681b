/*
 * Mutable data class holding the fields of one paywall view event; only numOfCta is non-nullable,
 * and url and userId default to null, so callers may leave them out.
 */
package com.sytaro.models

data class PaywallViewMessageBody(
    var anonId: String?,
    var clientId: String?,
    var contentId: String?,
    var deviceType: String?,
    var eventLocation: String?,
    var eventType: String?,
    var mobileModel: String?,
    var numOfCta: Int,
    var osName: String?,
    var osVersion: String?,
    var paywallDisplayType: String?,
    var paywallId: String?,
    var paywallType: String?,
    var userAgent: String?,
    var userSourceData: String?,
    var url: String? = null,
    var userId: String? = null
)
