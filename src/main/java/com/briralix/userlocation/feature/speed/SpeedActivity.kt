/*
 * Shows the speed screen. It inflates activity_speed, attaches an AdLayoutListener to the ad
 * container's layout events, then asks InterstitialAdManager to show an interstitial as soon as
 * the activity is created.
 */
package com.briralix.userlocation.feature.speed

import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import app.ads.InterstitialAdManager
import ads.AdLayoutListener
import com.briralix.userlocation.R

class SpeedActivity : AppCompatActivity() {

    companion object {
        const val DEFAULT_CODE = 0
    }

    var adShown: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_speed)
        val adContainerView = findViewById<FrameLayout>(R.id.adContainer)
        // A global layout listener fires on layout passes of the view tree, so the listener
        // receives the container after it has been measured.
        adContainerView.viewTreeObserver.addOnGlobalLayoutListener(
            AdLayoutListener(this, adContainerView)
        )
        InterstitialAdManager.showInterstitial(this)
    }
}
