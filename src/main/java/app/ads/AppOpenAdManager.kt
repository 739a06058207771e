package app.ads

import android.app.Activity
import com.briralix.userlocation.R
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.appopen.AppOpenAd as sd_2
import java.util.Date

/**
 * Holds at most one loaded app open ad. 3600000 * 4 is 14,400,000 ms, so a stored ad younger than
 * four hours blocks a new load.
 */
class AppOpenAdManager {

    var appOpenAd: sd_2? = null
    var isLoading = false
    var isShowingAd = false
    var loadTime: Long = 0
    fun loadAd(context: Activity) {
        // Do not load ad if there is an unused ad or one is already loading.
        if (isLoading || appOpenAd != null && Date().time - loadTime < 3600000 * 4
        ) {
            return
        }
        val adUnitId: String = context.getString(R.string.app_open_ad)
        // Set before the load starts so that repeat calls return early while it stays true.
        isLoading = true
        val request = AdRequest.Builder().build()
        val loadListener = AppOpenLoadListener(this, context)
        sd_2.load(context, adUnitId, request, loadListener)
    }

    /** A loaded ad is shown only while it is younger than four hours. */
    val isAdAvailable: Boolean
        get() = appOpenAd != null && Date().time - loadTime < 3600000 * 4

    /** Shows the stored ad, then loads the next; without one, completes at once and loads one. */
    fun showAdIfAvailable(activity: Activity, onShowAdCompleteListener: OnShowAdCompleteListener) {
        if (isShowingAd) {
            return
        }
        if (!isAdAvailable) {
            onShowAdCompleteListener.onShowAdComplete()
            loadAd(activity)
            return
        }
        val ad = appOpenAd!!
        ad.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() {
                appOpenAd = null
                isShowingAd = false
                onShowAdCompleteListener.onShowAdComplete()
                loadAd(activity)
            }

            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                onAdDismissedFullScreenContent()
            }
        }
        isShowingAd = true
        ad.show(activity)
    }

    interface OnShowAdCompleteListener {
        fun onShowAdComplete()
    }
}
