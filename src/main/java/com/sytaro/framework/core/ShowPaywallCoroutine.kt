/*
 * Calls paywallViewEvent on the given Sytaro; any exception propagates to the caller.
 */
package com.sytaro.framework.core

internal class ShowPaywallCoroutine(val sytaro: Sytaro) {
    suspend fun run() { sytaro.paywallViewEvent() }
}
