/*
 * Keeps one shared interstitial and shows it at most once per 70 seconds. A call that finds an ad
 * too soon does nothing. A call with no ad stored starts a load handled by FullScreenLoadCallback
 * and shows nothing.
 */
package app.ads

import android.app.Activity
import com.briralix.userlocation.R
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.interstitial.InterstitialAd

object InterstitialAdManager {
    var interstitialAd: InterstitialAd? = null
    var lastShownTime: Long = 0

    fun showInterstitial(activity: Activity) {
        if (interstitialAd != null) {
            val currentTime = System.currentTimeMillis()
            // Example: after a show at 0 ms, a call at 69999 ms is skipped and one at 70000 ms
            // shows.
            if (currentTime - lastShownTime >= 70000) {
                interstitialAd?.show(activity)
                lastShownTime = System.currentTimeMillis()
            }
        } else {
            val request = AdRequest.Builder().build()
            InterstitialAd.load(
                activity,
                activity.getString(R.string.full_screen_ad),
                request,
                FullScreenLoadCallback(activity)
            )
        }
    }
}
