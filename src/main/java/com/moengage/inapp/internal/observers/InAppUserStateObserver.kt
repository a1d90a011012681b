/*
 * Forwards user state change events to the in-app handler of the SDK instance given at
 * construction. For each event, InAppUserStateObserver looks up the in-app handler for that
 * instance and passes on logout start, logout completion and identity changes; all other states
 * are ignored.
 */
package com.moengage.inapp.internal.observers

import android.content.Context
import com.moengage.core.internal.notifier.state.State
import model.SdkInstance
import observer.StateEvent
import observer.StateObserver
import provider.InAppInstanceProvider

/**
 * Observer class to receive the user state change events.
 *
 * @see StateEvent
 */
internal class InAppUserStateObserver(
    private val context: Context,
    private val sdkInstance: SdkInstance
) : StateObserver {
    /**
     * The logging tag of this class.
     */
    private val tag = "InApp_8.8.0_InAppUserStateObserver"

    override fun onStateChanged(data: StateEvent) {
        sdkInstance.logger.log {
            "$tag onStateChange(): data: $data"
        }
        // The three identity states share one handler, which receives the whole event, as logout
        // completion does, while logout start passes only the context.
        when (data.state) {
            State.LOGOUT_STARTED -> {
                InAppInstanceProvider.forInstance(sdkInstance).onLogoutStarted(context)
            }

            State.LOGOUT_COMPLETED -> {
                InAppInstanceProvider.forInstance(sdkInstance).onLogoutCompleted(context, data)
            }

            State.USER_IDENTITY_SET, State.USER_UNIQUE_ID_SET, State.USER_IDENTITY_UPDATED -> {
                InAppInstanceProvider.forInstance(sdkInstance).onUserIdentitySet(context, data)
            }

            else -> {
            }
        }
    }
}
