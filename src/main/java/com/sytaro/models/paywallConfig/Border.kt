/*
 * Groups border settings for each named element; eight of the fourteen elements share the
 * MainSubmitBtnX type, while headers, the main div and the timer have their own types.
 */
package com.sytaro.models.paywallConfig

import androidx.annotation.Keep

/**
 * showRecommended reuses the ContentHeader type, so it takes the same fields as contentHeader.
 */
@Keep
data class Border(
    val contentDiv: MainSubmitBtnX,
    val contentDivBtn: MainSubmitBtnX,
    val contentHeader: ContentHeader,
    val mainDiv: MainDiv,
    val mainSubmitBtn: MainSubmitBtnX,
    val passDiv: MainSubmitBtnX,
    val passDivBtn: MainSubmitBtnX,
    val passHeader: PassHeader,
    val showRecommended: ContentHeader,
    val subDiv: MainSubmitBtnX,
    val subDivBtn: MainSubmitBtnX,
    val subscriptionHeader: SubscriptionHeader,
    val timerDiv: TimerDivX,
    val verticalLine: MainSubmitBtnX
)
