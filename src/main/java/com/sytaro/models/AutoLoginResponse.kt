/*
 * Carries an auto-login result; only message and status are non-nullable.
 */
package com.sytaro.models

data class AutoLoginResponse(
    val email: String?,
    val phoneNumer: String?,
    val message: String,
    val sessionId: String?,
    val status: Boolean,
    val token: String?,
    val userId: String?
)
