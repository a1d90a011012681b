/*
 * Holds the bottom-bar widget switches, each false at creation and settable only from inside the
 * class.
 */
package com.gardania.starnews.hin.model

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class WidgetVisibiltyBottomBar(var blank: String = "") : Parcelable {
    /**
     * Parcelize writes only primary-constructor properties, so these body flags are not carried
     * through a Parcel and read back as false.
     */
    var bottomTvShows = false
        private set

    var bottomTaboola = false
        private set

    var bottomVideos = false
        private set

    var bottomLiveTv = false
        private set

    var bottomShortVideo = false
        private set

    var bottomGeneric = false
        private set

    var bottomPodcast = false
        private set

    var bottomPremium = false
        private set
    var bottomUncut = false
        private set

    var bottomPadhe = false
        private set
}
