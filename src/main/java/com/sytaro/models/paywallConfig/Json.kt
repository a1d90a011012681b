/*
 * Groups slot data, background, button and text styles and a timer value into one immutable
 * record.
 */
package com.sytaro.models.paywallConfig

import androidx.annotation.Keep

@Keep
data class Json(
    val slotData: SlotData,
    val styleForBackground: StyleForBackground,
    val styleForBtn: StyleForBtn,
    val styleForText: StyleForText,
    val timerValue: TimerValue
)
