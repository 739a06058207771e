/*
 * Feeds simulated GPS fixes to the speed screen and checks the gauge, the altitude text and the
 * coordinate text, then turns the GPS provider off and expects the location settings screen to
 * open. The shadow LocationManager hands each simulated location to the activity's listener. The
 * main looper must then be idled so the UI updates and the gauge's animation can run.
 */
package com.briralix.userlocation.feature.speed

import android.Manifest
import android.app.Application
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.provider.Settings
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.gauge.SpeedometerView
import com.briralix.userlocation.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class SpeedTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val manager = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager

    /**
     * Each fix has the same position and altitude and differs only in speed, so only the gauge
     * should change between the two fixes.
     */
    private fun fix(speed: Float) = Location(LocationManager.GPS_PROVIDER).apply {
        latitude = 48.8566; longitude = 2.3522; altitude = 35.0; this.speed = speed
        time = System.currentTimeMillis()
    }

    @Test
    fun gpsFixSetsGaugeAltitudeAndCoordinatesAndDisabledGpsOpensSettings() {
        // Permission is granted before the activity is built, so its setup already runs with
        // location access.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val activity = Robolectric.buildActivity(SpeedActivity::class.java).setup().get()
        val gauge = activity.findViewById<SpeedometerView>(R.id.speedView)

        shadowOf(manager).simulateLocation(fix(10f))
        // Advancing the looper clock by 2100 ms gives the gauge time to move toward its target.
        ShadowLooper.idleMainLooper(2100, TimeUnit.MILLISECONDS)
        // 10 m/s is 36 km/h, about 22.37 mph
        assertEquals(22.37f, gauge.getCurrentSpeed(), 0.01f)
        // The animated needle value gets a wider tolerance than the target value, because it may
        // still be approaching 22.37.
        assertEquals(22.37f, gauge.speed, 0.6f)
        // Expected texts are built with String.format, so they use the same default-locale decimal
        // separator as the screen.
        assertEquals(String.format("%.2f", 35.0) + " m", activity.findViewById<TextView>(R.id.altitudeText).text)
        assertEquals(String.format("%.2f , %.2f", 48.8566, 2.3522), activity.findViewById<TextView>(R.id.latLong).text)

        // 10.15 m/s is 36.54 km/h, rounded to 37 before the mph step
        shadowOf(manager).simulateLocation(fix(10.15f))
        ShadowLooper.idleMainLooper()
        // 37 km/h times 0.621371 is about 22.99 mph, which differs from the 22.71 that the
        // unrounded 36.54 km/h would give.
        assertEquals(37 * 0.621371f, gauge.getCurrentSpeed(), 0.001f)

        // Disabling the provider notifies the activity; the test expects it to start
        // ACTION_LOCATION_SOURCE_SETTINGS.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, false)
        ShadowLooper.idleMainLooper()
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(activity).nextStartedActivity.action)
    }
}
