package com.sytaro.framework.core

import com.sytaro.models.Journey

internal class PageViewEvent(private val sytaro: Sytaro, private val journey: Journey) {
    /**
     * Forwards this journey to sytaro's page-view handling, nothing more.
     */
    suspend fun run() {
        sytaro.pageViewEvent(journey)
    }
}
