// Minimal declaration of an interface that CompatHelper implements (dead code); no job reaches it.
package s1

import androidx.preference.Preference

interface a_2 {
    fun g(preference: Preference): CharSequence?
}
