// Stand-in for Google Mobile Ads' interstitial ads (an ad service that can't be had here): load delivers
// a placeholder ad, show() opens the placeholder screen.
package com.google.android.gms.ads.interstitial

import android.content.Context
import com.google.android.gms.ads.AdLoadCallback
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenAd

class InterstitialAd private constructor(val adUnitId: String) : FullScreenAd() {
    companion object {
        @JvmStatic
        fun load(context: Context, adUnitId: String, request: AdRequest, callback: InterstitialAdLoadCallback) {
            deliver(callback, InterstitialAd(adUnitId))
        }
    }
}

abstract class InterstitialAdLoadCallback : AdLoadCallback<InterstitialAd>()
