/*
 * Sends the page view data through the repository; when the call throws, it reports the error and
 * returns Unit.
 */
package com.sytaro.framework.core

import com.sytaro.models.PageViewEvent

internal suspend fun Sytaro.sendPageExitEvent(data: PageViewEvent): Any? {
    return try {
        wrapper.repo.pageViewEvent(data)
    } catch (e: Exception) {
        e.printStackTrace()
        onApiException(e)
        Unit
    }
}
