// Minimal declaration of a name that CompatHelper.create (dead code) builds; no job reaches it.
package q1

import androidx.lifecycle.x0_2

class b_2 : x0_2()
