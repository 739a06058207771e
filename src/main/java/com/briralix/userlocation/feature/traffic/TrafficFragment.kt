/*
 * Embeds a SupportMapFragment in trafficMapContainer and waits for the map asynchronously. When
 * the map is ready, onMapReady stores it, turns on the traffic layer and zoom buttons, and turns
 * on the my-location layer only when fine location is granted. Only then does it request the last
 * known location. Because of this order, map is already set before the location callback is
 * registered.
 */
package com.briralix.userlocation.feature.traffic

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.store.CallbackAdapter
import com.briralix.userlocation.R
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import ui.location.LiveDataObserver

/**
 * A map with traffic shown; the camera goes to the last known location (CallbackAdapter kind 7).
 */
class TrafficFragment : Fragment(), OnMapReadyCallback {
    /** Null until onMapReady runs. */
    var map: GoogleMap? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.traffic_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val mapFragment = SupportMapFragment()
        // replace drops any map fragment already in the container, so a recreated view never
        // stacks a second map.
        childFragmentManager.beginTransaction().replace(R.id.trafficMapContainer, mapFragment, null).commit()
        // The map is delivered to onMapReady on the main thread once it is ready.
        mapFragment.getMapAsync(this)
    }

    override fun onMapReady(googleMap: GoogleMap) {
        map = googleMap
        googleMap.isTrafficEnabled = true
        googleMap.uiSettings.isZoomControlsEnabled = true
        // Turning on the my-location layer without this permission throws a SecurityException,
        // hence the check.
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION)
            == PackageManager.PERMISSION_GRANTED
        ) {
            googleMap.isMyLocationEnabled = true
        }
        // Registered only after map has been assigned.
        LocationServices.getFusedLocationProviderClient(requireContext()).lastLocation
            .addOnSuccessListener(LiveDataObserver(0, CallbackAdapter(this, 7)))
    }
}
