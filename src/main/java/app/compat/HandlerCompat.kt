/*
 * Builds a Handler on a given looper that is asynchronous where the platform allows it, using
 * reflection. The object's first use wraps a main-looper handler in MainHandler.
 */
package app.compat

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer

object HandlerCompat {
    @Volatile
    private var choreographer: Choreographer? = null
    fun createHandler(looper: Looper): Handler {
        // From API 28, the static createAsync is looked up and invoked reflectively with a null
        // receiver.
        if (Build.VERSION.SDK_INT >= 28) {
            return Handler::class.java.getDeclaredMethod(
                "createAsync",
                Looper::class.java
            ).invoke(null, looper) as Handler
        } else {
            val constructor = try {
                Handler::class.java.getDeclaredConstructor(
                    Looper::class.java,
                    Handler.Callback::class.java,
                    java.lang.Boolean.TYPE
                )
            } catch (e: NoSuchMethodException) {
                // Hidden constructor absent. Fall back to a normal Handler.
                return Handler(looper)
            }
            // The third argument true marks the handler asynchronous, with no callback.
            return constructor.newInstance(looper, null, true)
        }
    }

    /**
     * Any Throwable from creating the handler is swallowed, so initialising this object does not
     * fail.
     */
    init {
        try {
            MainHandler(createHandler(Looper.getMainLooper()))
        } catch (throwable: Throwable) {
        }
    }
}
