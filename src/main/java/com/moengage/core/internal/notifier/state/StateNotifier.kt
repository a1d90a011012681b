/*
 * Turns SDK state changes (user identity set or updated, session change, logout start and
 * completion, unique id set) into StateEvent objects and pushes them to every registered
 * StateObserver. Each public method logs its input, packs it into a data map under fixed keys, and
 * hands the event to notifyObservers. The observer set is shared between addObserver and
 * notifyObservers and may be touched from different threads. Failures are logged and never
 * rethrown to the caller.
 */
package com.moengage.core.internal.notifier.state

import com.moengage.core.internal.analytics.c
import datamap.DataMaps
import sdk.SdkInstance
import session.Session
import state.StateEvent
import state.StateObserver
import java.util.Collections

internal class StateNotifier(
    private val sdkInstance: SdkInstance
) {

    private val tag = "Core_StateNotifier"

    /**
     * Set semantics mean adding the same observer twice still notifies it only once per event.
     */
    private val observers = Collections.synchronizedSet(mutableSetOf<StateObserver>())

    fun addObserver(observer: StateObserver) {
        try {
            observers.add(observer)
        } catch (t: Throwable) {
            sdkInstance.logger.log(1, t) { "$tag addObserver() : " }
        }
    }

    fun onUserIdentitySet(identities: MutableMap<String, Any>) {
        sdkInstance.logger.log { "$tag onUserIdentitySet() : $identities" }
        // Observers read values back by these keys, so renaming a key changes what they receive.
        val data = DataMaps.buildDataMap { put("identities", identities) }
        notifyObservers(StateEvent(State.USER_IDENTITY_SET, isForeground = true, data = data))
    }

    fun onUserIdentityUpdated(identity: MutableMap<String, Any>, previousIdentity: MutableMap<String, Any>) {
        sdkInstance.logger.log { "$tag onUserIdentityUpdated() : current: $identity, previous:$previousIdentity" }
        val data = DataMaps.buildDataMap {
            put("identities", identity)
            put("previousIdentities", previousIdentity)
        }
        notifyObservers(StateEvent(State.USER_IDENTITY_UPDATED, isForeground = true, data = data))
    }

    fun onSessionChanged(session: Session) {
        sdkInstance.logger.log { "$tag onSessionChanged() : session - $session" }
        val data = DataMaps.buildDataMap {
            put("sessionId", session.sessionId)
            put("startTime", session.startTime)
            // The source entry is put only when c returns non-null, so observers may get a map
            // without "source".
            c(session.source)?.let {
                put("source", it)
            }
        }
        notifyObservers(StateEvent(State.SESSION_CHANGED, isForeground = true, data = data))
    }

    @Suppress("unused")
    fun onLogoutStarted(isForced: Boolean) {
        sdkInstance.logger.log { "$tag onLogoutStarted() : " }
        val data = DataMaps.buildDataMap { put("isForced", isForced) }
        // This is the only event here built with isForeground = false.
        notifyObservers(StateEvent(State.LOGOUT_STARTED, isForeground = false, data = data))
    }

    fun onLogoutCompleted(isForced: Boolean) {
        sdkInstance.logger.log { "$tag onLogoutCompleted() : " }
        val data = DataMaps.buildDataMap { put("isForced", isForced) }
        notifyObservers(StateEvent(State.LOGOUT_COMPLETED, isForeground = true, data = data))
    }

    @Suppress("unused")
    fun onUserUniqueIdSet(uniqueId: String) {
        sdkInstance.logger.log { "$tag onUserUniqueIdSet() : $uniqueId" }
        val data = DataMaps.buildDataMap { put("uid", uniqueId) }
        notifyObservers(StateEvent(State.USER_UNIQUE_ID_SET, isForeground = true, data = data))
    }

    private fun notifyObservers(event: StateEvent) {
        sdkInstance.logger.log { "$tag notifyObservers() : Notifying observers - $event" }
        try {
            // Iterating a synchronized set requires holding its lock by hand; without it, a
            // concurrent addObserver could make forEach throw ConcurrentModificationException.
            synchronized(observers) {
                observers.forEach {
                    // a failing observer must not keep the others from being notified
                    try {
                        it.onStateChange(event)
                    } catch (t: Throwable) {
                        sdkInstance.logger.log(1, t) { "$tag () : " }
                    }
                }
            }
        } catch (t: Throwable) {
            sdkInstance.logger.log(1, t) { "$tag notifyObservers() : " }
        }
    }
}
