/*
 * Drives the near-me screen with a fixed last known location and a geocoder that answers with one
 * address, then checks that the address's locality becomes the toolbar title and that tapping a
 * category tile starts a map search. start() must set the fix and the geocoder answer before the
 * activity is built, so that the fragment's first lookup already sees them. The tests then click
 * tiles and read the next started intent from the shadow application.
 */
package com.briralix.userlocation.feature.nearme

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import androidx.recyclerview.widget.RecyclerView
import com.briralix.userlocation.R
import com.briralix.userlocation.feature.mapsfixture.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [AnsweringGeocoder::class])
class NearMeTest {
    private fun start(): RecyclerView {
        fix(40.7580, -73.9855)
        geocodes("Times Square", 40.7580, -73.9855, city = "New York")
        val a = Robolectric.buildActivity(NearMeActivity::class.java).setup().get()
        // Runs the work posted to the main looper, so the geocoder answer has reached the toolbar
        // before the title is checked.
        idle()
        val f = a.supportFragmentManager.findFragmentById(R.id.nearMeFragment) as NearMeFragment
        assertEquals("New York", f.binding!!.toolbar.title.toString())
        // A RecyclerView creates no child views until it is measured and laid out; without this
        // step getChildAt would return null.
        return f.binding!!.recyclerView.apply { measure(0, 0); layout(0, 0, 1080, 1920) }
    }

    @Test
    fun localityInToolbarAndTileStartsMapsSearch() {
        val list = start()
        assertEquals(6, list.adapter!!.itemCount)
        list.getChildAt(0).performClick()
        val search = nextStarted()
        assertEquals("geo:0,0?q=Restaurants", search.dataString)
        assertEquals("com.google.android.apps.maps", search.`package`)
    }

    @Test
    fun tileFallsBackToWebSearchWithoutMapsApp() {
        val list = start()
        // With checkActivities on, startActivity only succeeds for intents that the package
        // manager resolves, so the maps-app intent has no handler; the web search intent is
        // registered as resolvable, and the test expects it to be the one started.
        shadowOf(app).checkActivities(true)
        val web = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.google.com/maps/search/Cafes"))
        shadowOf(app.packageManager).addResolveInfoForIntent(
            web, ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "browser"; name = "Browser" } })
        list.getChildAt(1).performClick()
        assertEquals(web.dataString, nextStarted().dataString)
    }
}
