package com.cyratra.android.utils

import android.util.Log

/**
 * Logs the recommendation SDK's errors.
 */
object TBLLogger {
    @JvmStatic
    fun e(tag: String, message: String?) {
        Log.e(tag, message ?: "")
    }
}
