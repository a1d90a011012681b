/*
 * Notifies the listener of a Google sign-in tap, then logs a "GOOGLE" paywall click if Sytaro
 * exists.
 */
package ai.sytaro.registrationpaywall

import com.sytaro.framework.callbacklistener.OnSytaroListener
import com.sytaro.framework.core.Sytaro

internal suspend fun googleButtonClick(
    onSytaroListener: OnSytaroListener,
    sytaro: Sytaro?
) {
    onSytaroListener.onGoogleLoginClick()
    sytaro?.paywallClickEvent("GOOGLE")
}
