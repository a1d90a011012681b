/*
 * Receives the outcome of a subscriber-id lookup that UidFetchController starts through fetchUid.
 * On success it stores the SIM identifier through Utility, but only when a context exists. On
 * either outcome it tells the controller to cancel its fetch timer and pending tasks.
 */
package com.galsavik.jioads.controller

import android.content.Context
import app.adview.AdLoadCallback
import app.audio.Logger
import com.galsavik.jioads.adinterfaces.JioAdError
import com.galsavik.jioads.util.Utility

internal class SubscriberIdCallback(private val context: Context?,
                                    private val controller: UidFetchController
) : AdLoadCallback {
    override fun onSuccess(data: Any?) {
        if (context != null) {
            Utility.storeSIMIdentifier(context)
        }
        Logger.log.logDebug("UidFetchController: Subscriber Id received")
        controller.cancelUidFetchHandler()
    }

    override fun onFailure(errorInfo: JioAdError) {
        Logger.log.logDebug("UidFetchController: Subscriber Id failure")
        controller.cancelUidFetchHandler()
    }
}
