// Minimal declaration of a name that CompatHelper.createReference (dead code) uses; no job reaches it.
package g

import a1.l_2
import java.lang.ref.ReferenceQueue

class w_2(target: l_2, queue: ReferenceQueue<Any>) {
    @JvmField
    var B: Any? = null
}
