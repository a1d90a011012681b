package ai.sytaro.regularpaywalls

import com.sytaro.framework.core.Sytaro

/**
 * Forwards the buy-now click; with a null sytaro nothing happens.
 */
suspend fun buyNowSection30(sytaro: Sytaro?) {
    sytaro?.onBuyNowClick()
}
