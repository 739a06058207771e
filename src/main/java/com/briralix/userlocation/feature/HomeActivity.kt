/*
 * Serves as the app's main screen: a grid of tiles that each start another activity, plus start-up
 * work run from onCreate. onCreate wires the tiles and, on API 23 and up, requests location
 * permission, plus notification permission on Android 13 and up. It then either records the first
 * launch on an IO coroutine or, on later launches, asks for an in-app review in scope, and finally
 * fetches remote config. onResume loads a native ad into nativeAd until one has arrived. Back
 * opens an exit dialog instead of closing the screen, and every returning activity result triggers
 * an interstitial.
 */
package com.briralix.userlocation.feature

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.RemoteException
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.ads.InterstitialAdManager
import app.startup.FirstLaunchSaver
import app.startup.PrefsHolder
import app.startup.RemoteConfigFetcher
import com.briralix.userlocation.R
import com.briralix.userlocation.feature.currentlocation.CurrentLocationActivity
import com.briralix.userlocation.feature.directions.DirectionsActivity
import com.briralix.userlocation.feature.nearme.NearMeActivity
import com.briralix.userlocation.feature.settings.SettingsActivity
import com.briralix.userlocation.feature.tools.ToolsActivity
import com.briralix.userlocation.feature.traffic.TrafficActivity
import com.briralix.userlocation.feature.weather.WeatherActivity
import com.briralix.userlocation.tips.view.TipCalculatorActivity
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.nativead.NativeAd as c_2
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManagerFactory
import exitdialog.ExitDialogFragment
import home.ActivityAdListener
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await

class HomeActivity : AppCompatActivity() {
    // Scope for coroutines launched from this activity.
    val scope: CoroutineScope = MainScope()

    /**
     * Null until the AdLoader's forNativeAd callback stores an ad; onResume requests one on each
     * resume while it stays null, and nothing here clears it.
     */
    var nativeAd: c_2? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home)
        // Each tile of the grid opens its screen.
        for ((tile, screen) in listOf(
            R.id.tileCurrentLocation to CurrentLocationActivity::class.java,
            R.id.tileDirections to DirectionsActivity::class.java,
            R.id.tileNearMe to NearMeActivity::class.java,
            R.id.tileTraffic to TrafficActivity::class.java,
            R.id.tileWeather to WeatherActivity::class.java,
            R.id.tileTools to ToolsActivity::class.java,
            R.id.tileTipCalculator to TipCalculatorActivity::class.java,
            R.id.tileSettings to SettingsActivity::class.java,
        )) {
            // The listener captures the class paired with its tile, so for example tileWeather
            // always starts WeatherActivity.
            findViewById<View>(tile).setOnClickListener { startActivity(Intent(this, screen)) }
        }

        // requesting the permissions before accessing the user location
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val permissions = mutableListOf<String>()
            permissions.add(Manifest.permission.ACCESS_FINE_LOCATION)
            // POST_NOTIFICATIONS is a runtime permission only from API 33 (TIRAMISU), so it is
            // checked and added only there, and only while not yet granted.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.POST_NOTIFICATIONS)
            }
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.ACCESS_FINE_LOCATION)
            }
            if (permissions.isNotEmpty()) {
                // The outcome for request code 999 is delivered through
                // onRequestPermissionsResult.
                ActivityCompat.requestPermissions(this, permissions.toTypedArray(), 999)
            }
        }
        val prefsHolder = PrefsHolder.getInstance(this)
        // A missing key reads as true, so a fresh install takes the first-launch branch.
        val isFirstLaunch = prefsHolder.getPrefs().getBoolean("app_first_launch", true)
        if (isFirstLaunch) {
            // Runs the first launch block in a standalone coroutine that is not bound to scope
            val saveFirstLaunch = FirstLaunchSaver(PrefsHolder.getInstance(this))
            val dispatcher: CoroutineContext = Dispatchers.IO
            // Dispatchers.IO keeps save() off the main thread.
            CoroutineScope(dispatcher).launch { saveFirstLaunch.save() }
        } else {
            // On later launches, ask for an in-app review
            scope.launch { requestInAppReview(this@HomeActivity) }
        }
        // Runs on every onCreate, including recreation after a configuration change.
        RemoteConfigFetcher.fetchRemoteConfig()
    }

    override fun onResume() {
        super.onResume()
        if (nativeAd == null) {
            loadNativeAd()
        }
    }

    // loads the native ad for the exit screen
    fun loadNativeAd() {
        val adUnitId = getString(R.string.native_ads_exit)
        val nativeAdOptions = NativeAdOptions.Builder().build()

        val adListener = ActivityAdListener(this)

        val adLoader = AdLoader.Builder(this, adUnitId)
            .forNativeAd { ad: c_2 -> nativeAd = ad }
            .withAdListener(adListener)
            .withNativeAdOptions(nativeAdOptions)
            .build()
        adLoader.loadAd(AdRequest.Builder().build())
    }

    /**
     * super is not called, so Back never finishes this activity directly; the tagged dialog is
     * shown each time.
     */
    override fun onBackPressed() {
        val dialog = ExitDialogFragment()
        dialog.show(supportFragmentManager, "EXIT_DIALOG")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Runs for every result, whatever its requestCode or resultCode, after the base handling.
        InterstitialAdManager.showInterstitial(this)
    }

    companion object {
        // used to request in-app review flow; failures are ignored
        @JvmStatic
        suspend fun requestInAppReview(activity: HomeActivity) {
            try {
                // The ReviewManager is built from the application context, falling back to the
                // activity if that is null. The launch step below still needs the activity itself.
                val context = activity.applicationContext ?: activity
                val reviewManager = ReviewManagerFactory.create(context)
                // await suspends without blocking the main thread and rethrows a failed Task as an
                // exception, which the empty catch swallows so a review problem never reaches the
                // caller.
                val reviewInfo: ReviewInfo = reviewManager.requestReviewFlow().await()
                reviewManager.launchReviewFlow(activity, reviewInfo).await()
            } catch (e: Exception) {
            }
        }
    }
}
