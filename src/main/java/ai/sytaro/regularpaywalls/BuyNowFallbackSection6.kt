package ai.sytaro.regularpaywalls

import com.sytaro.framework.core.Sytaro

/**
 * Fallback path that sends the same buy-now click; skipped if sytaro is null.
 */
suspend fun buyNowFallbackSection6(sytaro: Sytaro?) {
    sytaro?.onBuyNowClick()
}
