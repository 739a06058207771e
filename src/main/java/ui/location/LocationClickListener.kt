/*
 * Handles clicks for a CurrentLocationFragment's info panel, with `action` choosing the response.
 * Action 0 opens a detail screen for the Place stored in the panel's tag. Action 1 shares text
 * from that tag. Action 2 hides the panel and refreshes the location. Any other value shows a
 * map-type popup menu. Every branch reads the fragment's binding with `!!`, so clicks must arrive
 * only while the binding exists.
 */
package ui.location

import android.content.Context
import android.content.Intent
import android.view.View
import com.briralix.userlocation.R
import com.briralix.userlocation.feature.currentlocation.CurrentLocationFragment
import com.briralix.userlocation.feature.detail.NewPlaceDetailActivity
import com.google.android.libraries.places.api.model.Place
import androidx.appcompat.widget.PopupMenu

class LocationClickListener(
    private val fragment: CurrentLocationFragment,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (action) {
            // The tag is the panel's payload. If it is not a Place, the click does nothing.
            ACTION_DETAIL -> fragment.binding!!.llInfo.tag.let {
                if (it is Place) {
                    val intent = Intent(fragment.context, NewPlaceDetailActivity::class.java)
                    intent.putExtra("KEY_PLACE", it)
                    fragment.startActivity(intent)
                }
            }
            ACTION_SHARE -> {
                val intent: Intent
                val link: String?
                val place = fragment.binding!!.llInfo.tag as? Place
                if (place != null) {
                    intent = Intent()
                    intent.action = Intent.ACTION_SEND
                    link = place.address
                }
                else {
                    link = fragment.binding!!.llInfo.tag as? String ?: return
                    intent = Intent()
                    intent.action = Intent.ACTION_SEND
                }
                intent.putExtra(Intent.EXTRA_TEXT, link)
                intent.type = "text/plain"
                // A null title gives the system chooser's default heading.
                fragment.startActivity(Intent.createChooser(intent, null))
            }
            ACTION_CLOSE -> {
                fragment.binding!!.llInfo.visibility = View.GONE
                // The panel is hidden before `refreshLocation(true)` is called.
                fragment.refreshLocation(true)
            }
            else -> {
                // Map type popup menu
                val popup = PopupMenu(fragment.requireContext(), view!!)
                popup.menuInflater.inflate(R.menu.menu_maptype, popup.menu)
                // Menu selections go to the fragment. This branch needs a non-null clicked view to
                // anchor the popup.
                popup.setOnMenuItemClickListener(fragment)
                popup.show()
            }
        }
    }

    companion object {
        /**
         * Values 0–2 select the branches above, and every other value opens the map-type menu.
         */
        const val ACTION_DETAIL = 0
        const val ACTION_SHARE = 1
        const val ACTION_CLOSE = 2
    }
}
