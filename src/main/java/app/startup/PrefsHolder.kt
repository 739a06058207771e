/*
 * Supplies one process-wide PrefsHolder whose SharedPreferences PrefsProvider creates lazily on
 * the first getPrefs call. Only the context from the first getInstance call is kept.
 */
package app.startup

import android.content.Context
import android.content.SharedPreferences
import store.PrefsProvider

class PrefsHolder(context: Context) {
    private val lazyPrefs: Lazy<SharedPreferences> = lazy(PrefsProvider(context, 4))

    fun getPrefs(): SharedPreferences = lazyPrefs.value

    companion object {
        @Volatile
        private var prefsInstance: PrefsHolder? = null

        fun getInstance(context: Context): PrefsHolder {
            prefsInstance?.let { return it }
            // The check inside the lock stops two racing threads from each creating an instance,
            // while the volatile read above skips the lock once one exists.
            return synchronized(this) {
                prefsInstance ?: PrefsHolder(context).also { prefsInstance = it }
            }
        }
    }
}
