/*
 * Logs a crashlytics note, validates the login challenge, then runs the paywall or subscription
 * check chosen by isForPaywall.
 */
package com.sytaro.framework.core

internal class ValidateContentConsumptionCoroutine(val sytaro: Sytaro) {
    suspend fun run() {
        sytaro.wrapper.crashlytics.log("INFO validateContentConsumption: ")
        try {
            // If this throws, neither check runs and onApiException receives the error instead.
            sytaro.validateLoginChallenge()
            if (sytaro.isForPaywall) {
                sytaro.checkAndShowPaywall()
            } else {
                sytaro.checkAndShowSubscription()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            sytaro.onApiException(e)
        }
    }
}
