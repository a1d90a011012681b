/*
 * Mutable login challenge fields: id, redirect and deep link, plus error, message, status code.
 */
package com.sytaro.models

data class LoginChallengeCreateRequest(
    var loginChallengeId: String = "",
    var redirectTo: String = "",
    var deepLink: String = "",
    var error: String = "",
    var message: String = "",
    var statusCode: Int = 0
)
