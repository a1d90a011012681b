/*
 * Carries one page view record as a flat data class; every property is a mutable nullable var, so
 * callers can leave any field unset or fill it in after construction.
 */
package com.sytaro.models

/**
 * No property has a default, so each constructor call must supply all twenty-six arguments, null
 * included.
 */
data class PageViewMessageBody(
    var accessType: String?,
    var anonId: String?,
    var paywallId : String?,
    var clientId: String?,
    var contentId: String?,
    var deviceType: String?,
    var eventLocation: String?,
    var eventType: String?,
    var userId: String?,
    var mobileModel: String?,
    var osName: String?,
    var osVersion: String?,
    var pageLength: Int?,
    var pageType: String?,
    var premiumContent: Int?,
    var scrollDepth: Int?,
    var unlockedStatus: Int?,
    var userAgent: String?,
    var userSourceData: String?,
    var userType: String?,
    var url: String?,
    var authorName: String?,
    var contentTitle: String?,
    var contentTags: List<String>?,
    var contentSections: List<String>?,
    var contentCategories: List<String>?
)
