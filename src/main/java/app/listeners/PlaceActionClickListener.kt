/*
 * Maps a button index to a one-letter action code and passes it, together with the captured
 * place's name and address, to the activity's logAction.
 */
package app.listeners

import android.view.View
import com.briralix.userlocation.feature.detail.NewPlaceDetailActivity as PlaceDetailActivity
import com.google.android.libraries.places.api.model.Place

// Place action buttons of PlaceDetailActivity, one action per index.
class PlaceActionClickListener(
    val callback: PlaceDetailActivity,
    val data: Place,
    val index: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (index) {
            // Index 0 logs "b" and index 1 logs "d".
            0 -> {
                val activity = callback
                val location = data
                activity.logAction("b", location.name, location.address)
            }

            1 -> {
                val activity = callback
                val location = data
                activity.logAction("d", location.name, location.address)
            }

            else -> {
                // Every index other than 0 and 1 lands here, so indices 2, 7 and -1 all log "w".
                val activity = callback
                val location = data
                activity.logAction("w", location.name, location.address)
            }
        }
    }

}
