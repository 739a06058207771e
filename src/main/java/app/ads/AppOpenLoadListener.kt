package app.ads

import android.content.Context
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import java.util.Date

/** Stores a loaded app open ad with its load time in the manager, or ends the load on failure. */
class AppOpenLoadListener(val manager: AppOpenAdManager, val context: Context) : AppOpenAd.AppOpenAdLoadCallback() {
    override fun onAdLoaded(ad: AppOpenAd) {
        manager.appOpenAd = ad
        manager.isLoading = false
        manager.loadTime = Date().time
        ad.onPaidEventListener = OnPaidEvent(context, "app_open")
    }

    override fun onAdFailedToLoad(error: LoadAdError) {
        manager.isLoading = false
    }
}
