package app.listeners

import android.view.View
import com.briralix.userlocation.feature.detail.NewPlaceDetailActivity
import com.google.android.libraries.places.api.model.Place
import x8.m_2

// Place action buttons (index 0-2) and an action listener that dismisses its bar after the click.
class GuardedClickListener(
    val index: Int,    // selects the action
    val host: Any?,    // activity or bar that owns the click
    val click: Any?
) : View.OnClickListener {

    /**
     * host must be a NewPlaceDetailActivity and click a Place for indices 0-2, or the cast throws.
     * Each logs the name and address under a one-letter code.
     */
    override fun onClick(v: View) {
        when (index) {
            0 -> {
                val activity = host as NewPlaceDetailActivity
                val place = click as Place
                activity.logAction("b", place.name, place.address)
            }

            1 -> {
                val activity = host as NewPlaceDetailActivity
                val place = click as Place
                activity.logAction("d", place.name, place.address)
            }

            2 -> {
                val activity = host as NewPlaceDetailActivity
                val place = click as Place
                activity.logAction("w", place.name, place.address)
            }

            else -> {
                val gation = host as m_2
                val place = click as View.OnClickListener
                // The wrapped listener runs before gation.a(1) is called.
                place.onClick(v)
                gation.a(1)
            }
        }
    }

}
