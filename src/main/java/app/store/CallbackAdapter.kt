/*
 * Turns one callback argument into the behaviour chosen by the kind given at construction. invoke
 * either computes a value inline or hands off to handleError, handleLocation, handleInput or
 * applyProgress, and each of these switches on kind again. The target is cast to the type each
 * kind expects, so a kind paired with the wrong target throws ClassCastException. Kind 0 touches
 * the shared WeatherViewModel.activeFiles set under its lock, and kind 5 writes the strobe
 * settings to shared preferences.
 */
package app.store

import android.graphics.Color
import android.location.Geocoder
import android.location.Location
import android.net.ConnectivityManager
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView

import com.briralix.userlocation.R
import com.briralix.userlocation.feature.currentlocation.CurrentLocationFragment
import com.briralix.userlocation.feature.directions.DirectionsFragment
import com.briralix.userlocation.feature.flashlight.activities.FlashBrightDisplayActivity
import com.briralix.userlocation.feature.flashlight.activities.FlashMainActivity
import com.briralix.userlocation.feature.flashlight.widget.FlashSeekBar
import com.briralix.userlocation.feature.nearme.NearMeFragment
import com.briralix.userlocation.feature.traffic.TrafficFragment
import com.briralix.userlocation.feature.weather.ForecastFragment
import com.briralix.userlocation.feature.weather.WeatherFragment
import com.briralix.userlocation.tips.view.TipCalculatorActivity
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.LatLng

import app.colorpicker.ColorPickerDialog
import app.format.CoordinateFormatter
import app.jobs.JobHandle
import com.google.android.gms.maps.model.MarkerOptions
import app.tasks.TaskHandle
import app.weather.api.WeatherCallback
import app.weather.api.WeatherService
import app.startup.PrefsHolder
import app.startup.RemoteConfigFetcher

import java.util.Locale

import kotlin.collections.AbstractMap
import kotlin.ranges.IntRange

/**
 * Single-argument callback that dispatches on [kind] to the handler for the wrapped [target]: location
 * updates of the map, near-me and weather screens, text input of the color picker and the tip calculator,
 * seek bar progress of the flashlight screens, element formatting of collections and maps, and completion
 * callbacks.
 */
class CallbackAdapter(val target: Any, val kind: Int) : Function1<Any?, Any?> {
    /** @return [kotlin.Unit] for the callback kinds, the computed value for the others. */
    override fun invoke(p1: Any?): Any? {
        // The handler branches evaluate to Unit. Any kind not listed, such as 13 or 20, falls
        // through to handleError. That method runs JobHandle.onDone for 20 and TaskHandle.onDone
        // for any other unknown kind.
        return when (kind) {
            0 -> handleError(p1)
            1, 2, 6, 7, 8, 9 -> handleLocation(p1)
            3, 10 -> handleInput(p1)
            4, 5 -> applyProgress(p1)
            // Checking identity first prints a placeholder for a collection that contains itself,
            // instead of calling its toString. A null element prints as "null".
            11 -> if (p1 === target) "(this Collection)" else p1.toString()
            12 -> {
                val ent = p1 as Map.Entry<*, *>
                val map = target as AbstractMap<*, *>
                // Keys and values are checked the same way, so an entry with key "a" whose value
                // is the map itself renders as "a=(this Map)".
                fun describe(v: Any?) = if (v === map) "(this Map)" else v.toString()
                "${describe(ent.key)}=${describe(ent.value)}"
            }
            14 -> (target as Array<*>).contains(p1)
            15 -> (target as List<*>).contains(p1)
            16 -> {
                (p1 as Number).toInt()
                // This kind always fails.
                throw NullPointerException()
            }
            17 -> (target as String) + (p1 as String)
            // The range is inclusive at both ends, so "weather" with 0..2 gives "wea".
            18 -> (target as CharSequence).substring(p1 as IntRange)
            // Builds a copy of the throwable with the target function. A throw, or a result that
            // is not a Throwable, becomes null through runCatching. For e = IOException("x"), a
            // copy with message "x" or "java.io.IOException: x" is returned, while a copy with
            // message "y" gives null.
            19 -> {
                val e = p1 as Throwable
                @Suppress("UNCHECKED_CAST")
                val function = target as (Any?) -> Any?
                runCatching {
                    val copy = function(e) as Throwable
                    // The copy is only used when it kept the original message.
                    if (e.message != copy.message && copy.message != e.toString()) null else copy
                }.getOrNull()
            }
            else -> handleError(p1)
        }
    }

    private fun handleError(p1: Any?) {
        when (kind) {
            0 -> {
                // A null throwable leaves the state unchanged. The file path is removed from
                // activeFiles in both cases, under the shared lock.
                val t = p1 as Throwable?
                if (t != null) (target as WeatherViewModel).state.value = FinalState(t)
                synchronized(WeatherViewModel.activeFilesLock) {
                    WeatherViewModel.activeFiles.remove((target as WeatherViewModel).file.absolutePath)
                }
            }
            20 -> (target as JobHandle).onDone()
            else -> (target as TaskHandle).onDone()
        }
    }

    /**
     * In every kind handled here, a null location is ignored.
     */
    private fun handleLocation(p1: Any?) {
        when (kind) {
            1 -> {
                val location = p1 as Location?
                if (location != null) {
                    val fragment = target as CurrentLocationFragment
                    val lng = LatLng(location.latitude, location.longitude)
                    // The camera jumps to zoom 15 now and is animated to the same point after the
                    // marker is added. Each step is skipped while map is null.
                    fragment.map?.moveCamera(CameraUpdateFactory.newLatLngZoom(lng, 15.0f))
                    val latitude = location.latitude
                    val longitude = location.longitude
                    val geocoder = Geocoder(fragment.requireContext(), Locale.getDefault())
                    // Resolved but not used further.
                    val manager = fragment.requireActivity().getSystemService("connectivity") as ConnectivityManager
                    // Asks the geocoder for at most one address. An empty or null result, a lookup
                    // exception, or a null address line (the !! throws NullPointerException, which
                    // the catch also handles) all fall back to the same string resource.
                    val addressLine: String = try {
                        val fromLocation = geocoder.getFromLocation(latitude, longitude, 1)
                        if (fromLocation != null && fromLocation.isNotEmpty()) {
                            fromLocation[0].getAddressLine(0)!!
                        } else {
                            fragment.getString(R.string.unavilable)
                        }
                    } catch (e: Exception) {
                        fragment.getString(R.string.unavilable)
                    }
                    (fragment.binding!!.locationCard as CardView).visibility = View.GONE
                    val map = fragment.map
                    if (map != null) {
                        val marker = MarkerOptions().position(lng).visible(true).title(addressLine)
                        map.addMarker(marker)
                    }
                    fragment.map?.animateCamera(CameraUpdateFactory.newLatLngZoom(lng, 15.0f))
                    val latitude1 = location.latitude
                    // Only strictly positive values get N or E, so exactly 0.0 is labelled S, and
                    // likewise W for longitude. The absolute value is converted to a
                    // degrees:minutes:seconds string before formatting.
                    val latHemisphere = if (latitude1 > 0.0) "N" else "S"
                    val latText = Location.convert(Math.abs(latitude1), Location.FORMAT_SECONDS)
                    val latPart = CoordinateFormatter.toDegreesText(latText) + " " + latHemisphere
                    val longitude1 = location.longitude
                    val lonHemisphere = if (longitude1 > 0.0) "E" else "W"
                    val lonText = Location.convert(Math.abs(longitude1), Location.FORMAT_SECONDS)
                    // The result reads "<latitude> N <longitude> E", with the hemisphere letter
                    // after each formatted part.
                    val coordinates = latPart + " " + (CoordinateFormatter.toDegreesText(lonText) + " " + lonHemisphere)
                    (fragment.binding!!.locationCard as CardView).tag = addressLine
                    (fragment.binding!!.coordinatesText as TextView).text = coordinates
                    (fragment.binding!!.titleText as TextView).text = fragment.getString(R.string.current_location)
                    (fragment.binding!!.addressText as TextView).text = addressLine
                    (fragment.binding!!.locationCard as CardView).visibility = View.VISIBLE
                    (fragment.binding!!.actionButton as AppCompatImageView).visibility = View.VISIBLE
                }
            }
            2 -> {
                val location = p1 as Location?
                if (location != null) {
                    val fragment = target as DirectionsFragment
                    val lng = LatLng(location.latitude, location.longitude)
                    fragment.map?.moveCamera(CameraUpdateFactory.newLatLngZoom(lng, 15.0f))
                }
            }
            6 -> {
                val location = p1 as Location?
                if (location != null) {
                    val fragment = target as NearMeFragment
                    // The coordinates are stored before geocoding, so they are kept even when the
                    // lookup fails. The toolbar title changes only when a result exists, and
                    // failures are only printed.
                    fragment.latitude = location.latitude
                    fragment.longitude = location.longitude
                    val geocoder = Geocoder(fragment.requireContext(), Locale.getDefault())
                    try {
                        val fromLocation = geocoder.getFromLocation(fragment.latitude, fragment.longitude, 1)
                        if (fromLocation != null && fromLocation.isNotEmpty()) {
                            fragment.binding!!.toolbar.setTitle(fromLocation[0].locality)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            7 -> {
                val location = p1 as Location?
                if (location != null) {
                    val fragment = target as TrafficFragment
                    val lng = LatLng(location.latitude, location.longitude)
                    fragment.map?.moveCamera(CameraUpdateFactory.newLatLngZoom(lng, 15.0f))
                }
            }
            8 -> {
                val location = p1 as Location?
                if (location != null) {
                    val fragment = target as ForecastFragment
                    // Coordinates are sent as Double.toString text. The "use_celsius" preference,
                    // false by default, picks "metric" or "imperial". The reply goes to
                    // WeatherCallback with kind 0.
                    WeatherService.WEATHER_API.getForecast(location.latitude.toString(), location.longitude.toString(), RemoteConfigFetcher.decodedText, if (PrefsHolder.getInstance(fragment.requireContext()).getPrefs().getBoolean("use_celsius", false)) "metric" else "imperial").enqueue(WeatherCallback(fragment, 0))
                }
            }
            9 -> {
                val location = p1 as Location?
                if (location != null) {
                    val fragment = target as WeatherFragment
                    // This request for current weather sends no units argument, and its reply goes
                    // to WeatherCallback with kind 1.
                    WeatherService.WEATHER_API.getWeather(location.latitude.toString(), location.longitude.toString(), RemoteConfigFetcher.decodedText).enqueue(WeatherCallback(fragment, 1))
                }
            }
        }
    }

    private fun handleInput(p1: Any?) {
        when (kind) {
            3 -> {
                val s = p1 as String
                val ctx = target as ColorPickerDialog
                // Only exactly six characters are parsed, and nothing is parsed while the dialog's
                // isUpdating flag is set. For example, "FF8800" becomes "#FF8800", is converted
                // into ctx.hsv, and then the views and listener are refreshed. Text that is not
                // valid hex makes parseColor throw, and that exception is dropped.
                if (s.length == 6 && !ctx.isUpdating) {
                    try {
                        Color.colorToHSV(Color.parseColor("#$s"), ctx.hsv)
                        ctx.updateViews()
                        ctx.notifyColorChanged()
                    } catch (ignored: Exception) {
                    }
                }
            }
            else -> {
                // The cast only requires the argument to be a String. Its text is not read, and
                // recalculate is skipped when calculator is null.
                p1 as String
                (target as TipCalculatorActivity).binding.calculator?.recalculate()
            }
        }
    }

    private fun applyProgress(p1: Any?) {
        when (kind) {
            4 -> {
                val activity = target as FlashBrightDisplayActivity
                val brightness = (p1 as Number).toInt()
                activity.applyDisplayColor(brightness)
            }
            5 -> {
                val progress = (p1 as Number).toInt()
                val activity = target as FlashMainActivity
                // The seek bar is inverted. With max 100 and progress 30, the base is 70, and with
                // a frequencyOffset of 10 the frequency is 80.
                val flashOnNew = (activity.binding.strobeSeekBar.max - progress).toLong()
                val frequency = flashOnNew + activity.frequencyOffset
                val flash = activity.stroboscope
                if (flash != null) {
                    flash.frequency = frequency
                }
                // Both the computed frequency and the raw progress are saved, each in its own edit
                // applied asynchronously. The running stroboscope is updated only when it exists.
                PrefsHolder.getInstance(activity).getPrefs().edit().putLong("stroboscope_frequency", frequency).apply()
                PrefsHolder.getInstance(activity).getPrefs().edit().putInt("stroboscope_progress", progress).apply()
            }
        }
    }
}
