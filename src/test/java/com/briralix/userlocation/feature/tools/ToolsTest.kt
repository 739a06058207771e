/*
 * Builds the tools screen, taps its three tiles in turn and collects the class name of each
 * activity started, then checks that the native ad view has been filled. The result list keeps the
 * tile order, so the comparison also checks which tile opens which screen.
 */
package com.briralix.userlocation.feature.tools

import android.view.View
import com.briralix.userlocation.R
import com.briralix.userlocation.feature.compass.CompassActivity
import com.briralix.userlocation.feature.flashlight.activities.FlashMainActivity
import com.briralix.userlocation.feature.speed.SpeedActivity
import com.google.android.gms.ads.nativead.NativeAdView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class ToolsTest {
    @Test
    fun tilesOpenCompassSpeedAndFlashlightAndNativeAdShows() {
        val activity = Robolectric.buildActivity(ToolsActivity::class.java).setup().get()
        // Runs posted main-looper work before the clicks and the ad check.
        ShadowLooper.idleMainLooper()
        val opened = listOf(R.id.homeCompass, R.id.homeSpeed, R.id.homeFlashlight).map {
            // nextStartedActivity removes one intent per call, so each click's intent is read
            // right after that click.
            activity.findViewById<View>(it).performClick()
            shadowOf(activity).nextStartedActivity.component!!.className
        }
        assertEquals(listOf(CompassActivity::class.java.name, SpeedActivity::class.java.name,
            FlashMainActivity::class.java.name), opened)
        // A non-empty ad view means something was added to it.
        assertTrue(activity.findViewById<NativeAdView>(R.id.nativeAdView).childCount > 0)
    }
}
