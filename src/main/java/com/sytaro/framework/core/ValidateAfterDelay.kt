/*
 * Waits 100 milliseconds, then runs validateContentConsumption; cancellation during the wait skips
 * it.
 */
package com.sytaro.framework.core

import kotlinx.coroutines.delay

internal suspend fun Sytaro.validateAfterDelay() {
    delay(100)
    validateContentConsumption()
}
