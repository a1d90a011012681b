/*
 * Groups the RadioBtnOne, RadioBtnTwo, RadioBtnThree, MainSubmitBtn and TimerDiv values with three
 * ContentDivBtn values, and every field is non-null.
 */
package com.sytaro.models.paywallConfig

import androidx.annotation.Keep

@Keep
data class Slot(
    val RadioBtnOne: RadioBtnOne,
    val RadioBtnThree: RadioBtnThree,
    val RadioBtnTwo: RadioBtnTwo,
    val contentDivBtn: ContentDivBtn,
    val mainSubmitBtn: MainSubmitBtn,
    val passDivBtn: ContentDivBtn,
    val subDivBtn: ContentDivBtn,
    val timerDiv: TimerDiv
)
