package com.briralix.userlocation.feature.currentlocation

import android.os.Bundle
import com.briralix.userlocation.R
import androidx.appcompat.app.AppCompatActivity as p_2

/**
 * Displays location details and a map of the location.
 */
class CurrentLocationActivity : p_2() {
    /**
     * Only sets the layout; saved state is restored by the superclass call.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_current_location)
    }
}
