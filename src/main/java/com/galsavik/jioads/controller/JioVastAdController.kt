/*
 * Handles the response to a backup ad request. The callback records the returned media and video
 * URLs under its spot id. It then either treats the response as empty or passes it, with an expiry
 * read from the headers, to the controller's backup processing.
 */
package com.galsavik.jioads.controller

import com.galsavik.jioads.util.Constants
import app.audio.Logger
import org.json.JSONObject
import app.targeting.AdCacheManager
import app.targeting.AdResponseCallbacks

class JioVastAdController {
    class BackupAdCallback(
        private val controller: JioVastAdController,
        private val adSpotId: String,
        private val extra: String
    ) : AdResponseCallbacks.AdResponseListener {
        override fun onConfigReceived(
            adsJson: JSONObject?,
            adConfigJson: JSONObject?,
            spotJson: JSONObject?,
            extrasJson: JSONObject?,
            errorMessage: String?,
            headers: Map<String, String?>?,
            mediaUrls: ArrayList<String?>?,
            videoUrls: ArrayList<String?>?
        ) {
            val adController = controller.adAdapter ?: return
            if (adController.isExpanded) return
            try {
                AdCacheManager.updateUrls(
                    adSpotId,
                    mediaUrls,
                    videoUrls
                )
                // A response counts as empty only when there is no ads JSON and no error message.
                // A null adsJson that comes with an error message still goes to
                // processBackupAdResponse.
                if (adsJson == null && errorMessage.isNullOrEmpty()) {
                    controller.adView?.let { view ->
                        AdCacheManager.clear(view.adSpotId)
                    }
                    controller.audioAdAdapter?.setEmptyResponse(true)
                    controller.onBackupAdEmpty()
                } else {
                    // Missing headers, an absent expiry key, or a value that is not a whole number
                    // all give -1. For example, a header value of "3600" yields 3600L.
                    val pgmExpiry = headers
                        ?.takeIf { it.containsKey(Constants.ResponseHeaderKeys.PGM_EXPIRY.responseHeader) }
                        ?.run { get(Constants.ResponseHeaderKeys.PGM_EXPIRY.responseHeader)?.toLongOrNull() }
                        ?: -1L
                    Logger.log("$adSpotId: Selected Backup Ad from locally saved config")
                    controller.processBackupAdResponse(adsJson, adConfigJson, errorMessage, pgmExpiry, extra)
                }
            } catch (ex: Exception) {
                // Failures while handling the backup ad are ignored.
            }
        }
    }
}
