/*
 * Shows the splash layout and starts loading a full-screen interstitial through
 * InterstitialLoadCallback. After 5000 ms it starts HomeActivity via handler.
 */
package com.briralix.userlocation.feature

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import app.ads.InterstitialLoadCallback
import androidx.appcompat.app.AppCompatActivity as p_2
import com.briralix.userlocation.R
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.interstitial.InterstitialAd

class SplashActivity : p_2() {
    /**
     * The no-argument Handler binds to the current thread's Looper, here the main thread, so the
     * delayed start runs on the UI thread and onDestroy can cancel it.
     */
    private val handler = Handler()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        val context = applicationContext
        // Preload the full screen ad
        val adRequest = AdRequest.Builder().build()
        InterstitialAd.load(context, context.getString(R.string.full_screen_ad), adRequest, InterstitialLoadCallback(context))
        handler.postDelayed(
            { startActivity(Intent(this, HomeActivity::class.java)) },
            5000
        )
    }

    // A splash destroyed before the 5 s (Back, rotation) drops its pending start of Home.
    override fun onDestroy() {
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }
}
