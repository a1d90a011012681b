/*
 * Clients that bind get the running service itself through LocalBinder and call scheduleUpdate on
 * it. The redraw runs later on the main thread: it finds the widget providers that belong to this
 * app and sends each provider that has widgets placed an update broadcast carrying their ids.
 */
package com.gardania.starnews.hin.widgets

import android.app.Service
import android.appwidget.AppWidgetManager
import android.content.Intent
import android.os.Binder
import android.os.Handler
import android.os.IBinder
import android.os.Looper

/**
 * Bound by the home screen; [scheduleUpdate] asks every home-screen widget of the app to redraw
 * from the stories that [WidgetWorkManager] stored.
 */
class WidgetUpdateService : Service() {

    inner class LocalBinder : Binder() {
        val service: WidgetUpdateService
            get() = this@WidgetUpdateService
    }

    private val binder = LocalBinder()
    private val handler = Handler(Looper.getMainLooper())

    override fun onBind(intent: Intent?): IBinder = binder

    fun scheduleUpdate() {
        // Posting hands the work to the main looper, so scheduleUpdate returns at once from any
        // thread.
        handler.post { updateWidgets() }
    }

    private fun updateWidgets() {
        val manager = AppWidgetManager.getInstance(this) ?: return
        for (provider in manager.installedProviders.filter { it.provider.packageName == packageName }) {
            val ids = manager.getAppWidgetIds(provider.provider)
            if (ids.isEmpty()) continue
            sendBroadcast(
                Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                    .setComponent(provider.provider)
                    .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids)
            )
        }
    }
}
