package com.sytaro.api

import com.sytaro.models.EventResponse
import com.sytaro.models.PageViewEvent
import com.sytaro.models.PaywallClickEvent
import com.sytaro.models.PaywallViewEvent
import com.sytaro.models.PopUpViewEvent
import net.jalvovia.call.z_2

/**
 * Passes each event object unchanged to the matching ApiServiceEvent method and returns that
 * method's result.
 */
class ApiHelperEvent(private val apiServiceEvent: ApiServiceEvent) {

    suspend fun event(event: z_2) = apiServiceEvent.event(event = event)

    suspend fun pageViewEvent(pageViewEvent: PageViewEvent) = apiServiceEvent.pageViewEvent(pageViewEvent = pageViewEvent)

    suspend fun paywallClickEvent(paywallClickEvent: PaywallClickEvent) = apiServiceEvent.paywallClickEvent(paywallClickEvent = paywallClickEvent)

    suspend fun paywallViewEvent(paywallViewEvent: PaywallViewEvent) = apiServiceEvent.paywallViewEvent(paywallViewEvent = paywallViewEvent)

    suspend fun popUpViewEvent(popUpViewEvent: PopUpViewEvent) = apiServiceEvent.popUpViewEvent(popUpViewEvent = popUpViewEvent)
}
