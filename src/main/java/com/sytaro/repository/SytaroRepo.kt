/*
 * Gives the rest of the code one suspend-function surface over two API helpers. Request and
 * response calls for settings, plans, passes, access checks, journeys, login challenges, user
 * details, paywalls, popups, meter banners and sessions go unchanged to apiHelper. Event posts
 * (paywall click and view, page view, popup view and raw event bodies) go to apiHelperEvent. The
 * class keeps no state beyond the two helpers and adds no caching, retries or error handling, so
 * any exception from a helper reaches the caller. Every method is suspend and must be called from
 * a coroutine.
 */
package com.sytaro.repository

import com.sytaro.api.ApiHelper
import com.sytaro.api.ApiHelperEvent
import com.sytaro.models.ContentAccessRequest
import com.sytaro.models.EventResponse
import com.sytaro.models.LoginChallengeCreateRequest
import com.sytaro.models.LoginChallengeCreateResponse
import com.sytaro.models.LoginChallengeResponse
import com.sytaro.models.MeterBannerConfig
import com.sytaro.models.PageViewEvent
import com.sytaro.models.PaywallClickEvent
import com.sytaro.models.PaywallViewEvent
import com.sytaro.models.PopUpResponse
import com.sytaro.models.PopUpViewEvent
import com.sytaro.models.UserDetails
import okhttp3.RequestBody

internal class SytaroRepo(
    private val apiHelper: ApiHelper,
    private val apiHelperEvent: ApiHelperEvent,
) {
    /**
     * Expression-bodied methods like this one take their return type from the matching helper
     * call, so changing a helper's signature also changes this repo's public type.
     */
    suspend fun getSubscriptionSettings(clientId: String) = apiHelper.getSubscriptionSettings(
        clientId
    )

    suspend fun getSubscriptionPlans(clientId: String) = apiHelper.getSubscriptions(
        clientId,
    )

    /**
     * The order here is sessionId, then clientId. Both are Strings, so if a caller swaps them the
     * compiler will not catch it.
     */
    suspend fun getPassDetails(sessionId: String, clientId: String) = apiHelper.getPassDetails(
        sessionId,
        clientId,
    )

    suspend fun getEmbeddedSubscriptions(clientId: String) =
        apiHelper.getEmbeddedSubscriptions(
            clientId,
        )

    suspend fun checkContentAccess(contentAccessRequest: ContentAccessRequest) =
        apiHelper.checkContentAccess(
            contentAccessRequest,
        )

    suspend fun checkSubscriptionAccess(contentAccessRequest: ContentAccessRequest) =
        apiHelper.checkSubscriptionAccess(
            contentAccessRequest,
        )

    /**
     * adBlock defaults to false and cookies to 0. Because required parameters follow these
     * defaults, a caller that leaves them out must pass clientContentId and every later argument
     * by name. Nullable parameters are handed to the helper as they are, null included.
     */
    suspend fun getJourney(
        clientId: String,
        anonId: String,
        adBlock: Boolean = false,
        cookies: Int = 0,
        clientContentId: String,
        sessionId: String?,
        userId: String?,
        title: String?,
        categories: ArrayList<String>?,
        sections: ArrayList<String>?,
        tags: ArrayList<String>?,
        url: String?,
        authorName: String?
    ) =
        apiHelper.getJourney(
            clientId,
            anonId,
            adBlock,
            cookies,
            clientContentId,
            sessionId,
            userId,
            title,
            categories,
            sections,
            tags,
            url,
            authorName
        )

    /**
     * Unlike most methods here, the return type is stated explicitly, so a change in the helper's
     * return type fails to compile here instead of spreading to callers.
     */
    suspend fun createLoginChallenge(request: LoginChallengeCreateRequest): LoginChallengeCreateResponse {
        return apiHelper.createLoginChallenge(request)
    }

    suspend fun checkLoginChallenge(loginChallenge: String): LoginChallengeResponse {
        return apiHelper.checkLoginChallenge(loginChallenge)
    }

    /**
     * Same sessionId-then-clientId order as getPassDetails, which is the opposite of
     * getPaywallDetails below.
     */
    suspend fun getSubscriptionDetails(sessionId: String, clientId: String) =
        apiHelper.getSubscriptionDetails(
            sessionId,
            clientId,
        )

    /**
     * Event methods go to apiHelperEvent, not apiHelper, so the two helpers can be set up on their
     * own.
     */
    suspend fun paywallClickEvent(event: PaywallClickEvent) =
        apiHelperEvent.paywallClickEvent(event)

    suspend fun paywallViewEvent(event: PaywallViewEvent) =
        apiHelperEvent.paywallViewEvent(event)

    suspend fun pageViewEvent(event: PageViewEvent) =
        apiHelperEvent.pageViewEvent(event)

    suspend fun logoutUser(sessionId: String) =
        apiHelper.logoutUser(sessionId)

    suspend fun getPaywallConfig(clientId: String, paywallId: String) = apiHelper.getPaywallConfig(
        clientId,
        paywallId,
    )

    /**
     * Here clientId comes first, then clientContentId, then sessionId. All three are Strings, so
     * the positions must be matched by hand.
     */
    suspend fun getPaywallDetails(clientId: String, clientContentId: String, sessionId: String) =
        apiHelper.getPaywallDetails(
            clientId,
            clientContentId,
            sessionId,
        )

    suspend fun getUserDetails(sessionId: String, clientId: String): UserDetails {
        return apiHelper.getUserDetails(sessionId, clientId)
    }

    suspend fun popUpViewEvent(event: PopUpViewEvent) = apiHelperEvent.popUpViewEvent(event)
    suspend fun getPopup(popupId: String): PopUpResponse {
        return apiHelper.getPopup(
            popupId,
        )
    }

    suspend fun getMeterBannerConfig(meterBannerId: String): MeterBannerConfig {
        return apiHelper.getMeterBannerConfig(
            meterBannerId,
        )
    }
    suspend fun refreshSession(sessionId: String) = apiHelper.refreshSession(sessionId)

    /**
     * Takes an already-built okhttp RequestBody, so the caller must serialize the payload and set
     * its media type before calling.
     */
    suspend fun event(event: RequestBody): EventResponse {
        return apiHelperEvent.event(event)
    }
}
