package com.briralix.userlocation.feature

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import app.ads.InterstitialLoadCallback
import b6.e_2
import b6.f_2
import com.briralix.userlocation.R
import g.p_2
import m6.a_2

class SplashActivity : p_2() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        val context = applicationContext
        // Preload the full screen ad
        val adRequest = f_2(e_2(5))
        // Uses the application context, so the load callback does not hold this activity.
        a_2.a(context, context.getString(R.string.full_screen_ad), adRequest, InterstitialLoadCallback(context))
        // HomeActivity opens 5000 ms after creation even if the ad has not loaded; this activity
        // is not finished here.
        Handler().postDelayed(
            { startActivity(Intent(this, HomeActivity::class.java)) },
            5000
        )
    }
}
