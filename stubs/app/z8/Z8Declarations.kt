// Declarations for MultiActionClickListener's indices 4 to 6 (text field end-icon internals), which no
// job reaches: the names they need, nothing more.
package z8

import android.widget.EditText

abstract class d_2 {
    @JvmField
    var i: EditText? = null

    abstract fun q()
}

abstract class j_2 {
    abstract fun u()
}

abstract class t_2 {
    lateinit var f: EditText

    abstract fun q()
}
