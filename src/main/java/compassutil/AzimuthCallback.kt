package compassutil

import android.view.View
import com.briralix.userlocation.R
import com.briralix.userlocation.feature.compass.CompassFragment

/** Keeps the heading on the fragment and turns its dial so that the dial's north points north. */
class AzimuthCallback(private val fragment: CompassFragment) : (Float) -> Unit {
    override fun invoke(azimuth: Float) {
        fragment.azimuth = azimuth
        fragment.view?.findViewById<View>(R.id.compassDial)?.rotation = -azimuth
    }
}
