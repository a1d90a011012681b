/*
 * Wraps a list of PopUpViewMessageBody entries as one immutable event.
 */
package com.sytaro.models

data class PopUpViewEvent(
    val messageBody: List<PopUpViewMessageBody>
)
