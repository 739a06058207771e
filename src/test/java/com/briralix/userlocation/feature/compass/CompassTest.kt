/*
 * Checks that accelerometer and magnetic readings sent to CompassActivity's listeners become a
 * heading in CompassFragment and an opposite rotation of the dial. Both sensors are added to the
 * shadow SensorManager before the activity is built, so they are present during its setup.
 */
package com.briralix.userlocation.feature.compass

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import android.view.View
import android.widget.FrameLayout
import androidx.test.core.app.ApplicationProvider
import com.briralix.userlocation.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowSensor

@RunWith(RobolectricTestRunner::class)
class CompassTest {
    @Test
    fun sensorEventsTurnTheDialToTheHeading() {
        val manager = ApplicationProvider.getApplicationContext<Context>()
            .getSystemService(Context.SENSOR_SERVICE) as SensorManager
        val accel = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)
        val magnet = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD)
        shadowOf(manager).addSensor(accel)
        shadowOf(manager).addSensor(magnet)
        val activity = Robolectric.buildActivity(CompassActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        // Lying flat, the field's north component along -x: the phone's top points east.
        for ((sensor, values) in listOf(accel to floatArrayOf(0f, 0f, 9.81f), magnet to floatArrayOf(-30f, 0f, -40f))) {
            shadowOf(manager).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder().setSensor(sensor).setValues(values).setTimestamp(1).build())
        }
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.compassFragment) as CompassFragment
        assertEquals(90f, fragment.azimuth, 0.5f)
        // The dial turns by minus the heading, so its north mark stays pointing north. Both checks
        // allow half a degree.
        assertEquals(-90f, activity.findViewById<View>(R.id.compassDial).rotation, 0.5f)
        assertTrue(activity.findViewById<FrameLayout>(R.id.adContainer).childCount > 0)
    }
}
