// Stand-in for the Places SDK's AutocompleteSupportFragment (Google's server): a search box; the query typed
// and sent (the keyboard's search action) is resolved by Android's Geocoder into a Place for the listener.
package com.google.android.libraries.places.widget

import android.location.Address
import android.location.Geocoder
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.fragment.app.Fragment
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.google.android.gms.maps.model.LatLng
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.widget.listener.PlaceSelectionListener
import java.util.Locale

class AutocompleteSupportFragment : Fragment() {
    private var fields: List<Place.Field> = emptyList()
    private var listener: PlaceSelectionListener? = null

    fun setPlaceFields(placeFields: List<Place.Field>): AutocompleteSupportFragment = apply { fields = placeFields }

    fun setOnPlaceSelectedListener(listener: PlaceSelectionListener): AutocompleteSupportFragment =
        apply { this.listener = listener }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        EditText(inflater.context).apply {
            hint = "Search"
            setSingleLine()
            imeOptions = EditorInfo.IME_ACTION_SEARCH
            setOnEditorActionListener { v, _, _ -> search(v.text.toString()); true }
        }

    private fun search(query: String) {
        if (query.isBlank()) return
        val geocoder = Geocoder(requireContext(), Locale.getDefault())
        val main = Handler(Looper.getMainLooper())
        val postResult = { found: List<Address>? -> main.post { deliver(query, found?.firstOrNull()) }; Unit }
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                geocoder.getFromLocationName(query, 1, object : Geocoder.GeocodeListener {
                    override fun onGeocode(addresses: MutableList<Address>) { postResult(addresses) }
                    override fun onError(errorMessage: String?) { postResult(null) }
                })
            } else {
                @Suppress("DEPRECATION")
                postResult(geocoder.getFromLocationName(query, 1))
            }
        } catch (e: Exception) {
            postResult(null)
        }
    }

    private fun deliver(query: String, address: Address?) {
        val l = listener ?: return
        if (address == null) {
            l.onError(Status(CommonStatusCodes.ERROR, "No place found for \"$query\""))
            return
        }
        // Place.Field.ID is never filled here, even when it is asked for, while the real widget
        // returns the place ID for that field.
        val builder = Place.builder()
        if (Place.Field.NAME in fields) builder.setName(address.featureName ?: query)
        if (Place.Field.ADDRESS in fields) builder.setAddress(address.getAddressLine(0))
        if (Place.Field.LAT_LNG in fields && address.hasLatitude() && address.hasLongitude()) {
            builder.setLatLng(LatLng(address.latitude, address.longitude))
        }
        // A geocoder that knows a rating gives it in the address's extras.
        val extras = address.extras
        if (Place.Field.RATING in fields && extras != null && extras.containsKey("rating")) {
            builder.setRating(extras.getDouble("rating"))
        }
        l.onPlaceSelected(builder.build())
    }
}
