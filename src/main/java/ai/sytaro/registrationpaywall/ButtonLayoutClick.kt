/*
 * Hands the entered phone, email and name to Sytaro's registration handler, skipping a null
 * instance.
 */
package ai.sytaro.registrationpaywall

import com.sytaro.framework.core.Sytaro

internal suspend fun buttonLayoutClick(
    sytaro: Sytaro?,
    phone: String,
    email: String,
    name: String
) {
    sytaro?.onRegistrationPaywall(phone, email, name)
}
