package ai.sytaro.regularpaywalls

import com.sytaro.framework.core.Sytaro

class RegularPaywallPaywallUISelection23_4(
    private val sytaro: Sytaro?
) {
    suspend fun execute() {
                // Does nothing when sytaro is null; otherwise forwards the buy-now click.
                sytaro?.onBuyNowClick()
    }
}
