package timing

import bd.Scheduler
import cd.TimedHolder
import java.util.concurrent.TimeUnit

class Stopwatch {
    @JvmField
    val value: Any

    // Mode 1 holds a timed holder measured in minutes; any other mode holds a thread-local slot.
    constructor(mode: Int) {
        // Any mode other than 1, including 0 or negative values, falls back to the thread-local
        // slot.
        value = if (mode != 1) ThreadLocal<Any?>() else TimedHolder(Scheduler.shared, TimeUnit.MINUTES)
    }

    /**
     * Unlike the Int constructor, this always builds a timed holder, in whatever unit is passed.
     */
    constructor(timeUnit: TimeUnit) {
        value = TimedHolder(Scheduler.shared, timeUnit)
    }

    companion object {
        // Forwards a copy of the arguments once for every registered instance.
        @JvmStatic fun dispatch(vararg args: Any?) {
            for (instance in StopwatchRegistry.instances) {
                // Each pass gets its own array copy, so changes made during one pass do not reach
                // the next.
                val os = args.copyOf()
                instance.dispatch(*os)
            }
        }
    }
}
