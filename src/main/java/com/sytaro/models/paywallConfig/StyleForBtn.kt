/*
 * Groups the styles for a paywall's buttons, headers, timer and recommended marker into one value;
 * contentDivBtn and mainSubmitBtn share one type.
 */
package com.sytaro.models.paywallConfig

import androidx.annotation.Keep

@Keep
data class StyleForBtn(
    val contentDivBtn: MainSubmitBtnXX,
    val contentHeader: ContentHeaderX,
    val mainSubmitBtn: MainSubmitBtnXX,
    val passDivBtn: PassDivBtnXX,
    val passHeader: PassHeaderX,
    val showRecommended: ShowRecommendedX,
    val subDivBtn: SubDivBtnXX,
    val subscriptionHeader: SubscriptionHeaderX,
    val timerDiv: TimerDivXX
)
