// Stand-in for Google Maps (com.google.android.gms.maps, a renderer that needs Google Play services):
// SupportMapFragment is a plain view that hands its map to getMapAsync callers; GoogleMap keeps the camera,
// markers, map type, padding, traffic and my-location flags; UiSettings keeps its flags; CameraUpdateFactory
// builds camera moves. Nothing is drawn.
package com.google.android.gms.maps

import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions

fun interface OnMapReadyCallback {
    fun onMapReady(googleMap: GoogleMap)
}

class CameraUpdate internal constructor(val target: LatLng, val zoom: Float)

object CameraUpdateFactory {
    @JvmStatic
    fun newLatLngZoom(latLng: LatLng, zoom: Float): CameraUpdate = CameraUpdate(latLng, zoom)
}

class UiSettings {
    var isZoomControlsEnabled = false
    var isCompassEnabled = false
    var isMyLocationButtonEnabled = false
}

class GoogleMap internal constructor() {
    /** What addMarker put on the map, oldest first (a stand-in's record; the real map draws them). */
    val markers = mutableListOf<Marker>()
    val uiSettings = UiSettings()
    /** Read and set as the real class's getMapType and setMapType. */
    private var mapType = MAP_TYPE_NORMAL
    fun getMapType() = mapType
    fun setMapType(type: Int) { mapType = type }
    var isTrafficEnabled = false
    var isMyLocationEnabled = false
    var cameraPosition = CameraPosition(LatLng(0.0, 0.0), 2f)
        private set
    /** left, top, right, bottom in pixels. */
    var padding = IntArray(4)
        private set

    fun addMarker(options: MarkerOptions): Marker =
        Marker(options.position, options.title, options.isVisible).also { markers.add(it) }

    fun clear() = markers.clear()

    fun moveCamera(update: CameraUpdate) {
        cameraPosition = CameraPosition(update.target, update.zoom)
    }

    /** Nothing is drawn, so the animation ends where it starts: at once. */
    fun animateCamera(update: CameraUpdate) = moveCamera(update)

    fun setPadding(left: Int, top: Int, right: Int, bottom: Int) {
        padding = intArrayOf(left, top, right, bottom)
    }

    companion object {
        const val MAP_TYPE_NONE = 0
        const val MAP_TYPE_NORMAL = 1
        const val MAP_TYPE_SATELLITE = 2
        const val MAP_TYPE_TERRAIN = 3
        const val MAP_TYPE_HYBRID = 4
    }
}

/** A grey panel in place of the map; the map it keeps is handed to each getMapAsync caller on the main thread. */
class SupportMapFragment : Fragment() {
    private val map = GoogleMap()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        TextView(inflater.context).apply {
            text = "Map"
            gravity = Gravity.CENTER
            setBackgroundColor(Color.rgb(0xE0, 0xE0, 0xE0))
            setTextColor(Color.DKGRAY)
        }

    fun getMapAsync(callback: OnMapReadyCallback) {
        Handler(Looper.getMainLooper()).post { callback.onMapReady(map) }
    }
}
