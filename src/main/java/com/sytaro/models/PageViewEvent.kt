/*
 * Wraps a list of message bodies together with a topic that may be null.
 */
package com.sytaro.models

data class PageViewEvent(
    val messageBody: List<PageViewMessageBody>,
    val topic: String?
)
