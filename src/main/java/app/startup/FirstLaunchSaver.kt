/*
 * Marks the first launch as done by writing app_first_launch as false, asynchronously.
 */
package app.startup

class FirstLaunchSaver(
    private val prefsHolder: PrefsHolder,
) {
    fun save() {
        prefsHolder.getPrefs().edit()
            .putBoolean("app_first_launch", false)
            .apply()
    }
}
