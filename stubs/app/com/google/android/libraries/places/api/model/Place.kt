// Stand-in for the Places SDK's Place (com.google.android.libraries.places.api.model, Google's server): a
// Parcelable place with its Field enum and builder, and PlaceLikelihood for the current-place lookup.
package com.google.android.libraries.places.api.model

import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.maps.model.LatLng

class Place private constructor(
    val id: String?,
    val name: String?,
    val address: String?,
    val latLng: LatLng?,
    val rating: Double?,
) : Parcelable {

    /**
     * Only five fields exist here, while the real Place.Field enum has many more.
     */
    enum class Field { ID, NAME, ADDRESS, LAT_LNG, RATING }

    class Builder {
        private var id: String? = null
        private var name: String? = null
        private var address: String? = null
        private var latLng: LatLng? = null
        private var rating: Double? = null
        fun setId(v: String?) = apply { id = v }
        fun setName(v: String?) = apply { name = v }
        fun setAddress(v: String?) = apply { address = v }
        fun setLatLng(v: LatLng?) = apply { latLng = v }
        fun setRating(v: Double?) = apply { rating = v }
        fun build() = Place(id, name, address, latLng, rating)
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(name)
        dest.writeString(address)
        dest.writeValue(latLng?.latitude)
        dest.writeValue(latLng?.longitude)
        dest.writeValue(rating)
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()

        @JvmField
        val CREATOR = object : Parcelable.Creator<Place> {
            override fun createFromParcel(p: Parcel): Place {
                val id = p.readString()
                val name = p.readString()
                val address = p.readString()
                val lat = p.readValue(null) as Double?
                val lng = p.readValue(null) as Double?
                val rating = p.readValue(null) as Double?
                return Place(id, name, address, if (lat != null && lng != null) LatLng(lat, lng) else null, rating)
            }

            override fun newArray(size: Int) = arrayOfNulls<Place>(size)
        }
    }
}

class PlaceLikelihood(val place: Place, val likelihood: Double)
