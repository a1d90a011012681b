package ai.sytaro.regularpaywalls

import com.sytaro.framework.core.Sytaro

/**
 * Does nothing when sytaro is null.
 */
suspend fun buyPass(sytaro: Sytaro?) {
    sytaro?.onBuyPassClick()
}
