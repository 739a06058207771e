package app.ads

import android.app.Activity
import com.briralix.userlocation.R

object InterstitialAdManager {
    var interstitialAd: m6.a_2? = null
    var lastShownTime: Long = 0

    fun showInterstitial(activity: Activity) {
        if (interstitialAd != null) {
            val currentTime = System.currentTimeMillis()
            // At most one show per 70 seconds; inside that gap the call does nothing, even with an
            // ad loaded.
            if (currentTime - lastShownTime >= 70000) {
                interstitialAd?.b(activity)
                lastShownTime = System.currentTimeMillis()
            }
        } else {
            val request = b6.f_2(b6.e_2(5))
            m6.a_2.a(
                activity,
                activity.getString(R.string.full_screen_ad),
                request,
                FullScreenLoadCallback(activity)
            )
        }
    }
}
