/*
 * Checks the current-weather screen against the test server's answer, its unit toggle and its
 * forecast button, and checks that a failed or error reply leaves the shown values unchanged.
 * start waits until fragment.weather is set, so the views already show data when the tests read
 * them. Expected values come from serverAnswer, fetched separately for the same coordinates and
 * units.
 */
package com.briralix.userlocation.feature.weather

import app.startup.PrefsHolder
import com.briralix.userlocation.R
import app.weather.api.WeatherCallback
import app.weather.api.WeatherService
import com.briralix.userlocation.feature.weather.model.WeatherInfo
import com.briralix.userlocation.waitFor
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import retrofit2.Response
import java.io.IOException
import kotlin.math.abs

@RunWith(RobolectricTestRunner::class)
class WeatherActivityTest {
    private fun start(): WeatherFragment {
        val activity = Robolectric.buildActivity(WeatherActivity::class.java).setup().get()
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.weatherFragment) as WeatherFragment
        waitFor { fragment.weather != null }
        return fragment
    }

    /**
     * Takes the leading integer of a text such as "71 °F", giving 71.
     */
    private fun shownNumber(text: CharSequence) = text.toString().substringBefore(" ").toInt()

    @Test
    fun showsServerWeatherTogglesUnitsAndOpensForecast() {
        weatherSetUp(useCelsius = false)
        val fragment = start()
        val b = fragment.binding!!
        val server = serverAnswer("weather", "imperial")
        assertEquals(server["name"].asString, b.titleView.text.toString())
        assertTrue(b.amountView.text.endsWith("°F"))
        // Allows 1 degree either way, since the screen shows an integer and the server gives a
        // decimal.
        assertTrue(abs(shownNumber(b.amountView.text) - server["main"].asJsonObject["temp"].asDouble) <= 1)
        val description = server["weather"].asJsonArray[0].asJsonObject["description"].asString
        // The description is expected with only its first letter capitalised.
        assertEquals(description.replaceFirstChar { it.uppercase() }, b.subtitleView.text.toString())
        assertEquals("Humidity ${server["main"].asJsonObject["humidity"].asInt}%", b.totalView.text.toString())

        // Tapping the footer should switch the screen to °C, show the metric temperature and store
        // use_celsius as true.
        b.footerView.performClick()
        val metric = serverAnswer("weather", "metric")["main"].asJsonObject["temp"].asDouble
        assertTrue(b.amountView.text.endsWith("°C"))
        assertTrue(abs(shownNumber(b.amountView.text) - metric) <= 1)
        assertTrue(PrefsHolder.getInstance(fragment.requireContext()).getPrefs().getBoolean("use_celsius", false))

        // The action button should start ForecastActivity.
        b.actionButton.performClick()
        assertEquals(ForecastActivity::class.java.name,
            shadowOf(fragment.requireActivity()).nextStartedActivity.component!!.className)
    }

    @Test
    fun failedCallLeavesScreenAsItWas() {
        weatherSetUp(useCelsius = true)
        val fragment = start()
        val b = fragment.binding!!
        // Takes a snapshot of the four texts before the bad replies arrive.
        val before = listOf(b.titleView, b.amountView, b.subtitleView, b.totalView).map { it.text.toString() }
        // A callback bound to the fragment receives a network failure and then an HTTP 500 with an
        // empty body.
        val callback = WeatherCallback<WeatherInfo>(fragment, 1)
        val call = WeatherService.WEATHER_API.getWeather("0", "0", "k")
        callback.onFailure(call, IOException("offline"))
        callback.onResponse(call, Response.error(500, "".toResponseBody(null)))
        // Runs any posted UI update before the texts are compared.
        ShadowLooper.idleMainLooper()
        assertEquals(before, listOf(b.titleView, b.amountView, b.subtitleView, b.totalView).map { it.text.toString() })
    }
}
