// Stand-in for the Places SDK's client (com.google.android.libraries.places.api.net, Google's server): the
// current-place lookup answers with the device's last known location, named through Android's Geocoder.
package com.google.android.libraries.places.api.net

import android.content.Context
import android.location.Geocoder
import com.google.android.gms.location.lastKnownLocation
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.model.PlaceLikelihood
import java.util.Locale

class FindCurrentPlaceRequest private constructor(val placeFields: List<Place.Field>) {
    companion object {
        @JvmStatic
        fun newInstance(placeFields: List<Place.Field>) = FindCurrentPlaceRequest(placeFields)
    }
}

class FindCurrentPlaceResponse(val placeLikelihoods: List<PlaceLikelihood>)

class PlacesClient internal constructor(private val context: Context) {
    /** One likelihood (1.0) for the newest last known fix of any provider; none when there is no fix. */
    fun findCurrentPlace(request: FindCurrentPlaceRequest): Task<FindCurrentPlaceResponse> {
        val location = lastKnownLocation(context)
            ?: return Tasks.forResult(FindCurrentPlaceResponse(emptyList()))
        val address = try {
            Geocoder(context, Locale.getDefault()).getFromLocation(location.latitude, location.longitude, 1)?.firstOrNull()
        } catch (e: Exception) {
            null
        }
        val place = Place.builder()
            .setName(address?.featureName)
            .setAddress(address?.getAddressLine(0))
            .setLatLng(LatLng(location.latitude, location.longitude))
            .build()
        return Tasks.forResult(FindCurrentPlaceResponse(listOf(PlaceLikelihood(place, 1.0))))
    }
}
