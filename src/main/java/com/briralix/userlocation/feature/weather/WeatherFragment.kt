package com.briralix.userlocation.feature.weather

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import app.startup.PrefsHolder
import app.store.CallbackAdapter
import app.tip.ResultCardBinding
import app.util.capitalizeFirst
import app.weather.api.WeatherClickListener
import com.briralix.userlocation.R
import com.briralix.userlocation.feature.weather.model.WeatherInfo
import com.google.android.gms.location.LocationServices
import ui.location.LiveDataObserver
import kotlin.math.roundToInt

/**
 * Current weather at the last known location: city, temperature in C or F after use_celsius,
 * description and humidity. The unit toggle flips use_celsius, the button opens the forecast.
 */
class WeatherFragment : Fragment() {
    /** The last response (WeatherCallback kind 1); null until one arrives. */
    var weather: WeatherInfo? = null
    /** Set in onCreateView and cleared in onDestroyView. */
    var binding: ResultCardBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.weather_fragment, container, false)
        binding = ResultCardBinding(
            view as ConstraintLayout, view.findViewById(R.id.cityName), view.findViewById(R.id.forecastButton),
            view.findViewById(R.id.weatherIconContainer), view.findViewById(R.id.temperature),
            view.findViewById(R.id.humidity), view.findViewById(R.id.weatherDescription),
            view.findViewById(R.id.weatherCard), view.findViewById(R.id.unitToggle), view.findViewById(R.id.weatherIcon)
        )
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding!!.footerView.setOnClickListener(WeatherClickListener(this, 0))
        binding!!.actionButton.setOnClickListener(WeatherClickListener(this, 1))
        // CallbackAdapter kind 9 asks the weather API for the weather at the location.
        LocationServices.getFusedLocationProviderClient(requireContext()).lastLocation
            .addOnSuccessListener(LiveDataObserver(0, CallbackAdapter(this, 9)))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /** Shows [weather]; does nothing before the first response or without a view. */
    fun updateUi() {
        val info = weather ?: return
        val b = binding ?: return
        val useCelsius = PrefsHolder.getInstance(requireContext()).getPrefs().getBoolean("use_celsius", false)
        // The current weather call asks for no units, so the temperature comes in kelvin.
        val celsius = info.main.temp - 273.15
        val shown = if (useCelsius) celsius else celsius * 9 / 5 + 32
        b.titleView.text = info.name
        b.amountView.text = getString(
            if (useCelsius) R.string.recycler_temperature_label_c else R.string.recycler_temperature_label_f,
            shown.roundToInt().toString()
        )
        b.subtitleView.text = info.weather.firstOrNull()?.description?.capitalizeFirst()
        b.totalView.text = getString(R.string.recycler_humidity_label, info.main.humidity.toString())
    }
}
