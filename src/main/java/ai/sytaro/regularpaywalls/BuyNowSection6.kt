package ai.sytaro.regularpaywalls

import com.sytaro.framework.core.Sytaro

/**
 * Forwards the buy-now click; a null sytaro makes this a no-op.
 */
suspend fun buyNowSection6(sytaro: Sytaro?) {
    sytaro?.onBuyNowClick()
}
