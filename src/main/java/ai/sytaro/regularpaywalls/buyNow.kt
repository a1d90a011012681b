package ai.sytaro.regularpaywalls

import com.sytaro.framework.core.Sytaro

/**
 * Does nothing when sytaro is null.
 */
suspend fun buyNow(sytaro: Sytaro?) {
    sytaro?.onBuyNowClick()
}
