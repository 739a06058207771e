/*
 * Handles clicks on the weather screen. A nonzero kind opens the forecast activity, while kind 0
 * toggles the stored temperature unit flag and redraws the fragment.
 */
package app.weather.api

import android.content.Intent
import android.view.View
import app.startup.PrefsHolder
import com.briralix.userlocation.feature.weather.ForecastActivity
import com.briralix.userlocation.feature.weather.WeatherFragment

class WeatherClickListener(val fragment: WeatherFragment, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        if (kind != 0) {
            fragment.startActivity(Intent(fragment.context, ForecastActivity::class.java))
            return
        }

        // Flip the stored temperature unit setting and redraw
        val useCelsius = PrefsHolder.getInstance(fragment.requireContext()).getPrefs().getBoolean("use_celsius", false)
        // A missing flag reads as false, so the first click stores true.
        PrefsHolder.getInstance(fragment.requireContext()).getPrefs().edit().putBoolean("use_celsius", !useCelsius).apply()
        fragment.updateUi()
    }
}
