/*
 * Holds the top-bar header visibility switches, each false at creation and settable only from
 * inside the class.
 */
package com.gardania.starnews.hin.model

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class WidgetVisibiltyTopBar(var blank: String = "") : Parcelable {

    /**
     * Parcelize skips body properties, so these flags read back as false after unparceling.
     */
    var headerSearch = false
        private set
    var headerNotification = false
        private set
    var headerLiveTV = false
        private set
    var headerGames = false
        private set
    var isGameFullscreen = false
        private set
    var headerGeneric = false
        private set


}
