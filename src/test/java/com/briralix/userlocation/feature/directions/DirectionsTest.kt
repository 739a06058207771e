/*
 * Checks DirectionsFragment. At start the camera moves to the current place. A search fills the
 * card with name, address and rating, leaves one marker and moves the camera there. The card opens
 * the detail screen, and the secondary button hides the card.
 */
package com.briralix.userlocation.feature.directions

import android.view.View
import com.briralix.userlocation.R
import com.briralix.userlocation.feature.mapsfixture.*
import com.briralix.userlocation.feature.detail.NewPlaceDetailActivity
import com.google.android.gms.maps.model.LatLng
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [AnsweringGeocoder::class])
class DirectionsTest {
    @Test
    fun currentPlaceMovesCameraAndSearchFillsTheCard() {
        fix(51.5007, -0.1246)
        geocodes("Westminster, London", 51.5007, -0.1246, "Big Ben")
        val activity = Robolectric.buildActivity(DirectionsActivity::class.java).setup().get()
        idle()
        val f = activity.supportFragmentManager.findFragmentById(R.id.directionsFragment) as DirectionsFragment
        assertEquals(LatLng(51.5007, -0.1246), f.map!!.cameraPosition.target)

        geocodes("Lambeth, London", 51.5033, -0.1196, "London Eye", rating = 4.5)
        search(f.requireView(), "London Eye")
        val b = f.binding!!
        assertEquals(4.5f, b.ratingBar.rating)
        assertEquals("London Eye", b.valueView.text.toString())
        assertEquals("Lambeth, London", b.labelView.text.toString())
        // single(): here the search result replaces the marker instead of joining it, so exactly
        // one must be on the map.
        assertEquals("London Eye", f.map!!.markers.single().title)
        assertEquals(LatLng(51.5033, -0.1196), f.map!!.cameraPosition.target)

        b.card.performClick()
        assertEquals(NewPlaceDetailActivity::class.java.name, nextStarted().component!!.className)
        b.secondaryButton.performClick()
        // The secondary button hides the card with GONE, not INVISIBLE.
        assertEquals(View.GONE, b.card.visibility)
    }
}
