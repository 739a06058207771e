package com.briralix.userlocation.feature.weather

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.briralix.userlocation.R

/**
 * Hosts the forecast screen (ForecastFragment); the weather screen's forecast button opens it.
 */
class ForecastActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_forecast)
    }
}
