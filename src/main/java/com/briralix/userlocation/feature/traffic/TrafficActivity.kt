package com.briralix.userlocation.feature.traffic

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.briralix.userlocation.R

/**
 * Hosts the traffic screen (TrafficFragment); Home's traffic tile opens it.
 */
class TrafficActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_traffic)
    }
}
