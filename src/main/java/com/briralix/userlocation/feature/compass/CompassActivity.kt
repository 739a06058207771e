/*
 * Shows the compass layout, attaches an AdLayoutListener that is called on every global layout of
 * adContainer, and shows an interstitial as soon as the screen is created.
 */
package com.briralix.userlocation.feature.compass

import android.os.Bundle
import android.widget.FrameLayout
import app.ads.InterstitialAdManager
import com.briralix.userlocation.R
import ads.AdLayoutListener
import androidx.appcompat.app.AppCompatActivity as p_2

class CompassActivity : p_2() {
    var adLoaded = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_compass)
        val adContainer = findViewById<FrameLayout>(R.id.adContainer)
        adContainer.viewTreeObserver.addOnGlobalLayoutListener(AdLayoutListener(this, adContainer, 0))
        InterstitialAdManager.showInterstitial(this)
    }
}
