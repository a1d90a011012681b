/*
 * Schedules the meter banner described by the journey's metering action, but only when a non-null
 * banner config is given. run first reports plugin success. If the action asks for a banner, run
 * then posts a page-load timer, a once-per-second scroll-depth poll on the main looper, or both,
 * and each path calls showMeterBanner on its own. The banner is shown at once only when both
 * conditions are explicitly disabled.
 */
package com.sytaro.framework.core

import android.os.Handler
import android.os.Looper
import com.sytaro.models.Journey
import com.sytaro.models.MeterBannerConfig

internal class CheckAndShowPaywallMeterBanner(
    private val config: MeterBannerConfig?,
    private val sytaro: Sytaro,
    private val journey: Journey?
) {

    suspend fun run() {
        if (config != null) {
            sytaro.onPluginSuccess()
            if (journey?.meteringAction?.data?.showBanner == true) {
                if (journey?.meteringAction?.data?.conditions?.mobilePageLoad?.enabled == true) {
                    // The value is in seconds, so a value of 5 becomes a 5000 ms delay on the main
                    // looper.
                    val timer = journey.meteringAction.data.conditions.mobilePageLoad.value.toLong()
                    Handler(Looper.getMainLooper()).postDelayed({
                        showMeterBannerAction(sytaro,config)
                    }, timer * 1000)
                }
                if (journey?.meteringAction?.data?.conditions?.mobileScrollDepth?.enabled == true) {
                    val handler = Handler(Looper.getMainLooper())
                    val delay = 1000L
                    lateinit var checkScrollDepthForBannerRunnable: Runnable
                    // Placeholder until the self-rescheduling check below is assigned
                    checkScrollDepthForBannerRunnable = Runnable { doNothing() }
                    // The lambda reads the variable when it runs, not when it is created, so the
                    // check receives this same runnable and can repost it.
                    checkScrollDepthForBannerRunnable = Runnable {
                        checkScrollDepthForBanner(
                            journey,
                            sytaro,
                            config,
                            handler,
                            checkScrollDepthForBannerRunnable
                        )
                    }
                    handler.postDelayed(checkScrollDepthForBannerRunnable, delay)
                }
                // A null condition is neither true nor false here, so nothing is shown immediately
                // unless both flags are explicitly false.
                if (journey?.meteringAction?.data?.conditions?.mobileScrollDepth?.enabled == false && journey?.meteringAction?.data?.conditions?.mobilePageLoad?.enabled == false) {
                    sytaro.showMeterBanner(config)
                }
            }
        }
    }

    private fun showMeterBannerAction(sytaro: Sytaro, config: MeterBannerConfig) {
        sytaro.showMeterBanner(config)
    }
    private fun checkScrollDepthForBanner(
        journey: Journey?, sytaro: Sytaro, config: MeterBannerConfig,
        handler: Handler, checkScrollDepthForBannerRunnable: Runnable
    ) {
        val userscrolls = journey!!.meteringAction!!.data!!.conditions.mobileScrollDepth.value
        val scrolls = sytaro.scrollDepth
        // The comparison is strictly greater: with a threshold of 50, a depth of 50 polls again
        // after a second and 51 shows the banner.
        if (scrolls > userscrolls) {
            sytaro.showMeterBanner(config)
            handler.removeCallbacks(checkScrollDepthForBannerRunnable)
        } else {
            handler.postDelayed(checkScrollDepthForBannerRunnable, 1000L)
        }
    }
    private fun doNothing() {

    }
}
