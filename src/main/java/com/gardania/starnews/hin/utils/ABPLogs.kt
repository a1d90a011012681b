package com.gardania.starnews.hin.utils

class ABPLogs {
    companion object {
        /**
         * JvmField exposes the tag to Java callers as a plain static field.
         */
        @JvmField
        var ABP_MESSAGES_TAG = "ABPLogs Message"
        @JvmField
        var ABP_EXCEPTION_TAG = "ABPLogs Exception"
        @JvmField
        var ABP_NATIVE_AD_TAG = "ABPLogs NativeAd"
        @JvmField
        var ABP_CARD_AD_TAG = "ABPLogs CardAd"
        @JvmField
        var ABP_BANNER_MAST_HEAD_TAG = "ABPLogs BannerMastHead"

        private val instance = ABPLogs()

        /** The middle generation's Java callers log through one shared instance. */
        @JvmStatic
        fun getInstance(): ABPLogs = instance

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

    // Instance forms called by the middle generation; output is disabled as above.
    fun e(tag: String?, message: String?) {}
    fun e(tag: String?, message: String?, throwable: Throwable?) {}
    fun d(tag: String?, message: String?) {}
    fun i(tag: String?, message: String?) {}
    fun w(tag: String?, message: String?) {}
    fun ad(tag: String?, message: String?) {}
    fun exception(tag: String?, throwable: Throwable?) {}
    fun homeFragmentLogger(message: String?) {}
}
