/*
 * Holds the fields of a login challenge creation reply; every field defaults to empty or zero.
 */
package com.sytaro.models

data class LoginChallengeCreateResponse (
  var loginChallengeId: String = "",
  var redirectTo: String = "",
  var deepLink: String = "",
  var error: String = "",
  var message: String = "",
  var statusCode: Int = 0
)
