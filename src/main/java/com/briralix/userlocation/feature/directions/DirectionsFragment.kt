/*
 * Hosts a map with the user's location, place search and a card that shows the chosen place.
 * onCreateView inflates the layout, checks that each required view exists and stores them in
 * binding. onViewCreated then adds a map fragment, whose onMapReady callback keeps the map and
 * calls refreshLocation. refreshLocation turns on the location layer when fine location is
 * granted, asks for it only when told to, and centres the camera on the likeliest current place.
 * Picking a search result drops a marker there and fills the card, and menu items change the map
 * type.
 */
package com.briralix.userlocation.feature.directions

import directions.DirectionsClickListener
import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RatingBar
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import app.tip.RatingCardBinding
import bindings.SearchCardBinding
import com.briralix.userlocation.R
import com.briralix.userlocation.R.id as ViewIds
import com.bumptech.glide.c_2
import com.google.android.gms.common.api.Status
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.net.FindCurrentPlaceRequest
import com.google.android.libraries.places.widget.AutocompleteSupportFragment
import com.google.android.libraries.places.widget.listener.PlaceSelectionListener
import com.google.android.material.floatingactionbutton.FloatingActionButton
import androidx.core.content.ContextCompat as ContextPermissions
import com.google.android.gms.maps.GoogleMap as MapController
import com.google.android.gms.maps.OnMapReadyCallback as MapReadyListener
import com.google.android.gms.maps.model.MarkerOptions
import androidx.appcompat.widget.PopupMenu.OnMenuItemClickListener as MenuItemClickListener
import androidx.core.app.ActivityCompat as ActivityPermissions
import views.ViewFinder

class DirectionsFragment : Fragment(), MapReadyListener, PlaceSelectionListener, MenuItemClickListener {
	/**
	 * Null until onMapReady runs; every use is null-safe, so calls made before then do nothing to
	 * the map.
	 */
	var map: MapController? = null
	/**
	 * Set in onCreateView and cleared in onDestroyView; each binding!! use below needs it to be
	 * non-null at that moment.
	 */
	var binding: RatingCardBinding? = null

	companion object {
		const val DEFAULT_MODE = 0
	}

	override fun onMapReady(map: MapController) {
		this.map = map
		// Clearing removes any markers left from earlier selections when a map instance arrives.
		map.clear()
		map.uiSettings.isZoomControlsEnabled = true
		map.uiSettings.isCompassEnabled = true
		map.uiSettings.isMyLocationButtonEnabled = true
		map.setPadding(c_2.i(16), c_2.i(80), c_2.i(16), c_2.i(16))
		// Passing false means no permission prompt here; the location layer is only turned on if
		// permission is already granted.
		refreshLocation(false)
	}

	/**
	 * With openSettings false, a missing permission just leaves the location layer off; with true,
	 * fine location is requested under code 899. In every case the camera is then moved to the
	 * current place if the lookup succeeds.
	 */
	fun refreshLocation(openSettings: Boolean) {
		// Runtime permissions start at API 23; below that, permissions are granted at install, so
		// the layer is enabled directly.
		if (Build.VERSION.SDK_INT >= 23) {
			if (ContextPermissions.checkSelfPermission(
					requireActivity(),
					Manifest.permission.ACCESS_FINE_LOCATION
				) != PackageManager.PERMISSION_GRANTED
			) {
				// permission does not granted
				if (openSettings) {
					if (ActivityPermissions.shouldShowRequestPermissionRationale(
							requireActivity(),
							Manifest.permission.ACCESS_FINE_LOCATION
						)
					) {
						ActivityPermissions.requestPermissions(
							requireActivity(),
							arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
							899
						)
					} else {
						ActivityPermissions.requestPermissions(
							requireActivity(),
							arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
							899
						)
					}
				}
			} else {
				// permission granted.. do your job
				map?.isMyLocationEnabled = true
			}
		} else {
			map?.isMyLocationEnabled = true
		}
		map?.apply {
			uiSettings.isMyLocationButtonEnabled = true
			uiSettings.isZoomControlsEnabled = true
		}
		// A new Places client is made on each refresh; only LAT_LNG is requested, the one field
		// read below.
		val client = Places.createClient(requireContext())
		// Only success is handled; if the lookup fails, the camera stays where it was.
		client.findCurrentPlace(FindCurrentPlaceRequest.newInstance(listOf(Place.Field.LAT_LNG))).addOnSuccessListener {
			map?.apply {
				// Picks the most likely candidate, e.g. likelihoods 0.2 and 0.7 give the 0.7
				// place; an empty list gives null and no camera move.
				val position = it.placeLikelihoods.maxByOrNull { place ->
					place.likelihood
				}
				position?.place?.latLng?.let {
					// Zoom level 15 is used both here and after a search selection.
					moveCamera(CameraUpdateFactory.newLatLngZoom(it, 15f))
				}
			}
		}

	}

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View {
		super.onCreateView(inflater, container, savedInstanceState)
		// Inflated with attachToRoot false; the fragment framework attaches the returned root
		// itself.
		val view = inflater.inflate(R.layout.directions_fragment, container, false)
		// Each view is required; the first one missing is reported by its id
		var missingId = ViewIds.locationAddress
		val address = ViewFinder.findChildViewById(view, ViewIds.locationAddress) as TextView?
		if (address != null) {
			missingId = ViewIds.locationName
			val name = ViewFinder.findChildViewById(view, ViewIds.locationName) as TextView?
			if (name != null) {
				missingId = ViewIds.locationRating
				val ratingBar = ViewFinder.findChildViewById(view, ViewIds.locationRating) as RatingBar?
				if (ratingBar != null) {
					missingId = ViewIds.mapContainer
					val mapContainer = ViewFinder.findChildViewById(view, ViewIds.mapContainer) as FrameLayout?
					if (mapContainer != null) {
						missingId = ViewIds.maptypeFab
						val mapTypeFab = ViewFinder.findChildViewById(view, ViewIds.maptypeFab) as FloatingActionButton?
						if (mapTypeFab != null) {
							missingId = ViewIds.myLocationFab
							val myLocationFab = ViewFinder.findChildViewById(view, ViewIds.myLocationFab) as FloatingActionButton?
							if (myLocationFab != null) {
								missingId = ViewIds.placesBottomCard
								val card = ViewFinder.findChildViewById(view, ViewIds.placesBottomCard) as CardView?
								if (card != null) {
									missingId = ViewIds.search_card
									val searchCard = ViewFinder.findChildViewById(view, ViewIds.search_card)
									if (searchCard != null) {
										SearchCardBinding.bind(searchCard)
										// The layout root must be a ConstraintLayout, or this cast
										// throws ClassCastException.
										val root = view as ConstraintLayout
										binding = RatingCardBinding(
											root,
											address,
											name,
											ratingBar,
											mapContainer,
											mapTypeFab,
											myLocationFab,
											card,
											0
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
		// Reached only when one of the lookups above returned null.
		throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		// A fresh SupportMapFragment is placed in mapContainer each time the view is created,
		// replacing any earlier one.
		val map = SupportMapFragment()
		val transaction = childFragmentManager.beginTransaction()
		transaction.replace(ViewIds.mapContainer, map, null)
		transaction.commit()
		// Registers this fragment for onMapReady, which is where the map field gets assigned.
		map.getMapAsync(this)

		(childFragmentManager.findFragmentById(ViewIds.autocomplete_fragment) as AutocompleteSupportFragment)
			.apply {
				// The autocomplete fragment must exist in the layout, since the non-null cast
				// throws otherwise; only these fields are filled on the returned Place, and
				// onPlaceSelected reads LAT_LNG, NAME, ADDRESS and RATING.
				setPlaceFields(
					listOf(
						Place.Field.ID,
						Place.Field.NAME,
						Place.Field.LAT_LNG,
						Place.Field.RATING,
						Place.Field.ADDRESS
					)
				)
				setOnPlaceSelectedListener(this@DirectionsFragment)
			}
		// Each of the three views gets its own listener with a distinct integer argument; binding
		// must already have been set by onCreateView.
		binding!!.card.setOnClickListener(DirectionsClickListener(this, 0))
		binding!!.secondaryButton.setOnClickListener(DirectionsClickListener(this, 1))
		binding!!.primaryButton.setOnClickListener(DirectionsClickListener(this, 2))
	}

	override fun onDestroyView() {
		super.onDestroyView()
		// Dropping the binding releases the destroyed views; any binding!! use after this and
		// before the next onCreateView throws.
		binding = null
	}

	override fun onMenuItemClick(item: MenuItem): Boolean {
		// Ids that match no branch fall through to the empty one, and the item is still reported
		// as handled.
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
		return true
	}

	override fun onError(status: Status) {
	}

	override fun onPlaceSelected(place: Place) {
		// The card is hidden while it is updated and made visible again at the end.
		binding!!.card.visibility = View.GONE
		// A place without coordinates gets no marker and no camera move, but the card is still
		// filled.
		place.latLng?.let { latLng ->
			map?.apply {
				val markerOptions = MarkerOptions().position(latLng).title(place.name.toString())
				// Markers accumulate across selections; only onMapReady clears them.
				addMarker(markerOptions)
			}
			map?.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15f))
		}

		// The whole Place is stored on the card's tag, so anything holding the card can read it
		// back.
		binding!!.card.tag = place
		binding!!.valueView.text = place.name
		binding!!.labelView.text = place.address
		val rating = place.rating
		// Without a rating, the bar keeps the value from the previous selection.
		if (rating != null) {
			binding!!.ratingBar.rating = rating.toFloat()
		}
		binding!!.card.visibility = View.VISIBLE
	}
}
