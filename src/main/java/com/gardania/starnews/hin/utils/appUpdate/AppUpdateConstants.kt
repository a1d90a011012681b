package com.gardania.starnews.hin.utils.appUpdate

import com.google.android.play.core.install.model.AppUpdateType

object AppUpdateConstants {
    /** How an update is offered: IMMEDIATE blocks the app until installed, FLEXIBLE downloads in the background. */
    object UpdateMode {
        const val IMMEDIATE = AppUpdateType.IMMEDIATE
        const val FLEXIBLE = AppUpdateType.FLEXIBLE
    }
}
