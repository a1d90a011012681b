/*
 * Builds error objects for the ad SDK from a fixed catalogue of error types, and each type pairs a
 * short code with a readable message. The companion's getJioAdError overloads hand off to fromType
 * or fromErrorCode. fromType copies the type's code, uses its enum constant name as the title and
 * its message as the description. fromErrorCode fills only the code and leaves title and
 * description null. Callers outside the module can read every field but change none of them.
 */
package com.galsavik.jioads.adinterfaces

class JioAdError {
    /**
     * Stays null unless a factory method sets it, so an instance made with the public constructor
     * keeps all three text fields null.
     */
    var errorCode: String? = null
        private set
    var errorTitle: String? = null
        private set
    /**
     * Unlike code and title, module code can overwrite this after construction; fromErrorCode
     * leaves it null.
     */
    var errorDescription: String? = null
        internal set
    /**
     * Starts at 0, and no code in this class writes to it; only code in the same module can change
     * it.
     */
    internal var requestBlockedTime = 0

    /**
     * Every constant holds a code starting with m or s and a message; fromType later uses the
     * constant's name as the error title.
     */
    enum class JioAdErrorType(private val errorCode: String, private val errorMessage: String) {
        ERROR_FETCHING_ADVID("m101", "Error while fetching advid"),
        ERROR_FETCHING_UID("m102", "Error while fetching UID"),
        ERROR_FETCHING_VAST_META_DATA("m103", "Error fetching vast meta data"),
        ERROR_NOFILL("m104", "No Fill"),
        ERROR_INTERNET_NOT_AVAILABLE("m105", "Internet is not available"),
        ERROR_TIMEOUT("m106", "Timeout while fetching ad"),
        ERROR_MISMATCH_AD_TYPE("m107", "Wrong UX type"),
        ERROR_NETWORK_ERROR("m108", "Network Error"),
        ERROR_MANDATORY_PARAM_MISSING("m109", "Mandatory parameters missing"),
        ERROR_RENDITION_ERROR("m110", "Ad rendition error"),
        ERROR_PARSING("m111", "Parsing error"),
        ERROR_UNKNOWN("m112", "Unknown error"),
        ERROR_AD_DOWNLOADING("m113", "Error while downloading ad"),
        ERROR_AD_SPOT_DOES_NOT_EXIST("m114", "Ad spot does not exist"),
        ERROR_REQUEST_BLOCKED("m115", "AD request not allowed"),
        ERROR_ADSPOT_NOT_LINKED("m116", "Adspot is not linked to app/webiste"),
        ERROR_INVALID_RESTRICTED_ORIGIN_REQUEST(
            "m117",
            "Request from Invalid/restricted origin"
        ),
        ERROR_UA_INVALID("m118", "UA is Invalid/doesn't exist"),
        ERROR_OS_INVALID("m119", "OS is Invalid/doesn't exist"),
        ERROR_FETCHING_ADVID_OR_UID("m120", "Error while fetching advid or uid"),
        ERROR_ADPOD_TIMEOUT("m121", "AdPod Timeout error"),
        ERROR_RESTRICTED_API("m122", "Restricted api, please contact your account manager for more details"),

        ERROR_PLAYER_PREPARATION_FAILED("m123", "Player preparation failed"),
        ERROR_DAILY_IMPRESSION_LIMIT_REACHED("m124", "User daily impression limit reached"),
        ERROR_LIFETIME_IMPRESSION_LIMIT_REACHED("m125", "user lifetime impression limit reached"),
        ERROR_DAILY_CLICK_LIMIT_REACHED("m126", "user click daily limit reached"),
        ERROR_LIFETIME_CLICK_LIMIT_REACHED("m127", "user click lifetime limit reached"),
        ERROR_DAILY_VIEW_LIMIT_REACHED("m128", "user completed view daily limit reached"),
        ERROR_LIFETIME_VIEW_LIMIT_REACHED("m129", "user completed view lifetime limit reached"),
        ERROR_MINUTE_IMPRESSION_LIMIT_REACHED(
            "m130",
            "user minute wise impression limit reached"
        ),
        ERROR_HOUR_IMPRESSION_LIMIT_REACHED("m131", "user hourly impression limit reached"),
        ERROR_MINUTE_CLICK_LIMIT_REACHED("m132", "user click minute wise limit reached"),
        ERROR_HOUR_CLICK_LIMIT_REACHED("m133", "user click hourly limit reached"),
        ERROR_MINUTE_VIEW_LIMIT_REACHED("m134", "user completed view minute wise limit reached"),
        ERROR_HOUR_VIEW_LIMIT_REACHED("m135", "user completed view hourly limit reached"),
        ERROR_INVALID_AD_REQUEST_PARAMETERS("m136", "Invalid Ad Request Parameters"),
        ERROR_STREAM_URL_EMPTY("s101", "Stream view url cannot be empty"),
        ERROR_VOD_HEADERS_NULL("s102", "Headers cannot be null for VOD stream type"),
        ERROR_VOD_HEADERS_MARKERS_EMPTY("s103", "Headers markers cannot be empty"),
        ERROR_VOD_HEADERS_CONTENT_EMPTY("s104", "Headers content URL cannot be empty"),
        MALFORMED_URL("s105", "Malformed URL Observed:"),
        SOCKET_TIMEOUT("s106", "Socket Timeout while network call"),
        CONNECTION_REFUSED("s107", "Unable to connect while network call."),
        PEER_UNVERIFIED("s108", "SSLPeerUnverifiedException while network call."),
        IO_ERROR("s109", "IOException while network call."),
        UNKNOWN_ERROR("s110", "Unknown exception while network call.");

        /**
         * These getters are needed because the constructor properties are private, and fromType
         * reads both of them.
         */
        fun getErrorCode(): String {
            return errorCode
        }

        fun getErrorMessage(): String {
            return errorMessage
        }

    }

    companion object {
        /**
         * Returns JioAdError object for type SDK error
         *
         * @param type of error defined by [JioAdError.JioAdErrorType]
         * @return [JioAdError] JioAdError object for SDK error
         */

        @JvmStatic
        fun getJioAdError(type: JioAdErrorType): JioAdError {
            return fromType(type)
        }

        /**
         * JvmStatic lets Java call these overloads as static methods on JioAdError instead of
         * going through the Companion object.
         */
        @JvmStatic
        fun getJioAdError(errorCode: String): JioAdError {
            // There is no lookup into JioAdErrorType, so getJioAdError("m104") gives code m104
            // with a null title and description rather than the No Fill text.
            return fromErrorCode(errorCode)
        }

        /**
         * For example, fromType(ERROR_NOFILL) gives code m104, title ERROR_NOFILL and description
         * No Fill.
         */
        fun fromType(jioAdErrorType: JioAdErrorType): JioAdError {
            val jioAdError = JioAdError()
            jioAdError.errorCode = jioAdErrorType.getErrorCode()
            jioAdError.errorTitle = jioAdErrorType.name
            jioAdError.errorDescription = jioAdErrorType.getErrorMessage()
            return jioAdError
        }

        /**
         * Accepts any string, including one that matches no enum code, without validating it.
         */
        fun fromErrorCode(errorCode: String): JioAdError {
            val jioAdError = JioAdError()
            jioAdError.errorCode = errorCode
            return jioAdError
        }
    }


}
