/*
 * Displays live GPS readings. Once the view exists and either location permission is granted, the
 * fragment registers itself for GPS updates. Each fix moves the speed gauge and rewrites the
 * altitude and coordinate texts. The binding exists only between onCreateView and onDestroyView,
 * so every UI update uses safe calls and is skipped when the view is gone. Updates are removed in
 * onDetach, and disabling the provider sends the user to system location settings.
 */
package com.briralix.userlocation.feature.speed

import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.briralix.userlocation.databinding.SpeedoFragmentBinding
import kotlin.math.roundToLong

class SpeedoMeterFragment : Fragment(), LocationListener {

    private var binding: SpeedoFragmentBinding? = null

    /**
     * Lazy creation delays requireContext until first use, which is in onViewCreated when
     * permission is granted, while the fragment is attached.
     */
    private val locationManagerLazy by lazy {
        requireContext().getSystemService(android.content.Context.LOCATION_SERVICE) as LocationManager
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        return SpeedoFragmentBinding.inflate(inflater, container, false).also {
            binding = it
        }.root
    }

    override fun onDetach() {
        locationManagerLazy.removeUpdates(this)
        super.onDetach()
    }

    override fun onLocationChanged(location: Location) {
        // m/s to km/h, then km/h to mph
        binding?.speedView?.apply {
            // Example: 10 m/s × 18 / 5 gives 36 km/h, which rounds to 36, then 36 × 0.621371 gives
            // about 22.37. Rounding happens on the km/h value, so the shown figure keeps a
            // fractional part.
            speedTo((location.speed * 18 / 5).roundToLong() * 0.621371f, 2000)
        }

        binding?.altitudeText?.apply {
            // String.format uses the default locale, so 123.456 shows as "123.46 m" or "123,46 m"
            // depending on the device.
            text = String.format("%.2f", location.altitude) + " m"
        }

        binding?.latLong?.apply {
            text = String.format("%.2f", location.latitude) + " , " + String.format(
                "%.2f",
                location.longitude
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val context = context ?: return
        // Either fine or coarse permission is enough to go on. With neither, the fragment returns
        // and no updates are ever requested.
        if (ContextCompat.checkSelfPermission(
                context,
                android.Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
                context,
                android.Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) return



        // A minimum time of 0 and distance of 0 ask for every fix the GPS provider delivers.
        locationManagerLazy.requestLocationUpdates(
            LocationManager.GPS_PROVIDER, 0L, 0f, this
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onProviderEnabled(provider: String) {

    }

    override fun onProviderDisabled(provider: String) {
        // Each disable event launches the system location settings screen again.
        startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
    }

    override fun onStatusChanged(provider: String, status: Int, extras: Bundle) {

    }
}
