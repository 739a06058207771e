// Dead-code declaration: the shortened internal name app.tip.RequestQueue.drainStaged() names. No job reaches it.
package com.google.android.gms.internal.measurement

object g2_2 {
    @JvmStatic fun u(value: Any?) {}
}
