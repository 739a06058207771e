package adapters

import callbacks.TextChangedCallback

/** Hands every change of the watched text to [callback]. */
class CallbackTextWatcher(private val callback: TextChangedCallback) : TextWatcherAdapter() {
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        callback.onChange()
    }
}
