// Dead-code declaration: the shortened bar type of GuardedClickListener's last branch (dismiss after a click).
// No job reaches it.
package x8

open class m_2 {
    open fun a(event: Int) {}
}
