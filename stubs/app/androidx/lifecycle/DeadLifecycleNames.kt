// Minimal declarations of names that CompatHelper's factory and handle members (dead code) use; no job
// reaches them. None of these names is in the real androidx.lifecycle library.
package androidx.lifecycle

open class x0_2

class t0_2 : x0_2()

open class y0_2 {
    companion object {
        @JvmField
        var C: y0_2? = null
    }
}

class p0_2(map: Map<String, Any?> = emptyMap())

interface a1_2 {
    fun create(c: Class<*>): x0_2

    fun create(c: Class<*>, extras: p1.b_2): x0_2
}
