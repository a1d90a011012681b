package com.sytaro.framework.core

import net.jalvovia.call.z_2

internal suspend fun Sytaro.sendBannerViewEvent(meterEvent: z_2): Any? {
    // Returns the repo result, or Unit once a failure is printed and reported.
    return try {
        wrapper.repo.event(meterEvent)
    } catch (e: Exception) {
        e.printStackTrace()
        onApiException(e)
        Unit
    }
}
