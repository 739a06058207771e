package app.ads

import android.content.Context
import b6.u_2
import com.briralix.userlocation.R
import x6.m_2

/**
 * Clears the shared interstitialAd on every path so one ad is never shown twice.
 */
class FullScreenAdCallback(val context: Context) : u_2() {
    /**
     * Both a() and b() request a replacement straight away, so the next interstitial is loading
     * before it is needed.
     */
    override fun a() {
        // Set the ad reference to null so you don't show the ad a second time.
        InterstitialAdManager.interstitialAd = null

        val request = b6.f_2(b6.e_2(5))
        m6.a_2.a(
            context,
            context.getString(R.string.full_screen_ad),
            request,
            FullScreenLoadCallback(context)
        )
    }

    override fun b(adError: m_2) {
        // Set the ad reference to null so you don't show the ad a second time.

        InterstitialAdManager.interstitialAd = null
        val request = b6.f_2(b6.e_2(5))
        m6.a_2.a(
            context,
            context.getString(R.string.full_screen_ad),
            request,
            FullScreenLoadCallback(context)
        )
    }

    /**
     * Only clears the ad; no reload starts here.
     */
    override fun c() {

        // Called when ad is shown.
        InterstitialAdManager.interstitialAd = null
    }
}
