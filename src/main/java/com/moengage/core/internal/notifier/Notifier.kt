/*
 * Routes the SDK's user and session updates to notifiers kept separately for each SDK instance,
 * keyed by the instance id. Tracked events and user attributes go to an ActionNotifier, while
 * logout, session, identity and unique-id changes go to a StateNotifier. Each notifier is created
 * lazily on first use and reused after that, so observers registered through registerObserver stay
 * attached to that instance's StateNotifier. Identity maps are copied into new maps with Any
 * values before they are handed on.
 */
package com.moengage.core.internal.notifier

import com.moengage.core.internal.notifier.action.ActionNotifier
import com.moengage.core.internal.notifier.state.StateNotifier
import java.util.concurrent.ConcurrentHashMap
import model.Event
import model.SdkInstance
import model.UserAttribute
import observer.StateObserver
import session.Session

/**
 * This object will be responsible to push the action or State updates through various methods.
 * Updates can be pushed to multiple listeners
 */
internal object Notifier {

    /**
     * One ActionNotifier per instance id, so separate SDK instances never share observers or
     * payloads.
     */
    private val actionNotifiers: MutableMap<String, ActionNotifier> = ConcurrentHashMap()

    private fun getActionNotifier(sdkInstance: SdkInstance): ActionNotifier {
        // Reads without locking first; on a miss it locks and checks again, so two threads that
        // race on an instance's first call end up with one shared notifier instead of each storing
        // its own.
        return actionNotifiers[sdkInstance.instanceMeta.instanceId] ?: synchronized(actionNotifiers) {
            actionNotifiers[sdkInstance.instanceMeta.instanceId] ?: ActionNotifier(sdkInstance).also {
                actionNotifiers[sdkInstance.instanceMeta.instanceId] = it
            }
        }
    }

    private val stateNotifiers: MutableMap<String, StateNotifier> = ConcurrentHashMap()

    private fun getStateNotifier(sdkInstance: SdkInstance): StateNotifier {
        // The double check matters most here: if a second StateNotifier replaced the first,
        // observers already added through registerObserver would be lost.
        return stateNotifiers[sdkInstance.instanceMeta.instanceId] ?: synchronized(stateNotifiers) {
            stateNotifiers[sdkInstance.instanceMeta.instanceId] ?: StateNotifier(sdkInstance).also {
                stateNotifiers[sdkInstance.instanceMeta.instanceId] = it
            }
        }
    }

    /**
     * Registers any state update observer with the notifier.
     */
    fun registerObserver(sdkInstance: SdkInstance, observer: StateObserver) {
        getStateNotifier(sdkInstance).addObserver(observer)
    }

    fun onEventTracked(sdkInstance: SdkInstance, event: Event) {
        sdkInstance.logger.log { "Core_Notifier onEventTracked() : Even: $event" }
        getActionNotifier(sdkInstance).onEventTracked(event)
    }

    fun onLogoutCompleted(sdkInstance: SdkInstance, deviceIdRegenerated: Boolean) {
        sdkInstance.logger.log { "Core_Notifier onLogoutCompleted() : " }
        getStateNotifier(sdkInstance).onLogoutCompleted(deviceIdRegenerated)
    }

    fun onLogoutStarted(sdkInstance: SdkInstance, deviceIdRegenerated: Boolean) {
        sdkInstance.logger.log { "Core_Notifier onLogoutStarted() : " }
        getStateNotifier(sdkInstance).onLogoutStarted(deviceIdRegenerated)
    }

    fun onSessionChanged(sdkInstance: SdkInstance, session: Session) {
        sdkInstance.logger.log { "Core_Notifier onSessionChanged() : Session: $session" }
        getStateNotifier(sdkInstance).onSessionChanged(session)
    }

    fun onUserAttributeTracked(sdkInstance: SdkInstance, attribute: UserAttribute) {
        sdkInstance.logger.log { "Core_Notifier onUserAttributeTracked() : $attribute" }
        getActionNotifier(sdkInstance).onUserAttributeTracked(attribute)
    }

    fun onUserIdentitySet(sdkInstance: SdkInstance, identities: Map<String, String>) {
        sdkInstance.logger.log { "Core_Notifier onUserIdentitySet() : Identifiers: $identities" }
        // toMutableMap builds a new map with widened Any values, so the caller's String map is
        // passed on as a copy, not by reference.
        getStateNotifier(sdkInstance).onUserIdentitySet(identities.toMutableMap<String, Any>())
    }

    fun onUserIdentityChanged(
        sdkInstance: SdkInstance,
        identity: Map<String, String>,
        previousIdentity: Map<String, String>
    ) {
        // Current and previous identities are copied separately; unlike the other forwarding
        // methods, this one logs nothing before handing off.
        getStateNotifier(sdkInstance).onUserIdentityUpdated(
            identity.toMutableMap<String, Any>(),
            previousIdentity.toMutableMap<String, Any>()
        )
    }

    fun onUniqueIdChanged(sdkInstance: SdkInstance, uniqueId: String) {
        getStateNotifier(sdkInstance).onUserUniqueIdSet(uniqueId)
    }
}
