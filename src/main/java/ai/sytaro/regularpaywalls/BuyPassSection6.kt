package ai.sytaro.regularpaywalls

import com.sytaro.framework.core.Sytaro

/**
 * Forwards the buy-pass click; nothing is sent when sytaro is null.
 */
suspend fun buyPassSection6(sytaro: Sytaro?) {
    sytaro?.onBuyPassClick()
}
