/*
 * Robolectric tests that run HomeActivity and SplashActivity through their lifecycles and check
 * interstitial and app-open ad state on the app and InterstitialAdManager, plus ad revenue
 * logging. Each test begins with resetAppState and startProcessLifecycle. A full-screen ad is
 * observed as an AdActivity start intent on the shadowed activity. closeAd takes that intent and
 * runs AdActivity through teardown to stand for the user closing the ad. Idling the main looper
 * after each step lets posted callbacks run before the assertions.
 */
package com.briralix.userlocation

import android.app.Activity
import android.content.Intent
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.test.core.app.ApplicationProvider
import app.ads.InterstitialAdManager
import com.briralix.userlocation.feature.HomeActivity
import com.briralix.userlocation.feature.SplashActivity
import com.google.android.gms.ads.AdActivity
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.firebase.analytics.FirebaseAnalytics
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.time.Duration

/** Interstitials, app open ads, banners and the ad revenue they earn. */
@RunWith(RobolectricTestRunner::class)
class AdsTest {
    private val app: MyLocationApp = ApplicationProvider.getApplicationContext()

    @Before
    fun reset() {
        resetAppState()
        startProcessLifecycle(app)
    }

    /** Closes the placeholder that [from] opened for a full-screen ad. */
    private fun closeAd(from: Activity) {
        // nextStartedActivity also removes the intent from the shadow's queue, so each call sees
        // the next start.
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(AdActivity::class.java.name, intent.component!!.className)
        Robolectric.buildActivity(AdActivity::class.java, intent).setup().pause().stop().destroy()
        // Runs the dismissal work that the teardown posted.
        ShadowLooper.idleMainLooper()
    }

    private fun loadInterstitial(activity: Activity) {
        // Calling showInterstitial with no ad loaded is relied on here to start a load, and the
        // assert checks that the load finished after idling.
        InterstitialAdManager.showInterstitial(activity)
        ShadowLooper.idleMainLooper()
        assertNotNull(InterstitialAdManager.interstitialAd)
    }

    @Test
    fun appOpenAdOnReturnThenInterstitial() {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup()
        ShadowLooper.idleMainLooper()
        // Discards the starts made during setup so that closeAd sees only ad activities.
        shadowOf(home.get()).clearNextStartedActivities()
        assertEquals(home.get(), app.currentActivity)
        // The first foreground finds no app open ad and loads one.
        assertTrue(app.appOpenAdManager.isAdAvailable)
        loadInterstitial(home.get())

        home.pause().stop()
        // ProcessLifecycleOwner reports the stop only after a short delay, so two seconds of idle
        // time lets the process reach the background.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertFalse(ProcessLifecycleOwner.get().lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED))
        // Returning to the foreground is expected to show the app open ad loaded on first start.
        home.start().resume()
        ShadowLooper.idleMainLooper()
        assertTrue(app.appOpenAdManager.isShowingAd)
        closeAd(home.get())
        assertFalse(app.appOpenAdManager.isShowingAd)
        // Dismissing the app open ad shows the interstitial, and both are replaced by new loads.
        closeAd(home.get())
        assertNotNull(InterstitialAdManager.interstitialAd)
        assertTrue(app.appOpenAdManager.isAdAvailable)
    }

    @Test
    fun noInterstitialAfterAppOpenAdWhenAdsFree() {
        // The app is marked ads-free before Home is created.
        AppPreferenceHelper.adsFree = 1
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        shadowOf(home).clearNextStartedActivities()
        loadInterstitial(home)
        // Calls the foreground hook directly instead of cycling the lifecycle.
        app.onMoveToForeground()
        closeAd(home)
        // Null means nothing was started after the app open ad closed, so no interstitial followed
        // it.
        assertNull(shadowOf(home).nextStartedActivity)
    }

    @Test
    fun noAppOpenAdOverSplash() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        assertEquals(splash, app.currentActivity)
        app.onMoveToForeground()
        ShadowLooper.idleMainLooper()
        // Neither a loaded ad nor a load in progress: the foreground hook does nothing while the
        // splash is the current activity.
        assertNull(app.appOpenAdManager.appOpenAd)
        assertFalse(app.appOpenAdManager.isLoading)
    }

    @Test
    fun interstitialAtMostOncePer70Seconds() {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        shadowOf(home).clearNextStartedActivities()
        loadInterstitial(home)
        // At 69 s since the last show the interval has not elapsed, so nothing starts; at exactly
        // 70 s the ad shows.
        InterstitialAdManager.lastShownTime = System.currentTimeMillis() - 69_000
        InterstitialAdManager.showInterstitial(home)
        assertNull(shadowOf(home).nextStartedActivity)
        InterstitialAdManager.lastShownTime = System.currentTimeMillis() - 70_000
        InterstitialAdManager.showInterstitial(home)
        closeAd(home)
        // The shown ad was replaced by a new load.
        assertNotNull(InterstitialAdManager.interstitialAd)
    }

    @Test
    fun appOpenAdExpiresAfterFourHours() {
        val manager = app.appOpenAdManager
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        assertTrue(manager.isAdAvailable)
        val ad: AppOpenAd? = manager.appOpenAd
        // A second loadAd while an ad is still available starts no new load.
        manager.loadAd(home)
        assertFalse(manager.isLoading)
        // Backdating loadTime by four hours makes the stored ad count as expired.
        manager.loadTime -= Duration.ofHours(4).toMillis()
        assertFalse(manager.isAdAvailable)
        manager.loadAd(home)
        ShadowLooper.idleMainLooper()
        // !== checks that a new AppOpenAd instance replaced the old one.
        assertTrue(manager.appOpenAd !== ad && manager.isAdAvailable)
    }

    @Test
    fun revenueIsLoggedOnceItReachesOneCent() {
        val events = FirebaseAnalytics.getInstance(app).events
        // Two values of 4000 micros add up to 0.008, still under one cent, so nothing is logged
        // yet.
        repeat(2) { app.trackAdRevenue(AdValue(0, "USD", 4000), "banner") }
        assertTrue(events.isEmpty())
        // A third 0.004 brings the total to 0.012, which reaches one cent, and the event carries
        // this call's currency and ad type.
        app.trackAdRevenue(AdValue(0, "EUR", 4000), "interstitial")
        assertEquals(1, events.size)
        val (name, params) = events[0]
        assertEquals("Daily_Ads_Revenue", name)
        assertEquals(0.012, params.getDouble(FirebaseAnalytics.Param.VALUE), 1e-6)
        assertEquals("EUR", params.getString(FirebaseAnalytics.Param.CURRENCY))
        assertEquals("interstitial", params.getString("ad_type"))
        // After logging, the cached total is reset to 0.
        assertEquals(0f, app.sharedPref.getFloat("TroasCache", -1f))
    }
}
