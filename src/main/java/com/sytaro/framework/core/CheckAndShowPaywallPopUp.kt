/*
 * Loads a pop-up for the journey's popup action according to its mobile page-load and scroll-depth
 * conditions. run can start a delayed load, a once-per-second scroll-depth poll that reposts
 * itself until the threshold is passed, or an immediate load when both conditions are explicitly
 * disabled. The page-load and scroll paths run independently, and each calls loadPopUp.
 */
package com.sytaro.framework.core

import android.os.Handler
import android.os.Looper
import com.sytaro.models.Journey
import com.sytaro.models.PopUpResponse

internal class CheckAndShowPaywallPopUp(
    private val journey: Journey?,
    private val sytaro: Sytaro,
    private val response: PopUpResponse
) {

     suspend fun run() {
         if (journey?.popupAction?.data?.conditions?.mobilePageLoad?.enabled == true) {
             val timer = journey.popupAction.data.conditions.mobilePageLoad.value.toLong()
             // Handler() with no argument binds to the calling thread's Looper, whereas the scroll
             // poll uses the main looper; a value of 2 delays the load by 2000 ms.
             Handler().postDelayed({
                 loadPopUpAction(sytaro, response)
             }, timer * 1000)
         }
        if (journey?.popupAction?.data?.conditions?.mobileScrollDepth?.enabled == true) {
            val handler = Handler(Looper.getMainLooper())
            val delay = 1000L
            lateinit var checkScrollDepthForPopUpRunnable: Runnable
            // Placeholder until the self-rescheduling check below is assigned
            checkScrollDepthForPopUpRunnable = Runnable { doNothing() }
            // The running check gets this same runnable, so it can reschedule itself.
            checkScrollDepthForPopUpRunnable = Runnable {
                checkScrollDepthForPopUp(
                    journey,
                    sytaro,
                    response,
                    handler,
                    checkScrollDepthForPopUpRunnable
                )
            }
            handler.postDelayed(checkScrollDepthForPopUpRunnable, delay)

        }
         if (journey?.popupAction?.data?.conditions?.mobileScrollDepth?.enabled == false) {
             if (journey?.popupAction?.data?.conditions?.mobilePageLoad?.enabled == false) {
                 sytaro.loadPopUp(response)
             }
         }
    }

    private fun loadPopUpAction(sytaro: Sytaro, response: PopUpResponse) {
        sytaro.loadPopUp(response)
    }

    private fun checkScrollDepthForPopUp(
        journey: Journey?,
        sytaro: Sytaro,
        response: PopUpResponse,
        handler: Handler,
        checkScrollDepthForPopUpRunnable: Runnable
    ) {
        val userscrolls = journey!!.popupAction.data.conditions.mobileScrollDepth.value
        val scrolls = sytaro.scrollDepth
        // The comparison is strictly greater after toInt(): with 40, a depth of 41 loads the
        // pop-up.
        if (scrolls > userscrolls.toInt()) {
            sytaro.loadPopUp(response)
            handler.removeCallbacks(checkScrollDepthForPopUpRunnable)
        } else {
            handler.postDelayed(checkScrollDepthForPopUpRunnable, 1000L)
        }
    }
    private fun doNothing() {

    }
}
