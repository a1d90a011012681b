/*
 * Accepts a vendor push token and registers it only when the SDK is enabled, the manufacturer
 * matches and the token differs from the stored one. The comparison, the registration and the
 * saving of the token and service name all run under one per-instance lock.
 */
package com.moengage.mi.internal

import android.content.Context
import com.moengage.core.internal.model.PushTokenType
import com.moengage.core.internal.model.SdkInstance
import mipush.PushHelper
import org.json.JSONException
import push.PushTokenRegistrar
import utils.DeviceUtils

/**
 * Controller for Mi push registration.
 */
internal class MiPushController(private val sdkInstance: SdkInstance) {

    private val tag = "MiPush_6.1.0_MiPushController"

    private val lock = Any()

    @Throws(JSONException::class)
    fun processPushToken(context: Context, token: String) {
        if (!PushHelper.getRepository(context, sdkInstance).isSdkEnabled()) return

        // The manufacturer match is exact and case-sensitive. A rejected token is not stored.
        if ("Xiaomi" != DeviceUtils.getManufacturer()) {
            // Not a Xiaomi device, rejecting Mi token.
            sdkInstance.d.log(2) { "$tag passPushToken() : Not a Xiaomi device, rejecting Mi token." }
            return
        }

        // The lock makes the comparison and the save one step for callers of this instance, so two
        // concurrent calls with the same new token do not both register it.
        synchronized(lock) {
            sdkInstance.d.log { "$tag processPushToken() : Token: $token" }
            if (token.isBlank()) {
                return
            }
            val repository = PushHelper.getRepository(context, sdkInstance)
            // stored token and new token are not the same
            if (token != repository.getPushToken()) {
                sdkInstance.d.log { "$tag processPushToken() : Will try to send token to server. Token: $token" }
                PushTokenRegistrar.registerToken(context, sdkInstance, PushTokenType.OEM_TOKEN)
                // The token is saved only after registerToken returns. If that call throws, the
                // stored value stays unchanged and the next call tries again.
                repository.savePushToken(token)
                repository.savePushService("MI_PUSH")
                return
            }
            // If both token are same then sending to server is not required
            sdkInstance.d.log { "$tag processPushToken() : Token already sent to server. Need not resend again." }
        }
    }
}
