/*
 * Exercises CurrentLocationFragment with the mapsfixture helpers and the AnsweringGeocoder shadow.
 * The flow covers the starting marker and address, a place search that adds a second marker, the
 * detail and share intents, returning to the current place, and the map-type menu. Geocoder
 * answers are set up before each step whose displayed address is then checked.
 */
package com.briralix.userlocation.feature.currentlocation

import android.content.Intent
import android.location.Location
import android.view.View
import androidx.appcompat.widget.PopupMenu
import app.store.CallbackAdapter
import com.briralix.userlocation.R
import com.briralix.userlocation.feature.mapsfixture.*
import com.briralix.userlocation.feature.detail.NewPlaceDetailActivity
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.libraries.places.api.model.Place
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [AnsweringGeocoder::class])
class CurrentLocationTest {
    /**
     * Builds the activity, idles so posted work has finished, and returns the fragment from its
     * container id.
     */
    private fun start(): CurrentLocationFragment {
        val activity = Robolectric.buildActivity(CurrentLocationActivity::class.java).setup().get()
        idle()
        return activity.supportFragmentManager.findFragmentById(R.id.currentLocationFragment) as CurrentLocationFragment
    }

    @Test
    fun fixSearchDetailShareCloseAndMapType() {
        fix(48.8584, 2.2945)
        geocodes("Champ de Mars, Paris")
        val f = start()
        val v = f.requireView()
        val map = f.map!!
        assertEquals(LatLng(48.8584, 2.2945), map.cameraPosition.target)
        assertEquals("Champ de Mars, Paris", map.markers.single().title)
        assertEquals("Champ de Mars, Paris", text(v, R.id.locationAddress))
        // Degrees, minutes, seconds: 48.8584 gives 48°, and 0.8584 × 60 = 51.504 gives 51', then
        // 0.504 × 60 = 30.24". Likewise 2.2945 gives 2°, 0.2945 × 60 = 17.67 gives 17', and 0.67 ×
        // 60 = 40.2".
        assertEquals("48°51'30.24\" N 2°17'40.2\" E", text(v, R.id.locationCoordinates))

        geocodes("Rue de Rivoli, Paris", 48.8606, 2.3376, "Louvre", rating = 4.5)
        search(v, "Louvre")
        assertEquals("Louvre", text(v, R.id.locationName))
        assertEquals(4.5f, f.binding!!.rating.rating)
        assertEquals("Rue de Rivoli, Paris", text(v, R.id.locationAddress))
        // The searched place adds a marker after the current-location one rather than replacing
        // it.
        assertEquals(listOf("Champ de Mars, Paris", "Louvre"), map.markers.map { it.title })
        assertEquals(LatLng(48.8606, 2.3376), map.cameraPosition.target)

        f.binding!!.placesBottomCard.performClick()
        val detail = nextStarted()
        assertEquals(NewPlaceDetailActivity::class.java.name, detail.component!!.className)
        // The detail screen gets the whole Place as the parcelable extra KEY_PLACE.
        assertEquals("Louvre", detail.getParcelableExtra<Place>("KEY_PLACE")!!.name)
        f.binding!!.shareIcon.performClick()
        // Sharing starts a chooser. The real intent is under EXTRA_INTENT and carries the address
        // as its text.
        val share = nextStarted().getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("Rue de Rivoli, Paris", share.getStringExtra(Intent.EXTRA_TEXT))

        geocodes("Champ de Mars, Paris")
        // After a search, the location button shows the card again, named "Current location" with
        // the geocoded address.
        f.binding!!.myLocationFab.performClick()
        idle()
        assertEquals(View.VISIBLE, f.binding!!.placesBottomCard.visibility)
        assertEquals("Current location", text(v, R.id.locationName))
        assertEquals("Champ de Mars, Paris", text(v, R.id.locationAddress))

        f.binding!!.maptypeFab.performClick()
        assertTrue(shadowOf(f.requireActivity().application).latestPopupWindow!!.isShowing)
        // Items from a separately inflated copy of the same menu are passed straight to
        // onMenuItemClick; each must switch the map to the matching type.
        val menu = PopupMenu(f.requireContext(), v).apply { inflate(R.menu.menu_maptype) }.menu
        for ((id, type) in listOf(
            R.id.satellite to GoogleMap.MAP_TYPE_SATELLITE, R.id.terrain to GoogleMap.MAP_TYPE_TERRAIN,
            R.id.normal to GoogleMap.MAP_TYPE_NORMAL
        )) {
            f.onMenuItemClick(menu.findItem(id))
            assertEquals(type, map.getMapType())
        }
    }

    @Test
    fun hemisphereLettersAndFallbackAddress() {
        geocodes()
        val f = start()
        val v = f.requireView()
        fun at(lat: Double, lng: Double): String {
            // Passes a Location through CallbackAdapter(f, 1) and returns the coordinate text the
            // fragment then shows.
            CallbackAdapter(f, 1)(Location("gps").apply { latitude = lat; longitude = lng })
            return text(v, R.id.locationCoordinates)
        }
        // 0.5° is 0°30'0" and 0.25° is 0°15'0". Negative values keep the same numbers and switch
        // to S and W.
        assertEquals("0°30'0\" N 0°15'0\" E", at(0.5, 0.25))
        assertEquals("0°30'0\" S 0°15'0\" W", at(-0.5, -0.25))
        // Exactly zero is written with S and W, as the code chooses; both name the same point.
        assertEquals("0°0'0\" S 0°0'0\" W", at(0.0, 0.0))
        // geocodes() with no answer leaves the fallback text.
        assertEquals("Address unavailable", text(v, R.id.locationAddress))
        // A geocoder error also ends in the fallback text.
        AnsweringGeocoder.error = "offline"
        at(1.0, 1.0)
        assertEquals("Address unavailable", text(v, R.id.locationAddress))
    }

    @Test
    fun placeWithoutCoordinatesFillsTheCardOnly() {
        val f = start()
        val map = f.map!!
        val before = map.cameraPosition
        // A Place without LatLng fills only the card: no marker is added and the camera does not
        // move.
        f.onPlaceSelected(Place.builder().setName("Somewhere").setRating(4.0).build())
        assertEquals("Somewhere", text(f.requireView(), R.id.locationName))
        assertEquals(4.0f, f.binding!!.rating.rating)
        assertEquals(0, map.markers.size)
        assertEquals(before, map.cameraPosition)
    }
}
