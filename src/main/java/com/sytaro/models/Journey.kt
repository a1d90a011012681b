/*
 * Immutable record of content access state: which unlock routes applied, premium and session
 * flags, optional metering, and error or message details.
 */
package com.sytaro.models

import androidx.annotation.Keep

@Keep
data class Journey(
    val actionId: ActionId,
    val popupAction: PopupAction,
    val content: Content,
    val isPremium: Boolean,
    val meteringAction: MeteringAction?,
    val error: String?,
    val message: String?,
    val sessionExists: Boolean,
    val signature: String?,
    val unlockedWithPass: Boolean,
    val unlockedWithSubscription: Boolean,
    val accessTimeLeft: Int?,
    val consumptionId: String?,
    val downloadExists: Boolean?,
    val freeAccess: Boolean,
    val unlockedWithRegwall: Boolean,
    val unlockedWithContent: Boolean,
    val unlockedWithPageViewMeter: Boolean,
    val pageViewAtJourney: Boolean?,
    val pageExitAtJourney: Boolean?,
)
