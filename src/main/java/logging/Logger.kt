package logging

import android.util.Log

/**
 * Writes the data-type evaluators' messages to the Android log.
 */
object Logger {
    private const val TAG = "ConditionEvaluator"

    fun logData(message: () -> String) {
        Log.d(TAG, message())
    }

    fun v(message: () -> String) {
        Log.v(TAG, message())
    }
}
