package ai.sytaro.regularpaywalls

import com.sytaro.framework.core.Sytaro
import kotlin.jvm.internal.Ref

/**
 * Sends the pair's String half. A null element throws, even when sytaro is null.
 */
suspend fun customSubscription(sytaro: Sytaro?, selectedItem: Ref.ObjectRef<Pair<Int, String>?>) {
    sytaro?.onCustomPaywallSubscriptionClick((selectedItem.element as Pair<*, *>).second as String)
}
