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

/**
 * Forwards each call to ApiService with its arguments unchanged, except where noted on
 * checkSubscriptionAccess and getJourney.
 */
class ApiHelper(private val apiService: ApiService) {

    suspend fun checkContentAccess(request: ContentAccessRequest) = apiService.checkContentAccess(request)

    suspend fun checkLoginChallenge(sessionId: String) = apiService.checkLoginChallenge(sessionId)

    /**
     * The service takes plain strings here, so a null sessionId, title or url is sent as an empty
     * string. clientId and clientContentId go through as they are.
     */
    suspend fun checkSubscriptionAccess(request: ContentAccessRequest) = apiService.checkSubscriptionAccess(
        request.clientId, request.clientContentId, request.sessionId
            ?: "", request.title ?: "", request.url ?: ""
    )

    suspend fun createLoginChallenge(request: LoginChallengeCreateRequest) = apiService.createLoginChallenge(request)

    suspend fun getEmbeddedSubscriptions(clientId: String) = apiService.getEmbeddedSubscriptions(clientId)

    /**
     * tags, categories and author must be non-null even though their types allow null. A null one
     * throws NullPointerException before any request is made. Each list is sent as one bracketed
     * string with every item in double quotes: [sports, news] becomes ["sports","news"], and an
     * empty list becomes [].
     */
    suspend fun getJourney(
        clientId: String,
        clientContentId: String,
        enableBilling: Boolean,
        loadTimeLeft: Int,
        sessionId: String,
        title: String,
        url: String,
        source: String,
        tags: ArrayList<String>?,
        categories: ArrayList<String>?,
        author: ArrayList<String>?,
        locale: String,
        platform: String
    ) = apiService.getJourney(
        clientId,
        clientContentId,
        enableBilling,
        loadTimeLeft,
        sessionId,
        title,
        url,
        source = source,
        tags = tags!!.joinToString(prefix = "[", postfix = "]", separator = ",") { "\"$it\"" },
        categories = categories!!.joinToString(prefix = "[", postfix = "]", separator = ",") { "\"$it\"" },
        author = author!!.joinToString(prefix = "[", postfix = "]", separator = ",") { "\"$it\"" },
        locale = locale,
        platform = platform
    )

    suspend fun getMeterBannerConfig(clientId: String) = apiService.getMeterBannerConfig(clientId)

    suspend fun getPassDetails(clientId: String, passId: String) = apiService.getPassDetails(clientId, passId)

    suspend fun getPaywallConfig(clientId: String, sessionId: String) =
        apiService.getPaywallConfig(clientId, sessionId)

    suspend fun getPaywallDetails(clientId: String, sessionId: String, clientContentId: String) =
        apiService.getPaywallDetails(clientId, sessionId, clientContentId)

    suspend fun getPopup(clientId: String) = apiService.getPopup(clientId)

    suspend fun getSubscriptionDetails(clientId: String, sessionId: String) =
        apiService.getSubscriptionDetails(clientId, sessionId)

    suspend fun getSubscriptionSettings(clientId: String) = apiService.getSubscriptionSettings(clientId)

    suspend fun getSubscriptions(clientId: String) = apiService.getSubscriptions(clientId)

    suspend fun getUserDetails(clientId: String, sessionId: String) = apiService.getUserDetails(clientId, sessionId)

    suspend fun logoutUser(clientId: String) = apiService.logoutUser(clientId)
}
