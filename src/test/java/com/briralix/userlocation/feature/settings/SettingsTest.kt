package com.briralix.userlocation.feature.settings

import androidx.preference.PreferenceFragmentCompat
import androidx.preference.SwitchPreferenceCompat
import app.startup.PrefsHolder
import com.briralix.userlocation.R
import com.briralix.userlocation.resetAppState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Job 18: the settings screen writes the preferences that the app reads. */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    @Test
    fun switchesWriteTheAppPreferences() {
        resetAppState()
        val activity = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.settings) as PreferenceFragmentCompat
        val prefs = PrefsHolder.getInstance(activity).getPrefs()
        fragment.findPreference<SwitchPreferenceCompat>("use_celsius")!!.performClick()
        assertTrue(prefs.getBoolean("use_celsius", false))
        val portrait = fragment.findPreference<SwitchPreferenceCompat>("force_portrait_mode")!!
        assertTrue(portrait.isChecked)
        portrait.performClick()
        assertFalse(prefs.getBoolean("force_portrait_mode", true))
        assertEquals(2, fragment.preferenceScreen.preferenceCount)
    }
}
