/*
 * Holds the title and icon views of one nearby tile and, on a click, opens a map search for the
 * tile's title. The click first sends a geo: query to the Google Maps app package and, if that
 * launch throws, tries a web maps search URL instead. It relies on the adapter's primary being the
 * List<MapPair> and its secondary being a NearbyClickListener that is also a NearMeFragment, which
 * supplies the context and starts the activity.
 */
package weather.ui

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.startup.MapPair
import com.briralix.userlocation.feature.nearme.NearMeFragment
import com.briralix.userlocation.R

class NearbyViewHolder(
    val adapter: WeatherAdapter,
    view: View
) : RecyclerView.ViewHolder(view), android.view.View.OnClickListener {

    val titleView: TextView = view.findViewById(R.id.title)
    val iconView: ImageView = view.findViewById(R.id.icon)

    init {
        view.setOnClickListener(this)
    }

    override fun onClick(v: android.view.View) {
        val listener = adapter.secondary as NearbyClickListener
        val mapPair = (adapter.primary as List<MapPair>)[adapterPosition]
        val fragment = listener as NearMeFragment
        val titleRes = mapPair.title

        try {
            val gmmIntentUri = android.net.Uri.parse(
                "geo:0,0?q=${fragment.requireContext().getString(titleRes)}"
            )
            val mapIntent = android.content.Intent("android.intent.action.VIEW", gmmIntentUri).apply {
                setPackage("com.google.android.apps.maps")
            }
            fragment.startActivity(mapIntent)
        } catch (e: Exception) {
            // Reached when the Maps app launch throws, such as ActivityNotFoundException when that
            // package is absent; the same title string goes into a web search URL.
            try {
                val webUri = android.net.Uri.parse(
                    "https://www.google.com/maps/search/${fragment.requireContext().getString(titleRes)}"
                )
                val webIntent = android.content.Intent("android.intent.action.VIEW", webUri)
                fragment.startActivity(webIntent)
            } catch (ignored: Exception) {
                // no fallback left, ignore
            }
        }
    }
}
