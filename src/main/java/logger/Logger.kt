package logger

import android.util.Log

enum class LogLevel(val priority: Int) {
    ERROR(Log.ERROR),
    DEBUG(Log.DEBUG)
}

/**
 * Writes the condition evaluator's messages to the Android log.
 */
object Logger {
    private const val TAG = "ConditionEvaluator"

    fun log(level: LogLevel = LogLevel.DEBUG, throwable: Throwable? = null, message: () -> String) {
        Log.println(level.priority, TAG, message() + (throwable?.let { "\n" + Log.getStackTraceString(it) } ?: ""))
    }
}
