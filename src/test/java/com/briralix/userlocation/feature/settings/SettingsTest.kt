/*
 * Starts from the home screen, follows its settings tile, then toggles each switch of the settings
 * screen and reads the shared preferences directly to see what was written. The steps run in a
 * fixed order: reset, open, toggle, then build another screen that reads the portrait choice.
 */
package com.briralix.userlocation.feature.settings

import android.content.pm.ActivityInfo
import android.view.View
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.SwitchPreferenceCompat
import app.startup.PrefsHolder
import com.briralix.userlocation.R
import com.briralix.userlocation.feature.HomeActivity
import com.briralix.userlocation.feature.flashlight.activities.FlashBrightDisplayActivity
import com.briralix.userlocation.resetAppState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Home's tile opens the settings, whose switches write the preferences that the app reads. */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    @Test
    fun switchesWriteTheAppPreferences() {
        // Clears stored state first; the checks below rely on use_celsius starting false and
        // force_portrait_mode starting true.
        resetAppState()
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        home.findViewById<View>(R.id.tileSettings).performClick()
        val opened = shadowOf(home).nextStartedActivity
        assertEquals(SettingsActivity::class.java.name, opened.component!!.className)
        // Builds the settings screen from the intent the tile actually sent, not a fresh one.
        val activity = Robolectric.buildActivity(SettingsActivity::class.java, opened).setup().get()
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.settings) as PreferenceFragmentCompat
        val prefs = PrefsHolder.getInstance(activity).getPrefs()
        // Clicking a switch flips it and persists the result, so use_celsius goes from false to
        // true.
        fragment.findPreference<SwitchPreferenceCompat>("use_celsius")!!.performClick()
        assertTrue(prefs.getBoolean("use_celsius", false))
        val portrait = fragment.findPreference<SwitchPreferenceCompat>("force_portrait_mode")!!
        assertTrue(portrait.isChecked)
        portrait.performClick()
        assertFalse(prefs.getBoolean("force_portrait_mode", true))
        // The display activity is built only after portrait was switched off, so it should ask for
        // SCREEN_ORIENTATION_SENSOR rather than a locked orientation.
        val display = Robolectric.buildActivity(FlashBrightDisplayActivity::class.java).setup().get()
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR, display.requestedOrientation)
        // Pins the screen to exactly these two switches; adding a preference means changing this
        // count.
        assertEquals(2, fragment.preferenceScreen.preferenceCount)
    }
}
