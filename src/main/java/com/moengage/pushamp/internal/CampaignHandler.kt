/*
 * Fetches push campaigns for one SDK instance and hands each one to the push payload handler.
 * fetchAndShowCampaignsIfRequired submits the work as a SyncTask on the instance's task manager.
 * fetchAndShowCampaigns holds a per-handler lock, checks that sync is allowed and the minimum
 * delay has passed, then fetches, shows and marks the instance synced.
 */
package com.moengage.pushamp.internal

import android.content.Context
import com.moengage.core.internal.SdkInstanceManager
import com.moengage.core.internal.exception.NetworkRequestDisabledException
import com.moengage.pushbase.internal.PushHelper
import model.SdkInstance
import sync.CampaignSync
import sync.SyncUtils
import task.SyncTask
import time.TimeHelper

/**
 * This class is used to sync for new campaigns from the server and show campaigns to the user.
 **/
internal class CampaignHandler(private val sdkInstance: SdkInstance) {

    private val tag = "PushAmp_5.3.0_CampaignHandler"

    private val lock = Any()

    fun fetchAndShowCampaignsIfRequired(context: Context, isSyncRequired: Boolean, forced: Boolean) {
        try {
            // Only submission errors are caught here; failures during the fetch are caught inside
            // fetchAndShowCampaigns.
            sdkInstance.taskManager.submitTask(SyncTask("PUSH_AMP_DATA_SYNC_JOB", true) { fetchAndShowCampaigns(context, forced) })
        } catch (t: Throwable) {
            sdkInstance.logger.log(1, t) {
                "$tag fetchAndShowCampaignsIfRequired() "
            }
        }
    }

    fun fetchAndShowCampaigns(context: Context, forced: Boolean) {
        synchronized(lock) {
            try {
                sdkInstance.logger.log { "$tag fetchAndShowMessages() : " }
                val dataSync = CampaignSync.syncData(context, sdkInstance)
                // A forced call uses a fixed 900000 ms, which is 15 minutes; otherwise the delay
                // is the one SyncUtils computes over all instances.
                val minimumDelay = if (forced) 900000L else SyncUtils.syncDelay(SdkInstanceManager.getAllInstances())
                // Returns early when sync is not allowed or the delay has not passed. For example, a
                // forced sync with last sync at 1000 waits until 901000.
                if (!CampaignSync.forInstance(sdkInstance).isSyncAllowed() || !(dataSync.lastSyncTime() + minimumDelay <= TimeHelper.now())) {
                    sdkInstance.logger.log { "$tag fetchAndShowMessages() : cannot sync, minimum sync delay criteria not met." }
                    return
                }
                val campaignPayloads = dataSync.fetchCampaigns(forced)
                showCampaigns(context, campaignPayloads.campaigns())
                // The instance is marked synced only after every payload has been handed off; if
                // fetching or showing throws, this step is skipped.
                CampaignSync.forInstance(sdkInstance).markSynced(true)
            } catch (e: Exception) {
                // A disabled network request is logged without the stack trace, and anything else
                // is logged with it.
                if (e is NetworkRequestDisabledException) {
                    sdkInstance.logger.log(1) {
                        "$tag fetchAndShowCampaigns() : Account or SDK Disabled."
                    }
                } else {
                    sdkInstance.logger.log(1, e) { "$tag fetchAndShowCampaigns() " }
                }
            }
        }
    }

    private fun showCampaigns(
        context: Context,
        campaignPayloads: List<Map<Any?, Any?>>
    ) {
        sdkInstance.logger.log { "$tag showCampaigns() : " }
        campaignPayloads.forEach {
            sdkInstance.logger.log { "$tag showCampaigns(): $it" }
            // Payloads are handled one at a time in list order; an exception from one stops the
            // rest and is caught in fetchAndShowCampaigns.
            PushHelper.getInstance().handlePushPayload(
                context = context,
                payload = it as Map<String, Any>,
            )
        }
    }
}
