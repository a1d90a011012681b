/*
 * Carries a content access result: remaining time, unlock flags, optional payload and signature.
 */
package com.sytaro.models

/**
 * Only error, message and statusCode are mutable, and they default to empty strings and zero.
 */
data class ContentAccessResponse(
    val accessTimeLeft: Int,
    val consumptionId: String?,
    val downloadExists: Boolean?,
    val freeAccess: Boolean,
    val isAdfreePurchased: Boolean,
    val payload: Payload?,
    val sessionExists: Boolean,
    val signature: String?,
    val unlockedWithPass: Boolean,
    val unlockedWithSubscription: Boolean,
    var error: String = "",
    var message: String = "",
    var statusCode: Int = 0
)
