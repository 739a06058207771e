/*
 * Builds its view binding by hand in onCreateView, then fills the toolbar and a three-column tile
 * grid in onViewCreated, and finally asks the fused location client for the last known location,
 * whose success result goes through LiveDataObserver to a CallbackAdapter holding this fragment.
 * The binding lives from onCreateView to onDestroyView, and onViewCreated relies on that order to
 * dereference it.
 */
package com.briralix.userlocation.feature.nearme

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import app.startup.MapPair
import app.store.CallbackAdapter
import app.tip.RecyclerToolbarBinding
import com.briralix.userlocation.R
import com.google.android.gms.location.LocationServices
import ui.location.LiveDataObserver
import weather.ui.NearbyClickListener
import weather.ui.WeatherAdapter

/**
 * Tiles of place categories near the user; a tile opens a maps search for it (NearbyViewHolder). The toolbar
 * shows the locality of the last known location (CallbackAdapter kind 6).
 */
class NearMeFragment : Fragment(), NearbyClickListener {
    /** Set in onCreateView and cleared in onDestroyView. */
    var binding: RecyclerToolbarBinding? = null
    var latitude = 0.0
    var longitude = 0.0

    /**
     * Six tiles in display order, each pairing a title string with an icon; the list goes
     * unchanged to WeatherAdapter.
     */
    private val menu = listOf(
        MapPair(R.string.nearby_restaurants, R.drawable.ic_nearby_restaurants, null),
        MapPair(R.string.nearby_cafes, R.drawable.ic_nearby_cafes, null),
        MapPair(R.string.nearby_gas_stations, R.drawable.ic_nearby_gas_stations, null),
        MapPair(R.string.nearby_hospitals, R.drawable.ic_nearby_hospitals, null),
        MapPair(R.string.nearby_atms, R.drawable.ic_nearby_atms, null),
        MapPair(R.string.nearby_hotels, R.drawable.ic_nearby_hotels, null),
    )

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        val view = inflater.inflate(R.layout.near_me_fragment, container, false)
        // The root is cast to ConstraintLayout, so near_me_fragment's root must be one or this
        // throws ClassCastException.
        binding = RecyclerToolbarBinding(
            view as ConstraintLayout, view.findViewById(R.id.nearMeContainer),
            view.findViewById(R.id.nearMeRecycler), view.findViewById(R.id.nearMeToolbar), 0
        )
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The !! holds because onCreateView, which sets binding, always runs before onViewCreated.
        binding!!.toolbar.setTitle(R.string.home_near_me)
        // Three columns, so the six tiles form two rows.
        binding!!.recyclerView.layoutManager = GridLayoutManager(requireContext(), 3)
        // Passing this as the NearbyClickListener sends tile clicks back to this fragment.
        binding!!.recyclerView.adapter = WeatherAdapter(menu, this)
        // lastLocation can succeed with a null location when the device has none cached; that
        // result still reaches the success listener.
        LocationServices.getFusedLocationProviderClient(requireContext()).lastLocation
            .addOnSuccessListener(LiveDataObserver(0, CallbackAdapter(this, 6)))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references so the destroyed hierarchy isn't kept alive while the fragment
        // sits on the back stack.
        binding = null
    }
}
