package home

import android.util.Log
import com.briralix.userlocation.feature.HomeActivity
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError

/** Listens to the exit-screen native ad load of [activity]; a failed load is logged, and the next resume retries. */
class ActivityAdListener(val activity: HomeActivity) : AdListener() {
    override fun onAdFailedToLoad(error: LoadAdError) {
        Log.w("HomeActivity", "Native ad failed to load: " + error.message)
    }
}
