package com.gardania.starnews.hin.utils.appUpdate

import android.app.Dialog
import android.content.Context

/**
 * The app's own "update downloaded" prompt; its install button calls onInstall, which the
 * UpdateManager points at installing the downloaded update.
 */
abstract class AppUpdateDialog(context: Context) : Dialog(context) {
    var onInstall: () -> Unit = {}
}
