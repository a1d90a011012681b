/*
 * Carries a single message string that defaults to empty, so it can be built without arguments.
 */
package com.sytaro.models

data class LogoutResponse (
        var message: String = ""
)
