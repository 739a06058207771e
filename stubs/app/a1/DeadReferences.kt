// Minimal declarations of names that CompatHelper.createReference (dead code) uses; no job reaches it.
package a1

import java.lang.ref.ReferenceQueue

open class l_2

open class m_2

class k_2(target: l_2, queue: ReferenceQueue<Any>) {
    @JvmField
    var A: m_2 = m_2()
}
