/*
 * WorkManager worker that runs a background push-amp sync using the application context.
 */
package com.moengage.pushamp.internal.work

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.moengage.core.internal.logger.Logger
import com.moengage.pushamp.internal.BackgroundSyncManager

internal class PushAmpSyncWorker(
    private val context: Context,
    private val parameters: WorkerParameters
) : Worker(context, parameters) {

    private val tag = "PushAmp_5.3.0_PushAmpSyncWorker"

    override fun doWork(): Result {
        // Failures are caught and logged, and the method still reports success, so WorkManager
        // neither retries the work nor marks it failed. The completion log is written either way.
        try {
            Logger.log {
                "$tag doWork(): PushAmp sync worker triggered"
            }
            BackgroundSyncManager.syncNow(applicationContext)
        } catch (t: Throwable) {
            Logger.log(1, t) {
                "$tag doWork(): "
            }
        }
        Logger.log {
            "$tag doWork(): PushAmp sync worker completed."
        }
        return Result.success()
    }
}
