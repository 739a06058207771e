package com.briralix.userlocation.feature.flashlight

import android.os.Handler
import android.os.Looper

/** Switches the torch through [setTorch] on and off, every [frequency] milliseconds, until stopped. */
class Stroboscope(var frequency: Long, private val setTorch: (Boolean) -> Unit) {
    private val handler = Handler(Looper.getMainLooper())
    private var lit = false
    var running = false
        private set

    private val tick = object : Runnable {
        override fun run() {
            lit = !lit
            setTorch(lit)
            // The period is read on each tick, so a new frequency applies while it runs.
            handler.postDelayed(this, frequency)
        }
    }

    fun start() {
        if (running) return
        running = true
        handler.post(tick)
    }

    fun stop() {
        running = false
        handler.removeCallbacks(tick)
        if (lit) setTorch(false)
        lit = false
    }
}
