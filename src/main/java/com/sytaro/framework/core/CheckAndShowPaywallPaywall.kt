/*
 * Schedules the paywall for a journey's action from its mobile page-load and scroll-depth
 * conditions, using the response and config fixed at construction. run posts a delayed show on the
 * main looper for page load and starts a once-per-second scroll-depth poll that reposts itself
 * until the depth passes the threshold. Both can be active, and each calls showPaywall separately.
 * Unlike the meter banner, run does not check a config for null or report plugin success.
 */
package com.sytaro.framework.core

import android.os.Handler
import android.os.Looper
import com.sytaro.models.Journey
import com.sytaro.models.PaywallDetailsResponse
import com.sytaro.models.paywallConfig.PaywallConfig

internal class CheckAndShowPaywallPaywall(
    private val journey: Journey?,
    private val sytaro: Sytaro,
    private val response: PaywallDetailsResponse,
    private val config: PaywallConfig
) {

    suspend fun run() {
        if (journey?.actionId?.data?.conditions?.mobilePageLoad?.enabled == true) {
            // Seconds are turned into milliseconds, so a value of 3 shows the paywall after 3000
            // ms.
            val timer = journey.actionId.data.conditions.mobilePageLoad.value.toLong()
            Handler(Looper.getMainLooper()).postDelayed({
                showPaywallAction(sytaro, response, config)
            }, timer * 1000)

        }
            if (journey?.actionId?.data?.conditions?.mobileScrollDepth?.enabled == true) {
                val handler = Handler(Looper.getMainLooper())
                val delay = 1000L
                lateinit var checkScrollDepthForPaywallRunnable: Runnable
                // Placeholder until the self-rescheduling check below is assigned
                checkScrollDepthForPaywallRunnable = Runnable { doNothing() }
                // Because the lambda captures the variable, the running check receives this
                // runnable and can repost or remove it.
                checkScrollDepthForPaywallRunnable = Runnable {
                    checkScrollDepthForPaywall(
                        journey,
                        sytaro,
                        response,
                        config,
                        handler,
                        checkScrollDepthForPaywallRunnable
                    )
                }
                handler.postDelayed(checkScrollDepthForPaywallRunnable, delay)
            }
            // The paywall is shown immediately only when both flags are explicitly false; a null
            // condition blocks this path.
            if (journey?.actionId?.data?.conditions?.mobileScrollDepth?.enabled == false) {
                if (journey?.actionId?.data?.conditions?.mobilePageLoad?.enabled == false) {
                    sytaro.showPaywall(response, config)
                }
            }
    }

    private fun showPaywallAction(
        sytaro: Sytaro,
        response: PaywallDetailsResponse,
        config: PaywallConfig
    ) {
        sytaro.showPaywall(response, config)
    }

    private fun checkScrollDepthForPaywall(
        journey: Journey?,
        sytaro: Sytaro,
        response: PaywallDetailsResponse,
        config: PaywallConfig,
        handler: Handler,
        checkScrollDepthForPaywallRunnable: Runnable
    ) {
        val userscrolls = journey!!.actionId.data.conditions.mobileScrollDepth.value
        val scrolls = sytaro.scrollDepth
        // The threshold is converted with toInt() first; with 30, a depth of 31 shows the paywall
        // and a depth of 30 waits another second.
        if (scrolls > userscrolls.toInt()) {
            sytaro.showPaywall(response, config)
            handler.removeCallbacks(checkScrollDepthForPaywallRunnable)
        } else {
            handler.postDelayed(checkScrollDepthForPaywallRunnable, 1000)
        }
    }

    private fun doNothing() {

    }
}
