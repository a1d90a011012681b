/*
 * Sends a custom paywall subscription click carrying the second value of the Pair held in ref.
 */
package ai.sytaro.regularpaywalls

import com.sytaro.framework.core.Sytaro
import kotlin.jvm.internal.Ref

class RegularPaywallPaywallUISelection23_3(
    private val sytaro: Sytaro?,
    private val ref: Ref.ObjectRef<*>
) {
    suspend fun execute() {
                // Nothing is sent when sytaro is null, and a null second value is sent as "".
                sytaro?.onCustomPaywallSubscriptionClick(
                (ref.element as Pair<*, *>).second as String? ?: ""
            )
    }
}
