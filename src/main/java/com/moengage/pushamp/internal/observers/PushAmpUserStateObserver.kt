/*
 * Watches SDK state changes and, when a logout starts, clears the push-amp data held by the
 * instance tied to this observer's SdkInstance; every other state is ignored.
 */
package com.moengage.pushamp.internal.observers

import android.content.Context
import com.moengage.core.internal.notifier.state.State
import observer.StateEvent
import observer.StateObserver
import provider.PushAmpInstanceProvider
import sdk.SdkInstance

internal class PushAmpUserStateObserver(
    private val context: Context,
    private val sdkInstance: SdkInstance
) : StateObserver {

    private val tag = "PushAmp_5.3.0_PushAmpUserStateObserver"

    override fun onStateChange(data: StateEvent) {
        // Any throwable, including one from clearing data, is caught and logged here so it never
        // reaches the code that notifies observers.
        try {
            sdkInstance.logger.log {
                "$tag onStateChange() : $data"
            }
            when (data.state) {
                State.LOGOUT_STARTED -> {
                    PushAmpInstanceProvider.getInstance(sdkInstance).clearData(context)
                }
                else -> Unit
            }
        } catch (t: Throwable) {
            sdkInstance.logger.log(1, t) {
                "$tag onStateChange() : "
            }
        }
    }
}
