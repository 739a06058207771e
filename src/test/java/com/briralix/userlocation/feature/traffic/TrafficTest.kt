/*
 * Sets a last known location, builds the traffic screen, and checks that its map has traffic
 * turned on and its camera centred exactly on that location.
 */
package com.briralix.userlocation.feature.traffic

import com.briralix.userlocation.R
import com.briralix.userlocation.feature.mapsfixture.*
import com.google.android.gms.maps.model.LatLng
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*

@RunWith(RobolectricTestRunner::class)
class TrafficTest {
    @Test
    fun showsTrafficAtTheCurrentLocation() {
        fix(35.6595, 139.7005)
        val a = Robolectric.buildActivity(TrafficActivity::class.java).setup().get()
        // Lets the posted map and location callbacks run before the map is read.
        idle()
        val map = (a.supportFragmentManager.findFragmentById(R.id.trafficFragment) as TrafficFragment).map!!
        assertTrue(map.isTrafficEnabled)
        assertEquals(LatLng(35.6595, 139.7005), map.cameraPosition.target)
    }
}
