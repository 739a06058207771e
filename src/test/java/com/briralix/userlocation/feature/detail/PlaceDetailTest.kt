/*
 * Opens NewPlaceDetailActivity with a Place in KEY_PLACE and checks the fields it shows and the
 * intents its buttons start. These are Street View at the coordinates, a share chooser carrying
 * the address, and navigation in three modes pinned to the Maps package. Once
 * checkActivities(true) makes intents resolve to nothing, Street View shows a toast instead.
 */
package com.briralix.userlocation.feature.detail

import android.content.Intent
import android.view.View
import android.widget.RatingBar
import com.briralix.userlocation.R
import com.briralix.userlocation.feature.mapsfixture.*
import com.google.android.gms.maps.model.LatLng
import com.google.android.libraries.places.api.model.Place
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class PlaceDetailTest {
    @Test
    fun showsThePlaceAndStartsStreetViewShareAndNavigation() {
        val place = Place.builder().setName("Louvre").setAddress("Rue de Rivoli, Paris")
            .setLatLng(LatLng(48.8606, 2.3376)).setRating(4.5).build()
        val intent = Intent(app, NewPlaceDetailActivity::class.java).putExtra("KEY_PLACE", place)
        val root = Robolectric.buildActivity(NewPlaceDetailActivity::class.java, intent).setup().get()
            .findViewById<View>(R.id.placeDetailRoot)
        fun click(id: Int) = root.findViewById<View>(id).performClick()
        assertEquals("Louvre", text(root, R.id.placeName))
        assertEquals("Rue de Rivoli, Paris", text(root, R.id.placeAddress))
        assertEquals(4.5f, root.findViewById<RatingBar>(R.id.placeRating).rating)

        click(R.id.fabStreetView)
        // cbll is latitude,longitude exactly as set on the Place.
        assertEquals("google.streetview:cbll=48.8606,2.3376", nextStarted().dataString)
        click(R.id.fabShare)
        val shared = nextStarted().getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("Rue de Rivoli, Paris", shared.getStringExtra(Intent.EXTRA_TEXT))
        for ((id, mode) in listOf(R.id.fabBicycle to "b", R.id.fabDrive to "d", R.id.fabWalk to "w")) {
            click(id)
            val nav = nextStarted()
            // The query is the name and address joined by ", " and URL-encoded: %2C is the comma,
            // %20 a space. The mode letter is b, d or w, according to the button.
            assertEquals("google.navigation:q=Louvre%2C%20Rue%20de%20Rivoli%2C%20Paris&mode=$mode", nav.dataString)
            assertEquals("com.google.android.apps.maps", nav.`package`)
        }
        shadowOf(app).checkActivities(true) // no maps app: Street View says so
        click(R.id.fabStreetView)
        assertEquals("No maps app to open this", ShadowToast.getTextOfLatestToast())
    }
}
