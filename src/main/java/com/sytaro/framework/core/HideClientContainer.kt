/*
 * Hides the client container and the sytaro view, if any, then reports plugin success.
 */
package com.sytaro.framework.core

import android.view.View

internal class HideClientContainer(private val sytaro: Sytaro) {
    suspend fun run() {
        sytaro.clientContainerView.visibility = View.GONE
        sytaro.sytaroView?.visibility = View.GONE
        sytaro.onPluginSuccess()
    }
}
