// Minimal declaration of an interface that CompatHelper implements (dead code); no job reaches it.
package c3

interface b_2 {
    fun a(): Float

    fun b(progress: Float): Boolean

    fun c(): Float

    fun d(): m3.a_2

    fun f(progress: Float): Boolean

    fun isEmpty(): Boolean
}
