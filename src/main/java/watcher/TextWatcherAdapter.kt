package watcher

import android.text.Editable

/** Calls [onChanged] with the text after each change. */
class TextWatcherAdapter(private val onChanged: (Editable?) -> Unit) : adapters.TextWatcherAdapter() {
    override fun afterTextChanged(s: Editable?) {
        onChanged(s)
    }
}
