/*
 * Inflates the compass layout and ties a CompassSensor, built with an AzimuthCallback for this
 * fragment, to the fragment lifecycle. The sensor listener is registered for the primary and
 * secondary sensors when the fragment starts or resumes, and unregistered when it pauses or stops.
 * compass is created in onCreateView, which the fragment lifecycle runs before onStart, so the
 * lateinit field is set by the time the other callbacks use it.
 */
package com.briralix.userlocation.feature.compass

import android.hardware.SensorManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.briralix.userlocation.R
import compassutil.AzimuthCallback
import compassutil.CompassSensor

class CompassFragment : Fragment() {
    var azimuth = 0f
    lateinit var compass: CompassSensor

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        val view = inflater.inflate(R.layout.compass_fragment, container, false)
        compass = CompassSensor(requireContext(), AzimuthCallback(this))
        return view
    }

    override fun onPause() {
        super.onPause()
        // unregisterListener(listener) removes the listener from every sensor it was registered
        // for.
        compass.sensorManager.unregisterListener(compass)
    }

    override fun onResume() {
        super.onResume()
        compass.sensorManager.run {
            // Either sensor may be null, in which case it is skipped; SENSOR_DELAY_GAME asks for
            // the game-rate sample delay.
            compass.primarySensor?.let {
                registerListener(
                    compass,
                    it,
                    SensorManager.SENSOR_DELAY_GAME
                )
            }
            compass.secondarySensor?.let {
                registerListener(
                    compass,
                    it,
                    SensorManager.SENSOR_DELAY_GAME
                )
            }
        }
    }

    override fun onStart() {
        super.onStart()
        compass.sensorManager.run {
            compass.primarySensor?.let {
                registerListener(
                    compass,
                    it,
                    SensorManager.SENSOR_DELAY_GAME
                )
            }
            compass.secondarySensor?.let {
                registerListener(
                    compass,
                    it,
                    SensorManager.SENSOR_DELAY_GAME
                )
            }
        }
    }

    override fun onStop() {
        super.onStop()
        compass.sensorManager.unregisterListener(compass)
    }
}
