/*
 * Tracks the current activity and shows Google app open ads when the whole app returns to the
 * foreground. It also sets up Places, ads, remote config and a private preferences file at
 * startup. The activity callbacks record which activity is on screen, and the process-level
 * ON_START observer then uses that activity to show or load an ad. Ad revenue is summed in
 * preferences and sent to Firebase Analytics once the total reaches 0.01.
 */
package com.briralix.userlocation

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner

import com.briralix.userlocation.feature.SplashActivity
import com.briralix.userlocation.feature.privacy.PrivacyPolicyActivity
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import com.google.android.libraries.places.api.Places
import com.google.firebase.analytics.FirebaseAnalytics

import app.startup.RemoteConfigFetcher
import app.ads.AdTestDevices
import app.ads.AppOpenAdManager
import app.ads.InterstitialAdManager

import androidx.multidex.MultiDex as BaseContextSetup

import services.ServiceInitializer

class MyLocationApp : Application(), Application.ActivityLifecycleCallbacks,
    LifecycleObserver {

    /**
     * The last activity started while no app open ad was showing. It is the host for ads when the
     * process comes back to the foreground.
     */
    var currentActivity: Activity? = null
    lateinit var appOpenAdManager: AppOpenAdManager
    lateinit var sharedPref: SharedPreferences

    companion object {
        /**
         * Compared with the ads-free preference: an interstitial follows an app open ad only when
         * that preference equals this value.
         */
        const val ZERO = 0
    }

    fun initBaseContext(base: Context?) {
        super.attachBaseContext(base)
        BaseContextSetup.install(this)
    }

    /**
     * Runs the superclass attach through initBaseContext and then installs BaseContextSetup, all
     * before onCreate.
     */
    override fun attachBaseContext(base: Context) {
        initBaseContext(base)
        BaseContextSetup.install(this)
    }

    override fun onCreate() {
        super.onCreate()

        Places.initialize(applicationContext, getString(R.string.google_maps_key))
        Places.createClient(this)
        ServiceInitializer.initialize(this)
        registerActivityLifecycleCallbacks(this)

        MobileAds.initialize(this) {
        }

        ProcessLifecycleOwner.get().lifecycle.addObserver(this)

        // Assigned inside onCreate, before any activity starts, so onActivityStarted can safely
        // read this lateinit field.
        appOpenAdManager = AppOpenAdManager()

        sharedPref =
            getSharedPreferences(applicationContext.packageName + "_preferences", MODE_PRIVATE)

        RemoteConfigFetcher.fetchRemoteConfig()

        // Ad requests made after this point treat the listed device IDs as test devices.
        val configuration = RequestConfiguration.Builder()
            .setTestDeviceIds(AdTestDevices.testDeviceIds).build()
        MobileAds.setRequestConfiguration(configuration)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    override fun onActivityStarted(activity: Activity) {
        if (!appOpenAdManager.isShowingAd) {
            currentActivity = activity
        }
    }

    override fun onActivityResumed(activity: Activity) {
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onMoveToForeground() {
        // Runs when the first activity of the process starts, meaning the app came to the
        // foreground. The splash and privacy screens never get an ad. If no ad is ready, one is
        // loaded for the next return instead.
        currentActivity?.let { activity ->
            if (!appOpenAdManager.isShowingAd && activity !is SplashActivity && activity !is PrivacyPolicyActivity){
                if (appOpenAdManager.isAdAvailable) {
                    appOpenAdManager.showAdIfAvailable(
                        activity,
                        object : AppOpenAdManager.OnShowAdCompleteListener {
                            override fun onShowAdComplete() {
                                if (AppPreferenceHelper.getsIsAdsFree() == ZERO){
                                    InterstitialAdManager.showInterstitial(activity)
                                }
                            }
                        }
                    )
                }else{
                    appOpenAdManager.loadAd(activity)
                }
            }
        }

    }

    fun trackAdRevenue(adValue: AdValue, adType: String?) {
        // For example, 4000 micros becomes 0.004.
        val value = adValue.valueMicros / 1000000f // convert micros to unit based cost
        val revenueCache: Float = sharedPref.getFloat("TroasCache", 0f) + value
        val edit = sharedPref.edit()
        // Totals below 0.01 stay cached and grow on later calls. For example, a cache of 0.007
        // plus 0.004 gives 0.011, which is logged and the cache is reset to 0. The currency comes
        // from the AdValue that crosses the threshold.
        if (revenueCache.toDouble() >= 0.01) {
            val currency = adValue.currencyCode
            val bundle = Bundle()
            bundle.putDouble(FirebaseAnalytics.Param.VALUE, revenueCache.toDouble())
            bundle.putString(FirebaseAnalytics.Param.CURRENCY, currency)
            bundle.putString("ad_type", adType)
            FirebaseAnalytics.getInstance(this).logEvent("Daily_Ads_Revenue", bundle)
            edit.putFloat("TroasCache", 0f)
        } else {
            edit.putFloat("TroasCache", revenueCache)
        }
        // commit writes synchronously, so the new cache value is stored before the method returns.
        edit.commit()
    }

}
