/*
 * Handles clicks on the directions screen, with the constructor's type code picking the action: 0
 * opens a detail screen for the Place stored in the card's tag, 1 hides the card and refreshes
 * location, and any other value pops up a map-type menu anchored on the clicked view.
 */
package directions

import android.content.Context
import android.content.Intent
import android.view.View
import com.briralix.userlocation.R
import com.briralix.userlocation.feature.detail.NewPlaceDetailActivity
import com.briralix.userlocation.feature.directions.DirectionsFragment
import com.google.android.libraries.places.api.model.Place
import androidx.appcompat.widget.PopupMenu as PopupMenuHelper

class DirectionsClickListener(val outer: DirectionsFragment, val type: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (type) {
            0 -> {
                val b = outer.binding!!
                // Throws if the binding is null or the card's tag is not a Place.
                val place = b.card.tag as Place
                val intent = Intent(outer.context, NewPlaceDetailActivity::class.java)
                intent.putExtra("KEY_PLACE", place)
                outer.startActivity(intent)
            }
            1 -> {
                val b = outer.binding!!
                b.card.visibility = View.GONE
                outer.refreshLocation(true)
            }
            else -> {
                val popup = PopupMenuHelper(outer.requireContext(), view)
                popup.menuInflater.inflate(R.menu.menu_maptype, popup.menu)
                // The fragment itself handles the menu choices.
                popup.setOnMenuItemClickListener(outer)
                // Show the map type menu unless it is already visible.
                popup.show()
            }
        }
    }
}
