/*
 * Wraps ApiServiceEvent so that each analytics event, whether a raw RequestBody or a typed view or
 * click model, is sent along with the JVM's http.agent system property.
 */
package com.sytaro.api

import com.sytaro.models.PageViewEvent
import com.sytaro.models.PaywallClickEvent
import com.sytaro.models.PaywallViewEvent
import com.sytaro.models.PopUpViewEvent
import okhttp3.RequestBody

class ApiHelperEvent(private val apiServiceEvent: ApiServiceEvent) {

    /**
     * The property is read again on every call. If it is unset, System.getProperty returns null
     * and null is passed on.
     */
    suspend fun event(event: RequestBody) = apiServiceEvent.event(event, System.getProperty("http.agent"))

    suspend fun pageViewEvent(pageViewEvent: PageViewEvent) = apiServiceEvent.pageViewEvent(pageViewEvent, System.getProperty("http.agent"))

    suspend fun paywallClickEvent(paywallClickEvent: PaywallClickEvent) = apiServiceEvent.paywallClickEvent(paywallClickEvent, System.getProperty("http.agent"))

    suspend fun paywallViewEvent(paywallViewEvent: PaywallViewEvent) = apiServiceEvent.paywallViewEvent(paywallViewEvent, System.getProperty("http.agent"))

    suspend fun popUpViewEvent(popUpViewEvent: PopUpViewEvent) = apiServiceEvent.popUpViewEvent(popUpViewEvent, System.getProperty("http.agent"))
}
