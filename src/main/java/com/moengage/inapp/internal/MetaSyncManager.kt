/*
 * Decides when the in-app campaign meta must be fetched from the server, runs the fetch through
 * the instance repository, and records whether it finished and succeeded. syncMeta is the only
 * public entry point. Immediate requests that carry a state event are compared against the stored
 * uid and identities. All other requests are gated by the sync interval and go through
 * fetchUserIdentitiesAndSyncMeta. Both paths reach performMetaSync, whose finally block calls
 * triggerPendingSync to take queued requests one by one. The flags, the stored identity, and the
 * pending queue are shared by every path.
 */
package com.moengage.inapp.internal

import android.content.Context
import com.moengage.core.internal.CoreInternalHelper
import com.moengage.core.internal.data.buildIdentifiersJson
import com.moengage.core.internal.data.stateEventToIdentifiersJson
import com.moengage.core.internal.exception.NetworkRequestDisabledException
import com.moengage.core.internal.exception.NetworkRequestFailedException
import com.moengage.core.internal.utils.CoreUtils
import com.moengage.inapp.internal.model.SyncType
import com.moengage.inapp.internal.testinapp.TestInAppEventHelper
import instance.InAppInstanceProvider
import kotlinx.serialization.json.JsonObject
import request.RequestDataHelper
import sdk.SdkInstance
import state.StateEvent
import testevent.TestEvent
import time.TimeHelper

internal class MetaSyncManager(
    private val sdkInstance: SdkInstance
) {
    /**
     * Becomes true only when triggerPendingSync finds the queue empty. Together with syncSucceeded
     * it forms the status read by the three getters.
     */
    private var metaSyncDone = false
    private var syncSucceeded = false
    private var userId: String? = null
    private val TAG = "InApp_8.8.0_MetaSyncManager"

    // Track active sync operations
    private var syncInProgress = false
    private val lock = Any()

    /**
     * Set only by fetchUserIdentitiesAndSyncMeta and cleared to null by resetMetaSyncStatus.
     * Immediate syncs compare their event against this value but do not update it.
     */
    private var identities: Map<String, @JvmSuppressWildcards Any?>? = emptyMap()
    private fun fetchUserIdentitiesAndSyncMeta(
        context: Context,
        onMetaSyncSuccess: (context: Context) -> Unit,
        onMetaSyncFailed: (context: Context) -> Unit
    ) {
        sdkInstance.logger.log(4) { "$TAG fetchUserIdentitiesAndSyncMeta():" }

        // The uid and identities are kept in fields so that later immediate requests can be
        // compared against what was last sent.
        identities = CoreInternalHelper.getUserIdentities(context, sdkInstance)
        userId = CoreInternalHelper.getUserUniqueId(context, sdkInstance)


        sdkInstance.logger.log(4) { "$TAG fetchUserIdentitiesAndSyncMeta(): user identity: $identities, uid: $userId" }

        performMetaSync(
            context = context,
            identifiers = buildIdentifiersJson(
                userId,
                identities,
                null
            ),
            onMetaSyncSuccess = onMetaSyncSuccess,
            onMetaSyncFailed = onMetaSyncFailed
        )
    }

    /**
     * Holds the state events of immediate requests that arrived while syncInProgress was true.
     * They are taken oldest first by triggerPendingSync.
     */
    private val pendingImmediateSyncs = mutableListOf<StateEvent>()

    private fun performMetaSync(
        context: Context,
        identifiers: JsonObject,
        onMetaSyncSuccess: (context: Context) -> Unit,
        onMetaSyncFailed: (context: Context) -> Unit
    ) {
        try {
            sdkInstance.logger.log {
                "$TAG syncMeta() :  identifiers: $identifiers "
            }

            // This is raised before any network work so that concurrent immediate requests are
            // queued. Only triggerPendingSync lowers it again.
            syncInProgress = true

            val repository = InAppInstanceProvider.getRepositoryForInstance(context, sdkInstance)
            repository.fetchCampaignMeta(
                CoreUtils.getDeviceType(context),
                CoreUtils.isNotificationEnabled(context),
                RequestDataHelper.toDeviceInfo(CoreInternalHelper.getDeviceAttributes(context, sdkInstance)),
                identifiers
            )
            // These steps run only if fetchCampaignMeta returns normally. If it throws, cleanup,
            // stats upload and the controller notification are all skipped, and only the failure
            // callback runs.
            repository.deleteExpiredCampaigns()
            repository.uploadStats()

            InAppInstanceProvider.getControllerForInstance(context, sdkInstance).onMetaSynced()

            syncSucceeded = true
            onMetaSyncSuccess(context)
        } catch (networkRequestFailedException: NetworkRequestFailedException) {
            sdkInstance.logger.log(1, networkRequestFailedException) {
                "$TAG syncMeta() : Meta Sync API Failed"
            }

            TestInAppEventHelper.trackTestInAppEvent(
                sdkInstance, TestEvent(
                    eventName = "TEST_INAPP_META_SYNC_FAIL",
                    eventMeta = getTestInAppMeta(sdkInstance)
                )
            )

            syncSucceeded = false
            onMetaSyncFailed(context)

        } catch (networkRequestDisabledException: NetworkRequestDisabledException) {
            sdkInstance.logger.log(1) { "$TAG syncMeta() : Account or SDK Disabled." }

            syncSucceeded = false
            onMetaSyncFailed(context)
        } catch (e: Throwable) {
            sdkInstance.logger.log(1, e) {
                "$TAG syncMeta() : "
            }

            syncSucceeded = false
            onMetaSyncFailed(context)
        } finally {
            // This runs after either callback, on success and on every failure path, so each
            // finished sync moves the queue forward. The call back into syncMeta re-enters the
            // lock from the same thread, which the monitor allows because it is reentrant.
            triggerPendingSync(context = context, SyncType.IMMEDIATE, onMetaSyncSuccess, onMetaSyncFailed)
        }
    }

    private fun triggerPendingSync(
        context: Context,
        type: SyncType,
        onMetaSyncSuccess: (context: Context) -> Unit,
        onMetaSyncFailed: (context: Context) -> Unit
    ) {
        try {
            sdkInstance.logger.log {
                "$TAG triggerPendingSync(): pendingImmediateSyncs: ${pendingImmediateSyncs.size}"
            }
            // removeAt(0) hands over the oldest queued event first and passes the caller's sync
            // type along with it.
            if (pendingImmediateSyncs.isNotEmpty()) {
                syncMeta(
                    context, type,
                    pendingImmediateSyncs.removeAt(0),
                    onMetaSyncSuccess,
                    onMetaSyncFailed
                )
            } else {
                // Only an empty queue ends a run. Because of this, isSyncDone and the outcome
                // getters report a result only after the queue has been drained.
                syncInProgress = false
                metaSyncDone = true
            }
        } catch (e: Throwable) {
            // Errors here are logged and swallowed, leaving syncInProgress and metaSyncDone
            // unchanged.
            sdkInstance.logger.log(1, e) {
                "$TAG triggerPendingSync(): "
            }
        }
    }

    fun isSyncDone(): Boolean {
        return metaSyncDone
    }

    fun hasSyncFailed(): Boolean {
        // Before completion both this and hasSyncSucceeded return false, so a running or never-run
        // sync counts as neither failed nor succeeded.
        return metaSyncDone && !syncSucceeded
    }

    fun hasSyncSucceeded(): Boolean {
        return metaSyncDone && syncSucceeded
    }

    fun isServerSyncRequired(
        lastSyncTime: Long,
        currentTime: Long,
        syncInterval: Long,
        lastSyncSucceeded: Boolean
    ): Boolean {
        sdkInstance.logger.log(4) { "$TAG isServerSyncRequired(): " }
        // The comparison is strict. With lastSyncTime 1000 and interval 500, a current time of
        // 1600 needs a sync, but 1500 does not. A failed or unfinished last sync forces a sync
        // regardless of time.
        return !lastSyncSucceeded || (lastSyncTime + syncInterval) < currentTime
    }

    fun resetMetaSyncStatus() {
        sdkInstance.logger.log {
            "$TAG resetMetaSyncStatus() : Reset InApp Meta sync status"
        }
        // syncInProgress and pendingImmediateSyncs are not touched, so a queue that is already
        // running keeps going.
        metaSyncDone = false
        syncSucceeded = false
        userId = null
        identities = null
    }

    internal fun hasUserIdentitiesChanged(
        userId: String?,
        identities: Map<String, @JvmSuppressWildcards Any?>?,
        stateEvent: StateEvent?
    ): Boolean {
        // A null event yields null for both values, which counts as changed unless the stored
        // values are also null. Comparison is plain equality.
        val newUserId = stateEvent?.dataMap()?.getStringValue("uid")
        val newIdentities = stateEvent?.dataMap()?.getMapValue("identities")
        return newUserId != userId || newIdentities != identities
    }

    fun syncMeta(
        context: Context,
        syncType: SyncType,
        stateEvent: StateEvent?,
        onMetaSyncSuccess: (context: Context) -> Unit,
        onMetaSyncFailed: (context: Context) -> Unit
    ): Unit = synchronized(lock) {
        sdkInstance.logger.log {
            "$TAG syncMeta() : $stateEvent, syncType: $syncType"
        }
        // Other sync types, or a null event, take the interval-gated path below. That path does
        // not check syncInProgress.
        if (syncType == SyncType.IMMEDIATE && stateEvent != null) {
            if (syncInProgress) {
                sdkInstance.logger.log(4) {
                    "$TAG syncMeta(): Sync already in progress, adding to pendingImmediateSyncs"
                }
                pendingImmediateSyncs.add(stateEvent)
                sdkInstance.logger.log(4) {
                    "$TAG syncMeta(): pendingImmediateSyncs: ${pendingImmediateSyncs.size}"
                }
                return
            }
            if (!hasUserIdentitiesChanged(userId, identities, stateEvent)) {
                sdkInstance.logger.log(4) {
                    "$TAG syncMeta(): user identifiers are unchanged, cancelling sync with $syncType"
                }
                // No network call is made, but the queue is still advanced. When it is empty, the
                // status becomes done and keeps the previous syncSucceeded value.
                triggerPendingSync(context, syncType, onMetaSyncSuccess, onMetaSyncFailed)
            } else {
                performMetaSync(
                    context = context,
                    identifiers = stateEventToIdentifiersJson(stateEvent),
                    onMetaSyncSuccess = onMetaSyncSuccess,
                    onMetaSyncFailed = onMetaSyncFailed
                )
            }
        } else {
            sdkInstance.logger.log {
                "$TAG syncMeta() : will try syncing meta"
            }

            val repository = InAppInstanceProvider.getRepositoryForInstance(context, sdkInstance)
            // hasSyncSucceeded is false before the first completed sync and after a reset, so the
            // first call always fetches.
            if (isServerSyncRequired(
                    repository.getLastSyncTime(),
                    TimeHelper.currentMillis(),
                    repository.getApiSyncInterval(),
                    hasSyncSucceeded()
                )
            ) {
                fetchUserIdentitiesAndSyncMeta(context, onMetaSyncSuccess, onMetaSyncFailed)
            }
        }
    }
}
