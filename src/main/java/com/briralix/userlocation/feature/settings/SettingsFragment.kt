package com.briralix.userlocation.feature.settings

import android.os.Bundle
import androidx.preference.PreferenceFragmentCompat
import com.briralix.userlocation.R

/** The preferences that the app reads, kept in its default preferences file. */
class SettingsFragment : PreferenceFragmentCompat() {
    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.preferences, rootKey)
    }
}
