/*
 * Holds a login challenge reply; only loginChallengeId is nullable and defaults to null, while the
 * other fields default to empty or zero.
 */
package com.sytaro.models

data class LoginChallengeResponse (
        var error: String = "",
        var message: String = "",
        var statusCode: Int = 0,
        var loginChallengeId: String? = null,
        var sessionId: String = "",
        var userId: String = ""
)
