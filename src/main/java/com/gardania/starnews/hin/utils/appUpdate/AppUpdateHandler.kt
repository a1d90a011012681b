package com.gardania.starnews.hin.utils.appUpdate

import android.app.Dialog
import android.content.Intent

/**
 * The screen's own pieces for the update flow; null for a piece means the default behaviour.
 */
interface AppUpdateHandler {
    /** Shown when a flexible update has downloaded (with custom notification on). */
    fun getInAppUpdateDialog(): AppUpdateDialog?

    /** Started in place of the store's screen for an immediate update. */
    fun getForceAppUpdateActivity(): Intent?

    /** Shown when the store cannot update the app in the chosen mode. */
    fun getUnsupportedAndroidDialog(): Dialog?
}
