/*
 * Handles two buttons on the place detail screen, reading the activity's current coordinates and
 * place when each click arrives rather than caching them. Index 0 opens Street View, and any other
 * index shares the address as plain text.
 */
package app.listeners

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Toast
import com.briralix.userlocation.R
import com.briralix.userlocation.feature.detail.NewPlaceDetailActivity

/**
 * Click listeners bound to a [NewPlaceDetailActivity].
 *
 *  - index 0: opens Google Street View at the current latitude/longitude.
 *  - other indices: share the current place address through a chooser intent.
 */
class ActivityClickListener(
    val activity: NewPlaceDetailActivity,   // captured reference
    val index: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (index) {
            0 -> {
                // Street View Button
                try {
                    // Coordinates are joined as cbll=latitude,longitude, so latitude 48.85 and
                    // longitude 2.29 yield google.streetview:cbll=48.85,2.29.
                    val intent = Intent(
                        "android.intent.action.VIEW",
                        Uri.parse("google.streetview:cbll=" + activity.latitude + "," + activity.longitude)
                    )
                    // Pinning the Maps package means a device without that app has no handler, so
                    // startActivity throws and the catch shows the failure toast.
                    intent.setPackage("com.google.android.apps.maps")
                    activity.startActivity(intent)
                } catch (e: Exception) {
                    Toast.makeText(activity, R.string.str_failed_to_open, 0).show()
                }
            }

            else -> {
                val place = activity.place
                if (place != null) {
                    try {
                        val sendIntent = Intent()
                        sendIntent.setAction("android.intent.action.SEND")
                        sendIntent.putExtra("android.intent.extra.TEXT", place.address)
                        sendIntent.setType("text/plain")
                        // The share runs only when the activity has a place, and any exception
                        // from starting the chooser is caught without any message.
                        activity.startActivity(Intent.createChooser(sendIntent, null as CharSequence?))
                    } catch (e: Exception) {
                    }
                }
            }
        }
    }

}
