// Stand-in for Google Mobile Ads' app open ads (an ad service that can't be had here): load delivers a
// placeholder ad, show() opens the placeholder screen.
package com.google.android.gms.ads.appopen

import android.content.Context
import com.google.android.gms.ads.AdLoadCallback
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenAd

class AppOpenAd private constructor(val adUnitId: String) : FullScreenAd() {
    abstract class AppOpenAdLoadCallback : AdLoadCallback<AppOpenAd>()

    companion object {
        @JvmStatic
        fun load(context: Context, adUnitId: String, request: AdRequest, callback: AppOpenAdLoadCallback) {
            deliver(callback, AppOpenAd(adUnitId))
        }
    }
}
