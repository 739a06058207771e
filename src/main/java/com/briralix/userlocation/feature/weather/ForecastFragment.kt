package com.briralix.userlocation.feature.weather

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import app.store.CallbackAdapter
import app.tip.RecyclerToolbarBinding
import com.briralix.userlocation.R
import com.google.android.gms.location.LocationServices
import ui.location.LiveDataObserver

/**
 * Forecast at the last known location: the toolbar shows the city, the list one row per entry
 * (WeatherCallback kind 0 fills both).
 */
class ForecastFragment : Fragment() {
    /** Set in onCreateView and cleared in onDestroyView. */
    var binding: RecyclerToolbarBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.forecast_fragment, container, false)
        binding = RecyclerToolbarBinding(
            view as ConstraintLayout, view.findViewById(R.id.forecastContainer),
            view.findViewById(R.id.forecastRecycler), view.findViewById(R.id.forecastToolbar), 0
        )
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // CallbackAdapter kind 8 asks the weather API for the forecast at the location.
        LocationServices.getFusedLocationProviderClient(requireContext()).lastLocation
            .addOnSuccessListener(LiveDataObserver(0, CallbackAdapter(this, 8)))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
