/*
 * Delegates to pageExitEvent, adding no error handling of its own.
 */
package com.sytaro.framework.core

internal suspend fun Sytaro.sendPageExitOnDestroy() {
    pageExitEvent()
}
