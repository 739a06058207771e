/*
 * Combines several interfaces in one class, and the `type` field picks what the two `create`
 * factory methods and `createReference` return. Most other overrides return fixed values, pass
 * their input through or do nothing. `n` turns integer result codes into named log lines. Codes
 * 6–8 are logged as errors with an attached throwable. The companion holds standalone static
 * helpers: tip rounding, building a saved-state handle from bundles, a lazily created shared
 * factory, and a straight-line path.
 */
package compat

import a1.k_2
import a1.l_2
import a1.m_2
import android.graphics.Path
import android.os.Bundle
import android.os.Parcelable
import android.text.Spannable
import android.text.TextUtils
import android.text.method.KeyListener
import android.util.Log
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import androidx.lifecycle.a1_2
import androidx.lifecycle.p0_2
import androidx.lifecycle.t0_2
import androidx.lifecycle.x0_2
import androidx.lifecycle.y0_2
import androidx.preference.ListPreference
import androidx.preference.Preference
import com.briralix.userlocation.R
import g.w_2
import java.lang.ref.ReferenceQueue
import java.math.RoundingMode
import java.util.HashMap
import java.util.LinkedHashMap
import l.b0_2
import l.o_2

// type selects which of the combined behaviours an instance provides
open class CompatHelper : b0_2, s1.a_2, z1.d_2, c3.b_2, a1_2 {
    /**
     * Only the two `create` methods and `createReference` read this: 0 and 6 are the special
     * values, and anything else takes their default branches.
     */
    @JvmField
    var type: Int

    /**
     * Defaults to type 25, which matches no special case, so every type switch takes its else
     * branch.
     */
    constructor() : this(25, null)

    constructor(type: Int) {
        this.type = type
    }

    /**
     * `extra` is discarded; only `type` is kept.
     */
    constructor(type: Int, extra: Any?) {
        this.type = type
    }

    override fun a(): Float = 1.0f

    override fun b(progress: Float): Boolean {
        throw IllegalStateException("not implemented")
    }

    override fun c(): Float = 0.0f

    /**
     * Type 0 rejects this single-argument form; every other type gets a new `q1.b_2`.
     */
    override fun create(c: Class<*>): x0_2 {
        when (type) {
            0 -> throw UnsupportedOperationException("Factory.create(String) is unsupported.  This Factory requires `CreationExtras` to be passed into `create` method.")
            else -> return q1.b_2()
        }
    }

    override fun d(): m3.a_2 {
        throw IllegalStateException("not implemented")
    }

    override fun e(menu: o_2?, allMenusAreClosing: Boolean) {}

    override fun f(progress: Float): Boolean = false

    /**
     * The cast throws ClassCastException for any preference that is not a ListPreference. A null
     * or zero-length entry shows the "not set" string instead.
     */
    override fun g(preference: Preference): CharSequence? {
        val listPreference: Preference = preference as ListPreference
        return if (TextUtils.isEmpty(preference.entry)) listPreference.context.getString(R.string.not_set) else preference.entry
    }

    /**
     * Type 6 takes the `A` member of a new `k_2`; every other type takes `B` from a new `w_2`,
     * cast to `m_2`.
     */
    fun createReference(target: l_2, queue: ReferenceQueue<Any>): m_2 {
        return when (type) {
            6 -> k_2(target, queue).A
            else -> w_2(target, queue).B as m_2
        }
    }

    override fun isEmpty(): Boolean = true

    override fun l() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
    }

    /**
     * Codes outside 1–8, 10 and 11 (for example 0 or 9) map to an empty message, which is still
     * logged.
     */
    override fun n(code: Int, data: Any?) {
        val message = when (code) {
            1 -> "RESULT_INSTALL_SUCCESS"
            2 -> "RESULT_ALREADY_INSTALLED"
            3 -> "RESULT_UNSUPPORTED_ART_VERSION"
            4 -> "RESULT_NOT_WRITABLE"
            5 -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"
            6 -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
            7 -> "RESULT_IO_EXCEPTION"
            8 -> "RESULT_PARSE_EXCEPTION"
            10 -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"
            11 -> "RESULT_DELETE_SKIP_FILE_SUCCESS"
            else -> ""
        }
        // Only codes 6, 7 and 8 go to the error log. For those, `data` must be null or a
        // Throwable, or the cast throws.
        if (code != 6 && code != 7 && code != 8) {
            Log.d("ProfileInstaller", message)
        } else {
            Log.e("ProfileInstaller", message, data as Throwable?)
        }
    }

    /**
     * Like `processSpannable`, `wrapInputConnection`, `setEnabled` and `update`, this is a neutral
     * default: inputs are returned unchanged, false is returned or nothing happens.
     */
    fun filterKeyListener(listener: KeyListener?): KeyListener? = listener

    override fun p(menu: o_2?): Boolean = false

    fun processSpannable(spannable: Spannable?): Boolean = false

    fun wrapInputConnection(connection: InputConnection?, info: EditorInfo?): InputConnection? = connection

    fun setEnabled(enabled: Boolean) {}

    fun update() {}

    /**
     * Type 0 builds a `t0_2` here. Other types delegate to the single-argument `create`, so the
     * extras are ignored.
     */
    override fun create(c: Class<*>, extras: p1.b_2): x0_2 {
        return when (type) {
            0 -> t0_2()
            else -> create(c)
        }
    }

    companion object {
        @JvmField
        var instance: CompatHelper? = null

        @JvmStatic
        fun computeTip(value: Int, total: Double): h4.a_2 {
            // Example: value 15 and total 42.50 give 6.375, which HALF_UP rounds to 6.38, so the
            // result holds 42.50, 15, 6.38 and their sum.
            val tipAmount = total * (value / 100.0)
           val tip:  Double =  (tipAmount.toBigDecimal().setScale(2, RoundingMode.HALF_UP)).toDouble()
            return h4.a_2(total,value, tip, total + tip)
        }

        @JvmStatic
        fun createController(owner: e2.g_2): e2.f_2 {
            return e2.f_2(owner)
        }

        @JvmStatic
        fun createHandle(restoredState: Bundle?, defaultState: Bundle?): p0_2 {
            // With no restored state, the handle is empty, or is a copy of every key and value in
            // `defaultState`.
            if (restoredState == null) {
                return if (defaultState == null) {
                    p0_2()
                } else {
                    val map = HashMap<String, Any?>()
                    for (key in defaultState.keySet()) {
                        map[key] = defaultState.get(key)
                    }
                    p0_2(map)
                }
            }
            val classLoader = p0_2::class.java.classLoader!!
            // The bundle needs this class loader before the lists are read, so that stored
            // Parcelable values of app classes can be unparcelled.
            restoredState.classLoader = classLoader
            val keys = restoredState.getParcelableArrayList<Parcelable>("keys")
            val values = restoredState.getParcelableArrayList<Parcelable>("values")
            // Keys and values are parallel lists, and index i of one pairs with index i of the
            // other. A missing list or a length mismatch aborts the restore.
            if (keys == null || values == null || keys.size != values.size) {
                throw IllegalStateException("Invalid bundle passed as restored state")
            }
            // LinkedHashMap keeps the restored pairs in their saved order.
            val map = LinkedHashMap<String, Any?>()
            for (i in 0 until keys.size) {
                map[keys[i] as String] = values[i]
            }
            return p0_2(map)
        }

        @JvmStatic
        fun sharedFactory(): y0_2 {
            // The first call creates the shared instance and stores it in `y0_2.C`. Later calls
            // return that same object.
            if (y0_2.C == null) {
                y0_2.C = y0_2()
            }
            return y0_2.C!!
        }

        @JvmStatic
        fun createLinePath(startX: Float, startY: Float, endX: Float, endY: Float): Path {
            val path = Path()
            path.moveTo(startX, startY)
            path.lineTo(endX, endY)
            return path
        }
    }
}
