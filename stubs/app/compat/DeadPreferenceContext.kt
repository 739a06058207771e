// Minimal declaration of a name that CompatHelper.g (dead code) reads: the preference's context under
// its short name `A`; no job reaches it.
package compat

import android.content.Context
import androidx.preference.Preference

internal val Preference.A: Context
    get() = context
