package app.ads

import android.content.Context
import com.briralix.userlocation.R
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback as u_2
import com.google.android.gms.ads.interstitial.InterstitialAd

/**
 * Clears the shared interstitialAd on every path so one ad is never shown twice.
 */
class FullScreenAdCallback(val context: Context) : u_2() {
    /**
     * Both dismissal and a failed show request a replacement straight away, so the next interstitial is loading
     * before it is needed.
     */
    override fun onAdDismissedFullScreenContent() {
        // Set the ad reference to null so you don't show the ad a second time.
        InterstitialAdManager.interstitialAd = null

        val request = AdRequest.Builder().build()
        InterstitialAd.load(
            context,
            context.getString(R.string.full_screen_ad),
            request,
            FullScreenLoadCallback(context)
        )
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        // Set the ad reference to null so you don't show the ad a second time.

        InterstitialAdManager.interstitialAd = null
        val request = AdRequest.Builder().build()
        InterstitialAd.load(
            context,
            context.getString(R.string.full_screen_ad),
            request,
            FullScreenLoadCallback(context)
        )
    }

    /**
     * Only clears the ad; no reload starts here.
     */
    override fun onAdShowedFullScreenContent() {

        // Called when ad is shown.
        InterstitialAdManager.interstitialAd = null
    }
}
