package ai.sytaro.regularpaywalls

import com.sytaro.framework.core.Sytaro

/**
 * Forwards the login click; with a null sytaro no call is made.
 */
suspend fun loginSection9(sytaro: Sytaro?) {
    sytaro?.onLoginClick()
}
