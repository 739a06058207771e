/*
 * Shows a map with the user's location and details of a place chosen through a Places autocomplete
 * search. onCreateView checks every required view and packs them into binding. onViewCreated puts
 * a SupportMapFragment into mapContainer, asks it for the map and wires the search and click
 * listeners. onMapReady stores the map and calls refreshLocation, which turns on the my-location
 * layer if permission allows and then requests the last known location. A selected place gets a
 * marker, a zoom-15 camera move and a filled bottom card; binding exists only between onCreateView
 * and onDestroyView.
 */
package com.briralix.userlocation.feature.currentlocation

import android.Manifest
import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.location.Location
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RatingBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import app.store.CallbackAdapter
import app.tip.RequestQueue
import com.google.android.gms.maps.GoogleMap as v_2
import com.briralix.userlocation.R
import com.bumptech.glide.c_2
import com.google.android.gms.common.api.Status
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.widget.AutocompleteSupportFragment
import com.google.android.libraries.places.widget.listener.PlaceSelectionListener
import com.google.android.material.floatingactionbutton.FloatingActionButton
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import bindings.SearchCardBinding as SingleViewBinding
import androidx.appcompat.widget.PopupMenu.OnMenuItemClickListener as r2_2
import o7.w_2
import com.google.android.gms.maps.OnMapReadyCallback as b_2
import ui.location.LiveDataObserver
import ui.location.LocationClickListener

/**
 * Displays a map with the user's current location and details for a place
 * picked through the autocomplete search.
 */
class CurrentLocationFragment : Fragment(),
    b_2, PlaceSelectionListener, r2_2 {
    /**
     * Null until onMapReady; every use goes through ?., so calls made before the map is ready,
     * such as from a menu click, do nothing.
     */
    var map: v_2? = null
    /**
     * Set in onCreateView and reset to null in onDestroyView, so it is non-null only while the
     * fragment has a view.
     */
    var binding: RequestQueue? = null

    /**
     * Called when the map is ready. Configures the map and its padding, then shows the
     * user's location.
     */
    override fun onMapReady(googleMap: v_2) {
        map = googleMap
        // clear removes any markers or shapes left on the map before it is configured.
        googleMap.clear()
        googleMap.uiSettings.isZoomControlsEnabled = true
        googleMap.uiSettings.isCompassEnabled = true
        googleMap.uiSettings.isMyLocationButtonEnabled = true
        googleMap.setPadding(c_2.i(16), c_2.i(80), c_2.i(16), c_2.i(16))
        // false means the map becoming ready never opens a permission dialog by itself; the
        // location layer is enabled only if permission is already granted.
        refreshLocation(false)
    }

    /**
     * Enables the location layer when the location permission is granted (requesting it
     * if [showPermissionsDialog] is set) and then requests the last known location.
     */
    @SuppressLint("MissingPermission")
    fun refreshLocation(showPermissionsDialog: Boolean) {
        // Below API 23 (M) permissions are granted at install time, so the outer else enables the
        // location layer without a check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val activity = requireActivity()
            // Check if the Location permission is already available.
            if (ContextCompat.checkSelfPermission(
                    activity,
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                // Whether or not a rationale is due, the same request with code 899 is made; with
                // showPermissionsDialog false nothing is asked and the layer stays as it was.
                if (showPermissionsDialog) {
                    val requestPermissionRationale = ActivityCompat.shouldShowRequestPermissionRationale(
                        activity,
                        Manifest.permission.ACCESS_FINE_LOCATION
                    )
                    if (requestPermissionRationale) {
                        ActivityCompat.requestPermissions(
                            activity, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                            899
                        )
                    } else {
                        // Location permission has not been granted yet. Request it directly.
                        ActivityCompat.requestPermissions(
                            activity, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                            899
                        )
                    }
                }
            } else {
                // Show user's current location on the map
                map?.isMyLocationEnabled = true
            }
        } else {
            map?.isMyLocationEnabled = true
        }

        // Re-applies the button and zoom settings on every refresh, even when permission was not
        // granted.
        map?.let {
            it.uiSettings.isMyLocationButtonEnabled = true
            it.uiSettings.isZoomControlsEnabled = true
        }
        // The last location is requested after the permission branch, whatever its outcome; the
        // success listener may be handed null when no location is cached.
        LocationServices.getFusedLocationProviderClient(requireContext())
            .lastLocation.addOnSuccessListener(LiveDataObserver(0, CallbackAdapter(this, 1)))
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        val view = inflater.inflate(R.layout.current_location_fragment, container, false)
        // Bind the views of the layout; a missing view is reported by its resource name
        var missingId = R.id.locationAddress
        val locationAddress = w_2.i(view, R.id.locationAddress) as TextView?
        if (locationAddress != null) {
            // Each step moves missingId to the next id only after the previous lookup returned
            // non-null, so the message names the first absent view. For example, a layout without
            // locationRating fails with that name, and the later ids are never looked up.
            missingId = R.id.locationCoordinates
            val locationCoordinates = w_2.i(view, R.id.locationCoordinates) as TextView?
            if (locationCoordinates != null) {
                missingId = R.id.locationName
                val locationName = w_2.i(view, R.id.locationName) as TextView?
                if (locationName != null) {
                    missingId = R.id.locationRating
                    val locationRating = w_2.i(view, R.id.locationRating) as RatingBar?
                    if (locationRating != null) {
                        missingId = R.id.mapContainer
                        val mapContainer = w_2.i(view, R.id.mapContainer) as FrameLayout?
                        if (mapContainer != null) {
                            missingId = R.id.maptypeFab
                            val maptypeFab = w_2.i(view, R.id.maptypeFab) as FloatingActionButton?
                            if (maptypeFab != null) {
                                missingId = R.id.myLocationFab
                                val myLocationFab = w_2.i(view, R.id.myLocationFab) as FloatingActionButton?
                                if (myLocationFab != null) {
                                    missingId = R.id.placesBottomCard
                                    val placesBottomCard = w_2.i(view, R.id.placesBottomCard) as CardView?
                                    if (placesBottomCard != null) {
                                        missingId = R.id.search_card
                                        val searchCard = w_2.i(view, R.id.search_card)
                                        if (searchCard != null) {
                                            val searchCardBinding = SingleViewBinding(searchCard as CardView, 9)
                                            missingId = R.id.share_icon
                                            val shareIcon = w_2.i(view, R.id.share_icon) as AppCompatImageView?
                                            if (shareIcon != null) {
                                                // The root of current_location_fragment must be a
                                                // ConstraintLayout, otherwise this cast throws
                                                // ClassCastException.
                                                val root = view as ConstraintLayout
                                                binding = RequestQueue(
                                                    root, locationAddress, locationCoordinates, locationName,
                                                    locationRating, mapContainer, maptypeFab, myLocationFab,
                                                    placesBottomCard, searchCardBinding, shareIcon
                                                )
                                                return root
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName gives the full package:type/entry name of the missing id.
        throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId)
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val supportFragmentManager = childFragmentManager
        val mapFragment = SupportMapFragment()
        // commit is asynchronous, but getMapAsync hands over the map only later through onMapReady
        // on the main thread, so it may be called right after.
        supportFragmentManager.beginTransaction()
            .replace(R.id.mapContainer, mapFragment, null)
            .commit()
        mapFragment.getMapAsync(this)

        // Get the AutocompleteSupportFragment used for searching places
        val autocompleteFragment =
            childFragmentManager.findFragmentById(R.id.autocomplete_fragment) as AutocompleteSupportFragment
        // Specify the types of place data to return.
        autocompleteFragment.setPlaceFields(
            listOf(
                Place.Field.ID, Place.Field.NAME, Place.Field.LAT_LNG,
                Place.Field.RATING,
                Place.Field.ADDRESS
            )
        )
        // Selections arrive in onPlaceSelected and failures in onError; the returned Place carries
        // only the five fields set above.
        autocompleteFragment.setOnPlaceSelectedListener(this)
        // The four clicks share LocationClickListener and are told apart only by the index passed
        // with this fragment.
        binding!!.placesBottomCard.setOnClickListener(LocationClickListener(this, 0))
        binding!!.shareIcon.setOnClickListener(LocationClickListener(this, 1))
        binding!!.myLocationFab.setOnClickListener(LocationClickListener(this, 2))
        binding!!.maptypeFab.setOnClickListener(LocationClickListener(this, 3))
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        // Map types: 1 normal, 2 satellite, 3 terrain
        when (item.itemId) {
            R.id.normal -> {
                map?.setMapType(1)
            }
            R.id.satellite -> {
                map?.setMapType(2)
            }
            R.id.terrain -> {
                map?.setMapType(3)
            }
            else -> {}
        }
        // true marks every click as handled, including ids outside the list, which leave the map
        // type unchanged.
        return true
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // From here until the next onCreateView, binding must not be read; the !! reads in this
        // class would throw.
        binding = null
    }

    override fun onPlaceSelected(place: Place) {
        // The card is hidden while its content changes and shown again at the end, after the name,
        // address and rating are updated.
        binding!!.placesBottomCard.visibility = View.GONE // Hide it if one place is already selected.
        val latLng = place.latLng
        // A place without coordinates gets no marker and no camera move, but it still fills the
        // card.
        if (latLng != null) {
            map?.addMarker(MarkerOptions().position(latLng).title(place.name.toString()))
            map?.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15.0f))
        }
        val mcv = binding!!.placesBottomCard
        // The tag keeps the selected Place on the card, where a click handler can read it back.
        mcv.tag = place
        binding!!.name.text = place.name
        binding!!.address.text = place.address
        binding!!.shareIcon.visibility = View.GONE
        // Rating is written only when the place has one, so a place without a rating leaves the
        // bar showing the previous place's value, for example 4.5.
        if (place.rating != null)
            binding!!.rating.rating = place.rating!!.toFloat()
        binding!!.placesBottomCard.visibility = View.VISIBLE
    }

    /**
     * Errors from the autocomplete search are ignored and leave the map and card unchanged.
     */
    override fun onError(status: Status) {}
}
