/*
 * Shared setup for the weather tests: it resets app state, starts the local weather server, grants
 * location permissions, sets a last known fix at LAT/LON if wanted, and stores the unit choice.
 * serverAnswer reads the same server directly, so tests can compare the screen with what the app
 * received. weatherSetUp must run before a weather activity is built.
 */
package com.briralix.userlocation.feature.weather

import android.Manifest
import android.location.Location
import android.location.LocationManager
import app.startup.PrefsHolder
import com.briralix.userlocation.resetAppState
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.openweathermap.api.WeatherApiServer
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.net.URL

const val LAT = 48.8566
const val LON = 2.3522

/** Weather server up, a location fix at LAT/LON, the unit choice stored. */
fun weatherSetUp(useCelsius: Boolean, withFix: Boolean = true) {
    // Runs first, so the steps after it set the state the tests see.
    resetAppState()
    WeatherApiServer.start()
    val app = RuntimeEnvironment.getApplication()
    shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
    // With withFix false, no location is set, and the screen has to load without one.
    if (withFix) shadowOf(app.getSystemService(LocationManager::class.java)).setLastKnownLocation(
        LocationManager.GPS_PROVIDER, Location(LocationManager.GPS_PROVIDER).apply {
            latitude = LAT; longitude = LON; time = System.currentTimeMillis()
        })
    // commit writes synchronously, so the choice is stored before any activity reads it.
    PrefsHolder.getInstance(app).getPrefs().edit().putBoolean("use_celsius", useCelsius).commit()
}

/** What the weather server answers for LAT/LON (path "weather" or "forecast"). */
fun serverAnswer(path: String, units: String? = null): JsonObject = JsonParser.parseString(
    URL(System.getProperty("weather.base.url") + "data/2.5/$path?lat=$LAT&lon=$LON&appid=k" +
        (units?.let { "&units=$it" } ?: "")).readText()
).asJsonObject
