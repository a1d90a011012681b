/*
 * Wraps an ApiService so callers get suspend functions that take model objects or plain ids and
 * return the service's results. Most methods pass their arguments straight through.
 * checkSubscriptionAccess unpacks a ContentAccessRequest into separate fields. getJourney formats
 * its list arguments and calls the service's default-argument entry point, handing it the
 * coroutine's Continuation through the call helper at the bottom of the file. The class keeps no
 * state other than the service passed to its constructor.
 */
package com.sytaro.api

import com.sytaro.models.ContentAccessRequest
import com.sytaro.models.ContentAccessResponse
import com.sytaro.models.EmbeddedSubscriptionsResponse
import com.sytaro.models.Journey
import com.sytaro.models.LoginChallengeCreateRequest
import com.sytaro.models.LoginChallengeCreateResponse
import com.sytaro.models.LoginChallengeResponse
import com.sytaro.models.LogoutResponse
import com.sytaro.models.MeterBannerConfig
import com.sytaro.models.PassDetails
import com.sytaro.models.PaywallDetailsResponse
import com.sytaro.models.PopUpResponse
import com.sytaro.models.SubscriptionAccessResponse
import com.sytaro.models.SubscriptionDetails
import com.sytaro.models.SubscriptionPlan
import com.sytaro.models.SubscriptionSettingsResponse
import com.sytaro.models.UserDetails
import com.sytaro.models.paywallConfig.PaywallConfig
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * Any ApiService can be passed in, and RetrofitBuilder.apiService is one such instance.
 */
class ApiHelper(private val apiService: ApiService) {

    /**
     * Sends the request object as a whole, unlike checkSubscriptionAccess, which takes the same
     * request type and sends chosen fields on their own.
     */
    suspend fun checkContentAccess(request: ContentAccessRequest) = apiService.checkContentAccess(request)

    suspend fun checkLoginChallenge(loginChallenge: String) = apiService.checkLoginChallenge(loginChallenge)

    /**
     * Takes clientId, clientContentId, sessionId, title and url from the request and sends any
     * null among the last three as an empty string, so the service always gets five strings. No
     * other field of the request is sent.
     */
    suspend fun checkSubscriptionAccess(request: ContentAccessRequest) = apiService.checkSubscriptionAccess(
        request.clientId, request.clientContentId, request.sessionId
            ?: "", request.title ?: "", request.url ?: ""
    )

    suspend fun createLoginChallenge(request: LoginChallengeCreateRequest) = apiService.createLoginChallenge(request)

    suspend fun getEmbeddedSubscriptions(clientId: String) = apiService.getEmbeddedSubscriptions(clientId)

    /**
     * tags, categories and sections must be non-null even though their types allow null. A null one
     * throws NullPointerException before any request is made. Each list is sent as one bracketed
     * string with every item in double quotes: [sports, news] becomes ["sports","news"], and an
     * empty list becomes []. Device, operating system, browser and user agent take their defaults.
     */
    suspend fun getJourney(
        clientId: String,
        anonId: String,
        adBlock: Boolean,
        cookies: Int,
        clientContentId: String,
        sessionId: String?,
        userId: String?,
        title: String?,
        categories: ArrayList<String>?,
        sections: ArrayList<String>?,
        tags: ArrayList<String>?,
        url: String?,
        authorName: String?
    ): Journey = call {
        // The mask 128 or 256 or 512 or 1024 equals 1920 and sets the bits for argument positions
        // 7 to 10, counted from zero after the service. Those are the four null slots, which are
        // replaced by their declared defaults. `it` is the Continuation supplied by call, and the
        // trailing null fills the extra slot that default-argument entry points take.
        ApiService.ApiServiceDefaults.`getJourney$default`(
            apiService,
            clientId,
            anonId,
            adBlock,
            cookies,
            clientContentId,
            sessionId,
            userId,
            null,
            null,
            null,
            null,
            title,
            categories!!.joinToString(prefix = "[", postfix = "]", separator = ",") { "\"$it\"" },
            sections!!.joinToString(prefix = "[", postfix = "]", separator = ",") { "\"$it\"" },
            tags!!.joinToString(prefix = "[", postfix = "]", separator = ",") { "\"$it\"" },
            url,
            authorName,
            it,
            128 or 256 or 512 or 1024,
            null
        )
    }

    suspend fun getMeterBannerConfig(meterBannerId: String) = apiService.getMeterBannerConfig(meterBannerId)

    suspend fun getPassDetails(sessionId: String, clientId: String) = apiService.getPassDetails(sessionId, clientId)

    suspend fun getPaywallConfig(clientId: String, paywallId: String) =
        apiService.getPaywallConfig(clientId, paywallId)

    /**
     * Unlike checkSubscriptionAccess, this method requires a non-null sessionId from the caller
     * instead of substituting a value.
     */
    suspend fun getPaywallDetails(clientId: String, clientContentId: String, sessionId: String) =
        apiService.getPaywallDetails(clientId, clientContentId, sessionId)

    suspend fun getPopup(popupId: String) = apiService.getPopup(popupId)

    suspend fun getSubscriptionDetails(sessionId: String, clientId: String) =
        apiService.getSubscriptionDetails(sessionId, clientId)

    suspend fun getSubscriptionSettings(clientId: String) = apiService.getSubscriptionSettings(clientId)

    suspend fun getSubscriptions(clientId: String) = apiService.getSubscriptions(clientId)

    suspend fun getUserDetails(sessionId: String, clientId: String) = apiService.getUserDetails(sessionId, clientId)

    /**
     * Only the session id is sent here and in refreshSession below, with no client id.
     */
    suspend fun logoutUser(sessionId: String) = apiService.logoutUser(sessionId)

    suspend fun refreshSession(sessionId: String) = apiService.refreshSession(sessionId)
}

/**
 * Runs a service method declared in Java, which takes the Continuation as its last argument, as a
 * suspend call.
 */
internal suspend inline fun <T> call(crossinline request: (Continuation<T>) -> Any?): T =
    suspendCoroutineUninterceptedOrReturn { request(it) }
