package ai.sytaro.regularpaywalls

import com.sytaro.framework.core.Sytaro

class RegularPaywallPaywallUISelection3_1(
    private val sytaro: Sytaro?
) {
    suspend fun execute() {
                // Does nothing when sytaro is null; otherwise forwards the login click.
                sytaro?.onLoginClick()
    }
}
