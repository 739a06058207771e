// Dead-code declarations: the shortened Google Mobile Ads internals named by app.tip.RequestQueue's kinds 2
// (a request queue) and 3 (an ad component graph). No job reaches them; they only let those lines compile.
package com.google.android.gms.internal.ads

import android.os.Handler
import java.util.concurrent.PriorityBlockingQueue

interface vk1
interface ud0
interface z8_2
interface nt0
interface l8_2

class sk1 : vk1 {
    companion object {
        @JvmStatic fun a(value: Any?): sk1 = sk1()
    }
}

object qk1 {
    @JvmStatic fun b(provider: Any?): Any? = provider
}

class zy {
    @JvmField var g: vk1? = null
    @JvmField var h: vk1? = null
    @JvmField var z: sk1? = null
}

class d70(val provider: vk1?, val kind: Int) : vk1

object h70 {
    @JvmField val z: Any? = null
    @JvmField val a: Any? = null
    @JvmField val D: ud0? = null
}

class uf0(vararg val providers: Any?) : vk1

class pq0(val handler: Handler)

open class p8_2 {
    @JvmField var H: Any? = null
    @JvmField var G: Int = 0
    fun d(tag: String) {}
}

class h8_2(val a: PriorityBlockingQueue<*>, val b: PriorityBlockingQueue<*>, val c: z8_2?, val e: pq0?) : Thread() {
    @JvmField @Volatile var D = false
}

class m8(val a: PriorityBlockingQueue<*>, val b: l8_2?, val c: z8_2?, val e: pq0?) : Thread() {
    @JvmField @Volatile var D = false
}
