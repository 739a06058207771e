// Minimal declaration of an interface that CompatHelper implements (dead code); no job reaches it.
package z1

interface d_2 {
    fun l()

    fun n(code: Int, data: Any?)
}
