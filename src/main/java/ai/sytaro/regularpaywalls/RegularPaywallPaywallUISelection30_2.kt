package ai.sytaro.regularpaywalls

import com.sytaro.framework.core.Sytaro

class RegularPaywallPaywallUISelection30_2(
    private val sytaro: Sytaro?
) {
    suspend fun execute() {
                // Does nothing when sytaro is null; otherwise forwards the buy-pass click.
                sytaro?.onBuyPassClick()
    }
}
