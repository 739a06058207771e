// Stand-in for the Places SDK's PlaceSelectionListener (Google's server): told the place a search picked, or why
// none was picked.
package com.google.android.libraries.places.widget.listener

import com.google.android.gms.common.api.Status
import com.google.android.libraries.places.api.model.Place

interface PlaceSelectionListener {
    fun onPlaceSelected(place: Place)
    fun onError(status: Status)
}
