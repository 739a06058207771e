/*
 * Writes privacy_policy_launched as true to shared preferences, asynchronously.
 */
package app.startup

class PrivacyPolicySaver(
    private val prefsHolder: PrefsHolder,
) {
    fun save() {
        prefsHolder.getPrefs().edit()
            .putBoolean("privacy_policy_launched", true)
            .apply()
    }
}
