/*
 * Holds three read-only nullable strings; createdAt is kept as text, not parsed.
 */
package com.sytaro.models

data class Payload(
    val clientId: String?,
    val contentId: String?,
    val createdAt: String?
)
