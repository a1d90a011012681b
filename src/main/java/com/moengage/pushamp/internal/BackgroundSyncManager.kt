/*
 * Schedules and runs the background campaign sync across all SDK instances. scheduleBackgroundSync
 * asks SyncUtils whether a sync may be scheduled and, if so, enqueues one unique WorkManager job
 * that waits for a network connection and a delay computed from all instances. Because the policy
 * is REPLACE, a new schedule replaces a pending one. syncNow runs the sync directly, blocking
 * until every instance finishes, and then schedules the next run. The only shared state is the
 * lock that serialises scheduling.
 */
package com.moengage.pushamp.internal

import android.content.Context
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import appstate.AppStateHelper
import com.moengage.core.internal.SdkInstanceManager
import com.moengage.core.internal.logger.Logger
import com.moengage.pushamp.internal.work.PushAmpSyncWorker
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import model.SdkInstance
import sync.CampaignSync
import sync.SyncUtils
import task.SyncTask

internal object BackgroundSyncManager {
    private val tag = "PushAmp_5.3.0_BackgroundSyncManager"

    /**
     * Guards scheduleBackgroundSync so two callers cannot read the instances and enqueue work at
     * the same time; the sync step in syncNow runs outside it.
     */
    private val lock = Any()

    fun scheduleBackgroundSync(context: Context) {
        synchronized(lock) {
            try {
                val instances = SdkInstanceManager.getAllInstances()
                if (SyncUtils.canScheduleSync(context, instances)) {
                    scheduleSyncWorker(context, delay = SyncUtils.syncDelay(instances))
                }
            } catch (e: Throwable) {
                Logger.print(1, e) {
                    "$tag scheduleBackgroundSync() : "
                }
            }
        }
    }

    private fun scheduleSyncWorker(context: Context, delay: Long) {
        try {
            Logger.print { "$tag scheduleSyncWorker() : " }

            val request = OneTimeWorkRequest.Builder(PushAmpSyncWorker::class.java)
                .addTag("PUSH_AMP_BACKGROUND_DATA_SYNC_WORKER")
                .setConstraints(
                    Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()
                )
                .setInitialDelay(delay, TimeUnit.MILLISECONDS)
                .build()

            WorkManager.getInstance(context).enqueueUniqueWork(
                "PUSH_AMP_BACKGROUND_DATA_SYNC_WORKER",
                ExistingWorkPolicy.REPLACE,
                request
            )
        } catch (e: Throwable) {
            Logger.print(1, e) {
                "$tag scheduleSyncJob() : "
            }
        }
        Logger.print {
            "$tag scheduleSyncWorker() : complete"
        }
    }

    fun syncNow(context: Context) {
        syncCampaigns(context)
        // Scheduling comes after the blocking sync, so the next job is enqueued only once this
        // sync has returned.
        scheduleBackgroundSync(context)
    }

    private fun syncCampaigns(context: Context) {
        Logger.print { "$tag syncCampaigns() : " }
        // No sync runs in the foreground; the return happens before the latch is built, and
        // syncNow still goes on to schedule.
        if (AppStateHelper.instance.isAppForeground()) {
            Logger.print { "$tag syncCampaigns() : cannot trigger background sync, app is in foreground." }
            return
        }
        val sdkInstances = SdkInstanceManager.getAllInstances()
        // There is one count per instance. With three instances the latch starts at 3 and await
        // returns after the third countDown; with no instances it starts at 0 and await returns at
        // once.
        val countDownLatch = CountDownLatch(sdkInstances.size)
        sdkInstances.values.forEach {
            it.taskManager.executeTask(
                SyncTask("PUSH_AMP_DATA_SYNC_JOB", true) {
                    runSyncForInstance(it, context, countDownLatch)
                },
            )
        }
        // Blocks until every instance has finished its sync.
        countDownLatch.await()
    }

    private fun runSyncForInstance(
        instance: SdkInstance,
        context: Context,
        countDownLatch: CountDownLatch
    ) {
        try {
            CampaignSync.forInstance(instance).syncCampaigns(context)
        } finally {
            // The count drops only after this instance's sync call has finished, even if it threw.
            countDownLatch.countDown()
        }
    }
}
