/*
 * Drives a Play in-app update for one activity. The setters fill fields, and mode() stores the
 * update type and queries the store at once. The store's answer then decides what happens: a
 * finished download is completed, an update the app already started is reopened, a new update
 * opens the store's flow or the handler's screen, or an update the mode can't use shows the
 * handler's unsupported dialog. The settings are read when the answer arrives, not when mode()
 * runs. An install-state listener completes the update once it downloads, and it is removed after
 * install or when the activity is destroyed.
 */
package com.gardania.starnews.hin.utils.appUpdate

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability

/**
 * In-app updates through the Play store. Built for an activity and a request code (the result
 * comes back to the activity's onActivityResult); setting the mode starts the check.
 */
class UpdateManager private constructor(private val activity: Activity, private val requestCode: Int) {

    /** Receives errors and install states of the flow. */
    interface InAppUpdateHandler {
        fun onInAppUpdateError(code: Int, error: Throwable?)
        fun onInAppUpdateStatus(status: UpdateStatus)
    }

    /**
     * The store's manager is built from the activity, and every query, flow and listener below
     * goes through this one instance.
     */
    private val appUpdateManager: AppUpdateManager = AppUpdateManagerFactory.create(activity)
    /**
     * Passed to the store as the update type. checkForAppUpdate called on its own, before mode(),
     * checks with the flexible type.
     */
    private var mode = AppUpdateConstants.UpdateMode.FLEXIBLE
    /**
     * When true, an update the app itself already started (DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS)
     * is opened again instead of being ignored.
     */
    private var resumeUpdates = false
    /**
     * When false, a downloaded update is completed at once, without any prompt.
     */
    private var customNotification = false
    private var handler: AppUpdateHandler? = null

    private val installListener = InstallStateUpdatedListener { state ->
        if (state.installStatus() == InstallStatus.DOWNLOADED) onDownloaded()
        // Once the update has installed, no further states are needed, so the listener removes
        // itself.
        if (state.installStatus() == InstallStatus.INSTALLED) unregister()
    }

    /**
     * These callbacks are registered on the whole application, so they hear every activity's
     * lifecycle, not just this one's.
     */
    private val lifecycleCallbacks = object : Application.ActivityLifecycleCallbacks {
        override fun onActivityDestroyed(a: Activity) {
            // Identity check: the destruction of any other activity is ignored.
            if (a !== activity) return
            unregister()
            // Unregistering here stops the application from holding on to this manager after its
            // activity has gone.
            activity.application.unregisterActivityLifecycleCallbacks(this)
        }
        override fun onActivityCreated(a: Activity, savedInstanceState: Bundle?) {}
        override fun onActivityStarted(a: Activity) {}
        override fun onActivityResumed(a: Activity) {}
        override fun onActivityPaused(a: Activity) {}
        override fun onActivityStopped(a: Activity) {}
        override fun onActivitySaveInstanceState(a: Activity, outState: Bundle) {}
    }

    init {
        activity.application.registerActivityLifecycleCallbacks(lifecycleCallbacks)
    }

    fun resumeUpdates(resume: Boolean): UpdateManager = apply { resumeUpdates = resume }

    fun handler(handler: AppUpdateHandler): UpdateManager = apply { this.handler = handler }

    fun mode(mode: Int): UpdateManager = apply {
        this.mode = mode
        checkForAppUpdate()
    }

    fun useCustomNotification(use: Boolean): UpdateManager = apply { customNotification = use }

    /**
     * The listener is registered before the query, so a download that moves on after the answer
     * arrives is still heard.
     */
    fun checkForAppUpdate() {
        appUpdateManager.registerListener(installListener)
        // The first matching case wins, so a finished download takes priority. When no case
        // matches, for example when no update is available, nothing happens.
        appUpdateManager.appUpdateInfo.addOnSuccessListener { info ->
            when {
                info.installStatus() == InstallStatus.DOWNLOADED -> onDownloaded()
                resumeUpdates && info.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS ->
                    startFlow(info)
                info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE -> {
                    // With no handler, or no dialog from it, an update type the store doesn't
                    // allow is dropped silently.
                    if (info.isUpdateTypeAllowed(mode)) startFlow(info) else handler?.getUnsupportedAndroidDialog()?.show()
                }
            }
        }
    }

    private fun startFlow(info: AppUpdateInfo) {
        val forceActivity = handler?.getForceAppUpdateActivity()
        // The handler's replacement activity is used only for immediate updates. Flexible updates
        // always go through the store's flow.
        if (mode == AppUpdateConstants.UpdateMode.IMMEDIATE && forceActivity != null) {
            activity.startActivity(forceActivity)
        } else {
            appUpdateManager.startUpdateFlowForResult(info, mode, activity, requestCode)
        }
    }

    private fun onDownloaded() {
        // A custom dialog is used only when it is switched on and the handler returns one.
        // Otherwise the update is completed straight away.
        val dialog = if (customNotification) handler?.getInAppUpdateDialog() else null
        if (dialog != null) {
            // The install waits for the dialog's button instead of happening on download.
            dialog.onInstall = { appUpdateManager.completeUpdate() }
            dialog.show()
        } else {
            appUpdateManager.completeUpdate()
        }
    }

    private fun unregister() {
        appUpdateManager.unregisterListener(installListener)
    }

    companion object {
        @JvmStatic
        fun Builder(activity: Activity, requestCode: Int): UpdateManager {
            return UpdateManager(activity, requestCode)
        }
    }
}
