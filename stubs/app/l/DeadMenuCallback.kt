// Minimal declarations of the menu callback names that CompatHelper implements (dead code); no job reaches them.
package l

open class o_2

interface b0_2 {
    fun e(menu: o_2?, allMenusAreClosing: Boolean)

    fun p(menu: o_2?): Boolean
}
