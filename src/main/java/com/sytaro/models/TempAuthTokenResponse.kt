package com.sytaro.models

/**
 * Response model for the temporary authentication token API.
 */
data class TempAuthTokenResponse(
    var tempAuthToken: String?,
    var message: String?,
    var error: String?,
    var statusCode: Int?
)
