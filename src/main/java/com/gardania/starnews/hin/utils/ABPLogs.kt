package com.gardania.starnews.hin.utils

class ABPLogs {
    companion object {
        /**
         * JvmField exposes the tag to Java callers as a plain static field.
         */
        @JvmField
        var ABP_MESSAGES_TAG = "ABPLogs Message"

        // Log output is disabled; these methods do nothing.
        fun e(tag: String, message: String) {
        }

        fun e(tag: String, message: String, ex: Exception) {
        }

        fun d(tag: String, message: String) {
        }

        fun i(tag: String, message: String) {
        }
    }
}
