// Stand-in for Google Maps' model classes (com.google.android.gms.maps.model, a renderer that needs Google Play
// services): LatLng, MarkerOptions, Marker and CameraPosition with the public members the app calls.
package com.google.android.gms.maps.model

data class LatLng(@JvmField val latitude: Double, @JvmField val longitude: Double)

class MarkerOptions {
    var position: LatLng? = null
        private set
    var title: String? = null
        private set
    var isVisible: Boolean = true
        private set

    fun position(latLng: LatLng): MarkerOptions = apply { position = latLng }
    fun title(text: String?): MarkerOptions = apply { title = text }
    fun visible(visible: Boolean): MarkerOptions = apply { isVisible = visible }
}

/** A marker on the stand-in map: what its options said. */
class Marker(val position: LatLng?, val title: String?, val isVisible: Boolean)

class CameraPosition(@JvmField val target: LatLng, @JvmField val zoom: Float)
