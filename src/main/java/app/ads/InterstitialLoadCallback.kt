package app.ads

import android.content.Context
import com.briralix.userlocation.MyLocationApp
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

/** The reloads after a show go through the same callback as the splash preload. */
typealias FullScreenLoadCallback = InterstitialLoadCallback

/**
 * Keeps a loaded interstitial for InterstitialAdManager, clears it again through FullScreenAdCallback
 * and hands its paid events to the app's revenue tracking.
 */
class InterstitialLoadCallback(val context: Context) : InterstitialAdLoadCallback() {
    override fun onAdLoaded(ad: InterstitialAd) {
        InterstitialAdManager.interstitialAd = ad
        ad.fullScreenContentCallback = FullScreenAdCallback(context)
        ad.onPaidEventListener = OnPaidEvent(context, "interstitial")
    }

    override fun onAdFailedToLoad(error: LoadAdError) {
        InterstitialAdManager.interstitialAd = null
    }
}

/** Hands an ad's paid event to MyLocationApp.trackAdRevenue. */
class OnPaidEvent(val context: Context, val adType: String) : com.google.android.gms.ads.OnPaidEventListener {
    override fun onPaidEvent(adValue: com.google.android.gms.ads.AdValue) {
        (context.applicationContext as MyLocationApp).trackAdRevenue(adValue, adType)
    }
}
