package ai.sytaro.regularpaywalls

import com.sytaro.framework.core.Sytaro

/**
 * Does nothing when sytaro is null.
 */
suspend fun login(sytaro: Sytaro?) {
    sytaro?.onLoginClick()
}
