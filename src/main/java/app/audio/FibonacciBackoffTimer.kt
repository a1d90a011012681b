/*
 * Schedules a one-shot countdown whose length in minutes grows along a Fibonacci series on each
 * call to start, capped at one day, and reports its expiry through FiboFinishListener. start
 * cancels any pending countdown before arming a new one. stop cancels without resetting the
 * series, so the next start continues growing.
 */
package app.audio

import android.os.CountDownTimer

class FibonacciBackoffTimer {

    interface FiboFinishListener {
        fun onFinish()
    }

    private var listener: FiboFinishListener? = null
    private var fiboValue: Double = 0.0
    private var delayMillis: Long = 0
    private var timer: CountDownTimer? = null
    private var running = false
    /**
     * The value -1.0 marks that start has never run; the first call sets it to 0.0 and waits
     * initialMinutes.
     */
    private var lastFiboValue = -1.0
    /**
     * previousStep and currentStep hold the last two terms, and start adds them to get the next
     * delay.
     */
    private var previousStep = 1.0
    private var currentStep = 1.0
    private val initialMinutes = 1.0
    /**
     * The cap is 1440 minutes, which is 24 hours.
     */
    private val maxMinutes = 24.toDouble() * 60

    private var elapsedMillis: Long = 1000

    fun start(packageName: String, onFiboFinish: FiboFinishListener) {
        listener = onFiboFinish
        running = true

        // The first call waits the initial minutes without advancing the sequence
        val minutes = if (lastFiboValue == -1.0) {
            lastFiboValue = 0.0
            initialMinutes
        } else {
            // Successive calls give 1, 1, 2, 3, 5, 8 minutes. The first call takes the branch
            // above, the second sets 1 here, and the third adds 1+1=2.
            if (fiboValue == 0.0) {
                fiboValue = initialMinutes
            } else if (fiboValue < maxMinutes) {
                val newVal = previousStep + currentStep
                previousStep = currentStep
                currentStep = newVal
                // After 987, the sum 610+987=1597 is clamped to 1440, and from then on the
                // equality branch keeps it there.
                fiboValue = minOf(newVal, maxMinutes)
            } else if (fiboValue == maxMinutes) {
                fiboValue = maxMinutes
            }
            fiboValue
        }

        // For example, 2 minutes gives 120000 ms.
        delayMillis = (minutes * 60 * 1000).toLong()

        // Cancelling first means the earlier countdown's onFinish cannot also fire.
        if (timer != null) {
            timer!!.cancel()
            timer = null
        }

        if (delayMillis > 0) {
            timer = object : CountDownTimer(delayMillis, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    elapsedMillis += 1000
                }

                override fun onFinish() {
                    elapsedMillis += 1000
                    // State is reset before the callback, so isRunning reads false inside it.
                    timer = null
                    running = false
                    onFiboFinish.onFinish()
                }
            }.start()
        }

    }

    fun isRunning(): Boolean {
        return running
    }

    fun stop() {
        timer?.cancel()
        timer = null
        running = false
    }


}
