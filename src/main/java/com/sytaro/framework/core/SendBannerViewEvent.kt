/*
 * Posts the banner view body through the repository event call; when the call throws, it returns
 * Unit instead.
 */
package com.sytaro.framework.core

import okhttp3.RequestBody

internal suspend fun Sytaro.sendBannerViewEvent(meterEvent: RequestBody): Any? {
    return try {
        wrapper.repo.event(meterEvent)
    } catch (e: Exception) {
        e.printStackTrace()
        onApiException(e)
        Unit
    }
}
