// Minimal declaration of a name that CompatHelper.create (dead code) takes; no job reaches it.
package p1

open class b_2
