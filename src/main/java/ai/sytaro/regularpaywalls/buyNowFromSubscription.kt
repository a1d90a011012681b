package ai.sytaro.regularpaywalls

import com.sytaro.framework.core.Sytaro

/**
 * Does nothing when sytaro is null.
 */
suspend fun buyNowFromSubscription(sytaro: Sytaro?) {
    sytaro?.onBuyNowClick()
}
