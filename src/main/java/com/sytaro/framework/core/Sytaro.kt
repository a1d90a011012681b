package com.sytaro.framework.core

import android.util.Log
import android.view.View
import com.sytaro.helpers.PluginPreferences
import com.sytaro.models.Journey
import com.sytaro.models.MeterBannerConfig
import com.sytaro.models.PopUpResponse
import com.sytaro.models.SubscriptionAccessResponse
import com.sytaro.models.paywallConfig.PaywallConfig
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import state.PopupState

class Sytaro private constructor(
    private val wrapper: SytaroWrapper,
    private val sytaroView: View?,
    private val isForPaywall: Boolean = false
) {

    private suspend fun journeyResponse(
        sessionId: Ref.ObjectRef<String>,
        deviceAdId: String?,
        deviceInstanceId: String?,
        cookieId: String?
    ): Journey? {
        return wrapper.repo.getJourney(
            wrapper.clientId,
            sessionId.element,
            false,
            0,
            cookieId,
            deviceAdId ?: deviceInstanceId,
            contentId,
            title,
            categories,
            sections,
            tags,
            url,
            authorName
        )

    }

    private suspend fun meterBannerConfig(journeyResponse: Journey): MeterBannerConfig? {
        val meterId = journeyResponse.meteringAction?.data?.conditions?.mobileAction?.actionId
            ?: return null
        return wrapper.repo.getMeterBannerConfig(meterId)
    }

    private suspend fun paywallConfig(journeyResponse: Journey?): PaywallConfig? {
        val paywallActionId =
            journeyResponse?.actionId?.data?.actionId ?: return null
        pageViewEventMessage?.get(0)?.paywallId = paywallActionId
        return wrapper.repo.getPaywallConfig(contentConsumptionRequest.clientId, paywallActionId)
    }

    private suspend fun paywallDetailsResponse() =
        wrapper.repo.getPaywallDetails(
            contentConsumptionRequest.clientId,
            contentConsumptionRequest.clientContentId,
            PluginPreferences.getSessionId(SytaroConfiguration::class.java.simpleName)
        )

    private suspend fun popUpResponse(journeyResponse: Journey?): PopUpResponse? {
        val popupId = journeyResponse?.popupAction?.data?.popupActionId ?: return null
        PopupState.popupId = popupId
        return wrapper.repo.getPopup(popupId)
    }

    private suspend fun hideClientViews() {
        clientContainerView.visibility = View.GONE
        sytaroView?.visibility = View.GONE
        onPluginSuccess()
    }

    private suspend fun logEmbeddedSubscriptions(): Int? {
        val subscriptionsResponse = wrapper.repo.getEmbeddedSubscriptions(wrapper.clientId)
        return Log.i(TAG, "checkSubscriptions: subscriptionsResponse - $subscriptionsResponse")
    }

    private suspend fun handleSubscriptionAccess(subscriptionAccessResponse: SubscriptionAccessResponse?) {

        subscriptionAccessResponse?.let {

            if (subscriptionAccessResponse.error.contentEquals("content-not-created")) {
                onPluginError("Content/Article ID ${contentConsumptionRequest.clientContentId} not found, please make sure you pass a valid title and url")
            }

            if (subscriptionAccessResponse.signature?.isNotEmpty() == true) {
                withContext(Dispatchers.Main) {
                    hideClientViews()
                }
                return
            } else {
                if (!isForPaywall) {
                    withContext(Dispatchers.IO) {
                        logEmbeddedSubscriptions()
                    }
                }
            }

        }
    }
}
