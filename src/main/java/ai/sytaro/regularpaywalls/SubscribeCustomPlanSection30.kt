/*
 * Sends the selected plan pair's second element as the custom subscription choice.
 */
package ai.sytaro.regularpaywalls

import com.sytaro.framework.core.Sytaro
import kotlin.jvm.internal.Ref

suspend fun subscribeCustomPlanSection30(
    sytaro: Sytaro?,
    selectedPlan: Ref.ObjectRef<*>
) {
    // With a null sytaro, the cast and argument are never evaluated.
    sytaro?.onCustomPaywallSubscriptionClick(
        (selectedPlan.element as Pair<*, String>).second
    )
}
