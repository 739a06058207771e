package store

import android.content.Context
import android.content.SharedPreferences

/** Opens the app's one preferences file, the default file that PreferenceManager uses too. */
class PrefsProvider(val context: Context, val kind: Int) : () -> SharedPreferences {
    override fun invoke(): SharedPreferences =
        context.getSharedPreferences(context.packageName + "_preferences", Context.MODE_PRIVATE)
}
