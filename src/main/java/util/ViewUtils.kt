package util

import android.widget.TextView

object ViewUtils {
    /**
     * Sets [text] on [view] unless the view already shows the same characters, so a bound edit field
     * keeps its cursor and its watchers don't fire again. Null counts as empty.
     */
    @JvmStatic
    fun setText(view: TextView, text: CharSequence?) {
        if (view.text.toString() != (text ?: "").toString()) {
            view.text = text
        }
    }
}
