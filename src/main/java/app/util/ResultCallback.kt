/*
 * Implements one-argument callbacks whose behavior is fixed by callbackId. invoke handles ids 1, 2
 * and 4 inline and sends every other id through handle, which treats the argument as an optional
 * Throwable. Inside handle, ids 0, 3 and the rest differ in how the captured ownerActivity and
 * result are cast and used, so each id must be built with matching objects.
 */
package app.util

import android.widget.EditText
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import oc.h0_2
import u.h_2
import wc.d_2

// Single-argument callbacks selected by callbackId: completing a future holder,
// running follow-up actions, clearing an EditText and matching a value once.
class ResultCallback(
    val callbackId: Int,
    val ownerActivity: Any?,
    val result: Any?
) : Lambda<Any?>(1), Function1<Any?, Any?> {

    fun handle(cause: Throwable?) {
        when (callbackId) {
            0 -> {
                // A null cause is the success path, and the cancellation and failure paths differ
                // only in which call is made on B.
                if (cause != null) {
                    if (cause is CancellationException) {
                        val completer = ownerActivity as h_2
                        // d is set before the attempt on every path, while a, b and c are cleared
                        // only when the call on B returns true.
                        completer.d = true
                        val future = completer.b
                        if (future != null && future.B.cancel(true)) {
                            completer.a = null
                            completer.b = null
                            completer.c = null
                        }
                    } else {
                        val completer = ownerActivity as h_2
                        completer.d = true
                        val future = completer.b
                        if (future != null && future.B.j(cause)) {
                            completer.a = null
                            completer.b = null
                            completer.c = null
                        }
                    }
                } else {
                    val completer = ownerActivity as h_2
                    val value = (result as h0_2).h()
                    completer.d = true
                    val future = completer.b
                    if (future != null && future.B.i(value)) {
                        completer.a = null
                        completer.b = null
                        completer.c = null
                    }
                }
            }

            // Id 3 ignores the cause and only runs the captured Function0.
            3 -> {
                (ownerActivity as Function0<*>).invoke()
            }

            else -> {
                (ownerActivity as d_2).e(result)
            }
        }
    }

    override fun invoke(p1: Any?): Any? {
        return when (callbackId) {
            0 -> {
                handle(p1 as Throwable?)
                Unit
            }

            1 -> {
                val text = p1 as String
                // The owner callback runs only for non-empty text, while result always runs
                // afterwards: "" runs result alone, and "a" runs the owner and then result.
                if (text.length > 0) {
                    val callback = ownerActivity as Function0<*>?
                    if (callback != null) {
                        callback()
                    }
                }
                (result as Function0<*>).invoke()
                Unit
            }

            2 -> {
                // Clear the field and drop its drawables
                val editText = ownerActivity as EditText
                editText.text.clear()
                editText.setCompoundDrawables(null, null, null, null)
                // The optional callback runs after the field is cleared, so it sees empty text,
                // and focus is requested last.
                val compute = result as Function0<*>?
                if (compute != null) {
                    compute()
                }
                editText.requestFocus()
                Unit
            }

            3 -> {
                handle(p1 as Throwable?)
                Unit
            }

            4 -> {
                // Returns false only for the first value equal to result
                val ref = ownerActivity as Ref.BooleanRef
                var accept = true
                // The flag lives in the passed-in BooleanRef, so only the first match across calls
                // returns false: with result "x", the inputs "x" and "x" give false and then true.
                if (!ref.element && p1 == result) {
                    ref.element = true
                    accept = false
                }
                accept
            }

            else -> {
                handle(p1 as Throwable?)
                Unit
            }
        }
    }
}
