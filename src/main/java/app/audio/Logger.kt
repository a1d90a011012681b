package app.audio

import com.galsavik.jioads.adinterfaces.JioAds
import com.galsavik.jioads.util.Utility

/**
 * Utility class for providing logger methods to the SDK
 */
internal abstract class Logger {

    companion object log {
        /**
         * DEBUG logs, as logDebug
         */
        fun log(message: String?) {
            logDebug(message)
        }

        /**
         * DEBUG logs; output is disabled and only the log level is read
         */
        fun logDebug(message: String?) {
            JioAds.getInstance().getLogLevel()
        }

        /**
         * Error logs with a throwable; output is disabled and only the log level is read
         */
        fun logThrowable(message: String?, t: Throwable?) {
            JioAds.getInstance().getLogLevel()
        }

        /**
         * Error logs; output is disabled and only the log level is read
         */
        fun logError(message: String?) {
            JioAds.getInstance().getLogLevel()
        }

        /**
         * Warning logs; output is disabled and only the log level is read
         */
        fun logWarning(message: String?) {
            JioAds.getInstance().getLogLevel()
        }

        /**
         * To print the Long logs, split into chunks of 4000 characters.
         *
         * @param text the text to print, may be null
         */
        fun logLong(text: String?) {
            try {
                // Null text logs a single empty message.
                text?.let {
                    val strLength = it.length
                    // A 9000-character text gives 2 full chunks (0-4000 and 4000-8000) and a
                    // 1000-character remainder logged last.
                    val iterationSize = strLength / 4000
                    val remainder = strLength % 4000
                    for (i in 0 until iterationSize) {
                        logDebug("" + it.substring(
                            i * 4000,
                            (i + 1) * 4000
                        ))
                    }
                    // Skipped when the length is an exact multiple of 4000, so no empty trailing
                    // chunk is logged.
                    if (remainder > 0) {
                        logDebug("" + it.substring(iterationSize * 4000, strLength))
                    }
                } ?: logDebug("")
            } catch (e: Exception) {
                // Any exception raised while chunking is reported through logError and not
                // rethrown.
                logError("Error while printing long Response: " + Utility.printStacktrace(e))
            }
        }
    }
}
