// Stand-in for Google Mobile Ads (an ad service that can't be had here): the public class and member
// names that the app calls. A load delivers a plain placeholder ad; a full-screen ad opens AdActivity,
// a plain placeholder that the user closes, and that fires the content callbacks.
package com.google.android.gms.ads

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions

fun interface OnInitializationCompleteListener {
    fun onInitializationComplete(status: Any?)
}

object MobileAds {
    var requestConfiguration: RequestConfiguration = RequestConfiguration.Builder().build()
        private set

    @JvmStatic
    fun initialize(context: Context, listener: OnInitializationCompleteListener) {
        // The listener is handed null here, while the real MobileAds.initialize passes an
        // InitializationStatus object.
        Handler(Looper.getMainLooper()).post { listener.onInitializationComplete(null) }
    }

    @JvmStatic
    fun setRequestConfiguration(configuration: RequestConfiguration) {
        requestConfiguration = configuration
    }
}

class RequestConfiguration private constructor(val testDeviceIds: List<String>) {
    class Builder {
        private var ids: List<String> = emptyList()
        fun setTestDeviceIds(ids: List<String>) = apply { this.ids = ids }
        fun build() = RequestConfiguration(ids)
    }
}

class AdRequest private constructor() {
    class Builder {
        fun build() = AdRequest()
    }
}

/** A paid event's value: [valueMicros] micros of [currencyCode]. */
class AdValue(val precisionType: Int, val currencyCode: String, val valueMicros: Long)

fun interface OnPaidEventListener {
    fun onPaidEvent(adValue: AdValue)
}

open class AdError(val code: Int, val message: String, val domain: String)

class LoadAdError(code: Int, message: String, domain: String) : AdError(code, message, domain)

abstract class AdListener {
    open fun onAdLoaded() {}
    open fun onAdFailedToLoad(error: LoadAdError) {}
    open fun onAdOpened() {}
    open fun onAdClosed() {}
    open fun onAdClicked() {}
    open fun onAdImpression() {}
}

abstract class FullScreenContentCallback {
    open fun onAdShowedFullScreenContent() {}
    open fun onAdDismissedFullScreenContent() {}
    open fun onAdFailedToShowFullScreenContent(adError: AdError) {}
    open fun onAdImpression() {}
    open fun onAdClicked() {}
}

abstract class AdLoadCallback<T> {
    open fun onAdLoaded(ad: T) {}
    open fun onAdFailedToLoad(error: LoadAdError) {}
}

/** A full-screen ad: show() opens AdActivity; closing it ends the ad. */
abstract class FullScreenAd {
    var fullScreenContentCallback: FullScreenContentCallback? = null
    var onPaidEventListener: OnPaidEventListener? = null

    fun show(activity: Activity) {
        if (AdActivity.showing != null) {
            fullScreenContentCallback?.onAdFailedToShowFullScreenContent(AdError(0, "An ad is already showing.", DOMAIN))
            return
        }
        AdActivity.showing = this
        activity.startActivity(android.content.Intent(activity, AdActivity::class.java))
    }

    internal fun shown() {
        fullScreenContentCallback?.onAdShowedFullScreenContent()
        fullScreenContentCallback?.onAdImpression()
        // Every impression reports the same fixed value of IMPRESSION_MICROS in USD, while the
        // real SDK reports what the ad actually earned.
        onPaidEventListener?.onPaidEvent(AdValue(0, "USD", IMPRESSION_MICROS))
    }

    internal fun dismissed() {
        fullScreenContentCallback?.onAdDismissedFullScreenContent()
    }

    companion object {
        const val DOMAIN = "com.google.android.gms.ads"
        /** One impression of a placeholder ad earns this much, in micros of the currency. */
        const val IMPRESSION_MICROS = 4000L

        /** Loads complete on the main thread after the caller returns, as a network load would. */
        internal fun <T> deliver(callback: AdLoadCallback<T>, ad: T) {
            // Loads always succeed here: every loader hands over a fresh ad and never calls
            // onAdFailedToLoad, unlike the real SDK, where a load can fail.
            Handler(Looper.getMainLooper()).post { callback.onAdLoaded(ad) }
        }
    }
}

/** The placeholder screen of a full-screen ad: a label and a Close button. */
class AdActivity : Activity() {
    private var ad: FullScreenAd? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val layout = LinearLayout(this)
        layout.orientation = LinearLayout.VERTICAL
        layout.gravity = Gravity.CENTER
        layout.setBackgroundColor(Color.rgb(0x37, 0x47, 0x4F))
        val label = TextView(this)
        label.text = "Test Ad"
        label.setTextColor(Color.WHITE)
        label.textSize = 28f
        val close = Button(this)
        close.text = "Close"
        close.setOnClickListener { finish() }
        layout.addView(label)
        layout.addView(close)
        setContentView(layout)
        ad = showing
        ad?.shown()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (showing === ad) showing = null
        ad?.dismissed()
    }

    companion object {
        @JvmStatic
        var showing: FullScreenAd? = null
    }
}

class AdSize(val width: Int, val height: Int) {
    companion object {
        @JvmField
        val BANNER = AdSize(320, 50)

        /**
         * The height is always 50 here, while the real adaptive size works out its height from the
         * width it is given.
         */
        @JvmStatic
        fun getCurrentOrientationAnchoredAdaptiveBannerAdSize(context: Context, width: Int) = AdSize(width, 50)
    }
}

/** Banner: after loadAd it shows a plain "Test Ad" strip of its ad size. */
class AdView(context: Context) : FrameLayout(context) {
    var adUnitId: String? = null
    var adListener: AdListener? = null
    var onPaidEventListener: OnPaidEventListener? = null
    private var adSize: AdSize = AdSize.BANNER

    fun setAdSize(size: AdSize) {
        adSize = size
    }

    /**
     * Nothing here checks that adUnitId and the ad size were set, and the request is ignored; the
     * real AdView throws IllegalStateException when loadAd runs without both.
     */
    fun loadAd(request: AdRequest) {
        removeAllViews()
        val label = TextView(context)
        label.text = "Test Ad"
        label.gravity = Gravity.CENTER
        label.setTextColor(Color.WHITE)
        label.setBackgroundColor(Color.rgb(0x55, 0x8B, 0x2F))
        val density = resources.displayMetrics.density
        addView(label, LayoutParams((adSize.width * density).toInt(), (adSize.height * density).toInt()))
        Handler(Looper.getMainLooper()).post {
            adListener?.onAdLoaded()
            onPaidEventListener?.onPaidEvent(AdValue(0, "USD", FullScreenAd.IMPRESSION_MICROS))
        }
    }
}

class AdLoader private constructor(
    private val context: Context,
    private val adUnitId: String,
    private val nativeListener: NativeAd.OnNativeAdLoadedListener?,
    private val adListener: AdListener?,
) {
    var isLoading = false
        private set

    fun loadAd(request: AdRequest) {
        isLoading = true
        Handler(Looper.getMainLooper()).post {
            isLoading = false
            nativeListener?.onNativeAdLoaded(NativeAd(adUnitId))
            adListener?.onAdLoaded()
        }
    }

    class Builder(private val context: Context, private val adUnitId: String) {
        private var nativeListener: NativeAd.OnNativeAdLoadedListener? = null
        private var adListener: AdListener? = null

        fun forNativeAd(listener: NativeAd.OnNativeAdLoadedListener) = apply { nativeListener = listener }
        fun withAdListener(listener: AdListener) = apply { adListener = listener }
        /**
         * The options are dropped here, while the real builder applies them to the native ads it
         * loads.
         */
        fun withNativeAdOptions(options: NativeAdOptions) = apply { }
        fun build() = AdLoader(context, adUnitId, nativeListener, adListener)
    }
}
