/*
 * Wraps a list of PingMessageBody entries as one event's message body.
 */
package com.sytaro.models

data class PingEvent(
    val messageBody: List<PingMessageBody>
)
