// Stand-in for Google Mobile Ads' native ads (an ad service that can't be had here): a loaded native ad
// is a plain placeholder with a headline, shown by NativeAdView.
package com.google.android.gms.ads.nativead

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

class NativeAd(val adUnitId: String) {
    val headline: String = "Test Ad"

    fun destroy() {}

    fun interface OnNativeAdLoadedListener {
        fun onNativeAdLoaded(ad: NativeAd)
    }
}

class NativeAdOptions private constructor() {
    class Builder {
        fun build() = NativeAdOptions()
    }
}

/** Shows its native ad's headline; a headlineView set by the app is filled instead of its own label. */
class NativeAdView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    var headlineView: View? = null

    fun setNativeAd(ad: NativeAd) {
        val target = headlineView as? TextView ?: TextView(context).also {
            it.gravity = Gravity.CENTER
            it.setTextColor(Color.WHITE)
            it.setBackgroundColor(Color.rgb(0x55, 0x8B, 0x2F))
            addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
            headlineView = it
        }
        target.text = ad.headline
        visibility = View.VISIBLE
    }
}
