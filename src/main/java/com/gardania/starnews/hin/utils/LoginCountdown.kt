/*
 * Keeps one countdown timer for the whole process. Each start cancels any running timer. When it
 * runs out, the current date string is stored under "TRIGGER_DATE" before the caller's onFinish
 * runs.
 */
package com.gardania.starnews.hin.utils

import android.os.CountDownTimer

import app.audio.PreferenceStore

object LoginCountdown {

    private var timer: CountDownTimer? = null

    fun start(
        millisInFuture: Long = 10_000L,
        countDownInterval: Long = 1000,
        onTick: (Long) -> Unit = {},
        onFinish: () -> Unit = {}
    ) {
        // Cancelling first stops an older timer from also finishing and overwriting the stored
        // date.
        timer?.cancel()

        timer = object : CountDownTimer(millisInFuture, countDownInterval) {
            override fun onTick(millisUntilFinished: Long) {
                onTick(millisUntilFinished)
            }

            override fun onFinish() {
                // Remember when the countdown last ran out
                PreferenceStore.put("TRIGGER_DATE", getCurrentDateInString())
                onFinish()
                timer = null
            }
        }.start()
    }

    fun stop() {
        timer?.cancel()
        timer = null
    }
}
