package app.ads

import android.app.Activity
import com.briralix.userlocation.R
import com.google.android.gms.internal.ads.be
import com.google.android.gms.internal.ads.dh
import com.google.android.gms.internal.ads.fi
import com.google.android.gms.internal.ads.mu
import com.google.android.gms.internal.ads.sd_2
import com.google.android.gms.internal.ads.yg
import i6.q_2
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
        val request: b6.f_2 = c6.b_2(c6.a_2(5, 0))
        val loadListener = AppOpenLoadListener(this, context)
        g7.a_2.k("#008 Must be called on the main UI thread.")
        dh.a(context)
        // Load on a background executor when the remote flag allows it.
        if (fi.d.k() as Boolean) {
            val flag: yg = dh.K9
            if (q_2.d.c.a(flag) as Boolean) {
                mu.b.execute(d6.b_2(context, adUnitId, request, loadListener, 1))
                return
            }
        }
        // Reached when either flag is off; the load then starts from the calling thread.
        be(context, adUnitId, request.a, 1, loadListener).a()
    }
}
