package com.briralix.userlocation.feature.detail

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.FrameLayout
import android.widget.RatingBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import ads.AdLayoutListener
import app.listeners.ActivityClickListener
import app.listeners.GuardedClickListener
import app.tip.RequestQueue
import com.briralix.userlocation.R
import com.google.android.libraries.places.api.model.Place
import com.google.android.material.floatingactionbutton.FloatingActionButton

/**
 * Details of the place handed over as KEY_PLACE: name, address, rating; Street View, share, and the maps app's
 * navigation by bicycle, car or on foot. The binding is RequestQueue kind 0.
 */
class NewPlaceDetailActivity : AppCompatActivity() {
    var place: Place? = null
    /** 0.0 while the place has no coordinates. */
    var latitude = 0.0
    var longitude = 0.0
    var binding: RequestQueue? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_place_detail)
        val root = findViewById<ConstraintLayout>(R.id.placeDetailRoot)
        val b = RequestQueue(
            root, findViewById(R.id.fabBicycle), findViewById(R.id.fabDrive), findViewById(R.id.fabShare),
            findViewById(R.id.fabStreetView), findViewById(R.id.fabWalk), findViewById(R.id.placeInfo),
            findViewById(R.id.placeAddress), findViewById(R.id.placeName), findViewById(R.id.placeRating),
            findViewById(R.id.adContainer)
        )
        binding = b
        @Suppress("DEPRECATION")
        val p = intent.getParcelableExtra<Place>("KEY_PLACE")
        place = p
        p?.latLng?.let {
            latitude = it.latitude
            longitude = it.longitude
        }
        (b.waitingRequests as TextView).text = p?.name
        (b.dispatcher as TextView).text = p?.address
        p?.rating?.let { (b.stagedRequests as RatingBar).rating = it.toFloat() }
        (b.network as FloatingActionButton).setOnClickListener(ActivityClickListener(this, 0))
        (b.cache as FloatingActionButton).setOnClickListener(ActivityClickListener(this, 1))
        (b.networkQueue as FloatingActionButton).setOnClickListener(GuardedClickListener(0, this, p))
        (b.cacheQueue as FloatingActionButton).setOnClickListener(GuardedClickListener(1, this, p))
        (b.networkDispatchers as FloatingActionButton).setOnClickListener(GuardedClickListener(2, this, p))
        val adContainer = b.delivery as FrameLayout
        adContainer.viewTreeObserver.addOnGlobalLayoutListener(AdLayoutListener(this, adContainer))
    }

    /**
     * Starts the maps app's navigation to the place: mode "b" bicycling, "d" driving, "w" walking. A toast tells
     * when no maps app is there.
     */
    fun logAction(mode: String, name: String?, address: String?) {
        val destination = listOfNotNull(name, address).joinToString(", ")
        try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse("google.navigation:q=" + Uri.encode(destination) + "&mode=" + mode))
            intent.setPackage("com.google.android.apps.maps")
            startActivity(intent)
        } catch (e: Exception) {
            Toast.makeText(this, R.string.str_failed_to_open, Toast.LENGTH_SHORT).show()
        }
    }
}
