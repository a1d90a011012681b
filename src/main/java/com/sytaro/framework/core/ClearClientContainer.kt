/*
 * Empties sytaro's client container by removing all of its child views.
 */
package com.sytaro.framework.core

internal class ClearClientContainer(private val sytaro: Sytaro) {
    suspend fun run() {
        sytaro.clientContainerView.removeAllViews()
    }
}
