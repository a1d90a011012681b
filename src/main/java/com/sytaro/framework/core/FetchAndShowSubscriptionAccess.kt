package com.sytaro.framework.core

import com.sytaro.helpers.PluginPreferences
import com.sytaro.models.ContentAccessRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Exceptions from the access check are not caught and reach the caller. The session id is read
 * under the SytaroConfiguration simple name.
 */
internal suspend fun Sytaro.fetchAndShowSubscriptionAccess() {
    val response = wrapper.repo.checkSubscriptionAccess(
        ContentAccessRequest(
            clientId = contentConsumptionRequest.clientId,
            clientContentId = contentConsumptionRequest.clientContentId,
            sessionId = PluginPreferences.getSessionId(SytaroConfiguration::class.java.simpleName),
            title = contentConsumptionRequest.title,
            url = contentConsumptionRequest.url
        )
    )
    // The result is handled on the main thread.
    withContext(Dispatchers.Main) {
        showSubscriptionAccess(response)
    }
}
