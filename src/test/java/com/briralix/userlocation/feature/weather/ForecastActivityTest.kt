/*
 * Checks the forecast list in two ways: against the answer of a local test weather server, and
 * against a forecast handed straight to the callback. checkServerForecast waits for the adapter,
 * fetches the same server answer itself through serverAnswer, then compares the title, the row
 * count and the first row's texts. The two server tests differ only in the stored unit choice and
 * the unit label. The third test skips the server call and calls WeatherCallback.onResponse
 * directly, to check the no-city title, the zero-time date and the temperature emoji bounds.
 * weatherSetUp must run before start, so the fix and the unit choice exist when the fragment
 * loads.
 */
package com.briralix.userlocation.feature.weather

import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.weather.api.WeatherCallback
import app.weather.api.WeatherService
import com.briralix.userlocation.R
import com.briralix.userlocation.feature.weather.model.ForecastEntry
import com.briralix.userlocation.feature.weather.model.Main
import com.briralix.userlocation.feature.weather.model.Weather
import com.briralix.userlocation.feature.weather.model.WeatherForecast
import com.briralix.userlocation.waitFor
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import retrofit2.Response
import java.net.URL
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class ForecastActivityTest {
    private fun start(): ForecastFragment {
        val activity = Robolectric.buildActivity(ForecastActivity::class.java).setup().get()
        return activity.supportFragmentManager.findFragmentById(R.id.forecastFragment) as ForecastFragment
    }

    /**
     * Scrolling and then idling makes the RecyclerView bind a holder at that position; an unbound
     * position has no holder, and the !! would fail.
     */
    private fun row(fragment: ForecastFragment, position: Int): View {
        val recycler = fragment.requireView().findViewById<RecyclerView>(R.id.forecastRecycler)
        recycler.scrollToPosition(position)
        ShadowLooper.idleMainLooper()
        return recycler.findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun text(row: View, id: Int) = row.findViewById<TextView>(id).text.toString()

    /** Waits for the server's forecast, checks the first row against it and gives both. */
    private fun checkServerForecast(units: String, label: String): Pair<View, JsonObject> {
        val fragment = start()
        val recycler = fragment.requireView().findViewById<RecyclerView>(R.id.forecastRecycler)
        // The adapter is set only once the server reply has arrived, so this polls until then.
        waitFor { recycler.adapter != null }
        val server = serverAnswer("forecast", units)
        assertEquals(server["city"].asJsonObject["name"].asString, fragment.binding!!.toolbar.title.toString())
        // One row is expected for each entry counted by "cnt".
        assertEquals(server["cnt"].asInt, recycler.adapter!!.itemCount)
        val entry = server["list"].asJsonArray[0].asJsonObject
        val main = entry["main"].asJsonObject
        // dt is in seconds, and Date takes milliseconds.
        val date = Date(entry["dt"].asLong * 1000)
        // The month name is lowercased and its first letter uppercased, so "MARCH" or "march" both
        // become "March".
        val month = SimpleDateFormat("MMMM", Locale.getDefault()).format(date).lowercase().replaceFirstChar { it.uppercase() }
        val row = row(fragment, 0)
        // The expected date is the two-digit day, a slash and the month, for example "05/March".
        assertEquals(SimpleDateFormat("dd", Locale.getDefault()).format(date) + "/" + month, text(row, R.id.date))
        // Temperatures are truncated by toInt, not rounded: 71.8 is expected as "71 °F".
        assertEquals("${main["temp"].asDouble.toInt()} $label", text(row, R.id.temp))
        assertEquals("Min ${main["temp_min"].asDouble.toInt()}°", text(row, R.id.temp_min))
        assertEquals("Max ${main["temp_max"].asDouble.toInt()}°", text(row, R.id.temp_max))
        assertEquals("Humidity ${main["humidity"].asInt}%", text(row, R.id.humidity))
        // Returns the row and its raw entry, so the caller can also check the icon.
        return row to entry
    }

    /**
     * Native graphics mode makes BitmapFactory decode real pixels, which the pixel comparison
     * below needs.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun showsServerForecastForTheFix() {
        weatherSetUp(useCelsius = false)
        val (row, entry) = checkServerForecast("imperial", "°F")
        // The row's icon arrives from the server: the middle of its disc has the served colour.
        val icon = row.findViewById<ImageView>(R.id.icon)
        // The icon is set asynchronously, after its download.
        waitFor { icon.drawable != null }
        val code = entry["weather"].asJsonArray[0].asJsonObject["icon"].asString
        // Fetches the same icon straight from the icon server by its code, so the shown bitmap can
        // be compared with what was served.
        val served = URL(System.getProperty("weather.icon.url") + code + "@2x.png").openStream().use { BitmapFactory.decodeStream(it) }
        val shown = (icon.drawable as BitmapDrawable).bitmap
        // Point (50, 50) is taken as the middle of the served image; the shown bitmap is sampled
        // at its own middle, so scaling does not matter.
        assertEquals(served.getPixel(50, 50), shown.getPixel(shown.width / 2, shown.height / 2))
    }

    @Test
    fun celsiusChoiceAsksForMetricUnits() {
        weatherSetUp(useCelsius = true)
        checkServerForecast("metric", "°C")
    }

    @Test
    fun noCityZeroTimeAndHotColdBounds() {
        // Metric units and no last known location.
        weatherSetUp(useCelsius = true, withFix = false)
        val fragment = start()
        fun entry(dt: Long, temp: Double) = ForecastEntry(dt, Main(temp = temp), listOf(Weather("Clear", "clear sky", "01d")))
        val temps = listOf(9.9, 10.0, 25.9, 26.0)
        // Four entries: the first has time 0 and the rest share one nonzero time; the city is
        // null, so the title should fall back to the weather_forecast string.
        val forecast = WeatherForecast(4, temps.mapIndexed { i, t -> entry(if (i == 0) 0L else 1_700_000_000L, t) }, null)
        // Feeds a success response carrying the hand-built forecast straight to onResponse,
        // without relying on the server's content.
        WeatherCallback<WeatherForecast>(fragment, 0).onResponse(
            WeatherService.WEATHER_API.getForecast("0", "0", "k", "metric"), Response.success(forecast))
        ShadowLooper.idleMainLooper()
        assertEquals(fragment.getString(R.string.weather_forecast), fragment.binding!!.toolbar.title.toString())
        // A time of 0 is shown as "-" instead of a date.
        assertEquals("-", text(row(fragment, 0), R.id.date))
        val marks = temps.indices.map { row(fragment, it).findViewById<TextView>(R.id.temp_emoji) }
            .map { if (it.visibility == View.VISIBLE) it.text.toString() else "" }
        val cold = fragment.getString(R.string.recycler_temperature_emoji_cold)
        val hot = fragment.getString(R.string.recycler_temperature_emoji_hot)
        // 9.9 is marked cold, 10.0 and 25.9 get no mark, and 26.0 is marked hot, which pins both
        // bounds.
        assertEquals(listOf(cold, "", "", hot), marks)
    }
}
