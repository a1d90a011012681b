/*
 * Sends a page name and message to Crashlytics as one log line joined by " / ".
 */
package com.gardania.starnews.hin.utils

object FirebaseCrashlytics {

    fun registerLogs(pageName: String, logs: String) {

        com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance()
            .log("$pageName / $logs")

    }
}
