package com.briralix.userlocation.feature.mapsfixture

import android.Manifest
import android.content.Intent
import android.location.*
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import com.briralix.userlocation.R
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.io.IOException
import java.util.Locale

// The device of the map screens' tests: location granted, a last known fix, and what Geocoder answers.

val app get() = RuntimeEnvironment.getApplication()

fun fix(lat: Double, lng: Double) {
    shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
    val location = Location(LocationManager.GPS_PROVIDER).apply { latitude = lat; longitude = lng; time = 1 }
    shadowOf(app.getSystemService(LocationManager::class.java)).setLastKnownLocation(LocationManager.GPS_PROVIDER, location)
}

/** Geocoder finds [line] (named [name], in [city], rated [rating]) at lat, lng; with no line it finds nothing. */
fun geocodes(line: String? = null, lat: Double = 0.0, lng: Double = 0.0, name: String? = null, city: String? = null, rating: Double? = null) {
    AnsweringGeocoder.error = null
    AnsweringGeocoder.answers = listOfNotNull(line?.let {
        Address(Locale.US).apply {
            setAddressLine(0, it); latitude = lat; longitude = lng; featureName = name; locality = city
            extras = rating?.let { r -> Bundle().apply { putDouble("rating", r) } }
        }
    })
}

fun idle() = shadowOf(Looper.getMainLooper()).idle()

fun nextStarted(): Intent = shadowOf(app).nextStartedActivity

fun text(root: View, id: Int) = root.findViewById<TextView>(id).text.toString()

/** Types [query] into the screen's place search box and sends it. */
fun search(root: View, query: String) {
    (root.findViewById<ViewGroup>(R.id.autocomplete_fragment).getChildAt(0) as EditText)
        .apply { setText(query); onEditorAction(EditorInfo.IME_ACTION_SEARCH) }
    idle()
}

/** Every Geocoder answers both ways with what the test gave (Robolectric's keeps answers per instance). */
@Implements(Geocoder::class)
class AnsweringGeocoder {
    companion object {
        var answers = emptyList<Address>()
        var error: String? = null
    }

    @Implementation
    fun getFromLocation(latitude: Double, longitude: Double, maxResults: Int): List<Address> {
        error?.let { throw IOException(it) }
        return answers.take(maxResults)
    }

    @Implementation
    fun getFromLocationName(name: String, maxResults: Int, listener: Geocoder.GeocodeListener) =
        listener.onGeocode(answers.take(maxResults).toMutableList())
}
