package com.moengage.pushamp.internal

import android.content.Context
import com.moengage.core.internal.lifecycle.LifecycleManager
import com.moengage.core.internal.logger.Logger
import listener.ModuleListener

/**
 * Registers the Push Amp module with the lifecycle manager and schedules the background sync
 * when the app goes to background.
 */
internal object PushAmpModuleManager : ModuleListener {
    private var isInitialised = false

    /**
     * lock used to prevent concurrent initialization calls.
     */
    private val lock = Any()

    /**
     * The unlocked read skips the lock once initialised. The locked read stops the listener from
     * being added twice.
     */
    fun initialiseModule() {
        if (isInitialised) {
            return
        }
        synchronized(lock) {
            if (!isInitialised) {
                Logger.print {
                    "PushAmp_5.3.0_PushAmpModuleManager initialiseModule() : Initialising Push Amp module"
                }
                LifecycleManager.addListener(this)
                isInitialised = true
            }
        }
    }

    /**
     * Each move to background schedules the sync again.
     */
    override fun onAppBackground(context: Context) {
        Logger.print {
            "PushAmp_5.3.0_PushAmpModuleManager onAppBackground() : "
        }
        BackgroundSyncManager.scheduleBackgroundSync(context)
    }
}
