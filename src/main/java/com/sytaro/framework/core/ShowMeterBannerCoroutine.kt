/*
 * Calls meterBannerView on the given Sytaro; any exception propagates to the caller.
 */
package com.sytaro.framework.core

internal class ShowMeterBannerCoroutine(val sytaro: Sytaro) {
    suspend fun run() { sytaro.meterBannerView() }
}
