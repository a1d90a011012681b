/*
 * Keeps one process-wide, lazily created holder of nullable references to the current ad session's
 * controllers, view, session data and slot. Callers get it through getInstance, read and write the
 * fields directly, and reset empties it.
 */
package com.galsavik.jioads.controller

import app.adview.AdViewController
import com.galsavik.jioads.adinterfaces.JioAdView
import com.galsavik.jioads.instreamads.audioad.AudioAdController
import com.galsavik.jioads.interstitial.InterstitialAdView
import com.galsavik.jioads.controller.AdSessionData
import video.instream.InstreamVideoView

/**
 * Registry of ad session components for global state management.
 */
class AdSessionHolder private constructor() {

    var adRequestController: JioVastAdController? = null
    var adLoadController: JioAdViewController? = null
    var adDataModel: AdViewController? = null
    var adView: JioAdView? = null
    var interstitialController: InterstitialAdView? = null
    var adSessionData: AdSessionData? = null
    var adSlot: InstreamVideoView? = null
    var audioAdController: AudioAdController? = null

    companion object {
        private var instance: AdSessionHolder? = null

        /**
         * Synchronized on the companion, so concurrent first calls create only one holder. Later
         * calls return that same holder until reset runs.
         */
        @Synchronized
        fun getInstance(): AdSessionHolder {
            if (instance == null) {
                instance = AdSessionHolder()
            }
            return instance!!
        }

        /**
         * Clears every field of the current holder before dropping it. Code that still holds the
         * old reference then sees only nulls, and the next getInstance builds a new, empty holder.
         */
        fun reset() {
            instance?.let { sessionInstance ->
                sessionInstance.adRequestController = null
                sessionInstance.adLoadController = null
                sessionInstance.adDataModel = null
                sessionInstance.adView = null
                sessionInstance.interstitialController = null
                sessionInstance.adSessionData = null
                sessionInstance.adSlot = null
                sessionInstance.audioAdController = null
            }
            instance = null
        }
    }
}
