package ads

import android.app.Activity
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import com.briralix.userlocation.R
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import app.ads.OnPaidEvent

/**
 * Puts an adaptive banner as wide as the container into it once the container has been laid out,
 * and loads it.
 */
class AdLayoutListener(val activity: Activity, val container: FrameLayout, val kind: Int = 0) :
    ViewTreeObserver.OnGlobalLayoutListener {
    private var loaded = false

    override fun onGlobalLayout() {
        if (loaded) return
        loaded = true
        val density = activity.resources.displayMetrics.density
        val width = (container.width.takeIf { it > 0 } ?: activity.resources.displayMetrics.widthPixels) / density
        val adView = AdView(activity)
        adView.adUnitId = activity.getString(R.string.banner_ad)
        adView.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, width.toInt()))
        adView.onPaidEventListener = OnPaidEvent(activity, "banner")
        container.removeAllViews()
        container.addView(adView)
        adView.loadAd(AdRequest.Builder().build())
    }
}
