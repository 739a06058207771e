// Declaration for MultiActionClickListener's index 3 (a date picker's internals), which no job reaches:
// the name it needs, nothing more.
package com.google.android.material.datepicker

abstract class l_2 {
    abstract fun l()
}
