// Stand-in for the Places SDK's entry point (com.google.android.libraries.places.api.Places, Google's server):
// initialize keeps the key, createClient gives a client that works on the device's own location and Geocoder.
package com.google.android.libraries.places.api

import android.content.Context
import com.google.android.libraries.places.api.net.PlacesClient

object Places {
    private var apiKey: String? = null

    @JvmStatic
    fun initialize(context: Context, apiKey: String) {
        this.apiKey = apiKey
    }

    @JvmStatic
    fun isInitialized() = apiKey != null

    @JvmStatic
    fun createClient(context: Context): PlacesClient {
        check(isInitialized()) { "Places must be initialized first." }
        return PlacesClient(context.applicationContext)
    }
}
