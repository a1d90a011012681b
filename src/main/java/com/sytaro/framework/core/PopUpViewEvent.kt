package com.sytaro.framework.core

internal class PopUpViewEvent(private val sytaro: Sytaro) {
    /**
     * Only forwards to sytaro and holds no state of its own.
     */
    suspend fun run() {
        sytaro.popUpViewEvent()
    }
}
