package com.briralix.userlocation.feature.weather

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.briralix.userlocation.R

/**
 * Hosts the current weather screen (WeatherFragment); Home's weather tile opens it.
 */
class WeatherActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_weather)
    }
}
