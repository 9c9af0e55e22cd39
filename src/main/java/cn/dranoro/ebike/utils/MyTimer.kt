package cn.dranoro.ebike.utils

import android.os.Handler
import android.os.Looper

/**
 * Counts running time in milliseconds, one tick of 1000 ms a second on the main looper, and reports
 * each tick and state change to the listener.
 */
class MyTimer(private val listener: onTimerListener) {

    interface onTimerListener {
        fun onTimerRunner()
        fun onTimePause()
        fun onTimerStart()
        fun onTimerStop()
        fun onTimerRelease()
    }

    private val handler = Handler(Looper.getMainLooper())
    private var time = 0
    private var running = false

    private val tick = object : Runnable {
        override fun run() {
            time += 1000
            listener.onTimerRunner()
            handler.postDelayed(this, 1000)
        }
    }

    /** Starts or resumes counting; does nothing while already running. */
    fun onStart() {
        if (running) return
        running = true
        handler.postDelayed(tick, 1000)
        listener.onTimerStart()
    }

    /** Stops counting and keeps the time. */
    fun onPause() {
        halt()
        listener.onTimePause()
    }

    /** The listener still sees the time; it is reset to 0 afterwards. */
    fun onStop() {
        halt()
        listener.onTimerStop()
        time = 0
    }

    fun onRelease() {
        halt()
        listener.onTimerRelease()
    }

    fun getCurrentTime(): Int = time

    private fun halt() {
        running = false
        handler.removeCallbacks(tick)
    }
}
