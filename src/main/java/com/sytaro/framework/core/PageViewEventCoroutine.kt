/*
 * Sends the page view event to the repository; any Exception is printed, passed to onApiException,
 * and yields Unit.
 */
package com.sytaro.framework.core

import com.sytaro.models.PageViewEvent

internal class PageViewEventCoroutine(val sytaro: Sytaro, val event: PageViewEvent) {
    suspend fun run(): Any? = try {
        sytaro.wrapper.repo.pageViewEvent(event)
    } catch (e: Exception) {
        e.printStackTrace()
        sytaro.onApiException(e)
        Unit
    }
}
