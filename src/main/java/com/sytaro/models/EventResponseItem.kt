/*
 * Immutable pairing of Headers with a string value, and neither field has a default.
 */
package com.sytaro.models

data class EventResponseItem(
    val headers: Headers,
    val value: String
)
