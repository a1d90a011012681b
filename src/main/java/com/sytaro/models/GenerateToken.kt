/*
 * Mutable pair of email and phone number fields with default values.
 */
package com.sytaro.models

data class GenerateToken(
    var email: String = "",
    var phoneNumber: String = ""
)
