/*
 * Sends the pop-up event through the repository's popUpViewEvent; any Exception is printed, passed
 * to onApiException, and yields Unit.
 */
package com.sytaro.framework.core

import com.sytaro.models.PopUpViewEvent

internal class PopUpCloseEventCoroutine(val sytaro: Sytaro, val event: PopUpViewEvent) {
    suspend fun run(): Any? = try {
        sytaro.wrapper.repo.popUpViewEvent(event)
    } catch (e: Exception) {
        e.printStackTrace()
        sytaro.onApiException(e)
        Unit
    }
}
