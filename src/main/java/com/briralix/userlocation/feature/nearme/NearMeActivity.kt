package com.briralix.userlocation.feature.nearme

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.briralix.userlocation.R

/**
 * Hosts the near me screen (NearMeFragment); Home's near me tile opens it.
 */
class NearMeActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_near_me)
    }
}
